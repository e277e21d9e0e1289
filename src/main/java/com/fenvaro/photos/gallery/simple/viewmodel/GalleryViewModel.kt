/*
 * Loads albums and album contents from LocalMediaRepository inside viewModelScope and posts them
 * to LiveData that screens observe; it also forwards album edits and cache clearing to that
 * repository. Every coroutine launched here gets the repository through initialize with the
 * application, then returns without doing anything while a first load is running. Album lists go
 * to albums and grid contents go to mediaItems. The other LiveData fields hold picker and
 * selection state so it outlives screen re-creation.
 */
package com.fenvaro.photos.gallery.simple.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenvaro.photos.gallery.data.bean.AlbumItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import com.fenvaro.photos.gallery.simple.data.LocalMediaRepository
import com.fenvaro.photos.gallery.data.bean.BaseItem
import gallery.model.EmptyItem
import gallery.selection.SelectionItem
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.progress.MediaData
import sort.SortManager
import app.gallery.ui.TimeLineDecoInserter
import utils.MediaStoreHelper
import utils.StorageConfig

class GalleryViewModel(application: Application) : BaseGalleryViewModel(application) {
    /**
     * In each posted MediaData, result is the display list, which may include leading items and
     * time-line decorations, and mediaList holds only the filtered media.
     */
    val mediaItems: MutableLiveData<MediaData> = MutableLiveData()
    val albums: MutableLiveData<List<AlbumItem>> = MutableLiveData()
    /** The picker's picked items, kept across its re-creation. */
    val pickedItems = MutableLiveData<List<MediaItem>>()
    /** A grid's selection, kept across its re-creation. */
    val selectedItems = MutableLiveData<List<MediaItem>>()
    /** The slot picker's slots, read by its grid. */
    val albumSamples = MutableLiveData<List<SelectionItem>>()

    fun addMediaToAlbum(albumName: String, mediaItems: List<MediaItem>) {
        viewModelScope.launch {
            val repository = LocalMediaRepository.initialize(getApplication())
            // If isFirstLoadRunning() is true, nothing is posted, so observers keep their previous
            // value.
            if (repository.isFirstLoadRunning()) return@launch
            // toMutableList builds a new list, so the repository receives a mutable list separate
            // from the caller's.
            repository.updateAlbumMedia(albumName, mediaItems.toMutableList(), progressListener)
        }
    }

    fun loadAlbums(albumMode: Int, mediaType: Int, supportMovies: Boolean, sortManager: SortManager?) {
        viewModelScope.launch {
            val repository = LocalMediaRepository.initialize(getApplication())
            if (repository.isFirstLoadRunning()) return@launch
            val albums = repository.loadAlbums(albumMode, mediaType, sortManager)
            val checkedAlbums = mutableListOf<AlbumItem>()
            // When file checking is on, an album stays only if it has a non-null parentPath that
            // MediaStoreHelper accepts for the given supportMovies flag, so albums without a
            // parentPath are dropped. When it is off, every album passes.
            if (StorageConfig.isFileCheckEnabled()) {
                albums.forEach { album ->
                    album.parentPath?.let {
                        val file = File(it)
                        if (MediaStoreHelper.isSupportedFile(file, supportMovies)) {
                            checkedAlbums.add(album)
                        }
                    }
                }
            } else {
                checkedAlbums.addAll(albums)
            }
            this@GalleryViewModel.albums.postValue(checkedAlbums)
        }
    }

    fun loadAlbumsForType(mediaType: Int) {
        viewModelScope.launch {
            val repository = LocalMediaRepository.initialize(getApplication())
            if (repository.isFirstLoadRunning()) return@launch
            this@GalleryViewModel.albums.postValue(repository.getAlbumsForType(mediaType))
        }
    }

    fun loadSampleMedia(
        albumItem: AlbumItem?,
        mediaType: Int,
        stepLength: Int = 0,
        spanCount: Int,
        containCameraBtn: Boolean = false,
        sampleItems: List<BaseItem> = emptyList(),
        filterOutGif: Boolean = false
    ) {
        viewModelScope.launch {
            val repository = LocalMediaRepository.initialize(getApplication())
            if (repository.isFirstLoadRunning()) return@launch
            // Drop videos of one second or less and, if requested, GIF images
            val rawItems = repository.getChildMediaItems(albumItem, mediaType).filter {
                if (it is VideoItem) {
                    return@filter it.duration > 1000
                }
                return@filter if (!filterOutGif) {
                    return@filter true
                } else {
                    !TextUtils.equals(it.mimeType, "image/gif")
                }
            }
            val items = rawItems.toMutableList<BaseItem>()
            if (sampleItems.isNotEmpty()) {
                items.addAll(0, sampleItems)
            }
            // Samples are inserted first, then EmptyItem goes to index 0, so the camera slot comes
            // before them: samples [s1, s2] with media [m1] become [EmptyItem, s1, s2, m1].
            if (containCameraBtn) {
                items.add(0, EmptyItem())
            }
            // mediaList keeps only the filtered media, so its indices do not match result once
            // leading items or decorations are added.
            var mediaData = MediaData(result = items, mediaList = rawItems)
            // Decorations are inserted only into a non-empty list, and an empty list is posted as
            // it is.
            if (items?.isNotEmpty() == true) {
                val timeLineItems  = TimeLineDecoInserter.insertTimeLineDecos(items, stepLength,spanCount)
                mediaData = MediaData(result = timeLineItems, mediaList = rawItems)
            }
            mediaItems.postValue(mediaData)
        }
    }

    fun refreshAlbumLists(albumName: String, mediaItems: List<MediaItem>) {
        viewModelScope.launch {
            val repository = LocalMediaRepository.initialize(getApplication())
            if (repository.isFirstLoadRunning()) return@launch
            // replaceMediaList reads result[0] and result[1], so the returned list must have at
            // least two entries. Nothing is posted to observers here.
            val result = repository.addMediaToAlbum(albumName, mediaItems, progressListener)
            repository.replaceMediaList(result[0], result[1])
        }
    }

    fun clearRepository() {
       viewModelScope.launch {
            val repository = LocalMediaRepository.initialize(getApplication())
            if (repository.isFirstLoadRunning()) return@launch
            // clearCache runs on the IO dispatcher instead of the main-bound viewModelScope
            // context.
            withContext(Dispatchers.IO) {
                repository.clearCache()
            }
        }
    }
    /**
     * Unlike the loaders, this posts directly and does not check the repository's first-load
     * state.
     */
    fun setAlbumSamples(items: List<SelectionItem>){
        albumSamples.postValue(items)
    }
}
