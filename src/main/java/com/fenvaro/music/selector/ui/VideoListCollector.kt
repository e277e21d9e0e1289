/*
 * Applies MusicListState values to a MusicVideoFragment: it submits the items to its adapter and
 * chooses the empty view or the list view.
 */
package com.fenvaro.music.selector.ui

import kotlinx.coroutines.flow.FlowCollector

class VideoListCollector(private val fragment: MusicVideoFragment) : FlowCollector<MusicListState> {
    override suspend fun emit(value: MusicListState) = when (value) {
        is MusicListState.Success -> {
            fragment.mAdapter.submitList(value.musicItems)
            // An empty Success list shows the empty view; Loading leaves everything unchanged.
            if (value.musicItems.isEmpty()) {
                fragment.showEmpty()
            }else
                fragment.showList()
        }
        is MusicListState.Loading -> {
        }
    }
}
