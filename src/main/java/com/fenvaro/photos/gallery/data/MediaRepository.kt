package com.fenvaro.photos.gallery.data

import android.net.Uri
import com.fenvaro.photos.gallery.data.bean.AlbumItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.TimeLocationItem
import paging.MediaPageRequest
import source.AlbumSource

/**
 * The suspend members must be called from a coroutine or from another suspend function.
 */
interface MediaRepository {

    /**
     * The default does nothing, so implementations need not override it.
     */
    fun clearCache() {}

    fun clearMediaItems(mediaItems: List<MediaItem>)

    fun deleteMediaList(mediaItems: List<MediaItem>)

    fun isLoaded(): Boolean

    fun markDeleted(mediaItems: List<MediaItem>)

    /**
     * The default does nothing. Despite the parameter name, it takes any media items.
     */
    fun removeMediaItems(videoList: List<MediaItem>) {}

    fun replaceMediaList(oldItems: List<MediaItem>, newItems: List<MediaItem>)

    suspend fun addMediaToAlbum(
        albumPath: String,
        mediaItems: List<MediaItem>,
        callback: LoadCallback
    )

    suspend fun deleteAlbum(albumId: Int)

    suspend fun deleteAlbumItem(album: AlbumItem): Any?

    suspend fun deleteMediaById(mediaId: Int)

    suspend fun deleteMediaItems(mediaItems: List<MediaItem>, force: Boolean, callback: LoadCallback): Any?

    suspend fun filterMedia(mediaItems: List<MediaItem>, callback: LoadCallback)

    suspend fun findMediaByPath(path: String)

    /**
     * Returns null when no item is produced for the given uri.
     */
    suspend fun findMediaByUri(uri: Uri): MediaItem?

    suspend fun findMediaByUri(uri: Uri, name: String): MediaItem?

    suspend fun getAlbumByName(name: String): Int?

    suspend fun getAlbumItem(albumId: Int): AlbumItem?

    suspend fun getAlbumMedia(mediaItems: List<MediaItem>): List<MediaItem>

    suspend fun getAlbumMediaCount(albumId: Int): Any?

    suspend fun getAlbums(source: AlbumSource): Any?

    suspend fun getAllAlbums(): List<AlbumItem>

    suspend fun getAllMediaItems(): List<MediaItem>

    suspend fun getMediaById(mediaId: Int): MediaItem?

    suspend fun getMediaByLocation(location: TimeLocationItem): List<MediaItem>

    suspend fun getMediaCount(mediaItems: List<MediaItem>, callback: LoadCallback)

    /**
     * Offset and limit bound one page of results for the given request.
     */
    suspend fun getMediaPage(offset: Int, limit: Int, request: MediaPageRequest): Any?

    suspend fun insertMedia(item: MediaItem): Long

    /**
     * Returns one Long for each inserted item.
     */
    suspend fun insertMedia(mediaItems: List<MediaItem>): List<Long>

    suspend fun loadAllMedia(): List<MediaItem>

    suspend fun queryMedia(path: String, offset: Int, limit: Int): Any?

    suspend fun refreshMediaItems(mediaItems: List<MediaItem>): Any?

    suspend fun renameAlbum(album: AlbumItem, newName: String, callback: LoadCallback): Boolean

    suspend fun renameMedia(uri: Uri, newName: String): Boolean

    suspend fun renameMediaItem(item: MediaItem, newName: String): Any?

    suspend fun replaceAlbumMedia(albumPath: String, mediaItems: List<MediaItem>, callback: LoadCallback): Boolean

    suspend fun restoreMedia(mediaItems: List<MediaItem>, callback: LoadCallback): Boolean

    suspend fun setMediaTrashed(mediaItems: List<MediaItem>, callback: LoadCallback): Boolean

    suspend fun updateAlbum(album: AlbumItem, value: Int): Boolean

    suspend fun updateAlbumItem(album: AlbumItem): Any?

    suspend fun updateAlbumItems(album: AlbumItem, mediaItems: List<MediaItem>, callback: LoadCallback): Boolean

    /**
     * Entries in mediaUris may be null.
     */
    suspend fun updateAlbumMedia(album: AlbumItem, mediaUris: List<Uri?>, callback: LoadCallback): Boolean

    suspend fun updateAlbumPosition(albumId: Int, position: Int): Boolean

    suspend fun updateMediaItem(item: MediaItem, name: String, callback: MediaCallback): Any?

    suspend fun updateMediaList(mediaItems: List<MediaItem>, callback: LoadCallback)

    /**
     * Both the old and the new path are passed, so an implementation can match the stored entry by
     * its old path.
     */
    suspend fun updateMediaPath(item: MediaItem, oldPath: String, newPath: String)
}
