/*
 * Hands loaded pattern groups to the adapter and refreshes the RecyclerView's item decorations;
 * callers pass the list directly rather than through a flow.
 */
package com.fenvaro.video.editor.ui.ui.main

import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.video.editor.base.data.dao.CoBackgroundGroup
import com.fenvaro.video.editor.ui.ui.adapter.PatternAdapter

class PatternListCollector(
    private val patternAdapter: PatternAdapter,
    private val recyclerView: RecyclerView,
) {

    fun onPatternsLoaded(groups: List<CoBackgroundGroup>) {
        // An empty list is ignored.
        if (groups.isEmpty()) return
        patternAdapter.submitList(groups)
        recyclerView.invalidateItemDecorations()
    }
}
