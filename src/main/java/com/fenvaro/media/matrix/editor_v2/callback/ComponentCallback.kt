/*
 * Listener for adding a component, with one method for success and one for failure.
 */
package com.fenvaro.media.matrix.editor_v2.callback

interface ComponentCallback {
    fun onAddSuccess()
    fun onAddFailed()
}
