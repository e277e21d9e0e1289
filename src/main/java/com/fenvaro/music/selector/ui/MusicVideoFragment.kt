/*
 * Shows the video tab, the same way the song tab works. It collects viewModel.results through
 * VideoListCollector and passes search text on to searchResults.
 */
package com.fenvaro.music.selector.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

class MusicVideoFragment: MusicBasicFragment() {
    companion object {
        fun newInstance(): MusicVideoFragment {
            return MusicVideoFragment()
        }
    }

    override fun filterList(searchText: String) {
        viewModel.searchResults(searchText)
    }

    override fun loadData() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.results.collect(VideoListCollector(this@MusicVideoFragment))
            }
        }
        // Loading is started after the collector is launched, so its Success state reaches the
        // adapter.
        viewModel.loadResults()
    }
}
