package com.fenvaro.video.editor.base.tasks

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.fenvaro.video.editor.base.data.dao.CoEffect
import com.fenvaro.video.editor.base.data.dao.EffectDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Only PAG effects are scheduled; for any other effect nothing is enqueued and success is never
 * called.
 */
fun WorkManager.enqueueEffectDownload(
    dao: EffectDao,
    effect: CoEffect,
    success:suspend ()->Unit = {}
) {
    if (effect.isPagEffect) {
        val constraint = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val inputData = Data.Builder()
            .putLong("id", effect.id)
            .build()

        val request = OneTimeWorkRequest.Builder(
            CoVideoEffectDownloadWork::class.java,
        )
            .addTag(effect.toString())
            .setConstraints(constraint)
            .setInputData(inputData)
            .build()

        // This runs even when KEEP drops the new request. The work is queued after the row is
        // marked, since the worker only downloads an effect that is marked as downloading.
        GlobalScope.launch(Dispatchers.IO) {
            dao.updateDownloadStatus(effect.id, 1)
            success()

            // The effect's toString() is the unique work name, so with KEEP a repeat call keeps the
            // request already queued or running.
            beginUniqueWork(
                effect.toString(),
                ExistingWorkPolicy.KEEP,
                request
            ).enqueue()
        }
    }
}
