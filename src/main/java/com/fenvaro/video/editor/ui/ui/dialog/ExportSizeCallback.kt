package com.fenvaro.video.editor.ui.ui.dialog

import android.util.Size

/** Hears the export size chosen for the project (ExportSizeListener exports at it). */
fun interface ExportSizeCallback {
    fun onSizeSelected(size: Size)
}
