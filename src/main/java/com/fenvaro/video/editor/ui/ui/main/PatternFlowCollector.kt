package com.fenvaro.video.editor.ui.ui.main

import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.video.editor.ui.ui.adapter.PatternAdapter
import kotlinx.coroutines.flow.collectLatest

suspend fun BackgroundBottomFragment.PatternFlowCollector(
    patternAdapter: PatternAdapter,
    recyclerView: RecyclerView
) {
    // collectLatest cancels an unfinished PatternCollector call when a newer pattern list arrives.
    backgroundViewModel.patternFlow().collectLatest { patterns ->
        PatternCollector(patternAdapter, recyclerView, patterns)
    }
}
