package gallery.model;

import android.os.Environment;
import android.os.StatFs;

/**
 * The space of the storage that an album kind lives on: used, free and total bytes of the shared
 * storage, read when asked.
 */
public final class StorageInfo {
    public final int type;

    public StorageInfo(int type) {
        this.type = type;
    }

    private static StatFs stat() {
        return new StatFs(Environment.getExternalStorageDirectory().getPath());
    }

    public long getTotalSize() {
        return stat().getTotalBytes();
    }

    public long getFreeSize() {
        return stat().getAvailableBytes();
    }

    public long getUsedSize() {
        return getTotalSize() - getFreeSize();
    }
}
