/*
 * Receives each effect list from the flow collected by MainViewModel.loadSearchResults and
 * publishes it, wrapped in ListState.Success, as the search results.
 */
package videoeditor.effect.videomaker.viewmodel

import com.fenvaro.video.editor.base.data.dao.CoEffect
import kotlinx.coroutines.flow.FlowCollector
import state.ListState

internal class SearchResultsObserver(private val viewModel: MainViewModel) :
    FlowCollector<List<CoEffect>> {

    override suspend fun emit(value: List<CoEffect>) {
        setSearchResults(value)
    }

    private fun setSearchResults(value: List<CoEffect>) {
        viewModel.mutableSearchResults.value = ListState.Success(value)
    }

}
