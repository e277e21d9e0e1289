/*
 * Groups the given image and video items into per-bucket albums and builds the ordered album lists
 * that each screen layout asks for. The constructor merges and sorts the input. loadAlbumItems
 * then builds, once, the shared album list and the per-bucket child lists. Every builder reads
 * that cached list, often sorting it in place with sortAlbums, and splits it into pinned albums
 * (matched against the DAO's top-album rows) and regular albums. Some builders also cap the
 * visible count and fold the rest into one summary entry. Builders add fixed entries whose counts
 * come from the DAO, MediaQueryHelper or the repository, and buildAlbumsByType picks a builder
 * from an int code.
 */
package com.fenvaro.photos.gallery.data.processor.album

import android.content.ContentResolver
import android.content.Context
import android.text.TextUtils
import android.util.SparseArray
import app.mediapaths.MediaRepository
import com.fenvaro.photos.gallery.data.MediaQueryHelper
import com.fenvaro.photos.gallery.data.bean.AlbumItem
import com.fenvaro.photos.gallery.data.bean.ImageItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.OtherAlbumItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import app.gallery.dao.MediaDao
import app.util.collect.ChildrenMap
import kotlinx.coroutines.runBlocking
import gallery.model.StorageInfo
import gallery.model.TopAlbum
import sort.SortManager
import util.MediaTypes
import util.SortKeyUtils
import utils.StorageConfig
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger

/**
 * Receives image and video lists that are already loaded, and never reloads them. Every builder
 * returns a new list, but the AlbumItem objects from loadAlbumItems are shared: a flag, date or
 * order set by one builder stays visible to the next builder.
 */
