/*
 * Runs every Initializable that Hilt collects into a set, after WorkManager has been set up, by
 * injecting the set and calling init on each one with the given context.
 */
package com.fenvaro.video.editor.base.initializer

import android.content.Context
import androidx.startup.Initializer
import app.startup2.Initializable
import javax.inject.Inject

class VideoEditorInitializer : Initializer<Unit> {

    @Inject
    lateinit var initializers: Set<@JvmSuppressWildcards Initializable>

    override fun dependencies() =
        listOf(CHiltWorkManagerInitializer::class.java)

    override fun create(context: Context) {
        initialize(context)
    }

    fun initialize(context: Context) {
        VideoEditorEntryPoint.getEntryPoint(context).inject(this)
        initializers.forEach { it.init(context) }
    }
}
