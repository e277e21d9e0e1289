/*
 * Stores the chosen clip in the shared reference, then asynchronously seeks to the clip's start
 * when the playhead lies outside it.
 */
package com.fenvaro.video.editor.ui.ui.main

import com.fenvaro.video.editor.ui.state.VideoClip
import kotlin.jvm.internal.Ref

/**
 * Handles clip selection and seeks the player inside the clip range.
 */
internal class SelectClipHandler(
    private val fragment: HomeBottomFragment,
    private val currentClipSelected: Ref.ObjectRef<VideoClip?>
) : (VideoClip, Int, Long, Long) -> Unit {
    override fun invoke(
        clip: VideoClip,
        index: Int,
        startLayerPosition: Long,
        clipDuration: Long
    ) {
        currentClipSelected.element = clip
        fragment.editor.summitAsync {
            // Bounds are inclusive: with start 1000 and duration 500, positions 1000 to 1500 stay,
            // while 999 or 1501 seek to 1000.
            if (it.getPosition() < startLayerPosition || it.getPosition() > (startLayerPosition + clipDuration)) {
                it.seekTo(startLayerPosition)
            }
        }
    }
}
