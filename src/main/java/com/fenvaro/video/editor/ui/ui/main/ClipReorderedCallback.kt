package com.fenvaro.video.editor.ui.ui.main

import com.fenvaro.video.editor.ui.EditAction

class ClipReorderedCallback(
    private val fragment: HomeBottomFragment
) : (Int, Int) -> Unit {

    override fun invoke(from: Int, to: Int) {
        // Reorders project clips and the timeline seekbar, tagged with the current layer id.
        fragment.editorViewModel.updateState(
            32,
            metadata = listOf(fragment.currentLayer.id),
            callback = ReorderStateCallback(from, fragment, to)
        )
        fragment.editorViewModel.commitAction(EditAction.REORDER_CLIPS)
        // Seeks to the clip at the destination index; if there is none, no seek is issued.
        fragment.editorViewModel.currentClips()?.getOrNull(to)?.let { clip ->
            fragment.editorViewModel.runEditorAction(SeekToMovedClip(fragment, clip))
        }
    }

}
