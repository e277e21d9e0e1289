/*
 * Retries EditorDataUpdater.updateCoBaseVideoEnding in a startup coroutine, three minutes apart,
 * and only after it returns true enqueues the ending-download work on the injected WorkManager.
 */
package com.fenvaro.video.editor.base.initializer

import android.content.Context
import androidx.work.WorkManager
import app.startup2.Initializable
import com.fenvaro.video.editor.base.data.dao.EditorDataUpdater
import com.fenvaro.video.editor.base.tasks.enqueueEndingDownload
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WorkManagerPollInitializer(
    private val repository: EditorDataUpdater,
    private val workManager: WorkManager,
) : Initializable {

    companion object {
        val TAG = WorkManagerPollInitializer::class.java.simpleName
    }

    override fun init(applicationContext: Context) {
        super.init(applicationContext)
        GlobalScope.launch {
            enqueueWhenReady()
        }
    }

    override fun getName() = TAG

    private suspend fun enqueueWhenReady() =
        withContext(Dispatchers.IO) {
            while (true) {
                val succeeded = repository.updateCoBaseVideoEnding()
                if (succeeded) {
                    break
                }
                // Failed attempts are spaced three minutes (180000 ms) apart.
                delay(3 * 60 * 1000L)
            }
            // This line is reached only after the loop breaks, so no ending download is enqueued
            // while updates keep failing; enqueueEndingDownload is an extension from the tasks
            // package.
            workManager.enqueueEndingDownload()
        }
}
