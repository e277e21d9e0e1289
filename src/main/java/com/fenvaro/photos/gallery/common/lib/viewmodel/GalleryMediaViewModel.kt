package com.fenvaro.photos.gallery.common.lib.viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.e0_2
import androidx.lifecycle.viewModelScope
import app.listener.MediaItemListener
import com.fenvaro.photos.gallery.data.ProgressListener
import com.fenvaro.photos.gallery.data.bean.AlbumItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.simple.data.LocalMediaRepository
import kotlinx.coroutines.launch
import app.gallery.listener.MediaListListener

/**
 * Each operation starts its own coroutine in viewModelScope, so work still pending is cancelled
 * when this ViewModel is cleared, and any listener passed in may then never be called.
 */
class GalleryMediaViewModel(application: Application): AndroidViewModel(application) {
    private val updatedItem = e0_2<MediaItem>()

    fun addMediaItems(mediaItems: List<MediaItem>) {
        viewModelScope.launch {
            LocalMediaRepository.initialize(getApplication()).insertMediaList(mediaItems)
        }
    }

    fun updateFavorite(
        mUpdatedMediaItems: List<MediaItem>,
        isAddFavorite: Boolean,
        listener: ProgressListener? = null,
    ) {
        viewModelScope.launch {
            LocalMediaRepository.initialize(getApplication()).apply {
                // isEmpty() here is called on the repository receiver of apply, not on the list
                // argument; when it is true the whole coroutine returns and nothing is written.
                if (isEmpty()) return@launch
                setFavorite(mUpdatedMediaItems, isAddFavorite, listener)
            }
        }
    }

    fun deleteMediaItem(mediaItem: MediaItem) {
        viewModelScope.launch {
            LocalMediaRepository.initialize(getApplication()).deleteMedia(mediaItem)
        }
    }

    fun recoverMediaItems(mediaList: List<MediaItem>) {
        viewModelScope.launch {
            LocalMediaRepository.initialize(getApplication()).removeMediaItems(mediaList)
        }
    }

    fun trashMediaItems(mediaItems: List<MediaItem>) {
        viewModelScope.launch {
            LocalMediaRepository.initialize(getApplication()).apply {
                if (isEmpty()) return@launch
                trashMedia(mediaItems)
                // Runs only after trashMedia returns, with the same list.
                saveMediaItems(mediaItems)
            }
        }
    }

    fun copyMediaItemsToAlbum(
        target: AlbumItem,
        mediaItems: List<MediaItem>,
    ) {
        viewModelScope.launch {
            LocalMediaRepository.initialize(getApplication()).apply {
                if (isEmpty()) return@launch
                copyMediaToAlbum(target, mediaItems, null)
            }
        }
    }

    fun updateMediaItems(mUpdatedMediaItems: List<MediaItem>) {
        viewModelScope.launch {
            LocalMediaRepository.initialize(getApplication()).apply {
                if (isEmpty()) return@launch
                updateMedia(mUpdatedMediaItems, null)
            }
        }
    }

    fun getUpdatedItem(): e0_2<MediaItem> {
        return updatedItem
    }

    fun loadMediaItemByUri(uri: Uri?) {
        viewModelScope.launch {
            LocalMediaRepository.initialize(getApplication()).apply {
                if (isEmpty()) return@launch
                // A null lookup publishes nothing, so observers of updatedItem keep whatever value
                // they last saw.
                getMediaByUri(uri)?.let {
                    updatedItem.o(it)
                }
            }
        }
    }

    fun hideMediaItems(mediaItems: List<MediaItem>) {
        viewModelScope.launch {
            LocalMediaRepository.initialize(getApplication()).hideMedia(mediaItems)
        }
    }

    fun moveMediaItemsToAlbum(
        target: AlbumItem,
        mediaItems: List<MediaItem>,
        itemChangeListener: MediaListListener,
    ) {
        viewModelScope.launch {
            LocalMediaRepository.initialize(getApplication()).apply {
                if (isEmpty()) return@launch
                // The result is read by position, with list[0] and list[1] given to the listener,
                // so it must hold at least two entries or this throws.
                val list = moveMediaToAlbum(target, mediaItems, null)
                // viewModelScope resumes on the main dispatcher, so listener callbacks here and
                // below run on the main thread.
                itemChangeListener.onMediaListDiffed(
                    list[0],
                    list[1]
                )
            }
        }
    }

    fun loadMediaItems(
        mediaItems: List<MediaItem>,
        itemChangeListener: MediaListListener,
    ) {
        viewModelScope.launch {
            LocalMediaRepository.initialize(getApplication()).apply {
                if (isEmpty()) return@launch
                val list = loadMedia(mediaItems, null)
                itemChangeListener.onMediaListLoaded(list)
            }
        }
    }

    fun updateMediaItemsInfo(
        mUpdatedMediaItems: List<MediaItem>,
    ) {
        viewModelScope.launch {
            LocalMediaRepository.initialize(getApplication()).apply {
                if (isEmpty()) return@launch
                updateMediaInfo(mUpdatedMediaItems, null)
            }
        }
    }

    /**
     * No emptiness check is made before replacing, unlike most operations here, so replaceMedia
     * always runs.
     */
    fun replaceMediaItems(removeItems: List<MediaItem>, addItems: List<MediaItem>) {
        viewModelScope.launch {
            val repository = LocalMediaRepository.initialize(getApplication())
            repository.replaceMedia(removeItems, addItems)
        }
    }

    fun saveMediaItems(mediaList: List<MediaItem>) {
        viewModelScope.launch {
            LocalMediaRepository.initialize(getApplication()).saveMediaList(mediaList)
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
                if (isEmpty()) return@launch
                // If renameMedia returns null, the listener is not told about any change.
                val renamedItem = renameMedia(item, newName, newPath)
                renamedItem?.let {
                    itemChangeListener.onItemChanged(it)
                }
            }
        }
    }

    fun queryMediaItems(
        mediaItems: List<MediaItem>,
        itemChangeListener: MediaListListener,
    ) {
        viewModelScope.launch {
            LocalMediaRepository.initialize(getApplication()).apply {
                if (isEmpty()) return@launch
                itemChangeListener.onMediaListRefreshed(queryMedia(mediaItems, null))
            }
        }
    }

    fun removeFromFavorites(mUpdatedMediaItems: List<MediaItem>) {
        viewModelScope.launch {
            LocalMediaRepository.initialize(getApplication()).apply {
                if (isEmpty()) return@launch
                removeFavorite(mUpdatedMediaItems, null)
            }
        }
    }
}
