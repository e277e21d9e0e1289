/*
 * Loads background lists from the repository into state flows when created, and tracks one
 * background the user selects. The init block starts five coroutines: two look up the first group
 * of a type once and then observe that group's entries, and three observe lists directly by type
 * or category. selectBackground watches a single background until it reports downloaded, and
 * cancelSelection stops that watch early. Writes go through the repository in coroutines on the IO
 * dispatcher, and callers are not told when they finish.
 */
package com.fenvaro.video.editor.ui.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.video.state.VideoBackground
import com.fenvaro.video.editor.base.data.dao.CoBackground
import com.fenvaro.video.editor.base.data.dao.CoBackgroundGroup
import com.fenvaro.video.editor.ui.repository.EditorRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class VideoBackgroundViewModel(
    private val videoEditorRepository: EditorRepository,
) : ViewModel() {
    private val _colorFlow: MutableStateFlow<List<CoBackground>> =
        MutableStateFlow(emptyList())
    val colorFlow: StateFlow<List<CoBackground>> = _colorFlow

    private val _gradientFlow: MutableStateFlow<List<CoBackground>> =
        MutableStateFlow(emptyList())
    val gradientFlow: StateFlow<List<CoBackground>> = _gradientFlow

    private val _patternFlow: MutableStateFlow<List<CoBackgroundGroup>> =
        MutableStateFlow(emptyList())
    val patternFlow: StateFlow<List<CoBackgroundGroup>> = _patternFlow

    private val _backgroundFlow3: MutableStateFlow<List<CoBackgroundGroup>> =
        MutableStateFlow(emptyList())
    private val backgroundFlow3: StateFlow<List<CoBackgroundGroup>> = _backgroundFlow3

    private val _customBackgroundFlow: MutableStateFlow<List<CoBackground>> =
        MutableStateFlow(emptyList())
    private val customBackgroundFlow: StateFlow<List<CoBackground>> = _customBackgroundFlow

    private val _selectionFlow: MutableStateFlow<CoBackground?> = MutableStateFlow(null)
    val selectionFlow: StateFlow<CoBackground?> = _selectionFlow

    /**
     * Holds the coroutine that feeds selectionFlow, so that a new selection or cancelSelection can
     * stop the previous watcher.
     */
    private var selectionJob: Job? = null

    var videoBackground: VideoBackground? = null

    init {
        // getBackgroundsByType returns a plain list that is read once, so a group added or
        // reordered later is not picked up by this coroutine.
        viewModelScope.launch {
            // Only the first group of this type is observed
            val colorGroup = videoEditorRepository.getBackgroundsByType(0).getOrNull(0)
            colorGroup?.let {
                // collect suspends until viewModelScope is cancelled, so each watcher in init
                // lives as long as the view model.
                videoEditorRepository.watchBackgroundByKey(it.id).collect { backgrounds ->
                    _colorFlow.value = backgrounds
                }
            }
        }

        viewModelScope.launch {
            // As with type 0, a missing group leaves gradientFlow empty.
            val gradientGroup = videoEditorRepository.getBackgroundsByType(1).getOrNull(0)
            gradientGroup?.let {
                videoEditorRepository.watchBackgroundByKey(it.id).collect { backgrounds ->
                    _gradientFlow.value = backgrounds
                }
            }
        }

        // Types 2 and 3 keep the whole list of groups rather than the entries of a single group.
        viewModelScope.launch {
            videoEditorRepository.watchBackgroundsByType(2).collect { backgrounds ->
                _patternFlow.value = backgrounds
            }
        }

        viewModelScope.launch {
            videoEditorRepository.watchBackgroundsByType(3).collect { backgrounds ->
                _backgroundFlow3.value = backgrounds
            }
        }

        viewModelScope.launch {
            videoEditorRepository.watchBackgroundsByCategory(8).collect { backgrounds ->
                _customBackgroundFlow.value = backgrounds
            }
        }
    }

    fun selectBackground(background: CoBackground) {
        // Cancelling first keeps only one selection watched; otherwise an older selection could
        // still write to _selectionFlow after a newer one.
        selectionJob?.cancel()
        selectionJob = viewModelScope.launch {
            videoEditorRepository.watchBackground(background.id).collect { item ->
                _selectionFlow.value = item
                // Stop observing once the selected background is downloaded
                if (item?.isDownloaded == true) {
                    // Cancelling here ends the collect, and _selectionFlow keeps the last emitted
                    // item.
                    selectionJob?.cancel()
                    selectionJob = null
                }
            }
        }
    }

    /**
     * time is evaluated on each call, so it defaults to the wall-clock milliseconds at the moment
     * of the call.
     */
    fun updateBackgroundRange(backgroundId: Long, time: Long = System.currentTimeMillis()) {
        // Runs off the main thread and returns at once; the caller gets no result or completion
        // signal.
        viewModelScope.launch(Dispatchers.IO) {
            videoEditorRepository.updateBackgroundRange(backgroundId, time)
        }
    }

    fun updateBackground(background: CoBackground) {
        viewModelScope.launch(Dispatchers.IO) {
            videoEditorRepository.updateBackground(background)
        }
    }

    /**
     * Only stops the watcher; selectionFlow keeps showing the last selected background.
     */
    fun cancelSelection() {
        selectionJob?.cancel()
        selectionJob = null
    }

    /**
     * Each call returns a new flow, and it is not shared with colorFlow or gradientFlow.
     */
    fun watchBackground(groupId: Long): Flow<List<CoBackground>> =
        videoEditorRepository.watchBackgroundByKey(groupId)

    /**
     * success is handed to the repository unchanged, and by default it does nothing.
     */
    fun saveBackground(background: CoBackground, success: suspend () -> Unit = {}) {
        viewModelScope.launch(Dispatchers.IO) {
            videoEditorRepository.saveBackground(background, success)
        }
    }

    /**
     * This is the same category query as customBackgroundFlow, but as a separate flow per call.
     */
    fun watchCustomBackground(): Flow<List<CoBackground>> =
        videoEditorRepository.watchBackgroundsByCategory(8)
}
