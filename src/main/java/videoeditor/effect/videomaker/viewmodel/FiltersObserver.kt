package videoeditor.effect.videomaker.viewmodel

import com.fenvaro.video.editor.base.data.dao.CoEffect
import kotlinx.coroutines.flow.FlowCollector

/**
 * Replaces the filter list on each emission, and StateFlow skips values equal to the current one.
 */
internal class FiltersObserver(private val viewModel: MainViewModel) :
    FlowCollector<List<CoEffect>> {
    override suspend fun emit(value: List<CoEffect>) {
        setFilters(value)
    }

    private fun setFilters(value: List<CoEffect>) {
        viewModel.mutableFilters.value = value
    }
}
