/*
 * Suspends into a single call that abandons the player's audio focus.
 */
package com.fenvaro.video.editor.ui.ui.main

import com.fenvaro.video.editor.base.player.Player

internal class PlayerFlowCollectorB {

    internal suspend fun invoke(
        player: Player
    ) {
        player.abandonAudioFocus()
    }
}
