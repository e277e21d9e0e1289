package config

/**
 * The app's settings that the shared utilities read (LogUtils asks whether debug output is on).
 * Nothing set means no config, and debug output stays off.
 */
object AppConfigProvider {
    interface AppConfig {
        fun isDebug(): Boolean
    }

    private var config: AppConfig? = null

    fun setConfig(appConfig: AppConfig?) {
        config = appConfig
    }

    fun getConfig(): AppConfig? = config
}
