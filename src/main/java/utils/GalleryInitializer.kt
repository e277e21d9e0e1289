package utils

import android.content.Context

/** Keeps the application context for the gallery's background tasks, set when the index starts. */
object GalleryInitializer {
    @Volatile
    lateinit var context: Context
        private set

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext
    }
}
