/*
 * Hilt entry point through which CHiltWorkManagerInitializer gets its WorkerFactory field injected
 * from the singleton component, since App Startup creates that initializer itself.
 */
package com.fenvaro.video.editor.base.initializer

import android.content.Context
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface WorkManagerEntryPoint {
    fun inject(workManagerInitializer: CHiltWorkManagerInitializer)

    companion object {
        fun getEntryPoint(context: Context): WorkManagerEntryPoint {
            // A null application context stops setup with an IllegalStateException before Hilt is
            // queried.
            val applicationContext =
                context.applicationContext ?: throw IllegalStateException()
            return EntryPointAccessors.fromApplication(
                applicationContext,
                WorkManagerEntryPoint::class.java
            )
        }
    }
}
