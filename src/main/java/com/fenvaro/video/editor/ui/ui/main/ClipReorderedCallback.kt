/*
 * Applies a finished drag to the editor state, saves it, then seeks playback to the clip now at
 * the target position.
 */
package com.fenvaro.video.editor.ui.ui.main

import com.fenvaro.video.editor.ui.EditAction

class ClipReorderedCallback(
    private val fragment: HomeBottomFragment
) : (Int, Int) -> Unit {

    override fun invoke(from: Int, to: Int) {
        // Reorders the timeline's clips and records the step for undo.
        fragment.editor.execute(32, edit = ReorderStateCallback(from, fragment, to))
        fragment.editor.saveState(EditAction.REORDER_CLIPS)
        // getOrNull skips the seek when the clip list is null or the target index is out of range.
        fragment.editor.clipList()?.getOrNull(to)?.let { clip ->
            fragment.editor.summitAsync { SeekToMovedClip(fragment, clip)(fragment.editor) }
        }
    }

}
