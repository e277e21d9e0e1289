/*
 * Seeks the editor passed in to the offset returned by offsetBefore for the clip, read from the
 * fragment's editor.
 */
package com.fenvaro.video.editor.ui.ui.main

import com.fenvaro.video.editor.ui.state.VideoClip
import com.fenvaro.video.editor.ui.editor.VideoEditorApi

class SeekToClipStart(
    private val fragment: HomeBottomFragment,
    private val clip: VideoClip
) : suspend (VideoEditorApi) -> Unit {

    override suspend fun invoke(editor: VideoEditorApi) {
        val clipStartUs = fragment.editor.offsetBefore(clip)
        editor.seekTo(clipStartUs)
    }

}