class AlbumProcessor(
    val context: Context,
    imageItems: List<ImageItem>,
    videoItems: List<VideoItem>,
    val mAppMediaDao: MediaDao,
    val mContentResolver: ContentResolver,
    val mAlbumSource: MediaRepository
) {
    // Internal lists holding all loaded media items
    val allMediaItems: MutableList<MediaItem> = ArrayList()
    /**
     * Unlike allMediaItems, the image and video lists keep the caller's order, because only the
     * merged list is sorted in init, so allImageItems[0] and allVideoItems[0] are simply the first
     * items passed in.
     */
    val allImageItems: MutableList<ImageItem> = ArrayList()
    val allVideoItems: MutableList<VideoItem> = ArrayList()

    // Mapping: Album ID to AlbumItem
    val bucketIdToAlbumMap = SparseArray<AlbumItem>()
    // Mapping: Album ID to its media list (kept sorted)
    val bucketIdToMediaList = ChildrenMap<Int, MediaItem>()
    // Cached list of AlbumItems built by loadAlbumItems
    val albumItems: MutableList<AlbumItem> = ArrayList()

    /**
     * Copies the element references into this object's own lists, so later changes to the
     * constructor's lists do not reach these fields.
     */
    init {
        allImageItems.addAll(imageItems)
        allVideoItems.addAll(videoItems)
        allMediaItems.addAll(imageItems)
        allMediaItems.addAll(videoItems)
        // Sorting here makes allMediaItems[0] the first item under defaultComparator, which the
        // builders use as the cover of the all-media album. It also means loadAlbumItems adds
        // items to each bucket in comparator order.
        Collections.sort(allMediaItems, MediaItem.defaultComparator())
    }

    /**
     * Returns, when there is any media, the pinned-path album, the all-media album (type 1), the
     * all-video album (type 2, only if videos exist), the recent-path album and a favorites album
     * (type 3), in that order, leaving out any that are absent. With no media it returns an empty
     * list without calling the DAO.
     */
    fun buildAlbumSummaries(): MutableList<AlbumItem> {
        val result: MutableList<AlbumItem> = ArrayList()
        if (allMediaItems.isNotEmpty()) {
            var pinnedAlbum: AlbumItem? = null
            var recentAlbum: AlbumItem? = null
            // loadAlbumItems() returns the same cached list on every call, so indexing it again on
            // each pass reads the same album list.
            for (i in 0 until loadAlbumItems().size) {
                val album = loadAlbumItems()[i]
                val path = album.path
                // An album whose path equals the pinned path takes the else branch and overwrites
                // pinnedAlbum, so if several albums share that path, the last one in the cached
                // order wins. The recent-path album is the first match only.
                if (path == null || path != StorageConfig.getPinnedPath()) {
                    if (path == null) continue
                    if (pinnedAlbum == null && TextUtils.equals(path, StorageConfig.getPinnedPath())) {
                        pinnedAlbum = album
                    } else if (recentAlbum == null && TextUtils.equals(path, StorageConfig.getRecentPath())) {
                        recentAlbum = album
                    }
                } else {
                    pinnedAlbum = album
                }
            }
            // Inserted at index 0 while the result is still empty, so the pinned album comes
            // before the synthetic albums added below.
            if (pinnedAlbum != null) {
                result.add(0, pinnedAlbum)
            }
            // Carries the total image count and the total video count, with the first sorted item
            // of all media as its cover.
            val allImagesAlbum = AlbumItem(
                1,
                "null",
                "null",
                AtomicInteger(allImageItems.size),
                AtomicInteger(allVideoItems.size)
            )
            allImagesAlbum.cover = allMediaItems[0]
            result.add(allImagesAlbum)
            // Stores the synthetic album under its albumType. This map is also keyed by bucket id
            // in loadAlbumItems, so both kinds of key share one map.
            bucketIdToAlbumMap.put(allImagesAlbum.albumType, allImagesAlbum)
            // The video album is only added when at least one video exists. Its image count is
            // zero and its cover is the first video in input order.
            if (allVideoItems.size > 0) {
                val videosAlbum = AlbumItem(
                    2,
                    "null",
                    "null",
                    AtomicInteger(0),
                    AtomicInteger(allVideoItems.size)
                )
                videosAlbum.cover = allVideoItems[0]
                result.add(videosAlbum)
                bucketIdToAlbumMap.put(videosAlbum.albumType, videosAlbum)
            }
            if (recentAlbum != null) {
                result.add(recentAlbum)
            }
            // The favorites album is added even when both DAO lists are empty, and in that case it
            // has no cover. Its counts are the sizes of the two favorite lists.
            val featuredMedia: MutableList<MediaItem> = ArrayList()
            val featuredImages = mAppMediaDao.getFavoriteImages()
            val featuredVideos = mAppMediaDao.getFavoriteVideos()
            val featuredAlbum = AlbumItem(
                3, "null", "null",
                AtomicInteger(featuredImages.size), AtomicInteger(featuredVideos.size)
            )
            featuredMedia.addAll(featuredImages)
            featuredMedia.addAll(featuredVideos)
            Collections.sort(featuredMedia, MediaItem.defaultComparator())
            if (featuredMedia.isNotEmpty()) featuredAlbum.cover = featuredMedia[0]
            result.add(featuredAlbum)
        }
        return result
    }

    /**
     * Builds four fixed entries (types 18, 4, 8, 6), then the pinned albums newest first, then the
     * remaining albums in sortAlbums order. Every cached album is marked hidden. The favorites
     * album joins whichever group its own top-album row puts it in.
     */
    fun buildCategorizedAlbums(sortManagerModel: SortManager?): MutableList<AlbumItem> {
        val result: MutableList<AlbumItem> = ArrayList()
        val imageAlbumRoot = AlbumItem(
            18,
            "null",
            "null",
            AtomicInteger(0),
            AtomicInteger(0)
        )
        result.add(imageAlbumRoot)
        val diskInfo = mAlbumSource.imageAlbum
        // When the repository reports a non-zero total size, the name of the type-18 entry becomes
        // the decimal string of used plus free size. For example, used 30 and free 70 give "100".
        // Otherwise the name stays as constructed.
        if (diskInfo.getTotalSize() != 0L) {
            val totalSize = diskInfo.getUsedSize() + diskInfo.getFreeSize()
            imageAlbumRoot.name = totalSize.toString()
        }
        // Together with the type-18 entry these make exactly four leading entries. The addAll(4,
        // ...) below depends on that count to put the pinned group right after them.
        result.add(AlbumItem(4, "null", "null", AtomicInteger(0), AtomicInteger(0)))
        result.add(AlbumItem(8, "null", "null", AtomicInteger(0), AtomicInteger(0)))
        result.add(AlbumItem(6, "null", "null", AtomicInteger(0), AtomicInteger(0)))
        var mediaAlbums: MutableList<AlbumItem> = ArrayList()
        var topAlbums: MutableList<TopAlbum?> = mAppMediaDao.getTopAlbums()
        var pinnedMediaAlbums: MutableList<AlbumItem> = ArrayList()
        // Iterates the cached list directly, so isHidden, isSelected and dateTaken are written
        // onto the shared album objects.
        for (album in loadAlbumItems()) {
            album.isHidden = true
            var isFeatured = false
            if (topAlbums.isNotEmpty()) {
                // Collections.binarySearch needs topAlbums ordered by TopAlbum's natural
                // order; removing a matched entry keeps that order and lets each entry match at
                // most one album.
                val index = Collections.binarySearch<TopAlbum?>(
                    topAlbums, TopAlbum(album.albumType)
                )
                isFeatured = index >= 0
                album.isSelected = isFeatured
                if (isFeatured) {
                    album.dateTaken = topAlbums[index]!!.addTime
                    topAlbums.removeAt(index)
                }
            }
            if (isFeatured) {
                pinnedMediaAlbums.add(album)
            } else {
                mediaAlbums.add(album)
            }
        }
        // Sorted by defaultComparator, so favoriteMedia[0] below is the first item under that order.
        val favoriteMedia = getFavoriteMediaByType(1)
        // With no favorites, no favorites album is built and getTopAlbum(3) is never queried.
        if (favoriteMedia.size > 0) {
            val favoriteAlbum = AlbumItem(
                3,
                "null",
                "null",
                AtomicInteger(favoriteMedia.size),
                AtomicInteger(0)
            )
            for (item in favoriteMedia) {
                favoriteAlbum.lastModified = favoriteAlbum.lastModified + item.height
            }
            favoriteAlbum.isHidden = true
            val coverItem = favoriteMedia[0]
            favoriteAlbum.cover = coverItem
            favoriteAlbum.bucketDate = coverItem.bucketDate
            // A non-null topAlbum moves this album into the pinned group, ordered by the topAlbum's
            // timestamp; otherwise it is sorted with the regular albums.
            val topAlbum = mAppMediaDao.getTopAlbum(3)
            if (topAlbum != null) {
                favoriteAlbum.isSelected = true
                favoriteAlbum.dateTaken = topAlbum.addTime
                pinnedMediaAlbums.add(favoriteAlbum)
            } else {
                mediaAlbums.add(favoriteAlbum)
            }
        }
        // Only the regular group is sorted by the user's sort setting. The pinned group has its
        // own date order below.
        sortAlbums(mediaAlbums, sortManagerModel)
        // Sorts right against left on dateTaken, so the newest addTime comes first. Kotlin
        // compareValues treats null as the smallest value, so albums with no date go last.
        if (pinnedMediaAlbums.size > 1) {
            pinnedMediaAlbums.sortWith(java.util.Comparator { left, right ->
                compareValues(right.dateTaken, left.dateTaken)
            })
        }
        // Inserts the pinned group after the four fixed entries and before the regular albums
        // appended next.
        result.addAll(4, pinnedMediaAlbums)
        result.addAll(mediaAlbums)
        return result
    }

    /**
     * Returns the albums whose path equals the pinned path first, followed by every other cached
     * album, sorted and marked hidden. The pinned-path albums themselves are not marked hidden.
     */
    fun buildPinnedAlbums(sortManagerModel: SortManager?): MutableList<AlbumItem> {
        val result: MutableList<AlbumItem> = ArrayList()
        val regularAlbums: MutableList<AlbumItem> = ArrayList()
        for (album in loadAlbumItems()) {
            val path = album.path
            if (path == null || path != StorageConfig.getPinnedPath()) {
                album.isHidden = true
                regularAlbums.add(album)
            } else {
                // Each match goes to index 0, so several pinned-path albums end up in reverse
                // cached order. Later regular albums are appended after them.
                result.add(0, album)
            }
        }
        sortAlbums(regularAlbums, sortManagerModel)
        result.addAll(regularAlbums)
        return result
    }

    /**
     * With media, the final order is the all-media album, the all-video album (if any videos
     * exist), the featured albums newest first, the pinned-path album and recent-path album when
     * they are not featured, then the other albums in cached order with no sortAlbums call. With
     * no media it returns an empty list without touching the DAO.
     */
    fun buildMainAlbums(): MutableList<AlbumItem> {
        val result: MutableList<AlbumItem> = ArrayList()
        if (allMediaItems.isNotEmpty()) {
            val allImagesAlbum = AlbumItem(
                1,
                null,
                null,
                AtomicInteger(allImageItems.size),
                AtomicInteger(allVideoItems.size)
            )
            allImagesAlbum.cover = allMediaItems[0]
            // Both synthetic albums are marked selected here, unlike the other builders, which
            // leave the flag as constructed.
            allImagesAlbum.isSelected = true
            var allVideosAlbum: AlbumItem? = null
            if (allVideoItems.isNotEmpty()) {
                allVideosAlbum = AlbumItem(
                    2,
                    "null",
                    "null",
                    AtomicInteger(0),
                    AtomicInteger(allVideoItems.size)
                )
                allVideosAlbum.cover = allVideoItems[0]
                allVideosAlbum.isSelected = true
                bucketIdToAlbumMap.put(allVideosAlbum.albumType, allVideosAlbum)
            }
            var recentAlbum: AlbumItem? = null
            var pinnedAlbum: AlbumItem? = null
            val featuredAlbums: MutableList<AlbumItem> = ArrayList()
            // Matched rows are removed from this list during the loop, so whatever is left
            // afterwards names album types that matched no cached album.
            val topAlbums = mAppMediaDao.getTopAlbums()
            for (album in loadAlbumItems()) {
                var isFeatured = false
                if (topAlbums.isNotEmpty()) {
                    val index = Collections.binarySearch<TopAlbum?>(
                        topAlbums, TopAlbum(album.albumType)
                    )
                    isFeatured = index >= 0
                    album.isSelected = isFeatured
                    if (isFeatured) {
                        album.dateTaken = topAlbums[index]!!.addTime
                        topAlbums.removeAt(index)
                    }
                }
                // The pinned and recent path albums are taken out here after their featured flag
                // and date are already set; isSelected below decides whether they join the
                // featured group.
                val path = album.path
                // These two albums are set aside after the top-album check, so isSelected already
                // tells whether they matched a top-album row.
                if (path != null) {
                    if (pinnedAlbum == null && TextUtils.equals(path, StorageConfig.getPinnedPath())) {
                        pinnedAlbum = album
                        continue
                    }
                    if (recentAlbum == null && TextUtils.equals(path, StorageConfig.getRecentPath())) {
                        recentAlbum = album
                        continue
                    }
                }
                if (isFeatured) {
                    featuredAlbums.add(album)
                } else {
                    result.add(album)
                }
            }
            // The recent album is inserted at index 0 before the pinned album is. The later add(0)
            // of the pinned album therefore puts the pinned album in front of the recent one.
            if (recentAlbum != null) {
                if (recentAlbum.isSelected) {
                    featuredAlbums.add(recentAlbum)
                } else {
                    result.add(0, recentAlbum)
                }
            }
            if (pinnedAlbum != null) {
                if (pinnedAlbum.isSelected) {
                    featuredAlbums.add(pinnedAlbum)
                } else {
                    result.add(0, pinnedAlbum)
                }
            }
            // Top-album rows that matched no album are deleted from the DAO, so they are not
            // searched again on the next build.
            if (topAlbums.isNotEmpty()) {
                mAppMediaDao.deleteTopAlbums(topAlbums)
            }
            // Sorting ascending by dateTaken and then reversing gives newest first. For example,
            // dates 5, 9 and 7 become 9, 7, 5, and that block is then inserted ahead of the
            // pinned, recent and regular albums.
            if (featuredAlbums.isNotEmpty()) {
                if (featuredAlbums.size > 1) {
                    featuredAlbums.sortWith(java.util.Comparator { left, right ->
                        compareValues(left.dateTaken, right.dateTaken)
                    })
                }
                featuredAlbums.reverse()
                result.addAll(0, featuredAlbums)
            }
            // The two synthetic albums are inserted last, each at index 0, so all-media ends up
            // first and all-video second.
            if (allVideosAlbum != null) {
                result.add(0, allVideosAlbum)
            }
            result.add(0, allImagesAlbum)
        }
        return result
    }

    // Groups all media into per-bucket albums once; later calls return the cached list.
    fun loadAlbumItems(): MutableList<AlbumItem> {
        // The list is built only while albumItems is empty, so once filled every later call
        // returns this same list, and any sort or flag set on it by a builder carries over to the
        // next builder. Each bucket's children are kept ordered by MediaItem.defaultComparator().
        return runBlocking {
            // Because albumItems is filled by adding at least one album per non-null item, an
            // empty result is only possible when allMediaItems is empty. In that case each call
            // repeats the empty scan.
            if (albumItems.size == 0) {
                for (i in 0 until allMediaItems.size) {
                    // The elvis skip guards against null slots in the list before the bucket id is
                    // read.
                    val item = allMediaItems[i] ?: continue
                    val bucketId = item.bucketId
                    // The child list for the bucket is fetched before the album is created.
                    // findInsertIndex below expects this to be a list that is already sorted by
                    // defaultComparator.
                    val albumChildren = bucketIdToMediaList.get(bucketId)
                    var album = bucketIdToAlbumMap.get(bucketId)
                    // The first item seen for a bucket creates its album and copies the bucket
                    // name, date and path from that item. Later items of the same bucket reuse
                    // that album through the map.
                    if (album == null) {
                        album = AlbumItem(item)
                        album.bucketName = item.bucketName
                        album.bucketDate = item.bucketDate
                        album.bucketPath = item.bucketPath
                        albumItems.add(album)
                        bucketIdToAlbumMap.put(bucketId, album)
                    }
                    val insertIndex = findInsertIndex(albumChildren, item)
                    // Collections.binarySearch returns -(insertion point) - 1 when no equal
                    // element exists. For example, a three-item list whose new item belongs at
                    // index 1 returns -2, giving position 1. A result of zero or more means an
                    // item that compares equal is already present, and then the item is neither
                    // added nor counted.
                    if (insertIndex < 0) {
                        val position = Math.abs(insertIndex) - 1
                        albumChildren.add(position, item)
                        // An item inserted at index 0 becomes the cover, so the cover is always
                        // the first child under defaultComparator. Because allMediaItems is
                        // already sorted that way, this normally happens only for a bucket's first
                        // item.
                        if (position == 0) {
                            album.cover = item
                        }
                        updateMediaTypeCount(album, item)
                        album.lastModified = album.lastModified + Math.abs(item.height)
                    }
                }
            }
            albumItems
        }
    }

    /**
     * Returns the first five non-pinned-path albums in the cached order. If more exist, it adds a
     * single type-5 entry labelled with the first hidden album's label. getOverflowItems returns
     * exactly the albums left out here.
     */
    fun buildLimitedAlbums(): MutableList<AlbumItem> {
        val result: MutableList<AlbumItem> = ArrayList()
        var overflowAlbum: AlbumItem
        var hiddenAlbums: MutableList<AlbumItem> = ArrayList()
        val size = loadAlbumItems().size
        var visibleCount = 0
        for (i in 0 until size) {
            val album = loadAlbumItems()[i]
            val path = album.path
            if (path != null && path == StorageConfig.getPinnedPath()) continue
            // visibleCount counts only albums that passed the pinned-path check, so a skipped
            // pinned album does not use one of the five slots.
            if (visibleCount < 5) {
                visibleCount++
                result.add(album)
            } else {
                hiddenAlbums.add(album)
            }
        }
        if (hiddenAlbums.size > 0) {
            // The other albums are only gathered so their count and first label can be read. The
            // type-5 entry carries zero counts and no cover.
            overflowAlbum = AlbumItem(
                5,
                hiddenAlbums[0].getLabel(),
                "null",
                AtomicInteger(0),
                AtomicInteger(0)
            )
            result.add(overflowAlbum)
        }
        return result
    }

    /**
     * Composes the group header albums (with the favorites album, and the type-4 entry when
     * isLatest is true), a type-7 entry, and then the five-slot expanded album list. Passing true
     * for isExpanded leaves out the private type-8 entry.
     */
    fun buildAlbumsWithOthers(isLatest: Boolean = true, sortManagerModel: SortManager? = null): MutableList<AlbumItem> {
        val result: MutableList<AlbumItem> = ArrayList()
        result.addAll(buildAlbumsWithGroups(false, isLatest))
        result.add(
            AlbumItem(
                7,
                null,
                null,
                AtomicInteger(0),
                AtomicInteger(0)
            )
        )
        result.addAll(buildLimitedAlbumList(true, sortManagerModel, 5))
        return result
    }

    /**
     * Uses the same skip and five-slot rule as buildLimitedAlbums and returns the complement. For
     * example, eight non-pinned albums give the sixth, seventh and eighth.
     */
    fun getOverflowItems(): MutableList<AlbumItem> {
        var overflowItems: MutableList<AlbumItem> = ArrayList()
        val size = loadAlbumItems().size
        var visibleCount = 0
        for (i in 0 until size) {
            val album = loadAlbumItems()[i]
            val path = album.path
            if (path != null && path == StorageConfig.getPinnedPath()) continue
            if (visibleCount < 5) {
                visibleCount++
            } else {
                overflowItems.add(album)
            }
        }
        return overflowItems
    }

    /**
     * Builds a type-6 header whose counts depend on type. Type 4 zeroes the image count, type 2
     * zeroes the video count, and any other type keeps both totals. The cover is the first sorted
     * media item for type 1, the first image for type 2 and the first video for type 4. Other
     * types get no cover.
     */
    fun createAlbumHeader(type: Int): AlbumItem {
        val imageHeader = if (type == 4) AtomicInteger(0) else AtomicInteger(
            allImageItems.size
        )
        val videoHeader = if (type == 2) AtomicInteger(0) else AtomicInteger(
            allVideoItems.size
        )
        val header = AlbumItem(6, "null", "null", imageHeader, videoHeader)
        if (type == 1 && allMediaItems.isNotEmpty()) {
            header.cover = allMediaItems[0]
        } else if (type == 2 && allImageItems.isNotEmpty()) {
            header.cover = allImageItems[0]
        } else if (type == 4 && allVideoItems.isNotEmpty()) {
            header.cover = allVideoItems[0]
        }
        return header
    }

    /**
     * Returns one merged list sorted by defaultComparator. Type 4 loads no images and type 2 loads
     * no videos. The source is MediaQueryHelper when the MediaStore switch is on; otherwise it is
     * the DAO's trashed-since queries with the limit from MediaTypes.getQueryLimit(15).
     */
    fun loadMediaForType(type: Int): MutableList<MediaItem> {
        val result: MutableList<MediaItem> = ArrayList()
        if (StorageConfig.isMediaStoreEnabled()) {
            val imagesList = if (type != 4) MediaQueryHelper.loadImages(mContentResolver) else emptyList<MediaItem>()
            result.addAll(imagesList)
            val videosList = if (type != 2) MediaQueryHelper.loadVideos(mContentResolver) else emptyList<MediaItem>()
            result.addAll(videosList)
            Collections.sort(result, MediaItem.defaultComparator())
        } else {
            val imagesList = if (type != 4) mAppMediaDao.getTrashedImagesSince(
                MediaTypes.getQueryLimit(15)
            ) else emptyList<MediaItem>()
            val videosList = if (type != 2) mAppMediaDao.getTrashedVideosSince(
                MediaTypes.getQueryLimit(15)
            ) else emptyList<MediaItem>()
            result.addAll(imagesList)
            result.addAll(videosList)
            Collections.sort(result, MediaItem.defaultComparator())
        }
        return result
    }

    /**
     * Albums are matched by comparing each item's bucket id with the album's albumType. A null album or
     * type 6 returns a copy of the whole list for the path. Paths other than 1, 2 and 4 return an
     * empty list.
     */
    fun getChildMediaItems(album: AlbumItem?, navigationPath: Int): MutableList<MediaItem> {
        var sourceList: List<MediaItem> = emptyList()
        val childItems: MutableList<MediaItem> = ArrayList()
        // The match compares each item's bucketId with album.albumType, so the album's type must
        // hold the bucket id for any item to match.
        if (album != null && album.albumType != 6) {
            val targetType = album.albumType
            when (navigationPath) {
                1 -> {
                    for (item in allMediaItems) {
                        if (item.bucketId == targetType) childItems.add(item)
                    }
                }
                2 -> {
                    for (image in allImageItems) {
                        if (image.bucketId == targetType) childItems.add(image)
                    }
                }
                4 -> {
                    for (video in allVideoItems) {
                        if (video.bucketId == targetType) childItems.add(video)
                    }
                }
            }
        } else {
            sourceList = when (navigationPath) {
                1 -> allMediaItems
                2 -> allImageItems
                4 -> allVideoItems
                else -> sourceList
            }
            childItems.addAll(sourceList)
        }
        return childItems
    }

    /**
     * Regroups the items of one media kind into new per-bucket albums after a header from
     * createAlbumHeader. Types other than 1, 2 and 4 return only the header.
     */
    fun buildAlbumItemsForType(type: Int): MutableList<AlbumItem> {
        val result: MutableList<AlbumItem> = ArrayList()
        result.add(createAlbumHeader(type))
        // Clearing drops every album registered earlier, including those made by loadAlbumItems,
        // so each bucket gets a new AlbumItem counted only from this pass. The cached albumItems
        // list is left as it is.
        bucketIdToAlbumMap.clear()
        when (type) {
            1 -> {
                for (item in allMediaItems) {
                    addMediaToAlbum(item, result)
                }
            }
            2 -> {
                for (image in allImageItems) {
                    addMediaToAlbum(image, result)
                }
            }
            4 -> {
                for (video in allVideoItems) {
                    addMediaToAlbum(video, result)
                }
            }
        }
        return result
    }

    /**
     * With media, starts with the all-media album at 0, the all-video album at 1 if videos exist,
     * and the pinned-path album after them. Unless isPinned is set, it appends the favorites album
     * and, when isLatest is set, a type-4 entry with image and video counts. The favorites part
     * runs even when there is no media.
     */
    fun buildAlbumsWithGroups(isPinned: Boolean = false, isLatest: Boolean = true): MutableList<AlbumItem> {
        val result: MutableList<AlbumItem> = ArrayList()
        if (allMediaItems.isNotEmpty()) {
            val allImagesAlbum = AlbumItem(
                1,
                "null",
                "null",
                AtomicInteger(allImageItems.size),
                AtomicInteger(allVideoItems.size)
            )
            allImagesAlbum.cover = allMediaItems[0]
            result.add(0, allImagesAlbum)
            bucketIdToAlbumMap.put(allImagesAlbum.albumType, allImagesAlbum)
            if (allVideoItems.size > 0) {
                val allVideosAlbum = AlbumItem(
                    2,
                    "null",
                    "null",
                    AtomicInteger(0),
                    AtomicInteger(allVideoItems.size)
                )
                allVideosAlbum.cover = allVideoItems[0]
                result.add(1, allVideosAlbum)
                bucketIdToAlbumMap.put(allVideosAlbum.albumType, allVideosAlbum)
            }
            val size = loadAlbumItems().size
            var pinnedAlbum: AlbumItem? = null
            // The loop keeps overwriting pinnedAlbum, so the last cached album with the pinned
            // path is the one appended.
            for (i in 0 until size) {
                val album = loadAlbumItems()[i]
                val path = album.path
                if (path != null && path == StorageConfig.getPinnedPath()) {
                    pinnedAlbum = album
                }
            }
            if (pinnedAlbum != null) {
                result.add(pinnedAlbum)
            }
        }
        if (!isPinned) {
            val featuredMedia = mutableListOf<MediaItem>()
            val featuredImages = mAppMediaDao.getFavoriteImages()
            val featuredVideos = mAppMediaDao.getFavoriteVideos()
            val featuredAlbum = AlbumItem(
                3,
                "null",
                "null",
                AtomicInteger(featuredImages.size),
                AtomicInteger(featuredVideos.size)
            )
            featuredMedia.addAll(featuredImages)
            featuredMedia.addAll(featuredVideos)
            Collections.sort(featuredMedia, MediaItem.defaultComparator())
            if (featuredMedia.isNotEmpty()) {
                featuredAlbum.cover = featuredMedia[0]
            }
            result.add(featuredAlbum)
            // With MediaStore enabled, the counts are the sizes of full loads through
            // MediaQueryHelper. Otherwise they are DAO counts since the same query limit used by
            // loadMediaForType.
            if (isLatest) {
                val imageCount =
                    if (StorageConfig.isMediaStoreEnabled()) MediaQueryHelper.loadImages(
                        mContentResolver
                    ).size else mAppMediaDao.getTrashedImageCountSince(MediaTypes.getQueryLimit(15))
                val videoCount =
                    if (StorageConfig.isMediaStoreEnabled()) MediaQueryHelper.loadVideos(
                        mContentResolver
                    ).size else mAppMediaDao.getTrashedVideoCountSince(MediaTypes.getQueryLimit(15))
                result.add(
                    AlbumItem(
                        4,
                        "null",
                        "null",
                        AtomicInteger(imageCount),
                        AtomicInteger(videoCount)
                    )
                )
            }
        }
        return result
    }

    /**
     * Maps a layout code to a builder. Codes 5 and 9 make the same call, and any code outside 0 to
     * 17 yields an empty list.
     */
    fun buildAlbumsByType(
        type: Int,
        imageType: Int,
        sortManagerModel: SortManager?
    ): MutableList<AlbumItem> {
        return when (type) {
            0 -> buildAlbumsWithGroups()
            1 -> buildLimitedAlbums()
            2 -> getOverflowItems()
            3 -> {
                // Sorts the cached list in place and returns that same list object, so a caller
                // that changes it also changes what every later builder reads.
                sortAlbums(loadAlbumItems(), sortManagerModel)
                loadAlbumItems()
            }
            4 -> buildAlbumsWithHeader(false, sortManagerModel, 3)
            // maxShowCount 0 makes buildOverflowAlbums return every non-pinned-path album,
            // featured first.
            5 -> buildOverflowAlbums(sortManagerModel, 0)
            6 -> buildAlbumsWithHeader(true, maxCount = 5)
            7 -> buildOverflowAlbums(maxShowCount = 5)
            8 -> buildAlbumsWithOthers(sortManagerModel = sortManagerModel)
            9 -> buildOverflowAlbums(sortManagerModel, 0)
            10 -> buildAlbumsWithStats(sortManagerModel)
            11 -> buildSearchAlbums(sortManagerModel)
            12 -> buildSortedGroups(sortManagerModel)
            13 -> buildCategorizedAlbums(sortManagerModel)
            14 -> buildPinnedAlbums(sortManagerModel)
            15 -> buildAlbumsWithRecent(sortManagerModel)
            16 -> buildRootAlbums()
            17 -> buildMainAlbums()
            else -> ArrayList()
        }
    }

    /**
     * Returns the index of an equal item if one is found, or -(insertion point) - 1. The list must
     * already be sorted by defaultComparator or the result is undefined.
     */
    fun findInsertIndex(sortedList: MutableList<MediaItem>, newItem: MediaItem): Int {
        return Collections.binarySearch(sortedList, newItem, MediaItem.defaultComparator())
    }

    /**
     * Sorts in place. Sort type 1 compares sort keys of lowercased display names, 2 compares
     * lastModified, 3 compares albumType, and 4 compares display-name length, all ascending. Any
     * other type, or a null manager, leaves the order unchanged. Sort order 2 then reverses the
     * list, so for example type 2 with order 2 puts the largest lastModified first.
     */
    fun sortAlbums(albums: MutableList<AlbumItem>, sortManagerModel: SortManager?) {
        val sortType = sortManagerModel?.getSortType()
        if (sortType != null && sortType == 1) {
            if (albums.size > 1) {
                // A null display name yields a null key, and compareValues puts nulls first in
                // ascending order.
                albums.sortWith(java.util.Comparator { left, right ->
                    compareValues(
                        SortKeyUtils.toSortKey(
                            left.getDisplayName(context)?.lowercase()
                        ),
                        SortKeyUtils.toSortKey(
                            right.getDisplayName(context)?.lowercase()
                        )
                    )
                })
            }
        } else if (sortType != null && sortType == 2) {
            if (albums.size > 1) {
                albums.sortWith(java.util.Comparator { left, right ->
                    compareValues(left.lastModified, right.lastModified)
                })
            }
        } else if (sortType != null && sortType == 3) {
            if (albums.size > 1) {
                albums.sortWith(java.util.Comparator { left, right ->
                    compareValues(left.albumType, right.albumType)
                })
            }
        } else if (sortType != null && sortType == 4) {
            if (albums.size > 1) {
                albums.sortWith(java.util.Comparator { left, right ->
                    compareValues(
                        left.getDisplayName(context)?.length,
                        right.getDisplayName(context)?.length
                    )
                })
            }
        }
        // The reverse runs whenever sort order is 2, including when the sort type matched no
        // branch above. In that case it flips whatever order the list had.
        if (sortManagerModel != null && sortManagerModel.getSortOrder() == 2) {
            albums.reverse()
        }
    }

    /**
     * Unlike loadAlbumItems, this adds no child list, sets no cover and checks for no duplicates.
     * Each call bumps the count for the item's kind on its bucket's album, and a new album is
     * appended to result the first time a bucket appears.
     */
    fun addMediaToAlbum(item: MediaItem?, result: MutableList<AlbumItem>) {
        if (item != null) {
            val bucketId = item.bucketId
            var album = bucketIdToAlbumMap.get(bucketId)
            if (album == null) {
                album = AlbumItem(item)
                album.bucketName = item.bucketName
                album.bucketDate = item.bucketDate
                album.bucketPath = item.bucketPath
                result.add(album)
                bucketIdToAlbumMap.put(bucketId, album)
            }
            updateMediaTypeCount(album, item)
        }
    }

    /**
     * Only ImageItem and VideoItem instances change a count. Any other MediaItem subtype, or a
     * null album, leaves the counts untouched.
     */
    fun updateMediaTypeCount(album: AlbumItem?, item: MediaItem) {
        if (album != null) {
            if (item is ImageItem) {
                album.incrementImageCount()
            } else if (item is VideoItem) {
                album.incrementVideoCount()
            }
        }
    }

    /**
     * Filters by bucket id. mediaType 1, 3 or 5 scans all media, 2 scans only images, 4 scans only
     * videos, and any other value returns an empty list.
     */
    fun getMediaByAlbumType(bucketId: Int, mediaType: Int = 1): MutableList<MediaItem> {
        val result: MutableList<MediaItem> = ArrayList()
        when (mediaType) {
            1, 3, 5 -> {
                for (image in allMediaItems) {
                    if (image != null && image.bucketId == bucketId) {
                        result.add(image)
                    }
                }
            }
            2 -> {
                for (item in allImageItems) {
                    if (item != null && item.bucketId == bucketId) {
                        result.add(item)
                    }
                }
            }
            4 -> {
                for (item in allVideoItems) {
                    if (item != null && item.bucketId == bucketId) {
                        result.add(item)
                    }
                }
            }
        }
        return result
    }

    /**
     * Returns an empty list until loadAlbumItems has at least one album. For types 1 and 6 it
     * returns the allMediaItems field itself rather than a copy. Other types read the per-bucket
     * list keyed by albumType, which loadAlbumItems fills.
     */
    fun getChildItems(albumItem: AlbumItem): List<MediaItem> {
        return if (loadAlbumItems().size > 0) {
            when (albumItem.albumType) {
                1, 6 -> allMediaItems
                2 -> allVideoItems
                else -> bucketIdToMediaList.get(albumItem.albumType) as MutableList<MediaItem>
            }
        } else ArrayList()
    }

    /**
     * mediaType 4 skips getFavoriteImages and mediaType 2 skips getFavoriteVideos. The merged result is
     * sorted by defaultComparator.
     */
    fun getFavoriteMediaByType(mediaType: Int): MutableList<MediaItem> {
        val images = if (mediaType != 4) mAppMediaDao.getFavoriteImages() else emptyList()
        val videos = if (mediaType != 2) mAppMediaDao.getFavoriteVideos() else emptyList()
        val result: MutableList<MediaItem> = ArrayList()
        result.addAll(images)
        result.addAll(videos)
        Collections.sort(result, MediaItem.defaultComparator())
        return result
    }

    /**
     * Builds the same leading albums as buildAlbumsWithGroups with its favorites part skipped,
     * then a type-7 entry and the expanded five-slot list. A null sort manager means the cached
     * order is used as it is.
     */
    fun buildRootAlbums(): MutableList<AlbumItem> {
        val result: MutableList<AlbumItem> = ArrayList()
        if (allMediaItems.isNotEmpty()) {
            val allImagesAlbum = AlbumItem(
                1,
                "null",
                "null",
                AtomicInteger(allImageItems.size),
                AtomicInteger(allVideoItems.size)
            )
            allImagesAlbum.cover = allMediaItems[0]
            result.add(0, allImagesAlbum)
            bucketIdToAlbumMap.put(allImagesAlbum.albumType, allImagesAlbum)
            if (allVideoItems.size > 0) {
                val allVideosAlbum = AlbumItem(
                    2,
                    "null",
                    "null",
                    AtomicInteger(0),
                    AtomicInteger(allVideoItems.size)
                )
                allVideosAlbum.cover = allVideoItems[0]
                result.add(1, allVideosAlbum)
                bucketIdToAlbumMap.put(allVideosAlbum.albumType, allVideosAlbum)
            }
            val size = loadAlbumItems().size
            var pinnedAlbum: AlbumItem? = null
            for (i in 0 until size) {
                val album = loadAlbumItems()[i]
                val path = album.path
                if (path != null && path == StorageConfig.getPinnedPath()) {
                    pinnedAlbum = album
                }
            }
            if (pinnedAlbum != null) {
                result.add(pinnedAlbum)
            }
        }
        result.add(AlbumItem(7, null, null, AtomicInteger(0), AtomicInteger(0)))
        result.addAll(buildLimitedAlbumList(true, null, 5))
        return result
    }

    /**
     * Calls buildAlbumsWithOthers with isLatest false so no type-4 entry appears in the group
     * part. It then appends, in order, a type-19 entry, the private type-8 counts, the type-4
     * counts and the type-18 disk entry.
     */
    fun buildAlbumsWithStats(sortManagerModel: SortManager?): MutableList<AlbumItem> {
        val result: MutableList<AlbumItem> = buildAlbumsWithOthers(false, sortManagerModel)
        val imageCount = if (StorageConfig.isMediaStoreEnabled()) MediaQueryHelper.loadImages(
            mContentResolver
        ).size else mAppMediaDao.getTrashedImageCountSince(MediaTypes.getQueryLimit(15))
        val videoCount = if (StorageConfig.isMediaStoreEnabled()) MediaQueryHelper.loadVideos(
            mContentResolver
        ).size else mAppMediaDao.getTrashedVideoCountSince(MediaTypes.getQueryLimit(15))
        result.add(AlbumItem(19, null, null, AtomicInteger(0), AtomicInteger(0)))
        // The private album's counts: private pictures, then private videos.
        result.add(
            AlbumItem(
                8,
                "null",
                "null",
                AtomicInteger(mAppMediaDao.getPrivateImageCount()),
                AtomicInteger(mAppMediaDao.getPrivateVideoCount())
            )
        )
        result.add(
            AlbumItem(
                4,
                "null",
                "null",
                AtomicInteger(imageCount),
                AtomicInteger(videoCount)
            )
        )
        val diskAlbum = AlbumItem(
            18,
            "null",
            "null",
            AtomicInteger(0),
            AtomicInteger(0)
        )
        val diskInfo: StorageInfo = mAlbumSource.imageAlbum
        // When the total is non-zero, the disk entry's path holds used plus free size as a decimal
        // string. For example, used 40 and free 60 give "100".
        if (diskInfo.getTotalSize() != 0L) {
            diskAlbum.path = (diskInfo.getUsedSize() + diskInfo.getFreeSize()).toString()
        }
        result.add(diskAlbum)
        return result
    }

    /**
     * Output order is the group albums with favorites and the type-4 entry, then the type-18 disk
     * entry, a type-7 entry and the sorted five-slot album list.
     */
    fun buildAlbumsWithRecent(sortManagerModel: SortManager?): MutableList<AlbumItem> {
        val result: MutableList<AlbumItem> = ArrayList()
        result.addAll(buildAlbumsWithGroups(false, true))
        val diskAlbum = AlbumItem(
            18,
            "null",
            "null",
            AtomicInteger(0),
            AtomicInteger(0)
        )
        val diskInfo: StorageInfo = mAlbumSource.imageAlbum
        if (diskInfo.getTotalSize() != 0L) {
            diskAlbum.path = (diskInfo.getUsedSize() + diskInfo.getFreeSize()).toString()
        }
        result.add(diskAlbum)
        result.add(AlbumItem(7, null, null, AtomicInteger(0), AtomicInteger(0)))
        result.addAll(buildLimitedAlbumList(true, sortManagerModel, 5))
        return result
    }

    /**
     * Output is the entries from buildGroupHeaders, one type-7 entry and then the five-slot list
     * from buildTopAlbums sorted with sortManagerModel.
     */
    fun buildAlbumsWithHeader(isOthers: Boolean, sortManagerModel: SortManager? = null, maxCount: Int = 4): MutableList<AlbumItem> {
        val result: MutableList<AlbumItem> = ArrayList()
        result.addAll(buildGroupHeaders())
        result.add(
            AlbumItem(
                7,
                null,
                null,
                AtomicInteger(0),
                AtomicInteger(0)
            )
        )
        result.addAll(buildTopAlbums(sortManagerModel))
        return result
    }

    /**
     * Equivalent to buildLimitedAlbumList with maxCount 5 and isExpanded true. The cached list is
     * sorted, non-pinned-path albums are split into top-album matches and the rest, up to five are
     * shown, and the others are folded into one summary entry.
     */
    fun buildTopAlbums(sortManagerModel: SortManager?): MutableList<AlbumItem> {
        val totalAlbums = loadAlbumItems().size
        // The cached list is sorted before the split, so remainingAlbums keeps the sortAlbums
        // order. Only the featured group is then re-sorted by date.
        sortAlbums(loadAlbumItems(), sortManagerModel)

        var topAlbums: MutableList<TopAlbum?> = mAppMediaDao.getTopAlbums()
        var featuredAlbums: MutableList<AlbumItem> = ArrayList()
        var remainingAlbums: MutableList<AlbumItem> = ArrayList()

        for (i in 0 until totalAlbums) {
            val album = loadAlbumItems()[i]
            val path = album.path
            // Pinned-path albums are skipped before isHidden is set, so they are never marked
            // hidden or matched here.
            if (path != null && path == StorageConfig.getPinnedPath()) continue

            var isSelected = false
            album.isHidden = true
            if (topAlbums.isNotEmpty()) {
                val index = Collections.binarySearch<TopAlbum?>(topAlbums, TopAlbum(album.albumType))
                isSelected = index >= 0
                album.isSelected = isSelected
                if (isSelected) {
                    album.dateTaken = topAlbums[index]!!.addTime
                    topAlbums.removeAt(index)
                }
            }
            if (isSelected) {
                featuredAlbums.add(album)
            } else {
                remainingAlbums.add(album)
            }
        }

        // Removes the DAO rows that matched no album, as in buildMainAlbums.
        if (topAlbums.isNotEmpty()) {
            mAppMediaDao.deleteTopAlbums(topAlbums)
        }

        if (featuredAlbums.size > 1) {
            featuredAlbums.sortWith(java.util.Comparator { left, right ->
                compareValues(right.dateTaken, left.dateTaken)
            })
        }

        val resultList: MutableList<AlbumItem> = ArrayList()
        val overflowList: MutableList<AlbumItem> = ArrayList()

        // Featured albums take the slots first. For example, 2 featured and 7 others give 2
        // featured plus the first 3 others, and the last 4 others overflow. With 7 featured, the
        // first 5 are shown and the other 2 featured plus all others overflow.
        if (featuredAlbums.size < 5) {
            resultList.addAll(featuredAlbums)
            val remaining = 5 - featuredAlbums.size
            if (remainingAlbums.size > remaining) {
                resultList.addAll(remainingAlbums.subList(0, remaining))
                overflowList.addAll(remainingAlbums.subList(remaining, remainingAlbums.size))
            } else {
                resultList.addAll(remainingAlbums)
            }
        } else {
            resultList.addAll(featuredAlbums.subList(0, 5))
            overflowList.addAll(featuredAlbums.subList(5, featuredAlbums.size))
            overflowList.addAll(remainingAlbums)
        }

        val overflowSize = overflowList.size
        // A single extra album is shown as itself instead of a summary entry holding one album.
        if (overflowSize == 1) {
            resultList.add(overflowList[0])
        } else if (overflowList.size > 1) {
            // The summary entry is labelled with the first overflow album's label and has zero
            // counts. Its buffer and cover list are filled below.
            val overflowAlbumItem = OtherAlbumItem(
                5,
                overflowList[0].getLabel(),
                "null",
                AtomicInteger(0),
                AtomicInteger(0)
            )
            resultList.add(overflowAlbumItem)
            var count = 0
            val coverItems: MutableList<MediaItem?> = ArrayList()
            for (album in overflowList) {
                // At most four non-null covers are collected, taken from the first four overflow
                // albums.
                if (count < 4) {
                    val cover = album.cover
                    if (cover != null) {
                        coverItems.add(cover)
                    }
                }
                overflowAlbumItem.buffer.append(album.getDisplayName(context))
                // Names are joined with commas and no trailing comma. For example, three albums
                // give "A,B,C".
                if (count < overflowSize - 1) {
                    overflowAlbumItem.buffer.append(",")
                }
                count++
            }
            overflowAlbumItem.replaceItems(coverItems)
            // Above four overflow albums, the item count becomes the number beyond the four shown
            // covers. For example, 6 overflow albums give 2.
            if (overflowSize > 4) {
                overflowAlbumItem.setItemCount(overflowSize - 4)
            }
        }
        return resultList
    }

    /**
     * With media, returns the pinned-path album, then the all-video album if videos exist, then
     * the favorites album. Unlike the other group builders, it adds no all-media album. Without
     * media, only the favorites album is returned.
     */
    fun buildGroupHeaders(): MutableList<AlbumItem> {
        val result: MutableList<AlbumItem> = ArrayList()
        if (allMediaItems.isNotEmpty()) {
            var pinnedAlbum: AlbumItem? = null
            val totalAlbums = loadAlbumItems().size
            if (allVideoItems.isNotEmpty()) {
                val allVideosAlbum = AlbumItem(
                    2, "null", "null",
                    AtomicInteger(0), AtomicInteger(allVideoItems.size)
                )
                allVideosAlbum.cover = allVideoItems[0]
                // The video album is inserted at index 0 first, and the pinned album is inserted
                // at 0 later, which puts it ahead of the video album.
                result.add(0, allVideosAlbum)
                bucketIdToAlbumMap.put(allVideosAlbum.albumType, allVideosAlbum)
            }
            for (i in 0 until totalAlbums) {
                val album = loadAlbumItems()[i]
                val path = album.path
                if (path != null && path == StorageConfig.getPinnedPath()) {
                    pinnedAlbum = album
                }
            }
            if (pinnedAlbum != null) {
                result.add(0, pinnedAlbum)
            }
        }
        val featuredMedia = mutableListOf<MediaItem>()
        val featuredImages = mAppMediaDao.getFavoriteImages()
        val featuredVideos = mAppMediaDao.getFavoriteVideos()
        featuredMedia.addAll(featuredImages)
        featuredMedia.addAll(featuredVideos)
        val featuredAlbum = AlbumItem(
            3, "null", "null",
            AtomicInteger(featuredImages.size), AtomicInteger(featuredVideos.size)
        )
        Collections.sort(featuredMedia, MediaItem.defaultComparator())
        if (featuredMedia.isNotEmpty()) {
            featuredAlbum.cover = featuredMedia[0]
        }
        result.add(featuredAlbum)
        return result
    }

    /**
     * Splits the sorted cached albums other than the pinned-path one into featured and regular
     * groups, shows up to maxCount with featured first, and folds the rest into a summary entry.
     * When not expanded, a private-count entry is appended.
     */
    fun buildLimitedAlbumList(
        isExpanded: Boolean,
        sortManagerModel: SortManager?,
        maxCount: Int
    ): MutableList<AlbumItem> {
        val totalAlbums = loadAlbumItems().size
        sortAlbums(loadAlbumItems(), sortManagerModel)

        var topAlbums: MutableList<TopAlbum?> = mAppMediaDao.getTopAlbums()
        var featuredAlbums: MutableList<AlbumItem> = ArrayList()
        var remainingAlbums: MutableList<AlbumItem> = ArrayList()

        for (i in 0 until totalAlbums) {
            val album = loadAlbumItems()[i]
            val path = album.path
            if (path != null && TextUtils.equals(path, StorageConfig.getPinnedPath())) continue

            var isSelected = false
            album.isHidden = true
            if (topAlbums.isNotEmpty()) {
                val index = Collections.binarySearch<TopAlbum?>(topAlbums, TopAlbum(album.albumType))
                isSelected = index >= 0
                album.isSelected = isSelected
                if (isSelected) {
                    album.dateTaken = topAlbums[index]!!.addTime
                    topAlbums.removeAt(index)
                }
            }
            if (isSelected) {
                featuredAlbums.add(album)
            } else {
                remainingAlbums.add(album)
            }
        }

        if (topAlbums.isNotEmpty()) {
            mAppMediaDao.deleteTopAlbums(topAlbums)
        }

        if (featuredAlbums.size > 1) {
            featuredAlbums.sortWith(java.util.Comparator { left, right ->
                compareValues(right.dateTaken, left.dateTaken)
            })
        }

        val resultList: MutableList<AlbumItem> = ArrayList()
        val overflowList: MutableList<AlbumItem> = ArrayList()

        // With maxCount 5, 1 featured album and 4 others, all five fit: the remaining slots are 4,
        // and 4 is not greater than 4, so nothing overflows.
        if (featuredAlbums.size < maxCount) {
            resultList.addAll(featuredAlbums)
            val remaining = maxCount - featuredAlbums.size
            if (remainingAlbums.size > remaining) {
                resultList.addAll(remainingAlbums.subList(0, remaining))
                overflowList.addAll(remainingAlbums.subList(remaining, remainingAlbums.size))
            } else {
                resultList.addAll(remainingAlbums)
            }
        } else {
            resultList.addAll(featuredAlbums.subList(0, maxCount))
            overflowList.addAll(featuredAlbums.subList(maxCount, featuredAlbums.size))
            overflowList.addAll(remainingAlbums)
        }

        val overflowSize = overflowList.size
        if (overflowSize == 1) {
            resultList.add(overflowList[0])
        } else if (overflowList.size > 1) {
            val overflowAlbumItem = OtherAlbumItem(
                5,
                overflowList[0].getLabel(),
                "null",
                AtomicInteger(0),
                AtomicInteger(0)
            )
            resultList.add(overflowAlbumItem)
            var count = 0
            val coverItems: MutableList<MediaItem?> = ArrayList()
            for (album in overflowList) {
                if (count < 4) {
                    val cover = album.cover
                    if (cover != null) {
                        coverItems.add(cover)
                    }
                }
                overflowAlbumItem.buffer.append(album.getDisplayName(context))
                if (count < overflowSize - 1) {
                    overflowAlbumItem.buffer.append(",")
                }
                count++
            }
            overflowAlbumItem.replaceItems(coverItems)
            if (overflowSize > 4) {
                overflowAlbumItem.setItemCount(overflowSize - 4)
            }
        }

        // Collapsed mode adds one more type 8 entry holding the private image and video counts.
        if (!isExpanded) {
            val privateImageCount = mAppMediaDao.privateImageCount
            val privateVideoCount = mAppMediaDao.privateVideoCount
            resultList.add(
                AlbumItem(
                    8, "null", "null",
                    AtomicInteger(privateImageCount), AtomicInteger(privateVideoCount)
                )
            )
        }
        return resultList
    }

    /**
     * Applies the same split and slot rule as buildLimitedAlbumList, but returns only the albums
     * that would overflow, without a summary entry. With maxShowCount 0, every featured album
     * (newest first) and then every other album is returned.
     */
    fun buildOverflowAlbums(sortManagerModel: SortManager? = null, maxShowCount: Int = 4): MutableList<AlbumItem> {
        val totalAlbums = loadAlbumItems().size
        sortAlbums(loadAlbumItems(), sortManagerModel)

        var topAlbums: MutableList<TopAlbum?> = mAppMediaDao.getTopAlbums()
        var featuredAlbums: MutableList<AlbumItem> = ArrayList()
        var remainingAlbums: MutableList<AlbumItem> = ArrayList()

        for (i in 0 until totalAlbums) {
            val album = loadAlbumItems()[i]
            val path = album.path
            if (path != null && TextUtils.equals(path, StorageConfig.getPinnedPath())) continue

            var isSelected = false
            album.isHidden = true
            if (topAlbums.isNotEmpty()) {
                val index = Collections.binarySearch<TopAlbum?>(topAlbums, TopAlbum(album.albumType))
                isSelected = index >= 0
                album.isSelected = isSelected
                if (isSelected) {
                    album.dateTaken = topAlbums[index]!!.addTime
                    topAlbums.removeAt(index)
                }
            }
            if (isSelected) {
                featuredAlbums.add(album)
            } else {
                remainingAlbums.add(album)
            }
        }

        val resultList: MutableList<AlbumItem> = ArrayList()
        if (topAlbums.isNotEmpty()) {
            mAppMediaDao.deleteTopAlbums(topAlbums)
        }

        if (featuredAlbums.size > 1) {
            featuredAlbums.sortWith(java.util.Comparator { left, right ->
                compareValues(right.dateTaken, left.dateTaken)
            })
        }

        // When featured albums fit, only regular albums past the remaining slots are returned. For
        // example, maxShowCount 5, 2 featured and 7 others return the last 4 others.
        if (featuredAlbums.size < maxShowCount) {
            val remaining = maxShowCount - featuredAlbums.size
            if (remainingAlbums.size > remaining) {
                resultList.addAll(remainingAlbums.subList(remaining, remainingAlbums.size))
            }
        } else {
            resultList.addAll(featuredAlbums.subList(maxShowCount, featuredAlbums.size))
            resultList.addAll(remainingAlbums)
        }
        return resultList
    }

    /**
     * Returns the summary albums, a type-16 entry, and then the featured split list. The cached
     * list is sorted first because buildFeaturedAlbums reads it without sorting.
     */
    fun buildSearchAlbums(sortManagerModel: SortManager?): MutableList<AlbumItem> {
        val result: MutableList<AlbumItem> = ArrayList()
        result.addAll(buildAlbumSummaries())
        result.add(AlbumItem(16, null, null, AtomicInteger(0), AtomicInteger(0)))
        sortAlbums(loadAlbumItems(), sortManagerModel)
        result.addAll(buildFeaturedAlbums())
        return result
    }

    /**
     * Splits like buildTopAlbums, but also skips the recent-path album and reads the cached order
     * as it stands. After the visible albums and any overflow entry, it appends a type-19 entry,
     * the type-4 counts and the type-18 disk entry.
     */
    fun buildFeaturedAlbums(): MutableList<AlbumItem> {
        val totalAlbums = loadAlbumItems().size

        var topAlbums: MutableList<TopAlbum?> = mAppMediaDao.getTopAlbums()
        var featuredAlbums: MutableList<AlbumItem> = ArrayList()
        var remainingAlbums: MutableList<AlbumItem> = ArrayList()

        for (i in 0 until totalAlbums) {
            val album = loadAlbumItems()[i]
            val path = album.path
            // Both the recent-path and pinned-path albums are left out, so they stay unhidden and
            // unmatched and never appear in this list.
            if (path != null && (TextUtils.equals(path, StorageConfig.getRecentPath()) || TextUtils.equals(path, StorageConfig.getPinnedPath()))) continue

            var isSelected = false
            album.isHidden = true
            if (topAlbums.isNotEmpty()) {
                val index = Collections.binarySearch<TopAlbum?>(topAlbums, TopAlbum(album.albumType))
                isSelected = index >= 0
                album.isSelected = isSelected
                if (isSelected) {
                    album.dateTaken = topAlbums[index]!!.addTime
                    topAlbums.removeAt(index)
                }
            }
            if (isSelected) {
                featuredAlbums.add(album)
            } else {
                remainingAlbums.add(album)
            }
        }

        if (topAlbums.isNotEmpty()) {
            mAppMediaDao.deleteTopAlbums(topAlbums)
        }

        if (featuredAlbums.size > 1) {
            featuredAlbums.sortWith(java.util.Comparator { left, right ->
                compareValues(right.dateTaken, left.dateTaken)
            })
        }

        val resultList: MutableList<AlbumItem> = ArrayList()
        val overflowList: MutableList<AlbumItem> = ArrayList()

        if (featuredAlbums.size < 5) {
            resultList.addAll(featuredAlbums)
            val remaining = 5 - featuredAlbums.size
            if (remainingAlbums.size > remaining) {
                resultList.addAll(remainingAlbums.subList(0, remaining))
                overflowList.addAll(remainingAlbums.subList(remaining, remainingAlbums.size))
            } else {
                resultList.addAll(remainingAlbums)
            }
        } else {
            resultList.addAll(featuredAlbums.subList(0, 5))
            overflowList.addAll(featuredAlbums.subList(5, featuredAlbums.size))
            overflowList.addAll(remainingAlbums)
        }

        val overflowSize = overflowList.size
        if (overflowSize == 1) {
            resultList.add(overflowList[0])
        } else if (overflowList.size > 1) {
            // Unlike the other overflow summaries, this one carries the overflow album count as
            // its image count. For example, 6 overflow albums give 6.
            val overflowAlbumItem = OtherAlbumItem(
                5,
                overflowList[0].getLabel(),
                "null",
                AtomicInteger(overflowSize),
                AtomicInteger(0)
            )
            resultList.add(overflowAlbumItem)
            var count = 0
            val coverItems: MutableList<MediaItem?> = ArrayList()
            for (album in overflowList) {
                if (count < 4) {
                    val cover = album.cover
                    if (cover != null) {
                        coverItems.add(cover)
                    }
                }
                overflowAlbumItem.buffer.append(album.getDisplayName(context))
                if (count < overflowSize - 1) {
                    overflowAlbumItem.buffer.append(",")
                }
                count++
            }
            overflowAlbumItem.replaceItems(coverItems)
            if (overflowSize > 4) {
                overflowAlbumItem.setItemCount(overflowSize - 4)
            }
        }

        resultList.add(
            AlbumItem(
                19,
                null,
                null,
                AtomicInteger(0),
                AtomicInteger(0)
            )
        )
        val imageCount = if (StorageConfig.isMediaStoreEnabled()) MediaQueryHelper.loadImages(
            mContentResolver
        ).size else mAppMediaDao.getTrashedImageCountSince(MediaTypes.getQueryLimit(15))
        val videoCount = if (StorageConfig.isMediaStoreEnabled()) MediaQueryHelper.loadVideos(
            mContentResolver
        ).size else mAppMediaDao.getTrashedVideoCountSince(MediaTypes.getQueryLimit(15))
        resultList.add(
            AlbumItem(
                4,
                "null",
                "null",
                AtomicInteger(imageCount),
                AtomicInteger(videoCount)
            )
        )
        val diskAlbum = AlbumItem(
            18,
            "null",
            "null",
            AtomicInteger(0),
            AtomicInteger(0)
        )
        val diskInfo: StorageInfo = mAlbumSource.imageAlbum
        if (diskInfo.getTotalSize() != 0L) {
            diskAlbum.path = (diskInfo.getUsedSize() + diskInfo.getFreeSize()).toString()
        }
        resultList.add(diskAlbum)
        return resultList
    }

    /**
     * Returns every cached album except the recent-path and pinned-path ones, with no slot limit:
     * top-album matches first, newest first, then the rest in sortAlbums order.
     */
    fun buildSortedGroups(sortManagerModel: SortManager?): MutableList<AlbumItem> {
        val totalAlbums = loadAlbumItems().size
        sortAlbums(loadAlbumItems(), sortManagerModel)

        var topAlbums: MutableList<TopAlbum?> = mAppMediaDao.getTopAlbums()
        var featuredAlbums: MutableList<AlbumItem> = ArrayList()
        var remainingAlbums: MutableList<AlbumItem> = ArrayList()

        for (i in 0 until totalAlbums) {
            val album = loadAlbumItems()[i]
            val path = album.path
            if (path != null && (TextUtils.equals(path, StorageConfig.getRecentPath()) || TextUtils.equals(path, StorageConfig.getPinnedPath()))) continue

            var isSelected = false
            album.isHidden = true
            if (topAlbums.isNotEmpty()) {
                val index = Collections.binarySearch<TopAlbum?>(topAlbums, TopAlbum(album.albumType))
                isSelected = index >= 0
                album.isSelected = isSelected
                if (isSelected) {
                    album.dateTaken = topAlbums[index]!!.addTime
                    topAlbums.removeAt(index)
                }
            }
            if (isSelected) {
                featuredAlbums.add(album)
            } else {
                remainingAlbums.add(album)
            }
        }

        if (topAlbums.isNotEmpty()) {
            mAppMediaDao.deleteTopAlbums(topAlbums)
        }

        if (featuredAlbums.size > 1) {
            featuredAlbums.sortWith(java.util.Comparator { left, right ->
                compareValues(right.dateTaken, left.dateTaken)
            })
        }

        val resultList: MutableList<AlbumItem> = ArrayList()
        resultList.addAll(featuredAlbums)
        resultList.addAll(remainingAlbums)

        return resultList
    }
}
