package com.fenvaro.media.matrix.editor_v2

/**
 * Receives the engine's messages: msg is an ordinal of app.media.MediaMessage, value its argument
 * (the export progress in percent for MSG_ON_COMPOSITE_PROGRESS).
 */
fun interface EngineCallback {
    fun onCallback(msg: Int, value: Float)
}
