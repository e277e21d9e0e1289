/*
 * Forwards edits from a media detail screen (marking favorites, moving to an album, trashing,
 * renaming, saving) to the shared local media repository, each in a viewModelScope coroutine.
 * Every method gets the repository through initialize with the application context. Update, album
 * and rename calls return early while the first load runs, so those requests are dropped rather
 * than queued. Results come back through resultLiveData for album moves and through a
 * caller-supplied listener or callback otherwise.
 */
package com.fenvaro.photos.gallery.simple.viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.listener.MediaItemListener
import com.fenvaro.photos.gallery.data.LoadCallback
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.simple.data.LocalMediaRepository
import kotlinx.coroutines.launch

class DetailViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Written only by addMediaToAlbum with whatever findMediaByUri returns.
     */
    val resultLiveData = MutableLiveData<Pair<Int, List<MediaItem>>>()

    /*
    *  根据排序后的结果刷新图片排序
    * */
    fun updateMediaItems(mediaItems: List<MediaItem>) {
        viewModelScope.launch {
            val repository = LocalMediaRepository.initialize(getApplication())
            if (repository.isFirstLoadRunning()) {
                return@launch
            }
            repository.markMediaFavorite(mediaItems, null)
        }
    }

    /*
    *  根据图片去向刷新图片列表
    * */
    fun addMediaToAlbum(uri: Uri, albumPath: String?) {
        viewModelScope.launch {
            val repository = LocalMediaRepository.initialize(getApplication())
            if (repository.isFirstLoadRunning()) {
                return@launch
            }
            val media = repository.findMediaByUri(uri, albumPath)
            // Setting value directly works because viewModelScope dispatches on the main thread.
            resultLiveData.value = media
        }
    }


    /*
    *  删除图片后刷新列表
    * */
    fun deleteMediaItems(mediaItems: MutableList<MediaItem>) {
        viewModelScope.launch {
            // This path has no first-load check, so trashing runs even during the first load.
            val repository = LocalMediaRepository.initialize(getApplication())
            repository.markMediaTrashed(mediaItems)
        }
    }

    /**
     * 重命名更新媒体项
     */
    fun renameMediaItem(
        item: MediaItem,
        newName: String,
        newPath: String,
        itemChangeListener: MediaItemListener
    ) {
        viewModelScope.launch {
            val repository = LocalMediaRepository.initialize(getApplication())
            if (repository.isFirstLoadRunning()) {
                return@launch
            }
            val updatedItem =
                repository.updateMediaPath(item, newName, newPath)
            // A null result skips the listener, so the caller gets no signal that the rename did
            // not apply.
            if (updatedItem != null) {
                itemChangeListener.onItemChanged(updatedItem)
            }

        }
    }

    /**
     * 保存媒体项
     */
    fun saveMediaItem(mediaItem: MediaItem, savePath: String?, saveCallback: LoadCallback?) {
        viewModelScope.launch {
            val repository = LocalMediaRepository.initialize(getApplication())
            // Also runs without the first-load check, and the outcome is reported only through
            // saveCallback, which may be null.
            repository.updateMediaItem(mediaItem, savePath, saveCallback)
        }
    }
}
