/*
 * Abandons audio focus if the editor is playing, then seeks to the given position when a seek is
 * asked for.
 */
package com.fenvaro.video.editor.ui.ui.main.music

import com.fenvaro.video.editor.ui.editor.VideoEditorApi
import kotlinx.coroutines.delay

internal suspend fun seekAfterPlayCoroutine(
    editor: VideoEditorApi,
    need2Seek: Boolean,
    seekPos: Long
) {
    val isPlaying = editor.isPlaying()
    if (isPlaying) {
        editor.abandonAudioFocus()
    }
    if (need2Seek) {
        if (isPlaying) {
            // Waits 300 ms before the seek only when playback was active.
            delay(300L)
        }
        editor.seekTo(seekPos)
    }
}
