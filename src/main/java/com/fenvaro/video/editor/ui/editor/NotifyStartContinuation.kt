/*
 * Calls the listener's start callback; without a listener, nothing happens.
 */
package com.fenvaro.video.editor.ui.editor

internal fun notifyStart(listener: EditorListener?) {
    listener?.onStart()
}
