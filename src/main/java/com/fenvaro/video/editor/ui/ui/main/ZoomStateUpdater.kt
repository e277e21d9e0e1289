/*
 * On each editor state, multiplies the selected clip's canvas scale by the current pinch factor.
 */
package com.fenvaro.video.editor.ui.ui.main

import android.view.ScaleGestureDetector
import com.fenvaro.video.editor.ui.state.EditorState

internal class ZoomStateUpdater(
    private val fragment: VideoEditorFragment,
    private val detector: ScaleGestureDetector
) : (EditorState) -> Unit {
    override fun invoke(state: EditorState) {
        val clip = state.timeline.clips
            .firstOrNull { it.key.copy() == fragment.selectedClipKey() }

        // No matching clip leaves state untouched; for example, scale 1.0 with factor 1.2 becomes
        // 1.2.
        if (clip != null) {
            clip.canvasEx.scale =
                (clip.canvasEx.scale * detector.scaleFactor)
        }
    }
}
