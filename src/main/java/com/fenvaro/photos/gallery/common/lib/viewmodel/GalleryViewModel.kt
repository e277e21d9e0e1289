/*
 * Loads media and album lists from LocalMediaRepository and passes them to the UI through LiveData
 * fields, shared GalleryState values or listener callbacks, and forwards edits such as move,
 * trash, rename, favourite and delete to the same repository. Each public operation starts a
 * coroutine in viewModelScope that first gets the repository through
 * LocalMediaRepository.initialize, so callers never wait on the repository themselves. The list
 * loaders wrap results in MediaData, use countMediaTypes for the image and video counts and, when
 * ads are on, publish a second value built by TimeLineDecoInserter. Several grid loaders write the
 * same mediaLiveData, so the last coroutine to finish sets what observers see. Most operations do
 * nothing while the repository's first load runs, but the simple lookups, search, labelling, click
 * recording, index and album-pin updates and plain deletes skip that check.
 */
package com.fenvaro.photos.gallery.common.lib.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.gallery.listener.AlbumDetailListener
import app.gallery.listener.MediaListListener
import app.gallery.ui.TimeLineDecoInserter
import app.progress.MediaData
import com.fenvaro.photos.gallery.data.ProgressListener
import com.fenvaro.photos.gallery.data.bean.AlbumItem
import com.fenvaro.photos.gallery.data.bean.BaseItem
import com.fenvaro.photos.gallery.data.bean.ImageItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.TimeLocationItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import com.fenvaro.photos.gallery.simple.data.GalleryState
import com.fenvaro.photos.gallery.simple.data.LocalMediaRepository
import com.fenvaro.photos.gallery.simple.viewmodel.BaseGalleryViewModel
import sort.SortManager
import albumdata.AlbumData
import gallery.model.RangeItem
import gallery.model.SearchResult
import kotlinx.coroutines.launch
import java.util.Collections

/**
 * Every loader runs in viewModelScope, which dispatches on the main thread, so the setValue calls
 * below are legal. Each loader also returns early when isFirstLoadRunning() is true, and then it
 * publishes nothing, so observers keep whatever value they had before.
 */
open class GalleryViewModel(application: Application) : BaseGalleryViewModel(application) {

    companion object {
        /**
         * Log tag, used only by the error log in getAlbumDetail.
         */
        private const val TAG = "GalleryViewModel"
    }

    /**
     * Written only by refreshTimeLine and refreshTimeLineWithNativeAd, once per run.
     */
    val timeLineLiveData = MutableLiveData<MediaData>()
    private val albumDetailLiveData = MutableLiveData<MediaData>()
    private val mediaDetailLiveData = MutableLiveData<MediaData>()
    /**
     * Shared target of loadAlbumMedia, getFavoriteData, loadPrivateMedia, getRecyclerBinList and
     * loadMediaWithAd; when ads are on, each of them sets it twice in a row.
     */
    val mediaLiveData = MutableLiveData<MediaData>()
    /**
     * Set by sortMediaList with the sorted albums and the hidden count and position from
     * calculateAlbumData.
     */
    val albumDataLiveData = MutableLiveData<AlbumData>()
    val favoriteItemLiveData = MutableLiveData<SearchResult>()
    val searchSuggestionLiveData = MutableLiveData<List<SearchResult>>()
    val searchResultLiveData = MutableLiveData<SearchResult>()
    val timeLocationLiveData = MutableLiveData<TimeLocationItem>()
    /**
     * Filled by loadRecyclerBinItems with the result of getAllMediaItems; getRecyclerBinList
     * writes mediaLiveData instead.
     */
    val recyclerBinLiveData = MutableLiveData<List<TimeLocationItem>>()
    val privateAlbumLiveData = MutableLiveData<List<TimeLocationItem>>()
    /**
     * Holds media items for type 0 and albums for any other type, as chosen by
     * loadMediaListByType.
     */
    val mediaListLiveData = MutableLiveData<List<TimeLocationItem>>()

