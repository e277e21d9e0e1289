/*
 * Pushes each gradient list from the fragment's view model into the adapter, then has the
 * RecyclerView recompute item decorations for the new items.
 */
package com.fenvaro.video.editor.ui.ui.main

import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.video.editor.ui.ui.adapter.GradientAdapter
import kotlinx.coroutines.flow.collect

class GradientCollector(
    private val fragment: BackgroundBottomFragment,
    private val gradientAdapter: GradientAdapter,
    private val recyclerView: RecyclerView,
) {

    suspend fun collectGradients() {
        fragment.viewModel.gradientFlow.collect {
            // Empty lists are skipped, leaving the previous ones shown.
            if (it.isEmpty()) return@collect
            gradientAdapter.submitList(it)
            recyclerView.invalidateItemDecorations()
        }
    }
}
