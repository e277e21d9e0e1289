package util;

/** Process-wide switches of the photo library: region and logging. */
public final class AppConfig {
    /** The region given to ConfigManager.getInstance; picks the mainland config addresses. */
    public static boolean isChina;
    /** Downloads go to the mainland storage server. */
    public static boolean useChinaServer;
    public static boolean LOG_ENABLED;

    private AppConfig() {
    }
}
