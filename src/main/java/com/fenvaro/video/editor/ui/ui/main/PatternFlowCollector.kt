package com.fenvaro.video.editor.ui.ui.main

import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.video.editor.ui.ui.adapter.PatternAdapter
import kotlinx.coroutines.flow.collectLatest

suspend fun BackgroundBottomFragment.PatternFlowCollector(
    patternAdapter: PatternAdapter,
    recyclerView: RecyclerView
) {
    // collectLatest cancels an unfinished PatternListCollector call when a newer pattern list arrives.
    viewModel.patternFlow.collectLatest { patterns ->
        PatternListCollector(patternAdapter, recyclerView).onPatternsLoaded(patterns)
    }
}
