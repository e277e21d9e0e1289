package com.fenvaro.video.editor.ui.ui.main

import com.fenvaro.video.editor.ui.StringIds
import com.fenvaro.video.editor.ui.state.EditorState

/**
 * Applies a non-null state to the view model and shows a message.
 */
internal class ApplyStateObserver(
    private val fragment: HomeBottomFragment
) : (EditorState?) -> Unit {
    override fun invoke(state: EditorState?) {
        // A null state is ignored, so nothing is applied and no message is shown.
        if (state != null) {
            fragment.viewModel.applyState(state, 32)
            fragment.viewModel.showMessage(StringIds.stateReady)
        }
    }
}
