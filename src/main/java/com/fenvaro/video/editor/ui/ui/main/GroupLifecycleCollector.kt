/*
 * Waits 200 ms, then collects a group's backgrounds while the fragment's view lifecycle is at
 * least STARTED.
 */
package com.fenvaro.video.editor.ui.ui.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.video.editor.base.data.dao.CoBackgroundGroup
import com.fenvaro.video.editor.ui.ui.adapter.BackgroundAdapter
import kotlinx.coroutines.delay

suspend fun BackgroundBottomFragment.GroupLifecycleCollector(
    group: CoBackgroundGroup,
    adapter: BackgroundAdapter,
    recyclerView: RecyclerView
) {
    delay(200)
    // Collection is cancelled on STOPPED and restarted on the next start; this call returns only
    // once the view lifecycle is destroyed.
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        GroupBackgroundCollector(group, adapter, recyclerView)
    }
}
