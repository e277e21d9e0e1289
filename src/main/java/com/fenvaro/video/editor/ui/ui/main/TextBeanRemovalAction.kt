/*
 * Editor-state action that removes timeline text layers that match a text bean.
 */
package com.fenvaro.video.editor.ui.ui.main

import com.fenvaro.video.editor.ui.state.EditorState
import sticker.layers.bean.TextBean

class TextBeanRemovalAction(private val bean: TextBean) : (EditorState) -> Unit {
    override fun invoke(state: EditorState) {
        val texts = state.timeline.texts
        val matcher = TextBeanIdMatcher(bean)
        // Every match is removed, not only the first.
        texts.removeAll(matcher)
    }
}
