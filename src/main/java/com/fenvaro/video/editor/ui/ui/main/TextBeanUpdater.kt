package com.fenvaro.video.editor.ui.ui.main

import com.fenvaro.covideoeditor.common.util.utils.LogUtils
import com.fenvaro.video.editor.ui.state.EditorState
import sticker.layers.bean.TextBean

class TextBeanUpdater(private val bean: TextBean) : (EditorState) -> Unit {

    override fun invoke(state: EditorState) {
        LogUtils.log(VideoEditorFragment.TAG, " try to update bean ${bean.name()}")
        val texts = state.layers().texts()
        // Only the first text layer with the bean's id is updated; if none match, only the log
        // line happens.
        texts.firstOrNull { it.element().id() == bean.id() }?.apply {
            setLayerStartUs(bean.startUs())
            setLayerEndUs(bean.endUs())
            setElementState(bean.element().state())
            setParamPos(bean.pos())
        }
    }
}
