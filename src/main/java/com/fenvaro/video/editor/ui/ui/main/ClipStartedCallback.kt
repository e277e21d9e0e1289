/*
 * Seeks to the given start layer position in the background; the clip, index and duration
 * arguments are not used.
 */
package com.fenvaro.video.editor.ui.ui.main

import com.fenvaro.video.editor.ui.state.VideoClip

class ClipStartedCallback(
    private val fragment: HomeBottomFragment
) : (VideoClip, Int, Long, Long) -> Unit {

    override fun invoke(clip: VideoClip, index: Int, startLayerPosition: Long, clipDuration: Long) {
        fragment.editor.summitAsync { SeekToStartLayer(startLayerPosition)(fragment.editor) }
    }

}
