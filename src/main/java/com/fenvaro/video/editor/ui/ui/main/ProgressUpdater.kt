/*
 * Applies a stored progress value to the background of the clip whose key matches the fragment's
 * selected key.
 */
package com.fenvaro.video.editor.ui.ui.main

import com.fenvaro.video.editor.ui.state.EditorState

class ProgressUpdater(
    private val fragment: BackgroundBottomFragment,
    private val progress: Int,
) : (EditorState) -> Unit {

    override fun invoke(state: EditorState) {
        val clip = state.timeline.clips.find { it.key == fragment.selectedKey }
        // Progress 55 becomes 5.5; no matching clip or background means nothing changes.
        clip?.background?.setProgress(progress / 10f)
    }
}
