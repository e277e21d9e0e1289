package com.fenvaro.video.editor.ui.ui.main

import com.fenvaro.video.editor.ui.state.EditorState
import com.fenvaro.video.editor.ui.ui.view.updateTimeLines

class ReorderStateCallback(
    private val from: Int,
    private val fragment: HomeBottomFragment,
    private val to: Int
) : (EditorState) -> Unit {

    override fun invoke(state: EditorState) {
        // Remove then insert, so `to` indexes the shortened list: from 0 to 2 turns [A,B,C] into
        // [B,C,A].
        val clip = state.project.clips.removeAt(from)
        state.project.clips.add(to, clip)
        fragment.binding.homeTimeLineSeekbar.moveItem(from, to, false)
        fragment.binding.homeTimeLineSeekbar.updateTimeLines(state.project.clips)
    }

}
