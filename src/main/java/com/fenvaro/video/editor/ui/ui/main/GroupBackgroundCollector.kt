/*
 * Streams one group's backgrounds from the view model into the adapter, keyed by the group id.
 */
package com.fenvaro.video.editor.ui.ui.main

import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.video.editor.base.data.dao.CoBackgroundGroup
import com.fenvaro.video.editor.ui.ui.adapter.BackgroundAdapter
import kotlinx.coroutines.flow.collectLatest

suspend fun BackgroundBottomFragment.GroupBackgroundCollector(
    group: CoBackgroundGroup,
    adapter: BackgroundAdapter,
    recyclerView: RecyclerView
) {
    // collectLatest cancels a pending update when a newer list arrives, and an empty list leaves
    // the adapter unchanged.
    viewModel.watchBackground(group.id).collectLatest { backgrounds ->
        BackgroundListUpdater(adapter, recyclerView, backgrounds)
    }
}
