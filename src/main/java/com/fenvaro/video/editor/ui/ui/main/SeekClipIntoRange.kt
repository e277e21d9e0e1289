package com.fenvaro.video.editor.ui.ui.main

import com.fenvaro.video.editor.ui.editor.VideoEditorApi

/**
 * Abandons audio focus and seeks into the clip range if needed.
 */
internal class SeekClipIntoRange(
    private val startLayerPosition: Long,
    private val clipDuration: Long
) {
    suspend operator fun invoke(editor: VideoEditorApi) {
        // Focus is abandoned before the range check, so it is released even when no seek follows.
        editor.abandonAudioFocus()
        if (editor.getPosition() < startLayerPosition || editor.getPosition() > (startLayerPosition + clipDuration)) {
            editor.seekTo(startLayerPosition)
        }
    }
}
