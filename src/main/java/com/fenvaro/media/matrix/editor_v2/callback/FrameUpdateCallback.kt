/*
 * Single-method listener, usable as a Kotlin lambda, told each time a frame updates.
 */
package com.fenvaro.media.matrix.editor_v2.callback

fun interface FrameUpdateCallback {
    fun onFrameUpdate()
}
