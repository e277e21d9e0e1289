/*
 * Listener for a composite's course: start, integer progress, completion, an error message, and
 * cancellation.
 */
package com.fenvaro.media.matrix.editor_v2.callback

interface CompositeCallback {
    fun onCompositeStart()
    fun onCompositeProgress(progress: Int)
    fun onCompositeCompleted()
    fun onCompositeError(msg: String)
    fun onCompositeCancel()
}
