package com.fenvaro.photos.gallery.data

import android.net.Uri
import com.fenvaro.photos.gallery.data.bean.AlbumItem
import com.fenvaro.photos.gallery.data.bean.BaseItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.TimeLocationItem
import gallery.model.SearchResult
import sort.SortManager

/**
 * The media index that the gallery screens use: LocalMediaRepository implements it for the
 * callers and hands each call to DataRepository, which keeps the database and the caches.
 * The suspend members must be called from a coroutine or from another suspend function.
 */
interface MediaRepository {

    /**
     * The default does nothing, so implementations need not override it.
     */
    fun clearCache() {}

    fun deleteMediaList(mediaItems: MutableList<MediaItem>)

    /** True while the first load of the index is still running. */
    fun isFirstLoadRunning(): Boolean

    fun updateCachedMedia(mediaItems: MutableList<MediaItem>)

    /**
     * The default does nothing. Despite the parameter name, it takes any media items.
     */
    fun handleVideoList(list: MutableList<MediaItem>) {}

    fun addMediaItems(mediaList: MutableList<MediaItem>)

    fun replaceMediaList(removeItems: MutableList<MediaItem>, addItems: MutableList<MediaItem>)

    /** Moves the items into the album of that name; returns the removed and the added items. */
    suspend fun addMediaToAlbum(
        newAlbumName: String,
        mediaItems: List<MediaItem>,
        onProgressUpdateListener: ProgressListener
    ): MutableList<MutableList<MediaItem>>

    suspend fun getAlbumChildItems(albumItem: AlbumItem): MutableList<MediaItem>

    suspend fun getVisibleMedia(mediaType: Int): MutableList<MediaItem>

    suspend fun hideMedia(mediaItems: MutableList<MediaItem>, onProgressUpdateListener: ProgressListener): MutableList<MediaItem>

    suspend fun buildSearchResult(searchText: String): SearchResult

    /**
     * The position of the item among all media and that list.
     */
    suspend fun findMediaByUri(uri: Uri, mimeType: String?): Pair<Int, List<MediaItem>>

    suspend fun getAlbumItem(mediaType: Int): MutableList<AlbumItem>

    suspend fun getAlbumMedia(mediaType: Int): MutableList<MediaItem>

    suspend fun searchAll(searchText: String): MutableList<SearchResult>

    suspend fun getAllAlbums(): MutableList<TimeLocationItem>

    suspend fun getAllMediaItems(): MutableList<TimeLocationItem>

    suspend fun getTrashedMedia(mediaType: Int): MutableList<MediaItem>?

    suspend fun getMediaByLocation(item: TimeLocationItem): TimeLocationItem?

    suspend fun getAlbumsForType(mediaType: Int): MutableList<AlbumItem>

    suspend fun getMediaPage(albumPath: String, mediaType: Int, fileSourceType: Int): MutableList<MediaItem>

    suspend fun getMediaRange(timeLineType: Int, mediaType: Int): MutableList<BaseItem>

    suspend fun getMediaByUri(uri: Uri?): MediaItem?

    suspend fun resolveSearchResult(item: SearchResult): SearchResult?

    suspend fun countMediaClick(mediaItem: MediaItem)

    suspend fun restoreFeaturedMedia(mediaItems: MutableList<MediaItem>)

    /**
     * Both the album name and the uri may be missing; then the position is among all media.
     */
    suspend fun insertMediaUri(uri: Uri, albumPath: String): Pair<Int, List<MediaItem>>

    suspend fun loadAllMedia()

    suspend fun markMediaTrashed(mediaItems: List<MediaItem>)

    suspend fun loadAlbums(albumMode: Int, mediaType: Int, sortManager: SortManager?): MutableList<AlbumItem>

    suspend fun trashMediaList(mediaItems: MutableList<MediaItem>, onProgressUpdateListener: ProgressListener)

    suspend fun renameAlbum(albumItem: AlbumItem, newAlbumName: String, onProgressUpdateListener: ProgressListener)

    suspend fun updateMediaLabel(mediaItem: MediaItem, label: String)

    suspend fun replaceAlbumMedia(target: AlbumItem, mediaItems: MutableList<MediaItem>, onProgressUpdateListener: ProgressListener)

    suspend fun restoreMedia(mediaList: MutableList<MediaItem>)

    suspend fun setMediaFavorite(mediaItems: MutableList<MediaItem>, isAddFavorite: Boolean, onProgressUpdateListener: ProgressListener)

    suspend fun unhideMedia(mediaItems: MutableList<MediaItem>, onProgressUpdateListener: ProgressListener): MutableList<MediaItem>

    suspend fun markMediaFavorite(mediaItems: List<MediaItem>, onProgressUpdateListener: ProgressListener?)

    suspend fun updateAlbum(albumItem: AlbumItem)

    suspend fun updateAlbumItems(
        target: AlbumItem,
        mediaItems: MutableList<MediaItem>,
        onProgressUpdateListener: ProgressListener
    ): MutableList<MutableList<MediaItem>>

    suspend fun updateAlbumMedia(newAlbumName: String, mediaItems: MutableList<MediaItem>, onProgressUpdateListener: ProgressListener)

    suspend fun getChildMediaItems(albumItem: AlbumItem?, mediaType: Int): MutableList<MediaItem>

    suspend fun updateMediaItem(mediaItem: MediaItem, savePath: String?, callback: LoadCallback?)

    suspend fun deleteMediaForever(mediaItems: MutableList<MediaItem>, onProgressUpdateListener: ProgressListener)

    /**
     * Both the old and the new path are passed, so an implementation can match the stored entry by
     * its old path. Returns the renamed item.
     */
    suspend fun updateMediaPath(mediaItem: MediaItem, newName: String, newPath: String): MediaItem?
}
