/*
 * Builds a VideoBackground for any state key from a fixed color and the fragment's seek bar.
 */
package com.fenvaro.video.editor.ui.ui.main

import com.fenvaro.video.editor.ui.state.StateKey
import app.video.state.VideoBackground

class ProgressColorStateFactory(
    private val color: Int,
    private val fragment: BackgroundBottomFragment
) : Function1<StateKey, VideoBackground> {
    override fun invoke(key: StateKey): VideoBackground {
        val progress = fragment.binding?.progressSeekBar?.progress ?: 0
        // Progress is divided by ten, so 25 gives 2.5f; a missing binding counts as 0.
        return VideoBackground(key, color.toLong(), 3, color, progress / 10.0f)
    }
}
