/*
 * Predicate that matches a sticker state whose key's leaf key equals the bean's key.
 */
package com.fenvaro.video.editor.ui.ui.main

import app.video.state.StickerState
import sticker.layers.bean.StickerBean

class StickerIdMatcher(
    private val bean: StickerBean
) : (StickerState) -> Boolean {
    override fun invoke(stickerParams: StickerState): Boolean {
        return stickerParams.key.leafKey() == bean.key
    }

}
