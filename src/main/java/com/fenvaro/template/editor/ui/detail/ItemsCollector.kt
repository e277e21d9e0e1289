package com.fenvaro.template.editor.ui.detail

/**
 * Collects the view model's click actions and hands each emission to
 * [ResultCollector].
 */
internal class ItemsCollector(
    private val activity: TemplateDetailActivity,
    private val isFromId: Boolean,
) {
    /**
     * Stays suspended while the click-action flow is active. It returns only when that flow
     * completes or the lifecycle coroutine is cancelled.
     */
    suspend fun run() {
        activity.viewModel.getClickActions()
            .collect(ResultCollector(activity, isFromId))
    }
}
