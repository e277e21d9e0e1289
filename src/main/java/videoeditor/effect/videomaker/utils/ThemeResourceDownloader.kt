/*
 * Fetches a named theme resource into the app's external files directory and checks it against an
 * expected MD5. getOrDownloadFile decides whether the existing copy can be reused or must be
 * downloaded again. downloadVerifiedFile streams the response body to disk while hashing it, and
 * getFileMd5 hashes a local file in the same 32-character lowercase hex form. The download methods
 * report failure by returning an empty string rather than throwing.
 */
package videoeditor.effect.videomaker.utils

import android.app.Application
import android.content.Context
import android.text.TextUtils
import io.ApiServiceProvider
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.math.BigInteger
import java.security.MessageDigest
import java.util.Locale
import java.util.UUID
import net.fenvaro.android.xmlparser.application.AbstractApplication
import okhttp3.ResponseBody

object ThemeResourceDownloader {

    suspend fun getOrDownloadFile(
        context: Context,
        name: String,
        md5: String,
        localMd5: String
    ): String {
        if (TextUtils.isEmpty(name)) return ""
        val folder = File(context.getExternalFilesDir(null), name)
        folder.parentFile?.takeIf { !it.exists() }?.mkdirs()
        // A copy is reused only when the target exists and localMd5 matches md5, ignoring case. An
        // outdated copy is replaced through a random temp file in the same parent, so the old file
        // stays in place until a verified download is renamed over it.
        return if (folder.exists()) {
            if (md5.equals(localMd5, ignoreCase = true)) {
                folder.path
            } else {
                downloadVerifiedFile(
                    context, name, md5, folder,
                    File(folder.parentFile, "temp_" + UUID.randomUUID())
                )
            }
        } else {
            downloadVerifiedFile(context, name, md5, folder)
        }
    }

    suspend fun downloadVerifiedFile(
        context: Context, name: String, serverMd5: String, localFile: File, tempFile: File? = null
    ): String {
        var outputStream: FileOutputStream? = null
        var inputStream: InputStream? = null
        var body: ResponseBody? = null
        try {
            val md = MessageDigest.getInstance("MD5")
            val isAbstractApplication = context.applicationContext is Application &&
                    (context.applicationContext as? AbstractApplication)?.isSecondaryServerPreferred() == true

            // The secondary server is tried first only when the application is an
            // AbstractApplication that prefers it. An unsuccessful response is retried once
            // against the secondary server, even when that server was already the first choice.
            var response = if (isAbstractApplication) {
                ApiServiceProvider.getSecondaryService().downloadHomeThemeResources(name)
            } else {
                ApiServiceProvider.getPrimaryService().downloadHomeThemeResources(name)
            }

            if (!response.isSuccessful) {
                // Retry once against the secondary server
                response = ApiServiceProvider.getSecondaryService().downloadHomeThemeResources(name)
                if (!response.isSuccessful) return ""
            }
            body = response.body() ?: return ""
            inputStream = body.byteStream()

            outputStream = if (tempFile != null) FileOutputStream(tempFile) else FileOutputStream(
                localFile
            )
            val data = ByteArray(4096)
            var count: Int

            // Each chunk is written and hashed in the same pass, so the digest covers exactly the
            // bytes written to disk.
            while (inputStream.read(data).also { count = it } != -1) {
                outputStream.write(data, 0, count)
                md.update(data, 0, count)
            }
            outputStream.flush()
            inputStream.close()
            outputStream.close()

            // BigInteger drops leading zeros, so a digest starting 0x00 0x1f would print only 30
            // digits; padStart restores the full 32 characters.
            val fileMd5 =
                BigInteger(1, md.digest()).toString(16).padStart(32, '0').lowercase(Locale.US)

            if (fileMd5.equals(serverMd5, ignoreCase = true)) {
                // When a temp file is used and the rename fails, an empty string is returned even
                // though the download matched the hash.
                return if (tempFile != null) {
                    if (tempFile.renameTo(localFile)) localFile.path else ""
                } else localFile.path
            } else {
                (tempFile ?: File(localFile.path)).apply {
                    if (exists()) delete()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            inputStream?.close()
            outputStream?.close()
            body?.close()
            (tempFile ?: File(localFile.path)).apply {
                if (exists()) delete()
            }
        }
        return ""
    }

    fun getFileMd5(file: File): String {
        if (!file.exists()) return ""
        val fis = FileInputStream(file)
        val md = MessageDigest.getInstance("MD5")
        val buffer = ByteArray(1024)
        var length: Int
        while (fis.read(buffer, 0, 1024).also { length = it } != -1) {
            md.update(buffer, 0, length)
        }
        return BigInteger(1, md.digest()).toString(16).padStart(32, '0').lowercase(Locale.US)
    }
}