    /**
     * Shows one album's media in the grid: a plain list first, then a copy with decorations
     * inserted every stepLength items for a grid of spanCount columns.
     */
    fun loadAlbumMedia(
        albumItem: AlbumItem,
        stepLength: Int,
        spanCount: Int,
        containAd: Boolean,
    ) {
        viewModelScope.launch {
            val repository = LocalMediaRepository.initialize(getApplication())
            if (repository.isFirstLoadRunning()) {
                return@launch
            }
            val albumPhotos = repository.getAlbumMedia(albumItem)
            // The displayed list is a new ArrayList, so later changes to it leave albumPhotos
            // unchanged; albumPhotos goes to MediaData as its separate fourth argument.
            val albumPhotosCopy = ArrayList<BaseItem>(albumPhotos)
            val mediaData = MediaData(0, 0, albumPhotosCopy, albumPhotos)
            countMediaTypes(albumPhotosCopy, mediaData)
            // The plain list is published before any decoration, so the grid can show media
            // without waiting for the ad pass.
            mediaLiveData.setValue(mediaData)
            // An empty album skips decoration and is published once; for 10 photos with containAd
            // true, observers get the 10-item list and then the decorated list.
            if (containAd && albumPhotosCopy.size > 0) {
                val decoratedItems = TimeLineDecoInserter.insertTimeLineDecos(
                    albumPhotosCopy,
                    stepLength,
                    spanCount
                )
                val decoratedData = MediaData(0, 0, decoratedItems, albumPhotos)
                // Counts are taken again over the decorated list; entries that are neither
                // ImageItem nor VideoItem add nothing, so the totals match the first value.
                countMediaTypes(decoratedItems, decoratedData)
                mediaLiveData.setValue(decoratedData)
            }
        }

    }

    /**
     * Gathers media from several albums into one list and hands it with the unchanged mode to the
     * callback, not to LiveData.
     */
    fun getAlbumDetail(
        albums: List<AlbumItem>,
        albumDetailCallback: AlbumDetailListener,
        mode: Int
    ) {
        viewModelScope.launch {
            val repository = LocalMediaRepository.initialize(getApplication())
            if (repository.isFirstLoadRunning()) {
                return@launch
            }
            val photos: MutableList<BaseItem> = ArrayList()
            // The try wraps the whole loop, so an exception in one album stops the gathering;
            // media from the albums before it is still delivered, and the callback runs even when
            // the list is empty.
            try {
                for (albumItem in albums) {
                    photos.addAll(repository.getAlbumMedia(albumItem))
                }

            } catch (e: Exception) {
                Log.e(TAG, "getAlbumDetail: $e")
            }
            albumDetailCallback.onAlbumDetailLoaded(photos, mode)
        }

    }

    /**
     * No first-load check: the result of getFavoriteItem is published at once, whatever state the
     * repository is in.
     */
    fun loadFavoriteItem(item: SearchResult) {
        viewModelScope.launch {
            val repository = LocalMediaRepository.initialize(getApplication())
            favoriteItemLiveData.setValue(repository.getFavoriteItem(item))
        }

    }

    fun loadTimeLocation(timeLocationItem: TimeLocationItem) {
        viewModelScope.launch {
            val repository = LocalMediaRepository.initialize(getApplication())
            timeLocationLiveData.setValue(repository.getMediaByLocation(timeLocationItem))
        }

    }

    /**
     * Runs the shared grid pipeline in loadMediaList with the repository's favourites of
     * mediaType, 1 by default.
     */
    fun getFavoriteData(
        mediaType: Int = 1,
        stepLength: Int = 0,
        spanCount: Int,
        containAd: Boolean = true
    ) = loadMediaList(stepLength, spanCount, containAd) { it.getFavoriteMedia(mediaType) }

    /** The media in the private album, as getFavoriteData loads the favourites. */
    fun loadPrivateMedia(
        mediaType: Int = 1,
        stepLength: Int = 0,
        spanCount: Int,
        containAd: Boolean = true
    ) = loadMediaList(stepLength, spanCount, containAd) { it.getPrivateMedia(mediaType) }

