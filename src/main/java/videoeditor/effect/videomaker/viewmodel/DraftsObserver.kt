/*
 * Forwards each list of drafts from the flow that MainViewModel.loadDrafts collects into its
 * drafts state, replacing the previous list.
 */
package videoeditor.effect.videomaker.viewmodel

import com.fenvaro.video.editor.base.data.dao.Draft
import kotlinx.coroutines.flow.FlowCollector

internal class DraftsObserver(private val viewModel: MainViewModel) :
    FlowCollector<List<Draft>> {

    override suspend fun emit(value: List<Draft>) {
        setDrafts(value)
    }

    private fun setDrafts(value: List<Draft>) {
        viewModel.mutableDrafts.value = value
    }

}
