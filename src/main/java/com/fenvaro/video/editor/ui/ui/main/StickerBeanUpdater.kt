package com.fenvaro.video.editor.ui.ui.main

import com.fenvaro.covideoeditor.common.util.utils.LogUtils
import com.fenvaro.video.editor.ui.state.EditorState
import app.video.state.StickerState
import sticker.layers.bean.StickerBean

class StickerBeanUpdater(private val bean: StickerBean) : (EditorState) -> Unit {

    override fun invoke(state: EditorState) {
        LogUtils.log(VideoEditorFragment.TAG, " try to update bean ${bean.name()}")
        val stickers = state.layers().stickers()
        // Only the first sticker with the bean's id gets the bean's timing, element state and
        // position; if none match, only the log line happens.
        stickers.firstOrNull { it.element().id() == bean.id() }?.apply {
            setLayerStartUs(bean.startUs())
            setLayerEndUs(bean.endUs())
            setElementState(bean.element().state())
            setParamPos(bean.pos())
        }
    }
}
