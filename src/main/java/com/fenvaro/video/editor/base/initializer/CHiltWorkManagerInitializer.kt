/*
 * Initializes WorkManager with an injected WorkerFactory during App Startup, after getting that
 * factory from Hilt through WorkManagerEntryPoint.
 */
package com.fenvaro.video.editor.base.initializer

import android.content.Context
import androidx.startup.Initializer
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import javax.inject.Inject

class CHiltWorkManagerInitializer : Initializer<WorkManager> {

    companion object {
        val TAG: String = CHiltWorkManagerInitializer::class.java.simpleName
    }

    @Inject
    lateinit var workerFactory: WorkerFactory

    override fun create(context: Context): WorkManager {
        // This must come before the Configuration build, which reads the lateinit workerFactory.
        WorkManagerEntryPoint.getEntryPoint(context).inject(this)
        WorkManager.initialize(
            context,
            Configuration.Builder()
                .setWorkerFactory(workerFactory)
                .build()
        )
        return WorkManager.getInstance(context)
    }

    /**
     * VideoEditorInitializer lists this class as its dependency, so this class runs first.
     */
    override fun dependencies() = emptyList<Class<out Initializer<out Any>>>()
}
