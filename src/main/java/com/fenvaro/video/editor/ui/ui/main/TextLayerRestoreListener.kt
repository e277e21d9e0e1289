/*
 * Adds a range of saved text layers to a CEditorView once, on its next layout change, converting
 * each layer to clip state.
 */
package com.fenvaro.video.editor.ui.ui.main

import android.view.View
import app.video.state.TextLayer
import com.fenvaro.video.editor.ui.state.toClipState
import com.fenvaro.video.sticker.editor.layers.CEditorView

internal class TextLayerRestoreListener(
    private val start: Int,
    private val count: Int,
    private val list: List<TextLayer>
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // The listener removes itself before adding anything, so later layout passes, including
        // any the additions cause, do not add the layers again.
        v.removeOnLayoutChangeListener(this)
        val view = v as CEditorView
        for (i in start until start + count) {
            view.addText(list[i].toClipState())
        }
    }
}
