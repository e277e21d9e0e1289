/*
 * Loads one album's media into LiveData and deletes media, each in a coroutine on viewModelScope.
 * Both calls get the repository through initialize and quietly do nothing while its first load is
 * still running. Deletion reports progress to the caller's listener, or to the inherited tracker
 * when that is null.
 */
package com.fenvaro.photos.gallery.simple.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenvaro.photos.gallery.data.ProgressListener
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.simple.data.LocalMediaRepository
import kotlinx.coroutines.launch

class AlbumMediaViewModel(application: Application) : BaseGalleryViewModel(application) {

    val mediaLiveData = MutableLiveData<List<MediaItem>>()

    fun loadAlbumMedia(albumPath: String, mediaType: Int, fileSourceType: Int) {
        viewModelScope.launch {
            // 获取仓库单例
            val repo = LocalMediaRepository.initialize(getApplication())
            // Returning here drops the request, and nothing in this class retries it later.
            if (repo.isFirstLoadRunning()) return@launch
            // Setting value directly works because viewModelScope runs on the main thread.
            mediaLiveData.value = repo.getMediaPage(albumPath, mediaType, fileSourceType)
        }
    }

    fun deleteMediaItemsForever(mediaItems: List<MediaItem>, progressListener: ProgressListener?) {
        viewModelScope.launch {
            // 获取仓库单例
            val repo = LocalMediaRepository.initialize(getApplication())
            if (repo.isFirstLoadRunning()) return@launch
            // The items are copied into a new mutable list before being handed to the repository.
            repo.deleteMediaForever(mediaItems.toMutableList(), progressListener ?: this@AlbumMediaViewModel.progressListener)
        }
    }
}
