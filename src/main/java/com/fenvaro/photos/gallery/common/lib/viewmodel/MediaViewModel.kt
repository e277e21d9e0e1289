package com.fenvaro.photos.gallery.common.lib.viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenvaro.photos.gallery.simple.data.LocalMediaRepository
import kotlinx.coroutines.launch

/**
 * Holds whatever insertMediaUri returns for the last completed load; null is a possible value.
 */
class MediaViewModel(application: Application) : AndroidViewModel(application) {

    val result = MutableLiveData<Any?>()

    fun loadMedia(uri: Uri, mimeType: String?) {
        viewModelScope.launch {
            LocalMediaRepository.initialize(getApplication()).run {
                // viewModelScope runs on the main thread, so setting value directly is allowed
                // here.
                result.value = insertMediaUri(uri, mimeType)
            }
        }
    }
}
