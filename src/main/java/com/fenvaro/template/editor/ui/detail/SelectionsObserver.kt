package com.fenvaro.template.editor.ui.detail

import com.fenvaro.template.editor.ui.list.ScrollPosition
import kotlinx.coroutines.flow.FlowCollector

/**
 * On the first [ScrollPosition] it receives, collects the view model's
 * position flow again with a [SelectionCollector]; that inner collection
 * never returns.
 */
internal class SelectionsObserver(
    private val activity: TemplateDetailActivity,
) : FlowCollector<ScrollPosition> {

    /**
     * The received value is unused. The outer collection stays suspended inside this call while
     * the inner one runs, so later outer emissions never reach here.
     */
    override suspend fun emit(value: ScrollPosition) {
        activity.viewModel.positionStateFlow.collect(SelectionCollector(activity))
    }
}
