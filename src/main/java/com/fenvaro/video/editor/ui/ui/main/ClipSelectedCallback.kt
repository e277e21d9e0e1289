/*
 * Marks the chosen clip as selected in the adapter and, when that index exists in the clip list,
 * seeks playback to the clip's start.
 */
package com.fenvaro.video.editor.ui.ui.main

class ClipSelectedCallback(
    private val fragment: HomeBottomFragment
) : (Int) -> Unit {

    override fun invoke(index: Int) {
        fragment.clipAdapter?.setSelection(index)
        fragment.editor.clipList()?.getOrNull(index)?.let { clip ->
            fragment.editor.summitAsync { SeekToClipStart(fragment, clip)(fragment.editor) }
        }
    }

}
