/*
 * Adds a range of saved stickers to a CEditorView once, on its next layout change, converting each
 * sticker to page state.
 */
package com.fenvaro.video.editor.ui.ui.main

import android.view.View
import app.video.state.StickerState
import com.fenvaro.video.editor.ui.state.toPageState
import com.fenvaro.video.sticker.editor.layers.CEditorView

internal class StickerLayerRestoreListener(
    private val start: Int,
    private val count: Int,
    private val list: List<StickerState>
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
        v.removeOnLayoutChangeListener(this)
        val view = v as CEditorView
        // Indices run from start until start + count; for example, start 2 and count 3 add entries
        // 2, 3 and 4, so the range must fit within the list.
        for (i in start until start + count) {
            view.addSticker(list[i].toPageState())
        }
    }
}
