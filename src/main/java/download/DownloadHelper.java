package download;

import android.content.Context;

import java.io.File;

import app.config.ServerHost;
import util.AppConfig;

/** Server addresses and local folders of the photo library's downloads. */
public final class DownloadHelper {
    private static String downloadDir;

    private DownloadHelper() {
    }

    /** The storage server; the mainland one when AppConfig.useChinaServer. */
    public static String getBaseUrl() {
        return ServerHost.resolve(AppConfig.useChinaServer ? "https://storage-cn.example/photolib/"
                : "https://storage-global.example/photolib/");
    }

    /** The CDN in front of the storage server (the storage server itself on the mainland). */
    public static String getCdnBaseUrl() {
        return AppConfig.useChinaServer ? getBaseUrl() : ServerHost.resolve("https://cdn.example/photolib/");
    }

    /** The folder that downloads are written under, made on first use; null when it can't be. */
    public static String getDownloadDir(Context context) {
        if (downloadDir == null && context != null) {
            File dir = context.getApplicationContext().getExternalFilesDir("download");
            if (dir == null) {
                dir = new File(context.getApplicationContext().getFilesDir(), "download");
            }
            if (dir.exists() || dir.mkdirs()) {
                downloadDir = dir.getPath();
            }
        }
        return downloadDir;
    }

    /** The download folder with a trailing separator, for paths stored relative to it. */
    public static String getBasePath() {
        return downloadDir == null ? "" : downloadDir + File.separator;
    }

    public static String getDownloadPath() {
        return getBasePath();
    }

    /** Clears the remembered folder so that the next getDownloadDir looks it up again. */
    public static void resetDownloadDir() {
        downloadDir = null;
    }
}