    /**
     * Shared pipeline for getFavoriteData and loadPrivateMedia: the suspend load lambda picks the
     * source, and the rest mirrors loadAlbumMedia, two publishes to mediaLiveData when ads are on
     * and the list isn't empty.
     */
    private fun loadMediaList(
        stepLength: Int,
        spanCount: Int,
        containAd: Boolean,
        load: suspend (LocalMediaRepository) -> List<MediaItem>
    ) {
        viewModelScope.launch {
            val repository = LocalMediaRepository.initialize(getApplication())
            if (repository.isFirstLoadRunning()) {
                return@launch
            }
            val favoritePhotos = load(repository)
            // Copied into a new ArrayList typed as BaseItem, so decorations can join the list
            // while the loaded list stays as the MediaData source.
            val favoritePhotosCopy: MutableList<BaseItem> = ArrayList(favoritePhotos)
            val mediaData = MediaData(0, 0, favoritePhotosCopy, favoritePhotos)
            countMediaTypes(favoritePhotosCopy, mediaData)
            mediaLiveData.setValue(mediaData)
            if (containAd && favoritePhotosCopy.size > 0) {
                val decoratedItems = TimeLineDecoInserter.insertTimeLineDecos(
                    favoritePhotosCopy,
                    stepLength,
                    spanCount
                )
                val decoratedData = MediaData(0, 0, decoratedItems, favoritePhotos)
                countMediaTypes(decoratedItems, decoratedData)
                mediaLiveData.setValue(decoratedData)
            }
        }

    }

    /**
     * Unguarded by the first-load check; whatever getAllAlbums returns is published at once.
     */
    fun loadPrivateAlbums() {
        viewModelScope.launch {
            val repository = LocalMediaRepository.initialize(getApplication())
            privateAlbumLiveData.value = repository.getAllAlbums()
        }
    }

    /**
     * Recycler-bin media through the same two-step grid publish as loadMediaList, written to
     * mediaLiveData and not to recyclerBinLiveData.
     */
    fun getRecyclerBinList(
        mediaType: Int = 1,
        stepLength: Int = 0,
        spanCount: Int,
        containAd: Boolean = true
    ) {
        viewModelScope.launch {
            val repository = LocalMediaRepository.initialize(getApplication())
            if (repository.isFirstLoadRunning()) {
                return@launch
            }
            val recyclerBinPhotos = repository.getRecyclerBinMedia(mediaType)
            val recyclerBinPhotosCopy: MutableList<BaseItem> =
                ArrayList(recyclerBinPhotos)
            val mediaData = MediaData(0, 0, recyclerBinPhotosCopy, recyclerBinPhotos)
            countMediaTypes(recyclerBinPhotosCopy, mediaData)
            mediaLiveData.setValue(mediaData)
            if (containAd && recyclerBinPhotosCopy.size > 0) {
                val decoratedItems = TimeLineDecoInserter.insertTimeLineDecos(
                    recyclerBinPhotosCopy,
                    stepLength,
                    spanCount
                )
                val decoratedData = MediaData(0, 0, decoratedItems, recyclerBinPhotos)
                countMediaTypes(decoratedItems, decoratedData)
                mediaLiveData.setValue(decoratedData)
            }
        }

    }


    /**
     * Same grid pipeline over getMediaByType(mediaType); unlike the helpers above, every argument
     * is required.
     */
    fun loadMediaWithAd(
        mediaType: Int,
        stepLength: Int,
        spanCount: Int,
        containAd: Boolean,
    ) {
        viewModelScope.launch {
            val repository = LocalMediaRepository.initialize(getApplication())
            if (repository.isFirstLoadRunning()) {
                return@launch
            }
            val photos = repository.getMediaByType(mediaType)
            val photosCopy: MutableList<BaseItem> = ArrayList(photos)
            val mediaData = MediaData(0, 0, photosCopy, photos)
            countMediaTypes(photosCopy, mediaData)
            mediaLiveData.setValue(mediaData)
            if (containAd && photosCopy.size > 0) {
                val decoratedItems = TimeLineDecoInserter.insertTimeLineDecos(
                    photosCopy,
                    stepLength,
                    spanCount
                )
                val decoratedData = MediaData(0, 0, decoratedItems, photos)
                countMediaTypes(decoratedItems, decoratedData)
                mediaLiveData.setValue(decoratedData)
            }
        }
    }


