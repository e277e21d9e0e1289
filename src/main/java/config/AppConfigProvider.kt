package config

/** The app-wide settings that the Application hands over at start; LogUtils reads isDebug(). */
interface AppConfig {
    fun isDebug(): Boolean
}

object AppConfigProvider {
    private var config: AppConfig? = null

    @JvmStatic
    fun setConfig(config: AppConfig) {
        this.config = config
    }

    @JvmStatic
    fun getConfig(): AppConfig? = config
}
