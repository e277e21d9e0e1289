package config

/**
 * The app's run-time settings, handed in by the application at start; null until then.
 */
object AppConfigProvider {
    private var config: AppConfig? = null

    @JvmStatic
    fun setConfig(config: AppConfig) {
        this.config = config
    }

    @JvmStatic
    fun getConfig(): AppConfig? = config

    interface AppConfig {
        fun isDebug(): Boolean
    }
}
