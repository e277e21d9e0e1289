package com.fenvaro.video.editor.ui.ui.main

import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.video.editor.base.data.dao.CoBackground
import com.fenvaro.video.editor.ui.ui.adapter.BackgroundAdapter

suspend fun BackgroundBottomFragment.BackgroundListUpdater(
    adapter: BackgroundAdapter,
    recyclerView: RecyclerView,
    backgrounds: List<CoBackground>
) {
    // An empty list keeps the current adapter items and skips the decoration refresh.
    if (backgrounds.isEmpty()) return
    adapter.setItems(backgrounds)
    recyclerView.invalidateItemDecorations()
}
