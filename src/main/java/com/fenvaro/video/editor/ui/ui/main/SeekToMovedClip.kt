/*
 * Same steps as SeekToClipStart: takes the clip's offsetBefore from the fragment's editor and
 * seeks the editor passed in there.
 */
package com.fenvaro.video.editor.ui.ui.main

import com.fenvaro.video.editor.ui.editor.VideoEditorApi
import com.fenvaro.video.editor.ui.state.VideoClip

class SeekToMovedClip(
    private val fragment: HomeBottomFragment,
    private val clip: VideoClip
) : suspend (VideoEditorApi) -> Unit {

    override suspend fun invoke(editor: VideoEditorApi) {
        val clipStartUs = fragment.editor.offsetBefore(clip)
        editor.seekTo(clipStartUs)
    }

}
