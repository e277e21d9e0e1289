/*
 * Receives each list of effect groups from the flow collected by MainViewModel.loadFilters and
 * stores it unchanged as the filters state.
 */
package videoeditor.effect.videomaker.viewmodel

import com.fenvaro.video.editor.base.data.dao.CoEffectGroup
import kotlinx.coroutines.flow.FlowCollector

internal class FiltersObserver(private val viewModel: MainViewModel) :
    FlowCollector<List<CoEffectGroup>> {
    override suspend fun emit(value: List<CoEffectGroup>) {
        setFilters(value)
    }

    private fun setFilters(value: List<CoEffectGroup>) {
        viewModel.mutableFilters.value = value
    }
}
