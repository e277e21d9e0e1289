package com.fenvaro.video.editor.ui.ui.viewmodels

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * What the editor's panels hand to the rest of the screen (shared through the activity): the clip
 * a panel works on, the time range the player keeps to, the voice-over volume.
 */
class SharedViewModel : ViewModel() {
    private val _selectedId = MutableStateFlow<String?>(null)
    val selectedId: StateFlow<String?> = _selectedId
    private val _timeRange = MutableStateFlow<PlayerEvent.ViewModelTimeRange?>(null)
    val timeRange: StateFlow<PlayerEvent.ViewModelTimeRange?> = _timeRange
    private val _recordVolume = MutableStateFlow(1f)
    val recordVolume: StateFlow<Float> = _recordVolume
    /** Whether the editor shows its player controls under the preview. */
    val controlVisible = MutableStateFlow(true)

    fun select(id: String?) {
        _selectedId.value = id
    }

    fun setTimeRange(range: PlayerEvent.ViewModelTimeRange) {
        _timeRange.value = range
    }

    fun updateRecordVolume(volume: Float) {
        _recordVolume.value = volume
    }
}
