package com.fenvaro.video.editor.ui.ui.main

import com.fenvaro.video.editor.ui.editor.VideoEditorApi

/**
 * Abandons audio focus and seeks into the clip range when the player is out of range.
 */
internal class SeekClipIntoRangeAlt(
    private val startLayerPosition: Long,
    private val clipDuration: Long
) {
    suspend operator fun invoke(editor: VideoEditorApi) {
        editor.abandonAudioFocus()
        // Both ends are inclusive, so with start 1000 and length 500, values from 1000 to 1500
        // leave the player where it is.
        if (editor.getPosition() < startLayerPosition || editor.getPosition() > (startLayerPosition + clipDuration)) {
            editor.seekTo(startLayerPosition)
        }
    }
}
