/*
 * Predicate that matches a text layer whose key's leaf key equals the text bean's key.
 */
package com.fenvaro.video.editor.ui.ui.main

import app.video.state.TextLayer
import sticker.layers.bean.TextBean

class TextBeanIdMatcher(private val bean: TextBean) : (TextLayer) -> Boolean {
    override fun invoke(textParams: TextLayer): Boolean {
        return textParams.key.leafKey() == bean.key
    }

}
