/*
 * Listener told when playback starts, pauses and completes, with one method for each.
 */
package com.fenvaro.media.matrix.editor_v2.callback

interface PlayingCallback {
    fun onPlayStart()
    fun onPlayPaused()
    fun onPlayCompleted()
}
