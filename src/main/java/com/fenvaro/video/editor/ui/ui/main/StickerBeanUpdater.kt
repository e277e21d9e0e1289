/*
 * Editor-state action that copies a sticker bean's layer start and end, element state and position
 * onto the matching timeline sticker.
 */
package com.fenvaro.video.editor.ui.ui.main

import com.fenvaro.covideoeditor.common.util.utils.LogUtils
import com.fenvaro.video.editor.ui.state.EditorState
import sticker.layers.bean.StickerBean

class StickerBeanUpdater(private val bean: StickerBean) : (EditorState) -> Unit {

    override fun invoke(state: EditorState) {
        LogUtils.debug(VideoEditorFragment.TAG, " try to update bean ${bean.key}")
        val stickers = state.timeline.stickers
        // Only the first sticker whose leaf key equals the bean key is changed; with no match
        // nothing happens.
        stickers.firstOrNull { it.key.leafKey() == bean.key }?.apply {
            setLayerStartUs(bean.layerStartUs)
            setLayerEndUs(bean.layerEndUs)
            setElementState(bean.elementState)
            setParamPos(bean.paramPos)
        }
    }
}