    /**
     * Unlike searchSuggestions, this search runs even during the first load.
     */
    fun searchMedia(searchText: String) {
        viewModelScope.launch {
            val repository = LocalMediaRepository.initialize(getApplication())
            searchResultLiveData.setValue(repository.searchMedia(searchText))
        }

    }
    /**
     * Any type other than 0, negatives included, loads albums.
     */
    fun loadMediaListByType(type:Int) {
        viewModelScope.launch {
            val repository = LocalMediaRepository.initialize(getApplication())
            if (type == 0) {
                mediaListLiveData.value = repository.getAllMediaItems()
            } else {
                mediaListLiveData.value = repository.getAllAlbums()
            }
        }
    }

    fun loadRecyclerBinItems() {
        viewModelScope.launch {
            val repository = LocalMediaRepository.initialize(getApplication())
            recyclerBinLiveData.value = repository.getAllMediaItems()
        }
    }

    /**
     * Runs getAlbumChildItems for the album and does nothing with its result.
     */
    fun deleteAlbum(albumItem: AlbumItem) {
        viewModelScope.launch {
            val repository = LocalMediaRepository.initialize(getApplication())
            if (repository.isFirstLoadRunning()) {
                return@launch
            }
            repository.getAlbumChildItems(albumItem)
        }
    }

    fun deleteMedia(mediaItems: List<MediaItem>) {
        viewModelScope.launch {
            val repository = LocalMediaRepository.initialize(getApplication())
            repository.deleteMedia(mediaItems)
        }

    }

    /**
     * Passes the deleted items to the repository with no first-load check, so it also runs while
     * that load is in progress.
     */
    fun onSourcesDeleted(mediaItems: List<MediaItem>) {
        viewModelScope.launch {
            LocalMediaRepository.initialize(getApplication()).onSourcesDeleted(mediaItems)
        }
    }

    /**
     * The repository returns the lists before and after the move; the listener diffs the first
     * against the second.
     */
    fun moveMediaToAlbum(
        target: AlbumItem,
        mediaItems: List<MediaItem>,
        itemChangeListener: MediaListListener
    ) {
        viewModelScope.launch {
            val repository = LocalMediaRepository.initialize(getApplication())
            if (repository.isFirstLoadRunning()) {
                return@launch
            }
            val updatedLists = repository.moveMediaToAlbum(
                target,
                mediaItems,
                progressListener
            )
            // The returned list must hold at least two entries, or indexing it throws inside the
            // coroutine.
            itemChangeListener.onMediaListDiffed(updatedLists[0], updatedLists[1])
        }
    }

    /**
     * Whatever move2Private returns goes to onMediaListLoaded; listener defaults to the shared
     * progressListener.
     */
    fun move2Private(
        mediaItems: List<MediaItem>,
        itemChangeCallback: MediaListListener,
        listener: ProgressListener = progressListener
    ) {
        viewModelScope.launch {
            val repository = LocalMediaRepository.initialize(getApplication())
            if (repository.isFirstLoadRunning()) {
                return@launch
            }
            itemChangeCallback.onMediaListLoaded(
                repository.move2Private(
                    mediaItems,
                    listener
                )
            )
        }
    }

    fun moveMediaToTrash(
        mediaItems: List<MediaItem>,
        listener: ProgressListener = progressListener
    ) {
        viewModelScope.launch {
            val repository = LocalMediaRepository.initialize(getApplication())
            if (repository.isFirstLoadRunning()) {
                return@launch
            }
            repository.moveMediaToTrash(mediaItems, listener)
        }
    }

