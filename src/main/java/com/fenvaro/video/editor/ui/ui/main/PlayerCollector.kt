/*
 * Asks the given player to abandon audio focus and does nothing else.
 */
package com.fenvaro.video.editor.ui.ui.main

import com.fenvaro.video.editor.base.player.Player

suspend fun PlayerCollector(player: Player) {
    player.abandonAudioFocus()
}
