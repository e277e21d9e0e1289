/*
 * Shows the song tab. It collects viewModel.songs through MusicListCollector and passes search
 * text on to viewModel.searchSongs.
 */
package com.fenvaro.music.selector.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

class MusicSongFragment: MusicBasicFragment() {
    companion object {
        fun newInstance(): MusicSongFragment {
            return MusicSongFragment()
        }
    }

    override fun filterList(searchText: String) {
        viewModel.searchSongs(searchText)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The container is hidden and the empty view shown until the first Success arrives.
        binding.container.visibility = View.GONE
        showEmpty()

    }

    /**
     * Collection stops below STARTED and starts again on return, so loadSongs runs once per
     * loadData call while the flow may be collected many times.
     */
    override fun loadData() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.songs.collect(MusicListCollector(this@MusicSongFragment))
            }
        }
        viewModel.loadSongs()
    }

}