    /**
     * Sorts through the repository with a fixed second argument of 1; sortManager may be null and
     * is passed on as is.
     */
    fun sortMediaList(mode: Int, sortManager: SortManager?) {
        viewModelScope.launch {
            val repository = LocalMediaRepository.initialize(getApplication())
            if (repository.isFirstLoadRunning()) {
                return@launch
            }
            val all = repository.sortMediaList(
                mode, 1, sortManager
            )
            // AlbumData starts with zeroes around the list, and calculateAlbumData then fills in
            // the hidden count and the position.
            val albumData = AlbumData(0, all, 0)
            calculateAlbumData(all, albumData)
            albumDataLiveData.setValue(albumData)
        }
    }


    /**
     * Builds the timeline list and publishes it once, with no ad pass; timeLineType defaults to 2.
     */
    fun refreshTimeLine(
        timeLineType: Int = 2,
        containHeader: Boolean = false,
        showHeaderSearch: Boolean = true
    ) {
        viewModelScope.launch {
            val repository = LocalMediaRepository.initialize(getApplication())
            if (repository.isFirstLoadRunning()) {
                return@launch
            }
            val imageQueries = ArrayList<BaseItem>()
            imageQueries.addAll(repository.getTimeLineMedia(timeLineType, 1))
            val mediaData = MediaData(0, 0, imageQueries)
            countMediaTypes(imageQueries, mediaData)
            // The header is built from counts taken before it is inserted, so it never counts
            // itself; with no media no header is added.
            if (containHeader && imageQueries.isNotEmpty()) {
                val range = RangeItem(
                    mediaData.imageCount,
                    mediaData.videoCount, showHeaderSearch
                )
                // The header takes its date from the first media item in repository order.
                range.mDateModified = imageQueries[0].sortTime()
                imageQueries.add(0, range)
            }
            timeLineLiveData.setValue(mediaData)
        }
    }

    /**
     * Same as refreshTimeLine, then decorates the list including the header when containAd is
     * true, and still publishes only once.
     */
    fun refreshTimeLineWithNativeAd(
        timeLineType: Int = 2,
        containHeader: Boolean = false,
        showHeaderSearch: Boolean = true,
        stepLength: Int = 0,
        spanCount: Int,
        containAd: Boolean = true
    ) {
        viewModelScope.launch {
            val repository = LocalMediaRepository.initialize(getApplication())
            if (repository.isFirstLoadRunning()) {
                return@launch
            }
            val imageQueries = ArrayList<BaseItem>()
            imageQueries.addAll(repository.getTimeLineMedia(timeLineType, 1))
            val mediaData = MediaData(0, 0, imageQueries)
            countMediaTypes(imageQueries, mediaData)
            if (containHeader && imageQueries.isNotEmpty()) {
                val range = RangeItem(
                    mediaData.imageCount,
                    mediaData.videoCount, showHeaderSearch
                )
                range.mDateModified = imageQueries[0].sortTime()
                imageQueries.add(0, range)
            }
            if (containAd && imageQueries.size > 0) {
                // The decorated list replaces mediaData.result while the counts stay from the
                // undecorated list.
                mediaData.result = TimeLineDecoInserter.insertTimeLineDecos(
                    imageQueries,
                    stepLength,
                    spanCount
                )
            }
            timeLineLiveData.setValue(mediaData)
        }
    }


    /**
     * Repository update with no first-load check and no result sent back.
     */
    fun replaceMediaItems(removeItems: List<MediaItem>, addItems: List<MediaItem>) {
        viewModelScope.launch {
            val repository = LocalMediaRepository.initialize(getApplication())
            repository.replaceMediaItems(removeItems, addItems)
        }
    }

    /**
     * Also called by deleteMediaPermanently after a permanent delete.
     */
    fun removeMediaFromIndex(mediaList: List<MediaItem>) {
        viewModelScope.launch {
            val repository = LocalMediaRepository.initialize(getApplication())
            repository.removeMediaFromIndex(mediaList)
        }
    }

    fun renameAlbum(
        albumItem: AlbumItem, newAlbumName: String,
        listener: ProgressListener = progressListener
    ) {
        viewModelScope.launch {
            val repository = LocalMediaRepository.initialize(getApplication())
            if (repository.isFirstLoadRunning()) {
                return@launch
            }
            repository.renameAlbum(
                albumItem,
                newAlbumName,
                listener
            )
        }

    }

