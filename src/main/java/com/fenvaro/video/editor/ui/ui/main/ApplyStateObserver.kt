package com.fenvaro.video.editor.ui.ui.main

import android.widget.Toast
import com.fenvaro.video.editor.ui.EditAction
import com.fenvaro.video.editor.ui.StringIds
import com.fenvaro.video.editor.ui.state.EditorState

/**
 * Applies a non-null state to the editor (the undo/redo view model) as an undo step and shows a
 * message.
 */
internal class ApplyStateObserver(
    private val fragment: HomeBottomFragment
) : (EditorState?) -> Unit {
    override fun invoke(state: EditorState?) {
        // A null state is ignored, so nothing is applied and no message is shown.
        if (state != null) {
            fragment.editor.applyEditorState(state, 32)
            fragment.editor.saveState(EditAction.ADD_CLIPS)
            Toast.makeText(fragment.requireContext(), StringIds.stateReady, Toast.LENGTH_SHORT).show()
        }
    }
}
