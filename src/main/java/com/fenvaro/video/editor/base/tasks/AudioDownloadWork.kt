/*
 * Downloads one audio record's file as a WorkManager job. It looks up the row by the "id" input,
 * streams the response body into a temp file in the cache directory, then moves that file to the
 * record's local path. Success writes state 2. An exception or an empty copy asks for a retry, and
 * once runAttemptCount reaches 3 a retry becomes failure, which writes state 3.
 */
package com.fenvaro.video.editor.base.tasks

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.ext.copyStream
import app.ext.moveTo
import com.fenvaro.covideoeditor.common.util.utils.LogUtils
import com.fenvaro.video.editor.base.api.CoService
import com.fenvaro.video.editor.base.data.dao.AudioDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream

class AudioDownloadWork(
    context: Context,
    params: WorkerParameters,
    private val service: CoService,
    private val dao: AudioDao,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        var result: Result = Result.failure()
        // A missing id defaults to -1; if no row matches, the job fails without writing any state.
        val audio = dao.getById(inputData.getLong("id", -1L))
            ?: return@withContext result
        try {
            // The flag is true for run attempts 0 and 1 and false from attempt 2 on.
            val body =
                service.download(audio.getDownloadUrl(runAttemptCount < 2)).execute().body()
            // A null body leaves result as failure, so the record gets state 3 below without any
            // retry.
            if (body != null) {
                body.byteStream().use {
                    val tmp = File.createTempFile(
                        audio.name, /* suffix */
                        null, /* directory */
                        applicationContext.cacheDir
                    )
                    // The download counts as saved only when copyStream returns a positive value.
                    val saved = FileOutputStream(tmp).use { out ->
                        it.copyStream(out)
                    } > 0
                    if (saved) {
                        val path = audio.getLocalPath(applicationContext)
                        tmp.moveTo(File(path))
                        LogUtils.debug("AudioDownloadWork", "save $path")
                        audio.state = 2
                        dao.update(audio)
                        result = Result.success()
                    } else {
                        result = Result.retry()
                    }
                    tmp.deleteOnExit()
                }
            }
        } catch (e: Exception) {
            LogUtils.errorWithThrowable("AudioDownloadWork", "${audio.name} download [$runAttemptCount]:", e)
            result = Result.retry()
        }
        // This caps retries: runs 0 to 2 may retry, and the run with runAttemptCount 3 turns a
        // retry into failure.
        if (result is Result.Retry && runAttemptCount >= 3) {
            result = Result.failure()
        }
        if (result is Result.Failure) {
            audio.state = 3
            dao.update(audio)
        }
        result
    }
}
