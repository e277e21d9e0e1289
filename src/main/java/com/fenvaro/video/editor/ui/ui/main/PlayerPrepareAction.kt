package com.fenvaro.video.editor.ui.ui.main

import com.fenvaro.video.editor.base.player.Player

/**
 * Makes the given player abandon audio focus.
 */
internal class PlayerPrepareAction {
    suspend operator fun invoke(player: Player) {
        // Only audio focus is released here. No other player call is made.
        player.abandonAudioFocus()
    }
}
