package app.template

import android.content.Context
import cache.ImageLoader

object ImageLoaderHolder {

    private var imageLoader: ImageLoader? = null

    fun getImageLoader(context: Context): ImageLoader {
        // The lock makes concurrent first calls build only one loader.
        return synchronized(this) {
            var current = imageLoader
            if (current == null) {
                // The application context keeps the shared loader from holding an activity.
                current = ImageLoader.Builder(context.applicationContext)
                    .setMaxCacheSize(1024L * 1024 * 1024)
                    .setMaxFileCount(50)
                    .build()
                imageLoader = current
            }
            current!!
        }
    }
}
