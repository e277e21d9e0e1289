/*
 * Loads the media matching a content Uri on the view model's coroutine scope and publishes the
 * lookup's index-and-list pair through LiveData for observers.
 */
package com.fenvaro.photos.gallery.common.lib.viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.simple.data.LocalMediaRepository
import kotlinx.coroutines.launch

/**
 * Holds what findMediaByUri returns for the last completed load: the item's index and the list.
 */
class MediaViewModel(application: Application) : AndroidViewModel(application) {

    val result = MutableLiveData<Pair<Int, List<MediaItem>>>()

    fun loadMedia(uri: Uri, mimeType: String?) {
        // viewModelScope runs on the main thread, so assigning result.value directly is allowed;
        // each call starts its own coroutine, so with overlapping calls the last to finish wins.
        viewModelScope.launch {
            LocalMediaRepository.initialize(getApplication()).run {
                result.value = findMediaByUri(uri, mimeType)
            }
        }
    }
}
