package com.fenvaro.video.editor.ui.ui.main

import com.fenvaro.video.editor.ui.state.EditorState
import com.fenvaro.video.editor.ui.state.VideoClip

/**
 * Resets the canvas of the matching clip in the state.
 */
internal class ApplyClipHandler(
    private val clip: VideoClip
) : (EditorState) -> Unit {
    override fun invoke(editorState: EditorState) {
        // Only the first clip with the same key is reset. No match or a null canvasEx does
        // nothing.
        editorState.timeline.clips
            .firstOrNull { it.key == clip.key }
            ?.canvasEx
            ?.reset()
    }
}
