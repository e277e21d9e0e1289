package com.fenvaro.video.editor.base.tasks

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.fenvaro.video.editor.base.data.dao.Audio

/** The unique work name of the audio's download. */
fun Audio.downloadWorkName() = "audio_download_$id"

/** Queues the audio's download once a network is connected; a download of it under way is kept. */
fun WorkManager.enqueueAudioDownload(audio: Audio) {
    val constraint = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
    // Only the id is passed to the worker, under the key "id".
    val request = OneTimeWorkRequest.Builder(AudioDownloadWork::class.java)
        .addTag(audio.downloadWorkName())
        .setConstraints(constraint)
        .setInputData(Data.Builder().putLong("id", audio.id).build())
        .build()
    beginUniqueWork(audio.downloadWorkName(), ExistingWorkPolicy.KEEP, request).enqueue()
}
