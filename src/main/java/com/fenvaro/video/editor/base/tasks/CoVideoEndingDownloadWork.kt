/*
 * Runs as a WorkManager coroutine worker. Once the resource check succeeds, it walks every
 * downloadable ending, marks it 1, fetches its files through DownloadFileHelper and marks it 2 on
 * success or 3 on failure. A failed ending does not stop the loop, but it turns the run's result
 * into a retry, and then into a failure once the attempt count reaches three.
 */
package com.fenvaro.video.editor.base.tasks

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import callback.VideoEditorCallback
import com.fenvaro.covideoeditor.common.util.utils.LogUtils
import com.fenvaro.video.editor.base.api.CoService
import com.fenvaro.video.editor.base.data.dao.BaseVideoEndingDao
import com.fenvaro.video.editor.base.data.dao.CoBaseVideoEnding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Downloads the PAG text and logo files of every ending not yet downloaded (enqueued once the
 * endings list is synced), with the MD5 check, and records each ending's download state.
 */
class CoVideoEndingDownloadWork(
    context: Context,
    params: WorkerParameters,
    private val service: CoService,
    private val dao: BaseVideoEndingDao,
    private val videoEditorCallback: VideoEditorCallback,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        // A failed check ends the work before any ending's status changes.
        if (!videoEditorCallback.checkResource(applicationContext).isSuccess()) {
            return@withContext Result.failure()
        }
        var allSaved = true
        // If no ending is downloadable, allSaved stays true and the work succeeds.
        for (ending in dao.getAllEndings().filter { it.isDownloadable }) {
            dao.updateDownloadStatus(ending.id, 1)
            val saved = try {
                downloadEnding(ending)
            } catch (e: Exception) {
                LogUtils.errorWithThrowable(TAG, "${ending.title} download [$runAttemptCount]:", e)
                false
            }
            dao.updateDownloadStatus(ending.id, if (saved) 2 else 3)
            allSaved = allSaved && saved
        }
        when {
            allSaved -> Result.success()
            // runAttemptCount starts at 0, so runs 0, 1 and 2 retry and run 3 fails: four runs at
            // most.
            runAttemptCount < 3 -> Result.retry()
            else -> Result.failure()
        }
    }

    private suspend fun downloadEnding(ending: CoBaseVideoEnding): Boolean {
        val dir = ending.getFullVideoEndingPath(applicationContext, true)
        val files = listOf(
            Triple(ending.pagTextPath, ending.pagTextMd5, ending::getPagTextUrl),
            Triple(ending.pagLogoPath, ending.pagLogoMd5, ending::getPagLogoUrl),
        )
        for ((name, md5, url) in files) {
            // An ending with neither file name counts as saved without any download.
            if (name == null) continue
            var attempt = 0
            var saved: Boolean
            // The first two tries use the primary server, the third the secondary one.
            do {
                // url(true) serves tries 0 and 1 and url(false) serves try 2. The !! throws on a
                // null URL.
                saved = DownloadFileHelper.downloadFile(applicationContext, service, url(attempt < 2)!!, name, dir, md5)
                if (!saved) delay(1000)
            } while (!saved && ++attempt < 3)
            // Once the text file fails, the logo file is not tried.
            if (!saved) return false
        }
        return true
    }

    companion object {
        private const val TAG = "video_ending_wm"
    }
}
