package app.template

import android.content.Context
import com.danikula.videocache.HttpProxyCacheServer

object ImageLoaderHolder {

    private var imageLoader: HttpProxyCacheServer? = null

    fun getImageLoader(context: Context): HttpProxyCacheServer {
        // The lock makes concurrent first calls build only one loader.
        return synchronized(this) {
            var current = imageLoader
            if (current == null) {
                // The application context keeps the shared loader from holding an activity.
                current = HttpProxyCacheServer.Builder(context.applicationContext)
                    .maxCacheSize(1024L * 1024 * 1024)
                    .maxCacheFilesCount(50)
                    .build()
                imageLoader = current
            }
            current!!
        }
    }
}
