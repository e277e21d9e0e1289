/*
 * Shows the custom background list once: the first emission from the view model sets the group's
 * visibility, fills the adapter, then cancels the given scope to stop collecting.
 */
package com.fenvaro.video.editor.ui.ui.main

import android.view.View
import app.binding.BackgroundPanelBinding
import com.fenvaro.video.editor.ui.ui.adapter.RecentBackgroundAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect

class RecentCollector(
    private val fragment: BackgroundBottomFragment,
    private val binding: BackgroundPanelBinding,
    private val recentAdapter: RecentBackgroundAdapter,
) {

    suspend fun collectRecent(scope: CoroutineScope) {
        fragment.viewModel.watchCustomBackground().collect {
            // The group is hidden when the list is empty, but the adapter still receives it.
            binding.group.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
            recentAdapter.submitList(it)
            // Only the first emission is needed; stop collecting afterwards.
            scope.cancel()
        }
    }
}
