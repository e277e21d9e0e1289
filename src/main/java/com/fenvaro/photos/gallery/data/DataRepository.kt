package com.fenvaro.photos.gallery.data

import android.annotation.SuppressLint
import android.content.ContentResolver
import androidx.lifecycle.LifecycleCoroutineScope
import com.fenvaro.photos.gallery.data.bean.ImageItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import f9.Logger
import f9.MediaTypes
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

class DataRepository {

    private var cacheLoaded = false

    fun setCacheLoaded(value: Boolean) {
        cacheLoaded = value
    }

    private var synced = false

    fun setSynced(value: Boolean) {
        synced = value
    }

    private var syncing = false

    fun setSyncing(value: Boolean) {
        syncing = value
    }

    private var preloaded = false

    fun setPreloaded(value: Boolean) {
        preloaded = value
    }


    //查询出来的就是images
    private var cachedImages = emptyList<ImageItem>()

    //查询出来的，就是VideoItem
    private var cachedVideos = emptyList<VideoItem>()


    private var cacheParams: CacheParams = CacheParams().apply {
        // Size in bytes: the smaller of MAX_SIZE and memoryClass, in megabytes, times 1024 * 1024.
        // For example, 64 gives 67,108,864.
        val cacheSize = min(PhotoUtils.MAX_SIZE, PhotoUtils.memoryClass) * 1024 * 1024
        setMemorySizePercent(cacheSize)
    }

    private val videoCache = VideoDiskCache(cacheParams)

    private val imageCache = ImageDiskCache(cacheParams)

    //预加载时填充内存缓存
    private val imageMemoryCache = ImageMemoryCache()

    private val videoMemoryCache = VideoMemoryCache()

    //同步时找出需要写入的数据
    private val imageChangeDetector = ImageChangeDetector()

    private val videoChangeDetector = VideoChangeDetector()

    private val repositoryScope = CoroutineScope(Dispatchers.IO)

    private var dataSyncCallback: DataSyncCallback? = null

    fun setDataSyncCallback(callback: DataSyncCallback?) {
        dataSyncCallback = callback
    }

    companion object {
        @JvmStatic
        val instance: DataRepository
            get() = DataRepositoryHolder.instance
    }

    /**
     * A holder object, so the instance is created once, on first access, under JVM class
     * initialisation.
     */
    private object DataRepositoryHolder {
        val instance = DataRepository()
    }

    /**
     * This is read from GalleryApp on every access and never stored.
     */
    private val contentResolver: ContentResolver?
        get() = GalleryApp.instance().contentResolver

    //初始化预加载数据的job
    private var preloadDataJob: Job? = null

    //初始化同步数据的job
    private var syncDataJob: Job? = null

    fun setCustomImageLoader(customImageLoader: CustomImageLoader?) {
        imageLoader = customImageLoader
    }

    private var imageLoader: CustomImageLoader? = null

    fun getImageLoader(): CustomImageLoader? {
        return imageLoader
    }

    private val mediaRepository = MediaRepository()

    fun getMediaRepository() = mediaRepository

    /**
     * Listeners are held by SoftReference, so cleared entries stay in the list until
     * removeDataChangeListener runs. Every notify skips them through get()?.
     */
    val listener = LinkedList<SoftReference<DataChangeListener>>()

    interface DataChangeListener {
        fun onDataLoaded()

        fun onDataChanged()

        fun onLanguageChanged()
    }

    fun addDataChangeListener(listener: DataChangeListener) {
        this.listener.add(SoftReference(listener))
    }

