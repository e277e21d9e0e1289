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

    @JvmStatic
    fun privateDirectory(): String = File(rootDir, ".private").path

    @JvmStatic
    fun trashDirectory(): String = File(rootDir, ".trash").path
}
