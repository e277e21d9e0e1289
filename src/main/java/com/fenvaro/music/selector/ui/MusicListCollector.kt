/*
 * Applies MusicListState values from a flow to a MusicSongFragment: it hands the items to the
 * adapter and switches between the empty view and the list view.
 */
package com.fenvaro.music.selector.ui

import kotlinx.coroutines.flow.FlowCollector

class MusicListCollector(private val fragment: MusicSongFragment) : FlowCollector<MusicListState> {
    override suspend fun emit(value: MusicListState) = when (value) {
        is MusicListState.Success -> {
            fragment.mAdapter.submitList(value.musicItems)
            // An empty Success list shows the empty view, and any other list shows the list view;
            // Loading changes nothing.
            if (value.musicItems.isEmpty()) {
                fragment.showEmpty()
            }else
                fragment.showList()
        }
        is MusicListState.Loading -> {
        }
    }
}
