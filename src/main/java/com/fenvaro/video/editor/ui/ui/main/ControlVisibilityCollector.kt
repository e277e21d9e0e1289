/*
 * Shows or hides the fragment's video control view for each emitted Boolean: emit forwards to
 * setControlVisible, which maps true to VISIBLE and false to GONE.
 */
package com.fenvaro.video.editor.ui.ui.main

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

internal class ControlVisibilityCollector(
    private val fragment: VideoEditorFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        setControlVisible(value)
    }

    suspend fun setControlVisible(visible: Boolean) {
        fragment.binding.videoViewControl.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
