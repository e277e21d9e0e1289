package app.config

import android.content.Context
import android.os.Environment
import java.io.File

/**
 * Where the app keeps its files: drafts and downloads under the app's external files (the internal
 * ones when no external storage is mounted), caches in the cache dir, exports in the shared Movies
 * folder.
 */
object AppStorage {
    object AppDirs {
        @JvmStatic
        fun getRootDir(context: Context): File = context.getExternalFilesDir(null) ?: context.filesDir

        /** Where downloaded content (effects, endings) is kept. */
        @JvmStatic
        fun getStorageDir(context: Context): File = getRootDir(context)

        fun cacheDir(context: Context): String = context.cacheDir.absolutePath

        /** Where exports are saved: the shared Movies folder. */
        val basePath: String
            get() = exportDir()
    }

    fun exportDir(): String =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).absolutePath
}
