/*
 * Suspends while making the editor abandon audio focus.
 */
package com.fenvaro.video.editor.ui.ui.main.music

import com.fenvaro.video.editor.base.player.Player

internal suspend fun MusicBottomFragment.viewModelCollectCoroutine(
    it: Player
) {
    editor.abandonAudioFocus()
}
