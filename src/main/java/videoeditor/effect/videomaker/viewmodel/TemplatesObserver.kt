/*
 * Stores each effect list emitted by the flow collected in MainViewModel.loadTemplates, unchanged,
 * as the templates state, replacing the previous list.
 */
package videoeditor.effect.videomaker.viewmodel

import com.fenvaro.video.editor.base.data.dao.CoEffect
import kotlinx.coroutines.flow.FlowCollector

internal class TemplatesObserver(private val viewModel: MainViewModel) :
    FlowCollector<List<CoEffect>> {
    override suspend fun emit(value: List<CoEffect>) {
        setTemplates(value)
    }

    private fun setTemplates(value: List<CoEffect>) {
        viewModel.mutableTemplates.value = value
    }
}
