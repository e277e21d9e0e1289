/*
 * Suspending step that requests audio focus from the given player.
 */
package com.fenvaro.video.editor.ui.ui.main

import com.fenvaro.video.editor.base.player.Player

internal class PlayerFlowCollectorC {

    internal suspend fun invoke(
        player: Player
    ) {
        player.requestAudioFocus()
    }
}
