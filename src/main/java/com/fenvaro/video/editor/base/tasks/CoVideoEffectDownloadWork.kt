/*
 * Downloads the asset files for one stored effect as a WorkManager coroutine job and writes the
 * outcome back through the effect DAO. doWork reads the effect id from the input data and proceeds
 * only while that record is flagged as downloading. PAG effects go through downloadAll, which
 * launches up to three concurrent jobs for the S, V and H files. Each job streams a file into the
 * cache directory, checks its MD5 when one is known, then moves it into the effect's directory.
 * The work succeeds with a ready status, asks WorkManager to retry, or, once retries run out,
 * records an error status.
 */
package com.fenvaro.video.editor.base.tasks

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.ext.copyStream
import app.ext.moveTo
import com.fenvaro.covideoeditor.common.util.utils.LogUtils
import com.fenvaro.video.editor.base.api.CoService
import com.fenvaro.video.editor.base.data.dao.CoEffect
import com.fenvaro.video.editor.base.data.dao.EffectDao
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class CoVideoEffectDownloadWork(
    context: Context,
    params: WorkerParameters,
    private val service: CoService,
    private val dao: EffectDao,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val id = inputData.getLong(KEY_ID, -1L)
        val effect = dao.getEffectById(id)
        // A missing id reads as -1, and any id with no record fails here without touching the
        // stored status.
        if (effect == null || !effect.isDownloading) {
            return@withContext Result.failure()
        }
        var result: Result
        try {
            // Only PAG effects (effect mode 1) have files to fetch. GL effects are marked ready at once.
            result = if (effect.effectMode != CoEffect.EFFECT_MODE_PAG || downloadAll(effect)) {
                dao.updateDownloadStatus(effect.id, STATE_READY)
                Result.success()
            } else {
                Result.retry()
            }
        } catch (e: Exception) {
            LogUtils.errorWithThrowable(
                TAG,
                "${effect.title} download [$runAttemptCount]:",
                e
            )
            result = Result.retry()
        }
        // runAttemptCount starts at 0, so runs 0, 1 and 2 may retry and run 3 is turned into a
        // failure. That allows at most four runs in total.
        if (result is Result.Retry && runAttemptCount >= 3) {
            result = Result.failure()
        }
        // A Failure reaching this point can only come from exhausted retries, since the early
        // failure above returns before this check.
        if (result is Result.Failure) {
            dao.updateDownloadStatus(effect.id, STATE_ERROR)
        }
        return@withContext result
    }

    private suspend fun downloadAll(effect: CoEffect): Boolean =
        withContext(Dispatchers.IO) {
            // The file is fetched only when both its name and its URL are present. The URL flag is
            // true for the first two tries and false for the third. After a success, break leaves
            // count at 0–2, so the result is true; three failures leave count at 3, so the result
            // is false.
            val pagSTask = if (null != effect.pagS && null != effect.getPagSUrl()) {
                async(Dispatchers.IO) {
                    var count = 0
                    do {
                        val success = downloadFile(
                            applicationContext,
                            service,
                            effect.getPagSUrl(count < 2)!!,
                            effect.pagS,
                            effect.getFullCoEffectPath(applicationContext, true),
                            effect.pagSMd5
                        )
                        if (success) {
                            break
                        }
                        // This one-second pause also runs after the third failed try, before the
                        // loop exits.
                        delay(1000)
                    } while (++count < 3)
                    count < 3
                }
            } else {
                null
            }
            // This follows the same three-try pattern as the S file, using the V name, URL and
            // checksum.
            val pagVTask = if (null != effect.pagV && null != effect.getPagVUrl()) {
                async(Dispatchers.IO) {
                    var count = 0
                    do {
                        val success = downloadFile(
                            applicationContext,
                            service,
                            effect.getPagVUrl(count < 2)!!,
                            effect.pagV,
                            effect.getFullCoEffectPath(applicationContext, true),
                            effect.pagVMd5
                        )
                        if (success) {
                            break
                        }
                        delay(1000);
                    } while (++count < 3)
                    count < 3
                }
            } else {
                null
            }
            // This follows the same three-try pattern again, for the H file.
            val pagHTask = if (null != effect.pagH && null != effect.getPagHUrl()) {
                async(Dispatchers.IO) {
                    var count = 0
                    do {
                        val success = downloadFile(
                            applicationContext,
                            service,
                            effect.getPagHUrl(count < 2)!!,
                            effect.pagH,
                            effect.getFullCoEffectPath(applicationContext, true),
                            effect.pagHMd5
                        )
                        if (success) {
                            break
                        }
                        delay(1000);
                    } while (++count < 3)
                    count < 3
                }
            } else {
                null
            }
            // All three jobs are started before any await, so they run at once. A variant with no
            // job counts as a success.
            val pagSResult = pagSTask?.await() ?: true
            val pagVResult = pagVTask?.await() ?: true
            val pagHResult = pagHTask?.await() ?: true
            return@withContext pagSResult && pagVResult && pagHResult
        }


    companion object DownloadHelper {

        private const val TAG = "video_effect_wm"
        private const val KEY_ID = "id"
        private const val STATE_READY = 2
        private const val STATE_ERROR = 3

        private fun downloadFile(
            context: Context,
            service: CoService,
            url: String,
            filename: String?,
            outputDir: String?,
            md5: String?,
        ): Boolean {
            try {
                // The call blocks on this IO thread, and a missing body counts as a failed try.
                val body = service.download(url).execute().body() ?: return false
                body.byteStream().use { input ->
                    val tempFile = File.createTempFile(filename, null, context.cacheDir)
                    var copied = false
                    FileOutputStream(tempFile).use { output ->
                        copied = input.copyStream(output) > 0
                    }
                    LogUtils.debug(
                        TAG,
                        " $filename, source md5 : $md5"
                    )
                    // A null checksum skips verification. A mismatch leaves the file out of the
                    // output directory.
                    if (copied && (null == md5 || md5 == tempFile.md5())) {
                        tempFile.moveTo(File(outputDir, filename))
                        LogUtils.debug(TAG, "save $outputDir")
                        return true
                    }
                    // A rejected temp file is only scheduled for deletion at process exit, so it
                    // stays in the cache until then.
                    tempFile.deleteOnExit()
                }
            } catch (e: IOException) {
                LogUtils.errorWithThrowable(TAG, "Exception download failed ", e)
            }
            return false
        }

        /**
         * Returns the file's MD5 as lowercase hex, or null if the digest or file can't be opened.
         */
        fun File?.md5(): String? {
            val algorithm = "MD5"
            val md5Hash: MessageDigest
            try {
                md5Hash = MessageDigest.getInstance(algorithm)
            } catch (e: NoSuchAlgorithmException) {
                LogUtils.errorWithThrowable(TAG, "Exception while getting Digest", e)
                return null
            }
            try {
                val fis = FileInputStream(this)
                fis.use {
                    val buffer = ByteArray(8192)
                    var count: Int
                    while (fis.read(buffer).also { count = it } > 0) {
                        md5Hash.update(buffer, 0, count)
                    }
                    val digest = md5Hash.digest()
                    // The signum of 1 keeps the value non-negative, so toString(16) never adds a
                    // minus sign.
                    val bigInt = BigInteger(1, digest)
                    // BigInteger drops leading zeros. A digest starting with byte 0x00 gives 30
                    // hex digits, which %32s pads with two spaces that become zeros, so the text
                    // always has 32 characters.
                    val hashText: String = String.format("%32s", bigInt.toString(16))
                        .replace(' ', '0')
                    LogUtils.debug(TAG, "${this?.name} output file md5 : $hashText")
                    return hashText
                }
            } catch (e: FileNotFoundException) {
                LogUtils.errorWithThrowable(TAG, "Exception while getting FileInputStream", e)
            }
            return null
        }
    }
}
