/*
 * Marks a background as downloaded, as a WorkManager job keyed by the "id" input. doWork loads the
 * row and fetches its image only for background types 1 and 5; other types count as already
 * complete. On success it writes download status 2. A failed fetch or a thrown exception asks for
 * a retry, and once runAttemptCount reaches 3 that becomes failure, which writes status 3.
 * downloadBackground makes up to three tries of its own, so one run can reach the network several
 * times.
 */
package com.fenvaro.video.editor.base.tasks

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.fenvaro.covideoeditor.common.util.utils.LogUtils
import com.fenvaro.video.editor.base.api.CoService
import com.fenvaro.video.editor.base.data.dao.BackgroundDao
import com.fenvaro.video.editor.base.data.dao.CoBackground
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class CoVideoBackgroundDownloadWork(
    context: Context,
    params: WorkerParameters,
    private val service: CoService,
    private val dao: BackgroundDao
) : CoroutineWorker(context, params) {

    companion object {
        const val TAG = "video_background_wm"
    }

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        var result: Result = Result.failure()
        val coBackground =
            dao.getBackgroundById(inputData.getLong("id", -1L))
                ?: return@withContext result
        // Only rows still flagged as downloading are handled; otherwise the job fails and leaves
        // the stored status unchanged.
        if (!coBackground.isDownloading) {
            return@withContext result
        }
        try {
            val downloaded = when (coBackground.backgroundType) {
                1, 5 -> downloadBackground(coBackground)
                else -> true
            }
            if (!downloaded) {
                result = Result.retry()
            } else {
                dao.updateDownloadStatus(coBackground.id, 2)
                result = Result.success()
            }
        } catch (e: Exception) {
            LogUtils.errorWithThrowable(
                TAG,
                "${coBackground.title} download [$runAttemptCount]:",
                e
            )
            result = Result.retry()
        }

        // Runs 0 to 2 may retry; at runAttemptCount 3 a retry becomes failure, so status 3 is
        // recorded.
        if (result is Result.Retry && runAttemptCount >= 3) {
            result = Result.failure()
        }
        if (result is Result.Failure) {
            dao.updateDownloadStatus(coBackground.id, 3)
        }

        result
    }

    private suspend fun downloadBackground(
        coBackground: CoBackground,
    ): Boolean = withContext(Dispatchers.IO) {
        // With no image path or no image URL there is nothing to fetch, so the background counts
        // as downloaded.
        if (coBackground.imgPath != null && coBackground.getImgUrl() != null) {
            val imgRet = async(Dispatchers.IO) {
                var saved = false
                var attempt = 0
                // This makes at most three tries, with attempt going 0, 1, 2 and a one-second
                // pause after each failed try. getImgUrl gets true for attempts 0 and 1 and false
                // for attempt 2, and the helper also receives the record's imgMd5.
                do {
                    saved = DownloadFileHelper.downloadFile(
                        applicationContext,
                        service,
                        coBackground.getImgUrl(attempt < 2)!!,
                        coBackground.imgPath,
                        coBackground.getFullCoBackgroundPath(applicationContext, true),
                        coBackground.imgMd5
                    )
                    if (saved) {
                        break
                    } else {
                        delay(1000);
                    }
                } while (++attempt < 3)
                saved
            }
           // The result is awaited at once, so the caller gets the outcome of the last try.
           return@withContext  imgRet.await()
        } else {
            true
        }
    }
}
