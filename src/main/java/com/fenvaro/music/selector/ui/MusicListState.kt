/*
 * States that the song and video list flows emit: loading, or the loaded items.
 */
package com.fenvaro.music.selector.ui

import com.fenvaro.music.selector.data.MusicItem

sealed interface MusicListState {
    object Loading : MusicListState
    data class Success(val musicItems: List<MusicItem>) : MusicListState
}
