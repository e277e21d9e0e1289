/*
 * Moves one clip in the timeline's clip list from one index to another.
 */
package com.fenvaro.video.editor.ui.ui.main

import com.fenvaro.video.editor.ui.state.EditorState

class ReorderStateCallback(
    private val from: Int,
    private val fragment: HomeBottomFragment,
    private val to: Int
) : (EditorState) -> Unit {

    override fun invoke(state: EditorState) {
        // Removal shifts later items down first; from 0 to 2 in [A,B,C] gives [B,C,A].
        val clip = state.timeline.clips.removeAt(from)
        state.timeline.clips.add(to, clip)
    }

}
