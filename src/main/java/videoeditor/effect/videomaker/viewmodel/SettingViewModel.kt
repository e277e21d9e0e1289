/*
 * Mirrors the repository's settings flow into a read-only StateFlow. Collection starts at
 * construction and is cancelled with viewModelScope when the ViewModel is cleared.
 */
package videoeditor.effect.videomaker.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import videoeditor.effect.videomaker.repository.SettingRepository

class SettingViewModel(
    private val repository: SettingRepository,
) : ViewModel() {
    /**
     * Starts empty, so collectors see an empty list until the repository first emits.
     */
    private val mutableState = MutableStateFlow<List<Any>>(emptyList())
    val state: StateFlow<List<Any>> = mutableState

    init {
        viewModelScope.launch {
            repository.observeSettings(1).collect { mutableState.value = it }
        }
    }
}
