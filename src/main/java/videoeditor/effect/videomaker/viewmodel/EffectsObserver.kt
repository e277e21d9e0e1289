/*
 * Receives each effect list from the flow collected by MainViewModel.loadEffects and publishes it,
 * wrapped in ListState.Success, as the effects state.
 */
package videoeditor.effect.videomaker.viewmodel

import com.fenvaro.video.editor.base.data.dao.CoEffect
import kotlinx.coroutines.flow.FlowCollector
import state.ListState

internal class EffectsObserver(private val viewModel: MainViewModel) :
    FlowCollector<List<CoEffect>> {
    override suspend fun emit(value: List<CoEffect>) {
        setEffects(value)
    }

    private fun setEffects(value: List<CoEffect>) {
        viewModel.mutableEffects.value = ListState.Success(value)
    }

}
