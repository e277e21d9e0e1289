package com.fenvaro.video.editor.ui.ui.main

import com.fenvaro.video.editor.ui.state.EditorState
import com.fenvaro.video.editor.ui.state.VideoClip

/**
 * Rotates the canvas of the matching clip in the state by 90.
 */
internal class RotateClipHandler(
    private val clip: VideoClip
) : (EditorState) -> Unit {
    override fun invoke(editorState: EditorState) {
        // Only the first clip with a matching key is rotated. Without a match or a canvasEx,
        // nothing changes.
        editorState.timeline.clips
            .firstOrNull { it.key == clip.key }
            ?.canvasEx
            ?.rotate(90)
    }
}
