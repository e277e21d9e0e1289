/*
 * Suspending function that renders text at a given ratio into a bitmap through the wrapped editor
 * view.
 */
package com.fenvaro.video.editor.ui.ui.main

import android.graphics.Bitmap
import com.fenvaro.video.sticker.editor.layers.CEditorView

class TextBitmapFunction(private val editorView: CEditorView) : suspend (String, Float) -> Bitmap {

    override suspend operator fun invoke(text: String, ratio: Float): Bitmap {
        return editorView.getTextBitmap(text, ratio)
    }
}