    fun removeDataChangeListener(listener: DataChangeListener) {
        val iterator = this.listener.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            // This also drops references the garbage collector has already cleared.
            if (next.get() === listener || next.get() == null) {
                iterator.remove()
            }
        }
    }


    /**
     * go through dates list check whether the dates unit is the same but items in these dates have different count
     *
     * @param curItem     current date item
     * @param nextItem    next date item
     * @param dateElement date element
     * @return is different or not
     */
    private fun dateItemItemChangeCheck(
        curItem: MediaItem,
        nextItem: MediaItem,
        dateElement: Int
    ): Boolean {
        // The || binds loosest, so differing uuids alone return true. Otherwise it is true only
        // for two date items that dateConvert puts in the same unit of dateElement but whose
        // itemCount differs.
        return (curItem.getUnitType() == MediaItem.TYPE_DATE && nextItem.getUnitType() == MediaItem.TYPE_DATE && dateConvert(
            curItem.dateToken,
            dateElement
        ) == dateConvert(nextItem.dateToken, dateElement) && curItem.itemCount != nextItem.itemCount
                || curItem.uuid != nextItem.uuid)
    }

    private fun traverseCheckDateItem(
        dateList: List<MediaItem>,
        dateElement: Int
    ): Boolean {
        if (dateList.size <= 1) {
            return false
        }

        // Each item is compared only with its successor, so n items give n-1 checks, and 0 or 1
        // item never reports a change.
        for (i in 0 until (dateList.size - 1)) {
            val curItem = dateList[i]

            val nextItem = dateList[i + 1]

            if (dateItemItemChangeCheck(curItem, nextItem, dateElement)) {
                return true
            }
        }
        return false
    }

    /**
     * A null on either side, or differing unit types, counts as changed. For two date items,
     * differing uuid or itemCount is a change. Otherwise it is true as soon as either side's
     * medias give false from traverseCheckDateItem, tried at year, then month, then day.
     */
    private fun compareCurrentAndNewItem(curItem: MediaItem?, nextItem: MediaItem?): Boolean {
        return if (curItem != null && nextItem != null) {
            if (curItem.unitType == nextItem.unitType) {
                if (curItem.unitType == MediaItem.TYPE_DATE && nextItem.unitType == MediaItem.TYPE_DATE) {
                    val b1 = curItem.uuid != nextItem.uuid || curItem.itemCount != nextItem.itemCount
                    if (b1) {
                        b1
                    } else {
                        val b2 = !traverseCheckDateItem(
                            curItem.medias,
                            Calendar.YEAR
                        ) || !traverseCheckDateItem(
                            nextItem.medias,
                            Calendar.YEAR
                        )
                        if (b2) {
                            b2
                        } else {
                            val b3 = !traverseCheckDateItem(
                                curItem.medias,
                                Calendar.MONTH
                            ) || !traverseCheckDateItem(
                                nextItem.medias,
                                Calendar.MONTH
                            )
                            if (b3) {
                                b3
                            } else {
                                !traverseCheckDateItem(
                                    curItem.medias,
                                    Calendar.DAY_OF_MONTH
                                ) || !traverseCheckDateItem(
                                    nextItem.medias,
                                    Calendar.DAY_OF_MONTH
                                )
                            }
                        }
                    }
                } else {
                    // Non-date items fall back to equals().
                    curItem != nextItem
                }
            } else {
                true
            }
        } else {
            true
        }
    }


    fun checkValidChanged(
        oAllImages: List<ImageItem>,
        oAllVideos: List<VideoItem>,
        oAllDateItem: List<MediaItem>,
        uAllImages: List<ImageItem>,
        uAllVideos: List<VideoItem>,
        uAllDateItem: List<MediaItem>
    ): Boolean {

        // With no previous images, videos or date items, nothing counts as a change, even if the
        // new lists hold data.
        if (oAllImages.isEmpty() && oAllVideos.isEmpty() && oAllDateItem.isEmpty()) {
            return false
        }

        // List equality is element by element through equals(), so a reorder counts as changed.
        if (oAllImages != uAllImages) {
            return true
        }

        if (oAllVideos != uAllVideos) {
            return true
        }

        // Only the last date item of each list is compared here. A null from an empty list counts
        // as changed.
        return compareCurrentAndNewItem(oAllDateItem.lastOrNull(), uAllDateItem.lastOrNull())
    }

    fun getCachedImages(): List<ImageItem> {
        return cachedImages
    }

    @SuppressLint("NotifyDataSetChanged")
    fun notifyDataChanged(newImages: List<ImageItem>?, newVideos: List<VideoItem>?) {
        // A null list keeps the current cache, and listeners are notified either way.
        if (newVideos != null) {
            cachedVideos = newVideos
        }

        if (newImages != null) {
            cachedImages = newImages
        }

        listener.forEach {
            it.get()?.onDataChanged()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun notifyDataChanged() {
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

    private suspend fun loadMediaStore() {
        mediaRepository.loadMediaStore(cachedImages, cachedVideos)
    }

    private suspend fun loadMediaCache() {
        mediaRepository.loadMediaCache()
    }

    /**
     * preloadData方法
     *
     * @param scope LifecycleCoroutineScope
     */
    fun preloadData(scope: LifecycleCoroutineScope) {
        // Preloaded is set only at the very end of the job, so a call made before then launches
        // another job.
        if (preloaded) {
            return
        }

        val startTime = System.currentTimeMillis()
        preloadDataJob = scope.launch(CoroutineExceptionHandler { coroutineContext, throwable ->
            throwable.printStackTrace()
        } + Dispatchers.IO) {
            // The image and video queries run in parallel. Each cursor is closed after reading,
            // and a null cursor leaves the cached list unchanged.
            val imageJob = async {
                val c = MediaQueryHelper.queryImageCursor(contentResolver)
                if (c != null) {
                    cachedImages = MediaQueryHelper.readImageItems(c)
                    c.close()
                }
            }

            val videoJob = async {
                val c = MediaQueryHelper.queryVideoCursor(contentResolver)
                if (c != null) {
                    cachedVideos = MediaQueryHelper.readVideoItems(c)
                    c.close()
                }
            }

            // Both queries must finish before loadMediaStore, which reads cachedImages and
            // cachedVideos.
            imageJob.await()
            videoJob.await()

            //              load MediaStore
            loadMediaStore()

            Logger.log(
                "ProcessTimer",
                "preloadData ---> Load media store success  " + (System.currentTimeMillis() - startTime)
            )

            //              caching images and videos
            //              suspend coroutine until the memory cache is done
            val load = async {
                imageMemoryCache.load(cachedImages)
            }

            val load1 = async {
                videoMemoryCache.load(cachedVideos)
            }

            // This runs while both memory cache loads proceed. The flags are set only after both
            // loads have been awaited.
            loadMediaCache()

            load.await()
            load1.await()
            cacheLoaded = true
            preloaded = true
            Logger.log("ProcessTimer", "preloadData ---> memory cache await success")
        }
    }

    /**
     * syncData
     *
     * @param scope LifecycleCoroutineScope
     */
    fun syncData(scope: LifecycleCoroutineScope) {
        // Once synced, a call only repeats onDataLoaded to the listeners and does no work.
        if (synced) {
            listener.forEach {
                it.get()?.onDataLoaded()
            }
            return
        }
        if (syncing) {
            return
        }

        // Any running preload is cancelled before the sync starts reading cachedImages and
        // cachedVideos.
        preloadDataJob?.cancel()
        syncing = true
        syncDataJob = scope.launch(CoroutineExceptionHandler { coroutineContext, throwable ->
            throwable.printStackTrace()
        } + Dispatchers.IO) {
            mediaDao.getVideosByDate(MediaTypes.getMediaType(15)).run {
                mediaDao.setRecentImages(this)
            }
            mediaDao.getImagesByDate(MediaTypes.getMediaType(15)).run {
                mediaDao.setFeaturedVideos(this)
            }

            //                ImageItem
            var insertImageItems: List<ImageItem> = ArrayList()
            val loadImage = async {
                insertImageItems = imageChangeDetector.findInsertItems(cachedImages)
            }

            //                VideoItem
            var insertVideoItems: List<VideoItem> = ArrayList()
            val loadVideo = async {
                insertVideoItems = videoChangeDetector.findInsertItems(cachedVideos)
            }

            // Both diff results must be ready before they are inserted or passed to
            // replaceMediaList.
            loadImage.await()
            loadVideo.await()

            // A language change clears the DAO data and reapplies the language to every cached
            // item before the cache validity check.
            refreshLanguage(languageChanged())
            checkFlushAll()
            var dataNeedSet = true

            // On a valid cache only the newly found items are inserted, and onDataChanged fires
            // only if there were any. Otherwise the video cache is cleared on repositoryScope
            // without waiting, all cached images are inserted and synced is set.
            if (isCacheValid()) {
                dataNeedSet = false
                var insert: Deferred<List<ImageItem>>? = null
                if (insertImageItems.isNotEmpty()) {
                    dataNeedSet = true
                    insert = async {
                        imageCache.insert(insertImageItems)
                    }
                }

                var insert1: Deferred<List<VideoItem>>? = null
                if (insertVideoItems.isNotEmpty()) {
                    dataNeedSet = true
                    insert1 = async {
                        videoCache.insert(insertVideoItems)
                    }
                }

                insert?.await()
                insert1?.await()
            } else {
                repositoryScope.launch {
                    videoCache.clearCache()
                }

                imageCache.insert(cachedImages)
                synced = true
            }

            Logger.log("ProcessTimer", "syncData ---> database sync await success")

            if (dataNeedSet) {
                dataSyncCallback?.onDataChanged()
            }

            syncing = false
            mediaRepository.replaceMediaList(insertImageItems, insertVideoItems)

            Logger.log("ProcessTimer", "syncData ---> database sync end")
        }
    }


    fun refreshLanguage(languageChanged: Boolean) {
        if (languageChanged) {
            DiskCacheLRU.setLanguage(Locale.getDefault())
            mediaDao.clearData()
            cachedImages.forEach {
                it.applyLanguage()
            }
            cachedVideos.forEach {
                it.applyLanguage()
            }
            listener.forEach {
                it.get()?.onLanguageChanged()
            }
        }
    }


    /**
     * getMediaCount
     *
     * @param scope LifecycleCoroutineScope
     */
    fun getMediaCount(scope: LifecycleCoroutineScope, count: Count) {
        // A new lock per call, shared by both count jobs so they synchronise only with each other.
        val lock = Any()

        scope.launch(CoroutineExceptionHandler { coroutineContext, throwable ->
            throwable.printStackTrace()
        }) {
            imageCache.countOfMediaItem(lock, count)
        }

        scope.launch(CoroutineExceptionHandler { coroutineContext, throwable ->
            throwable.printStackTrace()
        }) {
            videoCache.countOfMediaItem(lock, count)
        }
    }

    fun recoverHiddenItems(
        scope: LifecycleCoroutineScope,
        recoverList: List<MediaItem>,
        data: MediaChangeData
    ) {

        scope.launch(CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
        } + Dispatchers.IO) {
            //写入缓存中
            if (recoverList.isNotEmpty()) {
                // Only each item's file is written to the cache.
                val files = recoverList.map {
                    it.file
                }

                mediaCacheDao.addMediaCache(files)
            }

            // Every recovered item is added with index 0. For an empty list this adds nothing.
            data.addAll(*recoverList.map { IndexData(0, it) }.toTypedArray())
        }
    }

}
