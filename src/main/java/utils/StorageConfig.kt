package utils

import android.content.Context
import android.os.Build
import android.os.Environment
import java.io.File

/**
 * Where the gallery keeps its private album and its recycle bin, and whether the device uses
 * scoped storage (Android 10 and later), where files are written through the MediaStore.
 */
object StorageConfig {
    private var rootDir: File? = null

    @JvmStatic
    val isScopedStorage: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    /** Sets the app's own storage root (its files dir, or the given directory). */
    @JvmStatic
    fun initStorage(context: Context, dir: File?) {
        rootDir = dir ?: context.applicationContext.filesDir
        File(privateDirectory()).mkdirs()
        File(trashDirectory()).mkdirs()
    }

    /** The shared storage root, where MediaStore paths start. */
    @JvmStatic
    fun getStoragePath(): String = Environment.getExternalStorageDirectory().path

    /** Where albums the user makes are created: the shared Pictures folder. */
    @JvmStatic
    fun getRootPath(): String = File(getStoragePath(), Environment.DIRECTORY_PICTURES).path

    /** Album folders are checked on disk before they are listed (they can vanish under the index). */
    @JvmStatic
    fun isFileCheckEnabled(): Boolean = !isScopedStorage

    /** The camera's folder: its album is pinned first. */
    @JvmStatic
    fun getPinnedPath(): String = File(getStoragePath(), "DCIM/Camera").path

    /** The screenshots' folder, shown right after the camera's. */
    @JvmStatic
    fun getRecentPath(): String = File(getStoragePath(), "Pictures/Screenshots").path

    /** Android 11 and later: the MediaStore keeps a trash of its own (is_trashed). */
    @JvmStatic
    fun isEnabled(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

    /** Android 11 and later: window metrics and the all-files permission. */
    @JvmStatic
    fun isAtLeastR(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

    /** Android 13 and later: media read access is split into images and videos. */
    @JvmStatic
    fun isAtLeastT(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

    /** The recycle bin is read from the MediaStore's trash rather than the database. */
    @JvmStatic
    fun isMediaStoreEnabled(): Boolean = isEnabled()

    @JvmStatic
    fun privateDirectory(): String = File(rootDir, ".private").path

    @JvmStatic
    fun trashDirectory(): String = File(rootDir, ".trash").path
}
