package com.fenvaro.video.editor.ui.ui.main

import com.fenvaro.video.editor.ui.state.StateKey
import app.video.state.VideoBackground

class PathItemFactory(
    private val paths: List<String>,
    private val fragment: BackgroundBottomFragment,
) : (StateKey) -> VideoBackground {

    override fun invoke(key: StateKey): VideoBackground {
        // Only the first path is used and an empty list throws; seek bar 55 gives intensity 5.5, no
        // binding gives 0.
        return VideoBackground(
            key = key,
            id = paths[0].hashCode().toLong(),
            type = 1,
            intensity = (fragment.binding?.progressSeekBar?.progress ?: 0) / 10f,
            coverUrl = paths[0]
        )
    }
}
