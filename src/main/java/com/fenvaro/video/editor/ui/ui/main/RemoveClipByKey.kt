package com.fenvaro.video.editor.ui.ui.main

import com.fenvaro.video.editor.ui.state.EditorState
import com.fenvaro.video.editor.ui.state.StateKey

/**
 * Removes the current clip from the timeline based on its key.
 */
internal class RemoveClipByKey(
    private val currentKey: StateKey
) : (EditorState) -> Unit {
    override fun invoke(editorState: EditorState) {
        val clips = editorState.timeline.clips
        // Only the first clip with a matching key is removed. If no clip matches, the list is left
        // unchanged.
        clips.firstOrNull { it.key == currentKey }?.let(clips::remove)
    }
}
