/*
 * Downloads a file through CoService into a temp file in the app cache, checks its MD5 when an
 * expected hash is given, and only then moves it to its final path. downloadFile hashes the temp
 * file with computeMd5. Failures are logged and reported as false or null, and downloadFile
 * catches the IOException that computeMd5 can throw while reading.
 */
package com.fenvaro.video.editor.base.tasks

import android.content.Context
import app.ext.copyStream
import app.ext.moveTo
import com.fenvaro.covideoeditor.common.util.utils.LogUtils
import com.fenvaro.video.editor.base.api.CoService
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object DownloadFileHelper {

    private const val TAG = "DownloadFileHelper"

    @Throws(IOException::class)
    fun computeMd5(file: File?): String? {
        val bytes = ByteArray(8192)
        val md: MessageDigest = try {
            MessageDigest.getInstance("MD5")
        } catch (e: NoSuchAlgorithmException) {
            LogUtils.errorWithThrowable(TAG, "Exception while getting Digest", e)
            return null
        }

        val input = try {
            FileInputStream(file)
        } catch (e: FileNotFoundException) {
            LogUtils.errorWithThrowable(TAG, "Exception while getting FileInputStream", e)
            return null
        }
        input.use {
            var read = it.read(bytes)
            // read returns -1 at the end of the stream, which ends the loop.
            while (read > 0) {
                md.update(bytes, 0, read)
                read = it.read(bytes)
            }
        }
        // The signum 1 keeps the digest positive. toString(16) drops leading zeros, so a digest
        // whose first byte is 0x0a gives only 31 hex digits before padding.
        val value = BigInteger(1, md.digest()).toString(16)
        // Left-pad the hex digest to 32 characters with zeros
        val md5 = String.format("%32s", value).replace(' ', '0')
        LogUtils.debug(TAG, "${file?.name} output file md5 : $md5")
        return md5
    }

    fun downloadFile(context: Context, service: CoService, url: String, fileName: String, finalPath: String, md5: String?): Boolean {
        val response = try {
            service.download(url).execute()
        } catch (e: IOException) {
            LogUtils.errorWithThrowable(TAG, "Exception download failed ", e)
            return false
        }

        try {
            // A null body or byte stream skips this block and falls through to the final return
            // false.
            response.body()?.byteStream()?.use { inputStream ->
                val tempFile = File.createTempFile(fileName, null, context.cacheDir)
                val copied = FileOutputStream(tempFile).use { output -> inputStream.copyStream(output) > 0 }
                LogUtils.debug(TAG, " $fileName, source md5 : $md5")
                // A null md5 skips verification. If computeMd5 returns null, the hashes never
                // match, so the download fails.
                return if (copied && (md5 == null || md5 == computeMd5(tempFile))) {
                    tempFile.moveTo(File(finalPath, fileName))
                    LogUtils.debug(TAG, "save $finalPath")
                    true
                } else {
                    tempFile.deleteOnExit()
                    false
                }
            }
        } catch (e: IOException) {
            LogUtils.errorWithThrowable(TAG, "Exception download failed ", e)
            return false
        }

        return false
    }

}
