/*
 * Loads album lists from LocalMediaRepository on viewModelScope and publishes them through
 * liveData. Both methods run the same steps: initialise the repository, skip if its first load is
 * still running, load albums, build AlbumData, let calculateAlbumData fill it, and then publish
 * it.
 */
package com.fenvaro.photos.gallery.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenvaro.photos.gallery.common.lib.viewmodel.GalleryViewModel
import com.fenvaro.photos.gallery.simple.data.LocalMediaRepository
import kotlinx.coroutines.launch
import albumdata.AlbumData

class VideoThumbnailViewModel(application: Application) : GalleryViewModel(application) {

    val liveData = MutableLiveData<AlbumData>()

    fun loadLargeThumbnails() {
        viewModelScope.launch {
            val repository = LocalMediaRepository.initialize(getApplication())
            // When skipped, nothing is emitted and observers keep the previous value.
            if (repository.isFirstLoadRunning()) {
                return@launch
            }
            // Differs from loadSmallThumbnails only in passing 10 rather than 8 as the first
            // argument: every kind of album, with the private album and the recycle bin.
            val list = repository.loadAlbums(10, 1, null)
            val result = AlbumData(albumItems = list)
            // The result is completed before it is published, so observers never see partial data.
            calculateAlbumData(list, result)
            // viewModelScope runs on the main dispatcher, so setting value directly is allowed
            // here.
            liveData.value = result
        }
    }

    fun loadSmallThumbnails() {
        viewModelScope.launch {
            val repository = LocalMediaRepository.initialize(getApplication())
            if (repository.isFirstLoadRunning()) {
                return@launch
            }
            val list = repository.loadAlbums(8, 1, null)
            val result = AlbumData(albumItems = list)
            calculateAlbumData(list, result)
            liveData.value = result
        }
    }

}
