/*
 * Suspending action that, given a player, only releases its audio focus.
 */
package com.fenvaro.video.editor.ui.ui.main

import com.fenvaro.video.editor.base.player.Player

class PlayerStateCollector : suspend (Player) -> Unit {

    override suspend fun invoke(player: Player) {
        player.abandonAudioFocus()
    }
}
