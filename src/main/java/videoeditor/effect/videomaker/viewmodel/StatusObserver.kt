/*
 * Wraps each status emitted by the flow collected in MainViewModel.loadStatus in LoadState.Success
 * and stores it as the status state.
 */
package videoeditor.effect.videomaker.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import model.Status
import state.LoadState

internal class StatusObserver(private val viewModel: MainViewModel) :
    FlowCollector<Status> {

    override suspend fun emit(value: Status) {
        setStatus(value)
    }

    private fun setStatus(value: Status) {
        viewModel.mutableStatus.value = LoadState.Success(value)
    }

}
