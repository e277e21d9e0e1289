/*
 * Scales a percent value to a fraction, so 50 becomes 0.5.
 */
package com.fenvaro.video.editor.ui.editor

internal fun notifyProgress(listener: EditorListener?, progress: Int) {
    listener?.onProgressChanged(progress / 100f)
}
