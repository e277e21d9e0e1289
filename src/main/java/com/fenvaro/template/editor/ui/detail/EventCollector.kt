package com.fenvaro.template.editor.ui.detail

/**
 * Collects the view model's scroll position flow and hands every emission to
 * [SelectionsObserver].
 */
internal class EventCollector(
    private val activity: TemplateDetailActivity,
) {
    /**
     * Suspends until the position flow completes or the lifecycle coroutine is cancelled.
     */
    suspend fun run() {
        activity.viewModel.positionStateFlow.collect(SelectionsObserver(activity))
    }
}
