/*
 * Starts a background retry loop at app startup that calls
 * EditorDataUpdater.updateCoVideoBackground until it reports success, while init returns at once
 * and the loop runs on the IO dispatcher.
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

class DataPollInitializer(private val repository: EditorDataUpdater) : Initializable {

    companion object {
        val TAG: String = DataPollInitializer::class.java.simpleName
    }

    override fun init(applicationContext: Context) {
        super.init(applicationContext)
        GlobalScope.launch { awaitRepositoryReady() }
    }

    override fun getName() = TAG

    /**
     * After each false result it waits 3 * 60 * 1000 = 180000 ms, which is three minutes, and a
     * success on the first call ends the loop with no delay.
     */
    private suspend fun awaitRepositoryReady() = withContext(Dispatchers.IO) {
        while (!repository.updateCoVideoBackground())
            delay(3 * 60 * 1000L)
    }
}
