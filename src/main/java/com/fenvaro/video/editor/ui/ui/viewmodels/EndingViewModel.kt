package com.fenvaro.video.editor.ui.ui.viewmodels

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The branded endings an export may append after the clips (ExportSizeListener takes the first,
 * when the app's VideoEditorCallback enables endings). None is loaded into it here.
 */
class EndingViewModel : ViewModel() {
    /** An ending's logo and text animation files for each canvas aspect ratio; usable once downloaded. */
    class Ending(private val paths: Map<Float, String>, private val names: Map<Float, String>, private val downloaded: Boolean) {
        fun isAvailable() = downloaded
        fun path(ratio: Float) = paths[ratio]
        fun name(ratio: Float) = names[ratio]
    }

    private val endings = MutableStateFlow<List<Ending>>(emptyList())

    fun endings(): StateFlow<List<Ending>> = endings
}
