/*
 * Gives screens one lifecycle-scoped entry point for changing the local media store. Each public
 * method launches a coroutine in viewModelScope, gets the repository from
 * LocalMediaRepository.initialize with the application, and forwards its arguments to repository
 * calls. Many methods first check isFirstLoadRunning and quietly return while it is true, so the
 * caller gets no sign that the request was dropped. Results come back through a listener passed
 * in, or, for a lookup by Uri, through the LiveData returned by getUpdatedItem.
 */
package com.fenvaro.photos.gallery.common.lib.viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.listener.MediaItemListener
import com.fenvaro.photos.gallery.data.ProgressListener
import com.fenvaro.photos.gallery.data.bean.AlbumItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.simple.data.LocalMediaRepository
import kotlinx.coroutines.launch
import app.gallery.listener.MediaListListener

/**
 * Coroutines started here are cancelled when the ViewModel is cleared, so an operation still
 * suspended at that point skips its remaining steps, including any listener callback.
 */
class GalleryMediaViewModel(application: Application): AndroidViewModel(application) {
    /**
     * Written only by loadMediaItemByUri; it keeps its last value when a lookup finds nothing.
     */
    private val updatedItem = MutableLiveData<MediaItem>()

    /** Stands for the progress listener that the calls below pass as null. */
    private val noProgress = object : ProgressListener {
        override fun onProgress(progress: Int) {}
        override fun onError(errorCode: Int) {}
        override fun onComplete() {}
    }

    fun restoreFeaturedMedia(mediaItems: List<MediaItem>) {
        viewModelScope.launch {
            // toMutableList hands the repository a new list, so changes the repository makes to it
            // do not reach the caller's list.
            LocalMediaRepository.initialize(getApplication()).restoreFeaturedMedia(mediaItems.toMutableList())
        }
    }

    fun updateFavorite(
        mediaItems: List<MediaItem>,
        isAddFavorite: Boolean,
        listener: ProgressListener? = null,
    ) {
        viewModelScope.launch {
            LocalMediaRepository.initialize(getApplication()).apply {
                // isFirstLoadRunning() here is called on the repository receiver of apply; when
                // it is true the whole coroutine returns and nothing is written.
                if (isFirstLoadRunning()) return@launch
                // With the default null listener, noProgress is used, so setFavorite always
                // receives a non-null listener.
                setFavorite(mediaItems, isAddFavorite, listener ?: noProgress)
            }
        }
    }

    fun recordMediaClick(mediaItem: MediaItem) {
        viewModelScope.launch {
            LocalMediaRepository.initialize(getApplication()).countMediaClick(mediaItem)
        }
    }

    fun recoverMediaItems(mediaList: List<MediaItem>) {
        viewModelScope.launch {
            LocalMediaRepository.initialize(getApplication()).addMediaItems(mediaList.toMutableList())
        }
    }

    fun trashMediaItems(mediaItems: List<MediaItem>) {
        viewModelScope.launch {
            LocalMediaRepository.initialize(getApplication()).apply {
                if (isFirstLoadRunning()) return@launch
                // Progress and errors from the trash move are dropped because noProgress ignores
                // them.
                moveMediaToTrash(mediaItems, noProgress)
                // Runs only after moveMediaToTrash returns, with the same list.
                removeItemsFromIndex(mediaItems)
            }
        }
    }

    fun copyMediaItemsToAlbum(
        target: AlbumItem,
        mediaItems: List<MediaItem>,
    ) {
        viewModelScope.launch {
            LocalMediaRepository.initialize(getApplication()).apply {
                if (isFirstLoadRunning()) return@launch
                addMediaToAlbum(target, mediaItems, noProgress)
            }
        }
    }

    fun updateMediaItems(mediaItems: List<MediaItem>) {
        viewModelScope.launch {
            LocalMediaRepository.initialize(getApplication()).apply {
                if (isFirstLoadRunning()) return@launch
                // Forwards the list to markMediaFavorite with null as the second argument, so no
                // listener is involved.
                markMediaFavorite(mediaItems, null)
            }
        }
    }

    /**
     * The mutable instance itself is returned, so any caller can both observe it and set its
     * value.
     */
    fun getUpdatedItem(): MutableLiveData<MediaItem> {
        return updatedItem
    }

