package app.template

import android.content.Context
import com.danikula.videocache.HttpProxyCacheServer

object ImageLoaderHolder {

    private var proxyServer: HttpProxyCacheServer? = null

    fun getProxyServer(context: Context): HttpProxyCacheServer {
        // The lock makes concurrent first calls build only one server.
        return synchronized(this) {
            var current = proxyServer
            if (current == null) {
                // The application context keeps the shared server from holding an activity.
                current = HttpProxyCacheServer.Builder(context.applicationContext)
                    .maxCacheSize(1024L * 1024 * 1024)
                    .maxCacheFilesCount(50)
                    .build()
                proxyServer = current
            }
            current!!
        }
    }
}
