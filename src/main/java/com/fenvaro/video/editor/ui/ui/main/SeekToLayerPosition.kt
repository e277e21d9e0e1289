package com.fenvaro.video.editor.ui.ui.main

import com.fenvaro.video.editor.ui.editor.VideoEditorApi

/**
 * Seeks the player to the end of the clip when pos is after index, otherwise to its start.
 */
internal class SeekToLayerPosition(
    private val pos: Int,
    private val index: Int,
    private val startLayerPosition: Long,
    private val clipDuration: Long
) {
    suspend operator fun invoke(editor: VideoEditorApi) {
        // For example, start 2000, duration 3000 and pos 4 after index 2 seeks to 5000. A pos
        // equal to the index seeks to 2000.
        val startPosition = if (pos > index) {
            startLayerPosition + clipDuration
        } else {
            startLayerPosition
        }
        editor.seekTo(startPosition)
    }
}
