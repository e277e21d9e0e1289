package util

import android.os.Environment

/** The storage volumes an album path can be the root of. */
object StorageVolumeHelper {
    /** The primary shared storage ("/storage/emulated/0" on most devices). */
    @JvmStatic
    fun getPrimaryPath(): String = Environment.getExternalStorageDirectory().path

    /** A removable card's root, when the device has one mounted. */
    @JvmStatic
    fun getSecondaryPath(): String? = System.getenv("SECONDARY_STORAGE")?.split(':')?.firstOrNull()
}
