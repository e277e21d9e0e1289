/*
 * Editor-state action that deletes a bean's stickers from the timeline.
 */
package com.fenvaro.video.editor.ui.ui.main

import com.fenvaro.video.editor.ui.state.EditorState
import sticker.layers.bean.StickerBean

class StickerRemovalAction(private val bean: StickerBean) : (EditorState) -> Unit {
    override fun invoke(state: EditorState) {
        val stickers = state.timeline.stickers
        val matcher = StickerIdMatcher(bean)
        // removeAll drops every sticker with a matching leaf key, not just the first.
        stickers.removeAll(matcher)
    }
}