    /**
     * Unlike renameAlbum, this variant gets the album's media items and the new name instead of an
     * AlbumItem.
     */
    fun renameAlbumAfterAndroidR(
        newAlbumName: String,
        mediaItems: List<MediaItem>,
        listener: ProgressListener = progressListener
    ) {
        viewModelScope.launch {
            val repository = LocalMediaRepository.initialize(getApplication())
            if (repository.isFirstLoadRunning()) {
                return@launch
            }
            repository.renameAlbumAfterAndroidR(
                newAlbumName,
                mediaItems,
                listener
            )
        }
    }

    /**
     * The list may hold nulls and is passed on unchanged; isAddFavorite is handed to setFavorite
     * as is.
     */
    fun add2Favorite(
        mediaItems: List<MediaItem?>,
        isAddFavorite: Boolean,
        listener: ProgressListener = progressListener
    ) {
        viewModelScope.launch {
            val repository = LocalMediaRepository.initialize(getApplication())
            if (repository.isFirstLoadRunning()) {
                return@launch
            }
            repository.setFavorite(mediaItems, isAddFavorite, listener)
        }
    }

    /**
     * The parameter shadows the property of the same name, so the default has to name
     * this.progressListener.
     */
    fun restoreFromPrivateAlbum(
        mediaItems: List<MediaItem>,
        callback: MediaListListener,
        progressListener: ProgressListener = this.progressListener
    ) {
        viewModelScope.launch {
            val repository = LocalMediaRepository.initialize(getApplication())
            if (repository.isFirstLoadRunning()) {
                return@launch
            }
            val filteredMediaItems = repository.restoreFromPrivate(mediaItems, progressListener)
            // The callback gets the list restoreFromPrivate returns, not the list it was given.
            callback.onMediaListRefreshed(filteredMediaItems)
        }
    }

    fun restoreFromRecyclerBin(
        mediaItems: List<MediaItem>,
        listener: ProgressListener = progressListener
    ) {
        viewModelScope.launch {
            val repository = LocalMediaRepository.initialize(getApplication())
            if (repository.isFirstLoadRunning()) {
                return@launch
            }
            repository.restoreFromRecyclerBin(mediaItems, listener)
        }
    }

    /**
     * Label and click recording run without the first-load check and report nothing back.
     */
    fun setMediaLabel(item: MediaItem, label: String) {
        viewModelScope.launch {
            val repository = LocalMediaRepository.initialize(getApplication())
            repository.setMediaLabel(item, label)
        }
    }

    fun recordMediaClick(mediaItem: MediaItem) {
        viewModelScope.launch {
            val repository = LocalMediaRepository.initialize(getApplication())
            repository.recordMediaClick(mediaItem)
        }
    }

    fun restoreMediaToIndex(mediaList: List<MediaItem>) {
        viewModelScope.launch {
            val repository = LocalMediaRepository.initialize(getApplication())
            repository.restoreMediaToIndex(mediaList)
        }
    }

    /** Pins the album to the top of the album list, or unpins it. */
    fun setTopAlbum(albumItem: AlbumItem) {
        viewModelScope.launch {
            LocalMediaRepository.initialize(getApplication()).updateAlbum(albumItem)
        }
    }

    /**
     * Repository call only; nothing is published here.
     */
    fun markMediaRestored(mediaItems: List<MediaItem>) {
        viewModelScope.launch {
            val repository = LocalMediaRepository.initialize(getApplication())
            if (repository.isFirstLoadRunning()) {
                return@launch
            }
            repository.markMediaRestored(mediaItems)
        }
    }

    /**
     * Adds the number of hidden albums to albumData.count on top of its current value, and sets
     * position to the index of the last album whose albumType is 16 or 7. Example: for albums
     * normal, hidden with type 16, hidden, count rises by 2 and position becomes 1; with no such
     * type, position is left as it was.
     */
    fun calculateAlbumData(list: List<AlbumItem>, albumData: AlbumData) {
        for (i in list.indices) {
            val album = list[i]
            if (album.isHidden) {
                albumData.count = albumData.count + 1
            }
            if (album.albumType == 16 ||
                album.albumType == 7
            ) {
                albumData.position = i
            }
        }
    }

