package app.config

import android.content.Context
import java.io.File

/** The app's folders. */
object AppStorage {
    object AppDirs {
        /** The app's external files folder (the internal one when no external storage is mounted). */
        @JvmStatic
        fun getRootDir(context: Context): File = context.getExternalFilesDir(null) ?: context.filesDir

        /** Where downloaded content (effects, endings) is kept. */
        @JvmStatic
        fun getStorageDir(context: Context): File = getRootDir(context)
    }
}
