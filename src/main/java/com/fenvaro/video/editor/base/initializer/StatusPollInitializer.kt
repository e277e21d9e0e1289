/*
 * Follows the same startup retry pattern as the other pollers, here for
 * EditorDataUpdater.updateCoVideoEffect: a coroutine on Dispatchers.IO calls it, and on false it
 * sleeps three minutes and tries again.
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

class StatusPollInitializer(
    private val repository: EditorDataUpdater,
) : Initializable {

    companion object {
        val TAG: String = StatusPollInitializer::class.java.simpleName
    }

    override fun init(applicationContext: Context) {
        super.init(applicationContext)
        GlobalScope.launch {
            awaitRepositoryReady()
        }
    }

    override fun getName() = TAG

    private suspend fun awaitRepositoryReady() {
        withContext(Dispatchers.IO) {
            while (true) {
                // The check comes before the delay, so the first attempt happens right at startup
                // and a true result ends the loop without waiting.
                if (repository.updateCoVideoEffect()) break
                delay(3 * 60 * 1000L)
            }
        }
    }
}
