/*
 * Dismisses the listener when one is present; a null listener does nothing.
 */
package com.fenvaro.video.editor.ui.editor

internal fun notifyFailure(listener: EditorListener?) {
    listener?.onDismiss()
}
