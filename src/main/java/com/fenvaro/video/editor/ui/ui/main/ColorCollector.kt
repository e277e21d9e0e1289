/*
 * Pushes each color list from the fragment's view model into the adapter, then has the
 * RecyclerView recompute its item decorations.
 */
package com.fenvaro.video.editor.ui.ui.main

import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.video.editor.ui.ui.adapter.ColorAdapter
import kotlinx.coroutines.flow.collect

class ColorCollector(
    private val fragment: BackgroundBottomFragment,
    private val colorAdapter: ColorAdapter,
    private val recyclerView: RecyclerView,
) {

    suspend fun collectColors() {
        fragment.viewModel.colorFlow.collect {
            // An empty emission is ignored, so the previous list stays shown.
            if (it.isEmpty()) return@collect
            colorAdapter.submitList(it)
            recyclerView.invalidateItemDecorations()
        }
    }
}
