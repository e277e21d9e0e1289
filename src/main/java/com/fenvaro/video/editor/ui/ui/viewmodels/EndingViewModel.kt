package com.fenvaro.video.editor.ui.ui.viewmodels

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenvaro.video.editor.ui.repository.EditorRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The branded endings an export may append after the clips (ExportSizeListener takes the first,
 * when the app's VideoEditorCallback enables endings): the app's ending that the settings show,
 * as the endings table holds it, with its downloaded files.
 */
class EndingViewModel(context: Context, repository: EditorRepository) : ViewModel() {
    /** An ending's logo and text animation files (one pair serves every canvas ratio); usable once downloaded. */
    class Ending(private val logoPath: String?, private val textPath: String?, private val downloaded: Boolean) {
        fun isAvailable() = downloaded
        fun path(ratio: Float) = logoPath
        fun name(ratio: Float) = textPath
    }

    private val endings = MutableStateFlow<List<Ending>>(emptyList())

    init {
        viewModelScope.launch {
            repository.watchVideos(1).collect { list ->
                endings.value = list.map { Ending(it.getPagLogoLocalPath(context), it.getPagTextLocalPath(context), it.isDownloaded) }
            }
        }
    }

    fun endings(): StateFlow<List<Ending>> = endings
}
