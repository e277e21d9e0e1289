package app.log

/** Where the app's log lines go; the Application supplies it through the component. */
interface LogUtilCallback {
    fun log(tag: String, message: String)
}

/** The log sink that LogInitializer sets at start. */
object LogUtil {
    private var callback: LogUtilCallback? = null

    @JvmStatic
    fun init(callback: LogUtilCallback) {
        this.callback = callback
    }

    @JvmStatic
    fun log(tag: String, message: String) {
        callback?.log(tag, message)
    }
}
