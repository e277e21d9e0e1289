/*
 * Keeps two lists for a search screen, scanned local songs and saved records, each a StateFlow
 * that starts as Loading and becomes Success when a repository flow emits. Every load, search or
 * update launches an IO coroutine in viewModelScope that collects a repository flow into the
 * matching state, and blank search text falls back to the full load.
 */
package com.fenvaro.music.selector.ui

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.fenvaro.music.selector.data.MusicItem
import com.fenvaro.music.selector.dataSource.MusicLocalDataSource
import com.fenvaro.music.selector.dataSource.MusicRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class SearchViewModel(app: Application) : AndroidViewModel(app) {

    private val repository = MusicRepository(
        app.applicationContext,
        MusicLocalDataSource(app.applicationContext)
    )

    private val _songs = MutableStateFlow<MusicListState>(MusicListState.Loading)
    val songs: StateFlow<MusicListState> = _songs

    private val _results = MutableStateFlow<MusicListState>(MusicListState.Loading)
    val results: StateFlow<MusicListState> = _results

    fun loadResults() {
        viewModelScope.launch(Dispatchers.IO) {
            repository.loadRecords().collect { _results.value = MusicListState.Success(it) }
        }
    }

    fun loadSongs() {
        viewModelScope.launch(Dispatchers.IO) {
            repository.scanLocalMusic().collect { _songs.value = MusicListState.Success(it) }
        }
    }

    fun updateItem(musicItem: MusicItem) {
        viewModelScope.launch(Dispatchers.IO) {
            // Saving before reloading lets the reloaded records include the saved item; earlier
            // collectors on _results are not cancelled here.
            repository.saveRecord(musicItem)
            repository.loadRecords().collect { _results.value = MusicListState.Success(it) }
        }
    }

    fun searchSongs(searchText: String) {
        // The trim is used only for the emptiness check, so the untrimmed text, spaces included,
        // is what the repository searches.
        if (TextUtils.isEmpty(searchText.trim()).not()) {
            viewModelScope.launch(Dispatchers.IO) {
                repository.searchScannedMusic(searchText)
                    .collect { _songs.value = MusicListState.Success(it) }
            }
        } else {
            // Whitespace-only text such as "   " reloads the full scan instead of searching.
            loadSongs()
        }
    }

    fun searchResults(searchText: String) {
        if (TextUtils.isEmpty(searchText.trim()).not()) {
            viewModelScope.launch(Dispatchers.IO) {
                repository.searchRecords(searchText)
                    .collect { _results.value = MusicListState.Success(it) }
            }
        } else {
            // Blank text restores the full record list.
            loadResults()
        }
    }


}
