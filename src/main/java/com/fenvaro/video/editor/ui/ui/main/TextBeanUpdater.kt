/*
 * Editor-state action that copies a text bean's layer start and end, element state and position
 * onto the matching timeline text layer.
 */
package com.fenvaro.video.editor.ui.ui.main

import com.fenvaro.covideoeditor.common.util.utils.LogUtils
import com.fenvaro.video.editor.ui.state.EditorState
import sticker.layers.bean.TextBean

class TextBeanUpdater(private val bean: TextBean) : (EditorState) -> Unit {

    override fun invoke(state: EditorState) {
        LogUtils.debug(VideoEditorFragment.TAG, " try to update bean ${bean.key}")
        val texts = state.timeline.texts
        // Only the first layer with a matching leaf key changes; with no match nothing changes.
        texts.firstOrNull { it.key.leafKey() == bean.key }?.apply {
            layerStartUs = bean.layerStartUs
            layerEndUs = bean.layerEndUs
            textElementState = bean.elementState
            paramPos = bean.paramPos
        }
    }
}
