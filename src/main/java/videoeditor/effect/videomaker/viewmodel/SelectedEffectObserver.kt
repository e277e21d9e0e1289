/*
 * Stores each effect emitted by the flow collected in MainViewModel.loadSelectedEffect as the
 * selected effect; a null emission sets the selection to null.
 */
package videoeditor.effect.videomaker.viewmodel

import com.fenvaro.video.editor.base.data.dao.CoEffect
import kotlinx.coroutines.flow.FlowCollector

internal class SelectedEffectObserver(private val viewModel: MainViewModel) :
    FlowCollector<CoEffect?> {
    override suspend fun emit(value: CoEffect?) {
        setSelectedEffect(value)
    }

    private fun setSelectedEffect(value: CoEffect?) {
        viewModel.mutableSelectedEffect.value = value
    }
}
