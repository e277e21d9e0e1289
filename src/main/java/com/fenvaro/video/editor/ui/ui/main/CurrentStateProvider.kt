/*
 * Ignores the key and returns the view model's current background, throwing NullPointerException
 * when that background is null.
 */
package com.fenvaro.video.editor.ui.ui.main

import com.fenvaro.video.editor.ui.state.StateKey
import app.video.state.VideoBackground

class CurrentStateProvider(
    private val fragment: BackgroundBottomFragment
) : Function1<StateKey, VideoBackground> {
    override fun invoke(key: StateKey): VideoBackground {
        return fragment.viewModel.videoBackground!!
    }
}
