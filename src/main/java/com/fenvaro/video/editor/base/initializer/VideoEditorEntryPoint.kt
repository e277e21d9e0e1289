/*
 * Hilt entry point that lets VideoEditorInitializer, which App Startup constructs outside Hilt,
 * receive its field injections from the singleton component.
 */
package com.fenvaro.video.editor.base.initializer

import android.content.Context
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface VideoEditorEntryPoint {
    fun inject(videoEditorInitializer: VideoEditorInitializer)

    companion object {
        fun getEntryPoint(context: Context): VideoEditorEntryPoint {
            // Gets the application context first, since fromApplication needs it, and a null one
            // throws an IllegalStateException with no message.
            val applicationContext = context.applicationContext ?: throw IllegalStateException()
            return EntryPointAccessors.fromApplication(
                applicationContext,
                VideoEditorEntryPoint::class.java
            )
        }
    }
}
