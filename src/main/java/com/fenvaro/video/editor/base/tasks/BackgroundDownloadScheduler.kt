package com.fenvaro.video.editor.base.tasks

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.fenvaro.video.editor.base.data.dao.BackgroundDao
import com.fenvaro.video.editor.base.data.dao.CoBackground
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Does nothing unless needsDownload() is true; in that case the state is untouched and success is
 * never called.
 */
fun WorkManager.enqueueBackgroundDownload(dao: BackgroundDao, background: CoBackground, success: suspend () -> Unit) {
    if (background.needsDownload) {
        val constraint =
            Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

        // Only the id is passed to the worker, under the key "id".
        val inputData = Data.Builder()
            .putLong("id", background.id)
            .build()

        val request = OneTimeWorkRequest.Builder(
            CoVideoBackgroundDownloadWork::class.java,
        ).addTag(background.toString()).setConstraints(constraint)
            .setInputData(inputData)
            .build()

        // Sets the download state to 1 and calls success whether or not KEEP drops this request as
        // a duplicate. The work is queued after the row is marked, since the worker only downloads
        // a background that is marked as downloading.
        GlobalScope.launch(Dispatchers.IO) {
            dao.updateDownloadStatus(background.id, 1)
            success()

            // The tag doubles as the unique work name, so an ongoing download is kept
            beginUniqueWork(
                background.toString(),
                ExistingWorkPolicy.KEEP,
                request
            ).enqueue()
        }

    }
}
