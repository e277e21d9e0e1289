/*
 * Feeds every selection flow value into a SelectedBackgroundCollector for this fragment.
 */
package com.fenvaro.video.editor.ui.ui.main

suspend fun BackgroundBottomFragment.SelectedBackgroundObserver() {
    viewModel.selectionFlow.collect(SelectedBackgroundCollector(this))
}
