/*
 * Keeps two in-memory lists, one of images and one of videos, loaded from the media DAO and each
 * sorted by MediaItem.defaultComparator so that inserts, removals and replacements can find their
 * slot by binary search. Construction registers a MediaStore observer on a background
 * HandlerThread and launches preloadData, which fills the caches. loadAllMedia then runs the sync,
 * album and feature tasks in parallel and reloads the caches, and clearCache chains a reload with
 * a full sync. Most writes hold the shared Mutex, hand the database or file work to an operator
 * object, then adjust the cache through methods that launch their own locked coroutine and notify
 * dataListener. Reads build album, search, time or grouping processors from the current cache
 * lists.
 */
package com.fenvaro.photos.gallery.data

import android.annotation.SuppressLint
import android.content.ContentResolver
import androidx.lifecycle.LifecycleCoroutineScope
import com.fenvaro.photos.gallery.data.bean.ImageItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import java.lang.ref.SoftReference
import java.util.Calendar
import java.util.LinkedList
import java.util.Locale
import kotlin.math.min
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.gallery.dao.MediaDao
import android.content.Context
import android.content.UriMatcher
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.provider.MediaStore
import android.util.Log
import com.fenvaro.photos.gallery.data.bean.AlbumItem
import com.fenvaro.photos.gallery.data.bean.FeaturedImageItem
import com.fenvaro.photos.gallery.data.bean.FeaturedVideoItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.TimeLocationItem
import com.fenvaro.photos.gallery.data.processor.album.AlbumProcessor
import com.fenvaro.photos.gallery.data.processor.album.CustomAlbumProcessor
import group.MediaGrouper
import handler.ImageDateHandler
import handler.ImageFeatureHandler
import handler.ImageLocationHandler
import handler.VideoDateHandler
import handler.VideoFeatureHandler
import handler.VideoLocationHandler
import image.ImageAlbumTask
import image.ImageCheckTask
import image.ImageFeatureTask
import image.ImageSyncTask
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.location.LocationProcessor
import operation.HideOperator
import app.location.GeoProcessor
import app.media.task.FeaturedUpdateTask
import app.media.task.MediaCopyOperation
import app.media.task.MediaFileInserter
import app.media.task.MediaItemTask
import app.media.task.MediaItemUpdater
import app.media.task.MediaStoreContext
import app.media.task.RenameItemProcessor
import com.fenvaro.photos.gallery.data.bean.BaseItem
import gallery.model.SearchResult
import gallery.model.TopAlbum
import sort.SortManager
import app.prefs.SecurePrefs
import app.media2.MediaSaver
import app.search.SearchEngine
import time.TimeAlbumProcessor
import utils.Logger
import utils.RepositoryScope
import gallery.model.StorageChecker
import utils.StorageConfig
import video.VideoAlbumTask
import video.VideoCheckTask
import video.VideoFeatureTask
import video.VideoSyncTask
import java.util.Collections
import java.util.ConcurrentModificationException
import kotlin.math.abs

/**
 * Data repository that centralizes all media data operations.
 *
 * This repository is responsible for:
 * - Loading media from MediaStore
 * - Managing in-memory cache
 * - Providing CRUD operations for media items
 */
