/*
 * Keeps each piece of screen state in an internal MutableStateFlow, exposed read-only as a
 * StateFlow. Each load method launches a coroutine in viewModelScope that collects a repository
 * flow and writes every emission into its matching state, mostly through the FlowCollector classes
 * in this package. These collections run until viewModelScope is cancelled when the ViewModel is
 * cleared, and each further call starts another one.
 */
package videoeditor.effect.videomaker.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenvaro.video.editor.base.data.dao.CoEffect
import com.fenvaro.video.editor.base.data.dao.CoEffectGroup
import com.fenvaro.video.editor.base.data.dao.Draft
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import model.Status
import state.ListState
import state.LoadState
import videoeditor.effect.videomaker.repository.SettingRepository
import videoeditor.effect.videomaker.vo.PopularCategory

class MainViewModel(private val repository: SettingRepository) : ViewModel() {

    /**
     * Starts as Idle; StatusObserver replaces it with Success, so Idle means loadStatus has not
     * yet produced a value.
     */
    internal val mutableStatus = MutableStateFlow<LoadState<Status?>>(LoadState.Idle)
    val status: StateFlow<LoadState<Status?>> = mutableStatus

    internal val mutableDrafts = MutableStateFlow<List<Draft>>(mutableListOf())
    val drafts: StateFlow<List<Draft>> = mutableDrafts

    internal val mutableTemplates = MutableStateFlow<List<CoEffect>>(emptyList())
    val templates: StateFlow<List<CoEffect>> = mutableTemplates

    internal val mutableFilters= MutableStateFlow<List<CoEffectGroup>>(emptyList())
    val filters: StateFlow<List<CoEffectGroup>> = mutableFilters

    /**
     * Starts as Success with an empty list rather than a loading state, so collectors see an empty
     * result before loadEffects emits.
     */
    internal val mutableEffects= MutableStateFlow<ListState<List<CoEffect>>>(ListState.Success(emptyList()))
    val effects: StateFlow<ListState<List<CoEffect>>> = mutableEffects

    /**
     * No explicit type is given, so this flow's type is narrowed to ListState.Success and only
     * Success values can be stored in it.
     */
    internal val mutableSearchResults= MutableStateFlow(ListState.Success(emptyList<CoEffect>()))
    val searchResults: StateFlow<ListState<List<CoEffect>>> = mutableSearchResults

    internal val mutablePopularCategories = MutableStateFlow<List<PopularCategory>>(emptyList())
    val popularCategories: StateFlow<List<PopularCategory>> = mutablePopularCategories

    internal val mutableSelectedEffect = MutableStateFlow<CoEffect?>(null)
    val selectedEffect: StateFlow<CoEffect?> = mutableSelectedEffect

    fun loadSearchResults() {
        viewModelScope.launch {
            repository.getAllEffects().collect(SearchResultsObserver(this@MainViewModel))
        }
    }

    fun loadDrafts() {
        // Collection runs on Dispatchers.IO, and DraftsObserver writes the StateFlow from that
        // thread, which MutableStateFlow allows.
        viewModelScope.launch(context = Dispatchers.IO) {
            repository.getAllDrafts().collect(DraftsObserver(this@MainViewModel))
        }
    }

    // Removes the drafts from the repository, then deletes their files.
    fun deleteDrafts(drafts: List<Draft>) {
        viewModelScope.launch(context = Dispatchers.IO) {
            repository.deleteDrafts(drafts)
            drafts.forEach {
                File(it.draftPath).let { file ->
                    if (file.exists()) {
                        file.delete()
                    }
                }
            }
        }
    }

    fun saveEffect(effect: CoEffect) {
        viewModelScope.launch(context = Dispatchers.IO) {
            // Only enqueues; nothing in this class observes the outcome.
            repository.enqueueEffect(effect = effect)
        }
    }

    fun loadStatus() {
        viewModelScope.launch {
            repository.getStatus().collect(StatusObserver(this@MainViewModel))
        }
    }

    fun loadTemplates() {
        viewModelScope.launch {
            repository.getEffects().collect(TemplatesObserver(this@MainViewModel))
        }
    }

    /**
     * The group id is passed straight to the repository, and each emission replaces mutableEffects
     * as a whole.
     */
    fun loadEffects(id: Long) {
        viewModelScope.launch {
            repository.getEffectsByGroup(id).collect(EffectsObserver(this@MainViewModel))
        }
    }

    fun loadSelectedEffect(id: Long) {
        viewModelScope.launch {
            repository.getSelectedEffect(id).collect(SelectedEffectObserver(this@MainViewModel))
        }
    }

    fun loadPopularCategories() {
        viewModelScope.launch {
            // Writes with a lambda instead of an observer class; each emission still replaces the
            // whole list.
            repository.getPopularCategories().collect { mutablePopularCategories.value = it }
        }
    }

    fun loadFilters() {
        viewModelScope.launch {
            repository.getEffectGroups().collect(FiltersObserver(this@MainViewModel))
        }
    }
}
