package logging

import android.util.Log

/** The engine's log: debug lines go out only while enabled, errors always. */
object AppLog {

    @Volatile
    private var enabled = true

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun debug(tag: String, msg: String) {
        if (enabled) Log.d(tag, msg)
    }

    fun d(tag: String, msg: String) = debug(tag, msg)

    fun error(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
