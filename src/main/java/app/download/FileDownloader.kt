/*
 * Downloads a URL synchronously with one shared OkHttp client and streams the response body into a
 * file, returning true only when the copy finishes. The call in flight is kept in currentCall so
 * cancelCall can abort it from another thread. downloadFile blocks while the request runs, so it
 * must not run on Android's main thread.
 */
package app.download

import android.util.Log
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

object FileDownloader {
    @JvmField
    val client = OkHttpClient()

    @JvmField
    var currentCall: Call? = null

    fun downloadFile(url: String, saveFileDir: String, saveFileName: String): Boolean  {

        return try {
            val request = Request.Builder().url(url).build()
            // currentCall is overwritten by each download, so with concurrent downloads cancelCall
            // reaches only the most recent one.
            val response = client.newCall(request).also { currentCall = it }.execute()
            if (!createDirIfNotExist(saveFileDir)) {
                Log.i("OKHttpFactory", "downloadBlock: createDirIfNotExist failed")
                return false
            } else {
                // 下载
                val body = response.body
                // A null body gives false through the elvis; otherwise the let block's true or
                // false becomes the result.
                body?.let {
                    var fos: FileOutputStream? = null
                    try {
                        fos = FileOutputStream(File(saveFileDir, saveFileName))
                        val ism: InputStream = it.byteStream()
                        var len: Int
                        val buffer = ByteArray(2048)
                        // read returns -1 at end of stream, and each pass writes len bytes; a
                        // 5000-byte body takes passes of 2048, 2048 and 904.
                        while (ism.read(buffer).also { len = it } != -1) {
                            fos.write(buffer, 0, len)
                        }
                        fos!!.flush()
                        true
                    } catch (e: IOException) {
                        e.printStackTrace()
                        false
                    } finally {
                        fos.closeQuietly()
                    }
                } ?: false
            }
        } catch (ioException: IOException) {
            // Network failures and the IOException raised after cancelCall end here as false.
            ioException.printStackTrace()
            false
        } catch (illegalStateException: IllegalStateException) {
            illegalStateException.printStackTrace()
            false
        }

    }

    fun cancelCall() {
        currentCall?.cancel()
    }

    fun Closeable?.closeQuietly() {
        try {
            this?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }


    fun createDirIfNotExist(saveFileDir: String): Boolean {
        val file = File(saveFileDir)
        // A path that exists as a regular file reaches mkdirs, which then fails, so false is
        // returned.
        if (!file.exists() || !file.isDirectory) {
            if (!file.mkdirs()) return false
        }
        return true
    }
}