    /**
     * Guarded by the first-load check, so no suggestions are published while the first load runs.
     */
    fun searchSuggestions(searchText: String) {
        viewModelScope.launch {
            val repository = LocalMediaRepository.initialize(getApplication())
            if (repository.isFirstLoadRunning()) {
                return@launch
            }
            searchSuggestionLiveData.setValue(
                repository.searchSuggestions(
                    searchText
                )
            )
        }
    }

    /**
     * 计算图片和视频数量
     *
     * @param list      指定的集合
     * @param mediaData 图片和视频存储数量
     */
    fun countMediaTypes(list: List<BaseItem>, mediaData: MediaData) {
        // Overwrites both counts rather than adding to them; an empty list sets both to 0, and
        // image, video, image plus a header gives 2 and 1.
        var imageCount = 0
        var videoCount = 0
        for (item in list) {
            if (item is ImageItem) {
                imageCount++
            } else if (item is VideoItem) {
                videoCount++
            }
        }
        mediaData.imageCount = imageCount
        mediaData.videoCount = videoCount
    }

    /**
     * 查询 Gallery 中所有的媒体类型的列表
     *
     * @param clickItem MediaItem
     * @param mediaType Gallery 中媒体的类型
     * @param inSelect  是否更新 UI 的选择状态
     */
    fun viewTimeLineDetailList(
        clickItem: MediaItem?,
        mediaType: Int = 1,
        inSelect: Boolean
    ) {
        // The detail index is found with Collections.binarySearch, which is only meaningful if
        // getMediaOfType returns items sorted by MediaItem.defaultComparator.
        viewModelScope.launch {
            val repository = LocalMediaRepository.initialize(getApplication())
            if (repository.isFirstLoadRunning()) {
                return@launch
            }
            val mediaItems = repository.getMediaOfType(mediaType)
            if (clickItem != null) {
                val position =
                    Collections.binarySearch(mediaItems, clickItem, MediaItem.defaultComparator())
                // A negative result means clickItem is not in the list; the position keeps its old
                // value, but the items are still published below.
                if (position >= 0) {
                    if (inSelect) {
                        // inSelect picks which GalleryState position and item list are written;
                        // the position is set before the items.
                        GalleryState.getSelectDetailPosition().value = position
                    } else {
                        GalleryState.getDetailPosition().value = position
                    }
                }
            }
            if (inSelect) {
                GalleryState.getSelectDetailItems().value = (mediaItems)
            } else {
                GalleryState.getDetailItems().value = (mediaItems)
            }
        }

    }

    fun deleteMediaPermanently(mediaItems: List<MediaItem>) {
        viewModelScope.launch {
            val repository = LocalMediaRepository.initialize(getApplication())
            if (repository.isFirstLoadRunning()) {
                return@launch
            }
            repository.deleteMediaPermanently(mediaItems, progressListener)
            // removeMediaFromIndex starts its own coroutine. It is launched only after
            // deleteMediaPermanently has returned in this one.
            removeMediaFromIndex(mediaItems)
        }

    }

    /**
     * Always reports progress through the shared progressListener; callers cannot pass another
     * one.
     */
    fun addMediaToAlbum(target: AlbumItem, mediaItems: List<MediaItem>) {
        viewModelScope.launch {
            val repository = LocalMediaRepository.initialize(getApplication())
            if (repository.isFirstLoadRunning()) {
                return@launch
            }
            repository.addMediaToAlbum(
                target,
                mediaItems,
                progressListener
            )
        }

    }

    /**
     * Only the media items go to dropMedia; the listener argument is not passed on.
     */
    fun dropMedia(
        mediaItems: List<MediaItem>,
        listener: ProgressListener = progressListener
    ) {
        viewModelScope.launch {
            val repository = LocalMediaRepository.initialize(getApplication())
            if (repository.isFirstLoadRunning()) {
                return@launch
            }
            repository.dropMedia(mediaItems)
        }
    }

}
