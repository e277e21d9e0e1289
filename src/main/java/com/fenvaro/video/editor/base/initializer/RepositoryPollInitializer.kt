/*
 * Registered as an Initializable, this launches a detached coroutine at startup that retries
 * EditorDataUpdater.updateAudio every three minutes until it returns true.
 */
package com.fenvaro.video.editor.base.initializer

import android.content.Context
import app.startup2.Initializable
import com.fenvaro.video.editor.base.data.dao.EditorDataUpdater
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RepositoryPollInitializer(
    private val repository: EditorDataUpdater,
) : Initializable {

    companion object {
        val TAG: String = RepositoryPollInitializer::class.java.simpleName
    }

    override fun init(applicationContext: Context) {
        super.init(applicationContext)
        // GlobalScope ties the loop to no lifecycle, so it keeps retrying until success or until
        // the process ends.
        GlobalScope.launch {
            awaitRepositoryReady()
        }
    }

    override fun getName() = TAG

    private suspend fun awaitRepositoryReady() {
        withContext(Dispatchers.IO) {
            while (true) {
                val succeeded = repository.updateAudio()
                if (succeeded) {
                    break
                } else {
                    // 3 * 60 * 1000L is 180000 ms, and the Long literal matches the Long parameter
                    // of delay.
                    delay(3 * 60 * 1000L)
                }
            }
        }
    }
}
