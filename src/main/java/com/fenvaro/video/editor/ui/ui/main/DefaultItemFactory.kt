package com.fenvaro.video.editor.ui.ui.main

import android.graphics.Color
import com.fenvaro.video.editor.ui.state.StateKey
import app.video.state.VideoBackground

object DefaultItemFactory : (StateKey) -> VideoBackground {

    /**
     * Default background: solid black color with id -1 and type 3.
     */
    override fun invoke(key: StateKey): VideoBackground = VideoBackground(
        key = key,
        id = -1,
        type = 3,
        color = Color.BLACK
    )
}