    fun loadMediaItemByUri(uri: Uri?) {
        viewModelScope.launch {
            LocalMediaRepository.initialize(getApplication()).apply {
                if (isFirstLoadRunning()) return@launch
                // When no item matches the Uri, or the Uri is null and the repository finds
                // nothing, observers get no new value.
                getMediaByUri(uri)?.let {
                    // Setting value directly is allowed because viewModelScope dispatches on the
                    // main thread.
                    updatedItem.value = it
                }
            }
        }
    }

    fun restoreMediaToIndex(mediaItems: List<MediaItem>) {
        viewModelScope.launch {
            LocalMediaRepository.initialize(getApplication()).restoreMediaToIndex(mediaItems)
        }
    }

    fun moveMediaItemsToAlbum(
        target: AlbumItem,
        mediaItems: List<MediaItem>,
        itemChangeListener: MediaListListener,
    ) {
        viewModelScope.launch {
            LocalMediaRepository.initialize(getApplication()).apply {
                if (isFirstLoadRunning()) return@launch
                // The result is read at indices 0 and 1, so moveMediaToAlbum must return at least
                // two entries; these become the two arguments of onMediaListDiffed.
                val list = moveMediaToAlbum(target, mediaItems, noProgress)
                itemChangeListener.onMediaListDiffed(
                    list[0],
                    list[1]
                )
            }
        }
    }

    fun moveMediaItemsToPrivate(
        mediaItems: List<MediaItem>,
        itemChangeListener: MediaListListener,
    ) {
        viewModelScope.launch {
            LocalMediaRepository.initialize(getApplication()).apply {
                if (isFirstLoadRunning()) return@launch
                val list = move2Private(mediaItems, noProgress)
                // The whole list returned by move2Private is passed on as one result.
                itemChangeListener.onMediaListLoaded(list)
            }
        }
    }

    fun markMediaItemsTrashed(
        mediaItems: List<MediaItem>,
    ) {
        viewModelScope.launch {
            LocalMediaRepository.initialize(getApplication()).apply {
                if (isFirstLoadRunning()) return@launch
                // Only dropMedia runs here; no index removal follows, unlike trashMediaItems.
                dropMedia(mediaItems)
            }
        }
    }

    /**
     * No emptiness check is made before replacing, unlike most operations here, so replaceMediaItems
     * always runs.
     */
    fun replaceMediaItems(removeItems: List<MediaItem>, addItems: List<MediaItem>) {
        viewModelScope.launch {
            val repository = LocalMediaRepository.initialize(getApplication())
            repository.replaceMediaItems(removeItems, addItems)
        }
    }

    fun removeItemsFromIndex(mediaList: List<MediaItem>) {
        viewModelScope.launch {
            // There is no first-load check here, so removal from the index runs even while the
            // first load is running.
            LocalMediaRepository.initialize(getApplication()).removeMediaFromIndex(mediaList)
        }
    }

    fun renameMediaItem(
        item: MediaItem,
        newName: String,
        newPath: String,
        itemChangeListener: MediaItemListener,
    ) {
        viewModelScope.launch {
            LocalMediaRepository.initialize(getApplication()).apply {
                if (isFirstLoadRunning()) return@launch
                // If updateMediaPath returns null, the listener is not told about any change.
                val renamedItem = updateMediaPath(item, newName, newPath)
                renamedItem?.let {
                    // The callback runs on the main thread, after updateMediaPath has finished.
                    itemChangeListener.onItemChanged(it)
                }
            }
        }
    }

    fun restoreMediaItemsFromPrivate(
        mediaItems: List<MediaItem>,
        itemChangeListener: MediaListListener,
    ) {
        viewModelScope.launch {
            LocalMediaRepository.initialize(getApplication()).apply {
                if (isFirstLoadRunning()) return@launch
                // The list from restoreFromPrivate goes straight to onMediaListRefreshed, with no
                // null check or copying.
                itemChangeListener.onMediaListRefreshed(restoreFromPrivate(mediaItems, noProgress))
            }
        }
    }

    fun removeFromFavorites(mediaItems: List<MediaItem>) {
        viewModelScope.launch {
            LocalMediaRepository.initialize(getApplication()).apply {
                if (isFirstLoadRunning()) return@launch
                // Acts like updateFavorite(mediaItems, false) with its default null listener,
                // since both end up using noProgress.
                setFavorite(mediaItems, false, noProgress)
            }
        }
    }
}
