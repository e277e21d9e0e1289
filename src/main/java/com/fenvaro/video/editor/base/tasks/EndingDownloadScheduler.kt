/*
 * Queues one CoVideoEndingDownloadWork run that waits for a network connection. The same string is
 * both tag and unique work name, so with KEEP a call made while that work is pending or running
 * drops the new request.
 */
package com.fenvaro.video.editor.base.tasks

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

fun WorkManager.enqueueEndingDownload() {
    val constraint = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED)
        .build()


    val request = OneTimeWorkRequest.Builder(
        CoVideoEndingDownloadWork::class.java,
    )
        .addTag("base_video_ending_wm")
        .setConstraints(constraint)
        .build()

    beginUniqueWork(
        "base_video_ending_wm",
        ExistingWorkPolicy.KEEP,
        request
    ).enqueue()

}