class DataRepository(
    private val mApplicationContext: Context,
    private val mContentResolver: ContentResolver,
    private val mAppMediaDao: MediaDao,
    private val dataListener: DataListener?
) : MediaRepository {

    /**
     * Only setCacheLoaded writes this flag, and isCacheLoaded reads it.
     */
    private var cacheLoaded = false

    fun setCacheLoaded(value: Boolean) {
        cacheLoaded = value
    }

    /**
     * Set to true by loadAllMedia once the sync tasks have finished, or from outside through
     * setSynced. Nothing in this class sets it back to false.
     */
    private var synced = false

    fun setSynced(value: Boolean) {
        synced = value
    }

    /**
     * loadAllMedia returns at once while this is true. It is set inside the mutex just before the
     * sync tasks run and cleared right after they finish.
     */
    private var syncing = false

    fun setSyncing(value: Boolean) {
        syncing = value
    }

    /**
     * Only setPreloaded writes this flag. It is separate from isPreloading, which preloadData
     * toggles.
     */
    private var preloaded = false

    fun setPreloaded(value: Boolean) {
        preloaded = value
    }

    private val repositoryScope = CoroutineScope(Dispatchers.IO)

    companion object {
        // Shared by every Logger.log call and by the Log.e call in markMediaTrashed.
        private const val TAG = "ProcessTimer"
    }

    //初始化预加载数据的job
    private var preloadDataJob: Job? = null

    //初始化同步数据的job
    private var syncDataJob: Job? = null

    /**
     * Holds soft references, so registering does not keep a listener alive. A cleared reference
     * stays in the list until removeDataChangeListener sweeps it. Only the notifyDataChanged
     * overloads call these listeners; the cache-editing methods notify dataListener instead.
     */
    val listener = LinkedList<SoftReference<DataChangeListener>>()

    /**
     * These callbacks are reached through the listener list. Within this class only onDataChanged
     * is called.
     */
    interface DataChangeListener {
        fun onDataLoaded()

        fun onDataChanged()

        fun onLanguageChanged()
    }

    /**
     * No duplicate check is made, so registering the same listener twice produces two callbacks
     * per notification.
     */
    fun addDataChangeListener(listener: DataChangeListener) {
        this.listener.add(SoftReference(listener))
    }

    fun removeDataChangeListener(listener: DataChangeListener) {
        val iterator = this.listener.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            // Compares by identity. The same pass also drops entries whose referent has been
            // collected, so removing any listener prunes the dead ones too.
            if (next.get() === listener || next.get() == null) {
                iterator.remove()
            }
        }
    }

    /**
     * filterIsInstance builds a new list, so the caller gets a snapshot that later cache edits do
     * not change.
     */
    fun getCachedImages(): List<ImageItem> {
        return cachedImages.filterIsInstance<ImageItem>()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun notifyDataChanged(newImages: List<ImageItem>?, newVideos: List<VideoItem>?) {
        if (newVideos != null) {
            cachedVideos = ArrayList(newVideos)
        }

        if (newImages != null) {
            cachedImages = ArrayList(newImages)
        }

        listener.forEach {
            it.get()?.onDataChanged()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun notifyDataChanged() {
        // Notifies the registered listeners without changing either cache.
        listener.forEach {
            it.get()?.onDataChanged()
        }
    }

    fun isCacheLoaded(): Boolean {
        return cacheLoaded
    }

    fun isSynced(): Boolean {
        return synced
    }

    fun isPreloaded(): Boolean {
        return preloaded
    }


    /**
     * These two flags start false and are set true by the first preloadData. isFirstLoadRunning
     * reads them.
     */
    private var imageScanDone = false
    private var videoScanDone = false
    /**
     * isRefreshing and pendingCacheSync let clearCache merge calls that arrive while a refresh is
     * running.
     */
    private var isRefreshing = false
    private var pendingCacheSync = false
    /**
     * While true, every cache-editing method returns without acting, because the list being
     * preloaded will replace the cache anyway.
     */
    private var isPreloading = false
    /**
     * Set by checkLanguageChange and cleared by refreshLanguage.
     */
    private var languageChanging = false
    /**
     * Stays null until the init coroutine assigns it. Until then, language checks treat the
     * language as unchanged.
     */
    private var scanStatus: SecurePrefs? = null

    private val imageSyncTask = ImageSyncTask(mAppMediaDao)
    private val imageAlbumTask = ImageAlbumTask(mAppMediaDao)
    private val imageCheckTask = ImageCheckTask(mAppMediaDao)
    private val imageFeatureTask = ImageFeatureTask(mAppMediaDao)
    private val imageDateHandler = ImageDateHandler()
    private val imageLocationHandler = ImageLocationHandler()
    private val imageFeatureHandler = ImageFeatureHandler()
    private val videoSyncTask = VideoSyncTask(mAppMediaDao)
    private val videoAlbumTask = VideoAlbumTask(mAppMediaDao)
    /**
     * Some collaborators receive this repository so they can call back into its cache methods.
     */
    private val videoCheckTask = VideoCheckTask(mAppMediaDao, this)
    private val videoFeatureTask = VideoFeatureTask(mAppMediaDao)
    private val videoDateHandler = VideoDateHandler()
    private val videoLocationHandler = VideoLocationHandler()
    private val videoFeatureHandler = VideoFeatureHandler()
    private val trashOperator = MediaItemUpdater(mAppMediaDao, mContentResolver)
    private val hideOperator = HideOperator(mAppMediaDao, mContentResolver)
    /**
     * moveOperator and copyOperator are the same class; the only difference is the move = true
     * flag.
     */
    private val moveOperator = MediaFileInserter(mAppMediaDao, mContentResolver, this, move = true)
    private val copyOperator = MediaFileInserter(mAppMediaDao, mContentResolver, this)
    private val renameOperator = RenameItemProcessor(mAppMediaDao, mContentResolver)
    private val editOperator = MediaStoreContext(mAppMediaDao, mContentResolver)
    private val geoProcessor = GeoProcessor(mApplicationContext, mAppMediaDao, mContentResolver, this)
    private val albumSource = app.mediapaths.MediaRepository(mAppMediaDao, mContentResolver)

    /**
     * -1 is the code returned for any URI that matches no pattern. getMediaByUri returns null for
     * such URIs.
     */
    private val uriMatcher = UriMatcher(-1)
    private val scope = RepositoryScope()

    init {
        // Observer callbacks are delivered on this dedicated thread's looper instead of the main
        // thread. Registering with notifyForDescendants = true means changes to individual item
        // URIs under each collection also reach the observer.
        val thread = HandlerThread("data-repo")
        thread.start()
        val observer = MediaStoreObserver(this, Handler(thread.looper))
        mContentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer)
        mContentResolver.registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, observer)
    }

    /**
     * Serializes cache edits and DAO writes. A Kotlin Mutex is not reentrant, so code already
     * holding it must not call a method that locks it directly.
     */
    private val mutex = Mutex()

    init {
        // The handlers are added in order: date, location, feature. Each sync task presumably runs
        // its handlers in that order.
        imageSyncTask.addHandler(imageDateHandler)
        imageSyncTask.addHandler(imageLocationHandler)
        imageSyncTask.addHandler(imageFeatureHandler)
        videoSyncTask.addHandler(videoDateHandler)
        videoSyncTask.addHandler(videoLocationHandler)
        videoSyncTask.addHandler(videoFeatureHandler)

        // scanStatus is assigned before preloadData runs, but any language check made before this
        // coroutine reaches that line still sees null.
        scope.launch {
            scanStatus = SecurePrefs.get(mApplicationContext)
            preloadData()
        }

        // Code 1 marks a single image and code 2 a single video. "#" matches only a numeric
        // segment. Both the "external" and "external_primary" volume names are accepted under the
        // "media" authority.
        uriMatcher.addURI("media", "/external/images/media/#", 1)
        uriMatcher.addURI("media", "/external_primary/images/media/#", 1)
        uriMatcher.addURI("media", "/external/video/media/#", 2)
        uriMatcher.addURI("media", "/external_primary/video/media/#", 2)
    }

    @Volatile
    private var cachedImages: MutableList<MediaItem> = ArrayList()

    @Volatile
    private var cachedVideos: MutableList<MediaItem> = ArrayList()

    /**
     * The edit is launched rather than run inline. A caller that already holds the mutex therefore
     * does not deadlock; the insertion simply runs after that caller releases the lock.
     */
    override fun addMediaItems(mediaItems: MutableList<MediaItem>) {
        if (isPreloading) return

        scope.launch {
            mutex.withLock {
                insertIntoCache(mediaItems)
                dataListener?.onDataChanged()
            }
        }
    }

    /**
     * This method neither locks nor touches the cache. Saving is left entirely to MediaSaver.
     */
    override suspend fun updateMediaItem(
        item: MediaItem,
        outgoingPath: String?,
        callback: LoadCallback?
    ) {
        val mediaSave = MediaSaver(mApplicationContext, mContentResolver, callback)
        mediaSave.save(item, outgoingPath)
    }

    /**
     * Both caches must stay sorted by MediaItem.defaultComparator(), because every insert, remove and
     * replace finds its slot by binary search.
     */
    fun insertIntoCache(files: List<MediaItem>) {
        // This method takes no lock itself; every caller in this class invokes it while holding
        // the mutex.
        if (isPreloading) return

        files.forEach {
            when (it) {
                is ImageItem -> {
                    // When the item is absent, binarySearch returns -(insertionPoint) - 1, so
                    // abs(index) - 1 recovers the insertion point. For example, -3 gives 2. An
                    // item that compares equal to an existing entry returns index ≥ 0 and is
                    // skipped, which rules out duplicates.
                    val index = cachedImages.binarySearch(it, MediaItem.defaultComparator())
                    if (index < 0) cachedImages.add(abs(index) - 1, it)
                }

                is VideoItem -> {
                    val index = cachedVideos.binarySearch(it, MediaItem.defaultComparator())
                    if (index < 0) cachedVideos.add(abs(index) - 1, it)
                }
            }
        }
    }

    /**
     * Removal succeeds only when an element comparing equal is found. If an item's sort fields
     * changed after it was cached, the search misses and nothing is removed.
     */
    fun removeFromCache(files: List<MediaItem>) {
        if (isPreloading) return

        files.forEach {
            when (it) {
                is ImageItem -> {
                    val index = cachedImages.binarySearch(it, MediaItem.defaultComparator())
                    if (index >= 0) cachedImages.removeAt(index)
                }

                is VideoItem -> {
                    val index = cachedVideos.binarySearch(it, MediaItem.defaultComparator())
                    if (index >= 0) cachedVideos.removeAt(index)
                }
            }
        }
    }

    /**
     * Positions use MediaItem.defaultComparator, so the combined list is sorted with that same
     * comparator before the binary search. If the item is not found, position 0 is returned.
     */
    override suspend fun findMediaByUri(uri: Uri, mimeType: String?): Pair<Int, List<MediaItem>> {
        // queryMediaItem may also add the item to the DAO and the cache when the type is null. The
        // two cache lists are merged into a new list, which must be re-sorted because two
        // separately sorted lists placed end to end are not sorted as a whole.
        val mediaItem = queryMediaItem(uri, mimeType)
        val result = ArrayList<MediaItem>()
        result.addAll(cachedImages)
        result.addAll(cachedVideos)
        Collections.sort(result, MediaItem.defaultComparator())
        val index = Collections.binarySearch(result, mediaItem, MediaItem.defaultComparator())
        return (if (index < 0) 0 else index) to result
    }

    /**
     * A null type falls back to getMediaByUri, which checks the DAO first. Otherwise a type
     * containing "image" in any case, such as "image/jpeg", is read as an image, and any other
     * type is read as a video. Only the first row is used, and nothing is written to the DAO or
     * the cache.
     */
    suspend fun queryMediaItem(uri: Uri, type: String?): MediaItem? {
        if (type == null) return getMediaByUri(uri)

        val isImage = type.contains("image", ignoreCase = true)
        var mediaItem: MediaItem? = null

        if (isImage) {
            // Both branches amount to passing StorageConfig.isEnabled() as skipTrashed.
            val cursor = if (StorageConfig.isEnabled()) contentResolverQuery(uri, ImageItem.columns(), true)
            else contentResolverQuery(uri, ImageItem.columns(), false)

            if (cursor != null && cursor.moveToFirst()) {
                mediaItem = ImageItem.fromCursor(cursor, false)
            }
            cursor?.close()
        } else {
            val cursor = if (StorageConfig.isEnabled()) contentResolverQuery(uri, VideoItem.columns(), true)
            else contentResolverQuery(uri, VideoItem.columns(), false)

            if (cursor != null && cursor.moveToFirst()) {
                mediaItem = VideoItem.fromCursor(cursor, false)
            }
            cursor?.close()
        }

        return mediaItem
    }

    // Items moved to the system trash are skipped where MediaStore supports it
    private fun contentResolverQuery(uri: Uri, projection: Array<String>, skipTrashed: Boolean) =
        if (skipTrashed) mContentResolver.query(uri, projection, "is_trashed=?", arrayOf("0"), null)
        else mContentResolver.query(uri, projection, null, null, null)

    override suspend fun getMediaByUri(uri: Uri?): MediaItem? {
        if (uri == null) return null

        val id = uri.lastPathSegment?.takeIf { StorageChecker.isNumeric(it) }?.toLong() ?: return null
        val uriType = uriMatcher.match(uri)

        // The DAO is checked first. On a miss, the MediaStore row is read, stored in the DAO, sent
        // for geocoding, and queued for cache insertion, so the next lookup is answered by the
        // DAO.
        if (uriType == 1) {
            var imageItem = mAppMediaDao.getImageById(id)
            if (imageItem != null) return imageItem

            val cursor = contentResolverQuery(uri, ImageItem.columns(), StorageConfig.isEnabled())

            if (cursor != null && cursor.moveToFirst()) {
                imageItem = ImageItem.fromCursor(cursor, false)
                if (imageItem != null) {
                    mAppMediaDao.addImage(imageItem)
                    geoProcessor.geocodeItems(listOf(imageItem), emptyList())
                    addMediaItems(mutableListOf(imageItem))
                }
            }
            cursor?.close()

            return imageItem
        } else if (uriType == 2) {
            val videoItem = mAppMediaDao.getVideoById(id)

            if (videoItem != null) return videoItem

            val cursor = contentResolverQuery(uri, VideoItem.columns(), StorageConfig.isEnabled())

            if (cursor != null && cursor.moveToFirst()) {
                val queriedItem = VideoItem.fromCursor(cursor, false)
                if (queriedItem != null) {
                    mAppMediaDao.addVideo(queriedItem)
                    geoProcessor.geocodeItems(emptyList(), listOf(queriedItem))
                    addMediaItems(mutableListOf(queriedItem))
                    cursor.close()
                    return queriedItem
                }
            }
            cursor?.close()
            return null
        }

        // Any URI matching neither pattern, such as a collection URI or one with another
        // authority, returns null.
        return null
    }

    fun getSortedMedia(): List<MediaItem> {
        // The merged list is a fresh copy sorted as a whole, so later binary searches on it are
        // valid.
        val result = mutableListOf<MediaItem>()
        result.addAll(cachedImages)
        result.addAll(cachedVideos)
        result.sortWith(MediaItem.defaultComparator())
        return result
    }

    /** Generate locations album list */
    override suspend fun getAllAlbums(): MutableList<TimeLocationItem> = LocationProcessor(mAppMediaDao).getLocationImages().toMutableList()

    suspend fun checkLanguageChange() {
        // A null scanStatus counts as no change. On a change, every sync task and handler is
        // forced to re-run before setCurrentLanguage is called.
        val changed = scanStatus?.isLanguageChanged() ?: false
        languageChanging = changed
        if (changed) {
            imageSyncTask.setForceUpdate(true)
            videoSyncTask.setForceUpdate(true)
            imageDateHandler.setForceUpdate(true)
            imageLocationHandler.setForceUpdate(true)
            imageFeatureHandler.setForceUpdate(true)
            videoDateHandler.setForceUpdate(true)
            videoLocationHandler.setForceUpdate(true)
            videoFeatureHandler.setForceUpdate(true)
            scanStatus?.setCurrentLanguage()
        }
    }

    fun refreshLanguage(languageChange: Boolean) {
        scope.launch {
            // Geocoding everything runs when the privacy tips have not been shown (a null
            // scanStatus counts as not shown) or when the language changed.
            if (scanStatus?.isPrivacyTipsShown() != true || languageChange) {
                geoProcessor.geocodeAll(languageChange)
            }
        }
        // This is cleared right away, before the launched geocoding has finished.
        languageChanging = false
    }

    /**
     * The Unit? result is whatever withLock's block returns: the result of
     * dataListener?.onDataChanged(), which is null when there is no dataListener.
     */
    suspend fun preloadData(): Unit? {
        Logger.log(TAG, "preloadData ---> start")
        return mutex.withLock {
            // isPreloading is set while holding the mutex, so no locked cache edit can run during
            // the reload. Unlocked edits return early because of this flag.
            isPreloading = true
            val startTime = System.currentTimeMillis()
            withContext(Dispatchers.IO) {
                // Each list is sorted before it is published, which establishes the ordering that
                // every binary search in this class depends on.
                val images = ArrayList<MediaItem>(mAppMediaDao.getVisibleImages())
                images.sortWith(MediaItem.defaultComparator())
                val videos = ArrayList<MediaItem>(mAppMediaDao.getVisibleVideos())
                videos.sortWith(MediaItem.defaultComparator())
                cachedImages = images
                cachedVideos = videos
                // After the first preload, isFirstLoadRunning reports false from then on.
                imageScanDone = true
                videoScanDone = true
                Logger.log(TAG, "preloadData ---> cost ${System.currentTimeMillis() - startTime}ms")
            }
            Logger.log(TAG, "preloadData ---> memory cache loaded")
            isPreloading = false
            dataListener?.onDataChanged()
        }
    }

    /** Runs the image and video sync tasks in parallel and waits for all of them. */
    private suspend fun runSyncTasks() {
        // All six tasks start before the first await, so they run concurrently on the IO
        // dispatcher. withContext returns only after all of them finish. If one throws, the others
        // are cancelled and the exception propagates out of withContext.
        withContext(Dispatchers.IO) {
            val imageSync = async { imageSyncTask.run() }
            val videoSync = async { videoSyncTask.run() }
            val imageAlbum = async { imageAlbumTask.run() }
            val videoAlbum = async { videoAlbumTask.run() }
            val imageFeature = async { imageFeatureTask.run() }
            val videoFeature = async { videoFeatureTask.run() }
            imageSync.await()
            videoSync.await()
            imageAlbum.await()
            videoAlbum.await()
            imageFeature.await()
            videoFeature.await()
        }
    }

    /** Drops cached items whose files no longer exist. */
    fun checkRemovedMedia() {
        // The check is launched, so this method returns immediately.
        scope.launch {
            val removedItems = ArrayList<MediaItem>()
            // Both checks fill one shared list. Each holds the list's monitor for its entire
            // collectRemoved call, so the two calls take turns instead of writing at the same
            // time.
            val imageCheck = async { synchronized(removedItems) { imageCheckTask.collectRemoved(removedItems) } }
            val videoCheck = async { synchronized(removedItems) { videoCheckTask.collectRemoved(removedItems) } }
            imageCheck.await()
            videoCheck.await()
            // When nothing was collected, no lock is taken and dataListener is not notified.
            if (removedItems.isEmpty()) return@launch
            mutex.withLock {
                // deleteMediaList launches its own coroutine that waits on this same mutex, so the
                // removal happens after this block releases the lock.
                deleteMediaList(removedItems)
            }
        }
    }

    fun getAlbumMediaByName(albumName: String) =
        createAlbumProcessor().getMediaByAlbumType(albumName.lowercase(Locale.ROOT).hashCode())

    /**
     * The processor gets copies of the cache lists as they are at this call.
     */
    fun createAlbumProcessor(): AlbumProcessor {
        // A new processor is built on every call. Results therefore reflect the cache at the
        // moment of the call.
        return AlbumProcessor(
            mApplicationContext,
            cachedImages.filterIsInstance<ImageItem>(),
            cachedVideos.filterIsInstance<VideoItem>(),
            mAppMediaDao,
            mContentResolver,
            albumSource,
        )
    }

    /**
     * A new engine is built on every call, using mutable copies of the caches, so the engine's
     * changes never reach the cache lists.
     */
    private fun searchEngine() = SearchEngine(
        cachedImages.filterIsInstance<ImageItem>().toMutableList(),
        cachedVideos.filterIsInstance<VideoItem>().toMutableList(),
        mAppMediaDao
    )

    override suspend fun resolveSearchResult(item: SearchResult): SearchResult? =
        searchEngine().resolveResult(item)

    override suspend fun searchAll(typeName: String): MutableList<SearchResult> =
        searchEngine().searchAll(typeName)

    override suspend fun buildSearchResult(keyword: String): SearchResult =
        searchEngine().buildSearchResult(keyword)

    override suspend fun trashMediaList(list: MutableList<MediaItem>, listener: ProgressListener) {
        mutex.withLock {
            // Only the items returned by the operator are removed from the cache, and that removal
            // runs after this lock is released.
            deleteMediaList(trashOperator.refreshMediaItems(list, listener).toMutableList())
        }
    }

    override suspend fun restoreMedia(list: MutableList<MediaItem>) {
        // A null listener means restoring reports no progress.
        val listener: ProgressListener? = null
        mutex.withLock {
            // The restored items are inserted into the cache by a launched coroutine after this
            // lock is released.
            addMediaItems(trashOperator.syncFeaturedMedia(list, listener).toMutableList())
        }
    }

    override suspend fun deleteMediaForever(list: MutableList<MediaItem>, listener: ProgressListener) {
        mutex.withLock {
            // As with trashing, only the items the operator returns are removed from the cache.
            deleteMediaList(trashOperator.deleteForever(list, listener, mContentResolver).toMutableList())
        }
    }

    override suspend fun getVisibleMedia(mediaType: Int): MutableList<MediaItem> {
        // Reads from the DAO rather than the cache, then merges and sorts so the combined list
        // follows defaultComparator.
        val images = mAppMediaDao.getVisibleImages()
        val videos = mAppMediaDao.getVisibleVideos()
        val result = ArrayList<MediaItem>()
        result.addAll(images)
        result.addAll(videos)
        result.sortWith(MediaItem.defaultComparator())
        return result
    }

    override suspend fun loadAllMedia() {
        if (syncing) return
        if (scanStatus?.isLanguageChanged() == true) {
            // A language change first reloads the cache; the refresh then calls this again. The
            // change is recorded (and the sync forced) first, or the two would call each other
            // without end.
            checkLanguageChange()
            clearCache()
            return
        }
        mutex.withLock {
            // syncing is set only once the lock is held. It makes later calls return at the top
            // until the sync tasks finish.
            syncing = true
            Logger.log(TAG, "syncData ---> database sync start")
            withContext(Dispatchers.IO) {
                // Checks the language again inside the lock so that any forced-update flags are
                // set before the tasks run.
                checkLanguageChange()
                runSyncTasks()
                syncing = false
                synced = true
                // The removal check runs in its own coroutine. Its cache removal waits for this
                // mutex, so it completes after this block.
                checkRemovedMedia()
            }
        }
        // The caches were read before the sync wrote the new and changed media: read them again.
        preloadData()
    }

    /**
     * Each of these album reads builds a new processor from the cache as it is at the time of the
     * call.
     */
    override suspend fun loadAlbums(albumMode: Int, mediaType: Int, sortManager: SortManager?): MutableList<AlbumItem> =
        createAlbumProcessor().buildAlbumsByType(albumMode, mediaType, sortManager)

    override suspend fun getAlbumChildItems(album: AlbumItem): MutableList<MediaItem> = createAlbumProcessor().getChildItems(album).toMutableList()

    override suspend fun getChildMediaItems(album: AlbumItem?, mediaType: Int): MutableList<MediaItem> =
        createAlbumProcessor().getChildMediaItems(album, mediaType)

    override suspend fun setMediaFavorite(list: MutableList<MediaItem>, favorite: Boolean, listener: ProgressListener) {
        mutex.withLock {
            // The task receives this repository and runs while the lock is held.
            val operation: MediaItemTask = FeaturedUpdateTask(mAppMediaDao, list, favorite, this, listener)
            operation.run()
        }
    }

    override suspend fun updateMediaLabel(item: MediaItem, description: String) {
        mutex.withLock {
        // The method resolves both sides of the pair. A featured item leads to its base row,
        // looked up by mediaId. A base item leads to its featured copy. For example, an ImageItem
        // with mediaId 7 looks up getFeaturedImage(7). Whichever of the two exist get the label
        // and are saved.
        item.label = description
        val mediaItem: MediaItem?
        val featuredItem: MediaItem?
        if (item is FeaturedImageItem) {
            mediaItem = mAppMediaDao.getImage(item.mediaId)
            featuredItem = item
        } else if (item !is FeaturedVideoItem) {
            featuredItem = if (item is ImageItem) mAppMediaDao.getFeaturedImage(item.mediaId)
            else if (item is VideoItem) mAppMediaDao.getFeaturedVideo(item.mediaId)
            else null
            mediaItem = item
        } else {
            mediaItem = mAppMediaDao.getVideo(item.mediaId)
            featuredItem = item
        }
        if (mediaItem != null) {
            mediaItem.label = description
            if (mediaItem is ImageItem) {
                mAppMediaDao.updateImage(mediaItem)
            } else if (mediaItem is VideoItem) {
                mAppMediaDao.updateVideo(mediaItem)
            }
        }
        if (featuredItem != null) {
            featuredItem.label = description
            if (featuredItem is FeaturedImageItem) {
                mAppMediaDao.updateFeaturedImage(featuredItem)
            } else if (featuredItem is FeaturedVideoItem) {
                mAppMediaDao.updateFeaturedVideo(featuredItem)
            }
        }
        // Only the item that was passed in is replaced in the cache. That replacement is launched
        // and runs after this lock is released, and it notifies dataListener a second time.
        updateCachedMedia(mutableListOf(item))
        dataListener?.onDataChanged()
    }
    }

    override suspend fun updateMediaPath(item: MediaItem, newName: String, newPath: String): MediaItem? = mutex.withLock {
        // A null result leaves the cache unchanged. Otherwise the old entry is removed and the
        // renamed one is inserted, so it moves to its new sorted slot if its sort fields changed.
        val renamedItem = renameOperator.renameItem(item, newName, newPath)
        if (renamedItem != null) {
            replaceMediaList(mutableListOf(item), mutableListOf(renamedItem))
        }
        renamedItem
    }

    override suspend fun addMediaToAlbum(path: String, list: List<MediaItem>, listener: ProgressListener): MutableList<MutableList<MediaItem>> {
        return mutex.withLock {
            // The move and copy operators below perform the file work while the lock is held. None
            // of these four methods edits the cache itself.
            moveOperator.insertIntoNamedAlbum(list.toMutableList(), path, listener)
        }
    }

    override suspend fun updateAlbumItems(album: AlbumItem, list: MutableList<MediaItem>, listener: ProgressListener): MutableList<MutableList<MediaItem>> {
        return mutex.withLock {
            moveOperator.insertIntoAlbum(list, album, listener)
        }
    }

    override suspend fun updateAlbumMedia(path: String, list: MutableList<MediaItem>, listener: ProgressListener) {
        mutex.withLock {
            copyOperator.insertIntoNamedAlbum(list, path, listener)
        }
    }

    override suspend fun replaceAlbumMedia(album: AlbumItem, list: MutableList<MediaItem>, listener: ProgressListener) {
        mutex.withLock {
            copyOperator.insertIntoAlbum(list, album, listener)
        }
    }

    /**
     * Runs without the lock. Only VideoItem entries are geocoded; the filter drops items of any
     * other type.
     */
    override fun handleVideoList(videoList: MutableList<MediaItem>) {
        scope.launch {
            geoProcessor.geocodeItems(emptyList(), videoList.filterIsInstance<VideoItem>())
        }
    }

    override suspend fun getTrashedMedia(mediaType: Int): MutableList<MediaItem>? = createAlbumProcessor().loadMediaForType(mediaType)

    override suspend fun getAlbumsForType(mediaType: Int): MutableList<AlbumItem> = createAlbumProcessor().buildAlbumItemsForType(mediaType)

    /**
     * The processor is built before the lock is requested. When StorageConfig is disabled, it may
     * therefore work from a cache snapshot older than edits that finish while it waits.
     */
    override suspend fun getAlbumItem(mediaType: Int): MutableList<AlbumItem> = createAlbumProcessor().let { processor ->
        if (StorageConfig.isEnabled()) {
            processor.loadAlbumItems()
        } else {
            mutex.withLock { processor.loadAlbumItems() }
        }
    }

    override suspend fun countMediaClick(item: MediaItem) {
        mutex.withLock {
            val calendar = Calendar.getInstance()
            // The year is read twice from one Calendar in the default time zone. Only items taken
            // in the current calendar year get an increment; for example, an item taken last year
            // is left unchanged.
            calendar.timeInMillis = System.currentTimeMillis()
            val currentYear = calendar.get(Calendar.YEAR)
            calendar.timeInMillis = item.dateTaken
            // Only media taken in the current year is counted
            if (calendar.get(Calendar.YEAR) == currentYear) {
                item.clickTimes = item.clickTimes + 1
                if (item is ImageItem) {
                    // Only the DAO row is updated; the cache is not notified.
                    mAppMediaDao.updateImage(item)
                } else if (item is VideoItem) {
                    mAppMediaDao.updateVideo(item)
                }
            }
        }
    }

    override suspend fun markMediaFavorite(list: List<MediaItem>, listener: ProgressListener?) {
        mutex.withLock {
            val featuredImages = ArrayList<FeaturedImageItem>()
            val featuredVideos = ArrayList<FeaturedVideoItem>()
            val images = ArrayList<ImageItem>()
            val videos = ArrayList<VideoItem>()
            for (item in list) {
                // The isFavorite flag is set on the caller's objects themselves. Each of the four
                // batch updates is skipped when its list is empty. The cache and dataListener are
                // not touched.
                item.isFavorite = true
                if (item is ImageItem) {
                    val featuredItem = mAppMediaDao.getFeaturedImage(item.mediaId)
                    if (featuredItem != null) {
                        featuredItem.isFavorite = true
                        featuredImages.add(featuredItem)
                    }
                    images.add(item)
                } else if (item is VideoItem) {
                    val featuredItem = mAppMediaDao.getFeaturedVideo(item.mediaId)
                    if (featuredItem != null) {
                        featuredItem.isFavorite = true
                        featuredVideos.add(featuredItem)
                    }
                    videos.add(item)
                }
            }
            if (images.isNotEmpty()) mAppMediaDao.updateImages(images)
            if (videos.isNotEmpty()) mAppMediaDao.updateVideos(videos)
            if (featuredImages.isNotEmpty()) mAppMediaDao.updateFeaturedImages(featuredImages)
            if (featuredVideos.isNotEmpty()) mAppMediaDao.updateFeaturedVideos(featuredVideos)
        }
    }

    override suspend fun updateAlbum(album: AlbumItem) {
        mutex.withLock {
        // isSelected true means the album is currently pinned, so an existing record is deleted.
        // false with no record inserts one stamped with the current time. The other two
        // combinations change nothing, but dataListener is notified either way.
        val pinned = album.isSelected
        val bucketId = album.albumType
        val record = mAppMediaDao.getTopAlbum(bucketId)
        if (!pinned && record == null) {
            mAppMediaDao.insertTopAlbum(TopAlbum(bucketId.toLong(), album.path, System.currentTimeMillis()))
        } else if (pinned && record != null) {
            mAppMediaDao.deleteTopAlbum(record)
        }
        dataListener?.onDataChanged()
    }
    }

    override fun deleteMediaList(mediaItems: MutableList<MediaItem>) {
        // As with the other cache edits, the removal is launched and waits for the mutex. This
        // makes the method safe to call from inside a locked block.
        if (isPreloading) return

        scope.launch {
            mutex.withLock {
                removeFromCache(mediaItems)
                dataListener?.onDataChanged()
            }
        }
    }

    override suspend fun renameAlbum(album: AlbumItem, newName: String, listener: ProgressListener) {
        mutex.withLock {
            // getAlbumChildItems takes no lock, so calling it while holding the mutex is fine.
            val mediaList = getAlbumChildItems(album)
            MediaCopyOperation(album, newName, mContentResolver, this, mediaList, mAppMediaDao, listener).run()
        }
    }

    override fun replaceMediaList(removeItems: MutableList<MediaItem>, addItems: MutableList<MediaItem>) {
        if (isPreloading) return

        scope.launch {
            mutex.withLock {
                // Removal comes before insertion. A replacement that compares equal to the old
                // entry would otherwise be skipped as a duplicate by insertIntoCache.
                removeFromCache(removeItems)
                insertIntoCache(addItems)
                dataListener?.onDataChanged()
            }
        }
    }

    override fun clearCache() {
        // Calls that arrive during a refresh only set pendingCacheSync. For example, three such
        // calls lead to exactly one extra refresh once the current one ends. Only after a refresh
        // finishes with nothing pending does the full sync in loadAllMedia run.
        if (!isRefreshing) {
            isRefreshing = true
            scope.launch {
                preloadData()
                isRefreshing = false
                if (pendingCacheSync) {
                    pendingCacheSync = false
                    Logger.log(TAG, "Refresh media store again, because of need to reload.")
                    clearCache()
                } else {
                    loadAllMedia()
                }
            }
        } else {
            Logger.log(TAG, "Now is refreshing media store, ignore it.")
            pendingCacheSync = true
        }
    }

    /**
     * Passes the live cache lists themselves, not copies.
     */
    override suspend fun getAllMediaItems(): MutableList<TimeLocationItem> = TimeAlbumProcessor(cachedImages, cachedVideos).getTimeAlbums()

    /**
     * Groups a fresh list of the requested type. Any mediaType other than 1, 2 or 4 groups an
     * empty list.
     */
    override suspend fun getMediaRange(groupType: Int, mediaType: Int): MutableList<BaseItem> =
        MediaGrouper(collectCachedMedia(mediaType)).group(groupType)

    // 1: images and videos, 2: images only, 4: videos only
    private fun collectCachedMedia(mediaType: Int): MutableList<MediaItem> {
        // For type 1, the two lists are joined end to end without re-sorting, so callers needing a
        // single order must sort the result, as getAlbumMedia does.
        val result = ArrayList<MediaItem>()
        when (mediaType) {
            1 -> {
                result.addAll(cachedImages)
                result.addAll(cachedVideos)
            }

            2 -> result.addAll(cachedImages)
            4 -> result.addAll(cachedVideos)
        }
        return result
    }

    override fun updateCachedMedia(mediaList: MutableList<MediaItem>) {
        if (isPreloading) return

        scope.launch {
            mutex.withLock {
                mediaList.forEach {
                    when (it) {
                        is ImageItem -> {
                            // An item is replaced only when the comparator finds an equal entry.
                            // An item whose sort fields changed is not found and stays stale;
                            // replaceMediaList handles that case.
                            val index = Collections.binarySearch(cachedImages, it, MediaItem.defaultComparator())
                            if (index >= 0) cachedImages[index] = it
                        }

                        is VideoItem -> {
                            val index = Collections.binarySearch(cachedVideos, it, MediaItem.defaultComparator())
                            if (index >= 0) cachedVideos[index] = it
                        }
                    }
                }
                dataListener?.onDataChanged()
            }
        }
    }

    override suspend fun getAlbumMedia(mediaType: Int): MutableList<MediaItem> {
        val result = collectCachedMedia(mediaType)
        // Sorting is needed because type 1 joins the two caches end to end.
        Collections.sort(result, MediaItem.defaultComparator())
        return result
    }

    override suspend fun unhideMedia(list: MutableList<MediaItem>, listener: ProgressListener): MutableList<MediaItem> = mutex.withLock {
        val restoredItems = hideOperator.unhide(list, listener)
        // The restored items are added to the cache only when StorageConfig is disabled.
        if (!StorageConfig.isEnabled()) {
            addMediaItems(restoredItems.toMutableList())
        }
        restoredItems
    }

    override suspend fun hideMedia(list: MutableList<MediaItem>, listener: ProgressListener): MutableList<MediaItem> = mutex.withLock {
        // Hiding changes no cache entry here.
        hideOperator.hide(list, listener)
    }

    override fun isFirstLoadRunning(): Boolean {
        // Returns true until the first preloadData completes. Nothing sets the flags back to false
        // afterwards.
        return !imageScanDone || !videoScanDone
    }

    override suspend fun markMediaTrashed(mediaItems: List<MediaItem>) {
        mutex.withLock {
            val removedItems = ArrayList<MediaItem>()
            val images = ArrayList<ImageItem>()
            val videos = ArrayList<VideoItem>()
            val featuredImages = ArrayList<FeaturedImageItem>()
            val featuredVideos = ArrayList<FeaturedVideoItem>()
            try {
                for (media in mediaItems) {
                    // The counterpart is resolved the same way as in updateMediaLabel. When the
                    // passed item is neither featured type, mediaItem remains the passed item
                    // itself.
                    var mediaItem: MediaItem? = media
                    val featuredItem: MediaItem?
                    if (media is FeaturedImageItem) {
                        mediaItem = mAppMediaDao.getImage(media.mediaId)
                        featuredItem = media
                    } else if (media !is FeaturedVideoItem) {
                        featuredItem = if (media is ImageItem) mAppMediaDao.getFeaturedImage(media.mediaId)
                        else if (media is VideoItem) mAppMediaDao.getFeaturedVideo(media.mediaId)
                        else null
                    } else {
                        mediaItem = mAppMediaDao.getVideo(media.mediaId)
                        featuredItem = media
                    }
                    // Base rows are written back without changes in this method, and each one is
                    // collected for removal from the cache.
                    if (mediaItem != null) {
                        if (mediaItem is ImageItem) {
                            images.add(mediaItem)
                        } else if (mediaItem is VideoItem) {
                            videos.add(mediaItem)
                        }
                        removedItems.add(mediaItem)
                    }
                    if (featuredItem != null) {
                        // Featured copies are marked trashed and lose favorite status. Base rows
                        // go through mAppMediaDao.updateImages and updateVideos instead.
                        featuredItem.trashed = true
                        featuredItem.isFavorite = false
                        if (featuredItem is FeaturedImageItem) {
                            featuredImages.add(featuredItem)
                        } else if (featuredItem is FeaturedVideoItem) {
                            featuredVideos.add(featuredItem)
                        }
                    }
                }
            } catch (e: ConcurrentModificationException) {
                Log.e(TAG, "markMediaTrashed error: $e")
            }
            if (images.isNotEmpty()) mAppMediaDao.updateImages(images)
            if (videos.isNotEmpty()) mAppMediaDao.updateVideos(videos)
            if (featuredImages.isNotEmpty()) mAppMediaDao.updateFeaturedImages(featuredImages)
            if (featuredVideos.isNotEmpty()) mAppMediaDao.updateFeaturedVideos(featuredVideos)
            // The cache removal runs after this lock is released.
            deleteMediaList(removedItems)
        }
    }

    override suspend fun restoreFeaturedMedia(list: MutableList<MediaItem>) {
        mutex.withLock {
            val featuredImages = ArrayList<FeaturedImageItem>()
            val featuredVideos = ArrayList<FeaturedVideoItem>()
            for (item in list) {
                // Only the featured copies get trashed cleared. Base rows and the cache are left
                // as they are.
                val featuredItem: MediaItem? = if (item is ImageItem) mAppMediaDao.getFeaturedImage(item.mediaId)
                else if (item is VideoItem) mAppMediaDao.getFeaturedVideo(item.mediaId)
                else null
                if (featuredItem != null) {
                    featuredItem.trashed = false
                    if (featuredItem is FeaturedImageItem) {
                        featuredImages.add(featuredItem)
                    } else {
                        featuredVideos.add(featuredItem as FeaturedVideoItem)
                    }
                }
            }
            if (featuredImages.isNotEmpty()) mAppMediaDao.updateFeaturedImages(featuredImages)
            if (featuredVideos.isNotEmpty()) mAppMediaDao.updateFeaturedVideos(featuredVideos)
        }
    }

    override suspend fun getMediaPage(path: String, mediaType: Int, albumType: Int): MutableList<MediaItem> =
        if (albumType == 1) {
            CustomAlbumProcessor(mAppMediaDao).getMedia(path, mediaType)
        } else {
            createAlbumProcessor().getMediaByAlbumType(path.lowercase(Locale.ROOT).hashCode(), mediaType)
        }

    override suspend fun insertMediaUri(uri: Uri, albumName: String): Pair<Int, List<MediaItem>> {
        // The lookup may also store the item in the DAO and queue it for cache insertion.
        val mediaItem = getMediaByUri(uri)
        val result: List<MediaItem> = if (albumName != null) getAlbumMediaByName(albumName) else getSortedMedia()
        // The binary search assumes the list is sorted by MediaItem.defaultComparator(). getSortedMedia
        // guarantees this. If the item is not found, position 0 is returned.
        val index = Collections.binarySearch(result, mediaItem, MediaItem.defaultComparator())
        return (if (index < 0) 0 else index) to result
    }

    override suspend fun getMediaByLocation(item: TimeLocationItem): TimeLocationItem? =
        if (item.type == 0) TimeAlbumProcessor(cachedImages, cachedVideos).getMedia(item)
        else LocationProcessor(mAppMediaDao).resolveLocation(item)
}
