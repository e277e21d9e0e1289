/*
 * Serves the gallery's media index, which is backed by a Room database opened through a chain of
 * schema migrations. A delegate taken from the DataManager singleton does the work. Each
 * MediaRepository override forwards to that delegate: suspend calls move to the IO dispatcher, and
 * most non-suspend ones call it directly on the caller's thread. The companion holds the single
 * instance that initialize creates. The listener passed to DataManager turns data changes into
 * MediaChangedEvent posts on EventBus. The methods at the end adapt the home screen's calls,
 * mostly by copying lists into mutable ones.
 */
package com.fenvaro.photos.gallery.simple.data

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import event.MediaChangedEvent
import org.greenrobot.eventbus.EventBus
import app.gallery.dao.MediaDao
import app.prefs.SecurePrefs
import java.io.File
import com.fenvaro.photos.gallery.data.DataListener
import com.fenvaro.photos.gallery.data.LoadCallback
import com.fenvaro.photos.gallery.data.MediaRepository
import com.fenvaro.photos.gallery.data.ProgressListener
import com.fenvaro.photos.gallery.data.bean.AlbumItem
import com.fenvaro.photos.gallery.data.bean.BaseItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.TimeLocationItem
import com.fenvaro.photos.gallery.data.db.AppMediaDatabase
import sort.SortManager
import utils.DefaultScope
import utils.GalleryInitializer
import utils.Logger
import utils.StorageConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import gallery.model.SearchResult

/**
 * The private constructor means instances come only from initialize. The context from the first
 * call is the one kept for the database, the resolver and DataManager.
 */
class LocalMediaRepository private constructor(
    private val context: Context
) : MediaRepository {

    companion object {
        /**
         * Set once under the class lock in initialize. migration1To2 also reads it to reach a
         * context.
         */
        private var instance: LocalMediaRepository? = null

        /**
         * Room chains migrations by their start and end versions. For example, a database at
         * version 3 runs 3→4, then 4→5, then 5→6, in that order. Later steps depend on earlier
         * ones: 2→3 and 4→5 alter the Featured tables that this step creates, and 4→5 also alters
         * the Cache tables from 3→4.
         */
        private val migration1To2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The new location columns are nullable TEXT, so existing rows read them as NULL.
                database.execSQL("ALTER TABLE ImageItem ADD COLUMN address TEXT")
                database.execSQL("ALTER TABLE ImageItem ADD COLUMN admin TEXT")
                database.execSQL("ALTER TABLE ImageItem ADD COLUMN locality TEXT")
                database.execSQL("ALTER TABLE ImageItem ADD COLUMN thoroughfare TEXT")
                database.execSQL("ALTER TABLE ImageItem ADD COLUMN countryName TEXT")
                // SQLite will not add a NOT NULL column without a non-null default, so DEFAULT 0
                // is required here. Existing rows start with zero click times.
                database.execSQL(
                    "ALTER TABLE ImageItem ADD COLUMN clickTimes INTEGER NOT NULL DEFAULT 0"
                )

                database.execSQL("ALTER TABLE VideoItem ADD COLUMN address TEXT")
                database.execSQL("ALTER TABLE VideoItem ADD COLUMN admin TEXT")
                database.execSQL("ALTER TABLE VideoItem ADD COLUMN locality TEXT")
                database.execSQL("ALTER TABLE VideoItem ADD COLUMN thoroughfare TEXT")
                database.execSQL("ALTER TABLE VideoItem ADD COLUMN countryName TEXT")
                database.execSQL(
                    "ALTER TABLE VideoItem ADD COLUMN clickTimes INTEGER NOT NULL DEFAULT 0"
                )

                // IF NOT EXISTS leaves an existing table and its rows untouched. This table has
                // orientation and featuredYear, but not the label and date-part columns that 2→3
                // and 4→5 add later.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS 'FeaturedImageItem' (" +
                            "'_id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                            "'datetaken' INTEGER NOT NULL," +
                            "'date_added' INTEGER NOT NULL," +
                            "'date_modified' INTEGER NOT NULL," +
                            "'title' TEXT," +
                            "'_display_name' TEXT," +
                            "'mime_type' TEXT," +
                            "'width' INTEGER NOT NULL," +
                            "'height' INTEGER NOT NULL," +
                            "'_size' INTEGER NOT NULL," +
                            "'_data' TEXT," +
                            "'bucket_id' INTEGER NOT NULL," +
                            "'bucket_display_name' TEXT," +
                            "'latitude' REAL NOT NULL," +
                            "'longitude' REAL NOT NULL," +
                            "'favorite' INTEGER NOT NULL," +
                            "'private' INTEGER NOT NULL," +
                            "'privatePath' TEXT," +
                            "'recycled' INTEGER NOT NULL," +
                            "'recycledDate' INTEGER NOT NULL," +
                            "'recycleBinPath' TEXT," +
                            "'address' TEXT," +
                            "'admin' TEXT," +
                            "'locality' TEXT," +
                            "'thoroughfare' TEXT," +
                            "'countryName' TEXT," +
                            "'clickTimes' INTEGER NOT NULL," +
                            "'orientation' INTEGER NOT NULL," +
                            "'featuredYear' TEXT" +
                            ")"
                )

                // The video table replaces orientation with duration and resolution, and otherwise
                // has the same columns as the image table.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS 'FeaturedVideoItem' (" +
                            "'_id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                            "'datetaken' INTEGER NOT NULL," +
                            "'date_added' INTEGER NOT NULL," +
                            "'date_modified' INTEGER NOT NULL," +
                            "'title' TEXT," +
                            "'_display_name' TEXT," +
                            "'mime_type' TEXT," +
                            "'width' INTEGER NOT NULL," +
                            "'height' INTEGER NOT NULL," +
                            "'_size' INTEGER NOT NULL," +
                            "'_data' TEXT," +
                            "'bucket_id' INTEGER NOT NULL," +
                            "'bucket_display_name' TEXT," +
                            "'latitude' REAL NOT NULL," +
                            "'longitude' REAL NOT NULL," +
                            "'favorite' INTEGER NOT NULL," +
                            "'private' INTEGER NOT NULL," +
                            "'privatePath' TEXT," +
                            "'recycled' INTEGER NOT NULL," +
                            "'recycledDate' INTEGER NOT NULL," +
                            "'recycleBinPath' TEXT," +
                            "'address' TEXT," +
                            "'admin' TEXT," +
                            "'locality' TEXT," +
                            "'thoroughfare' TEXT," +
                            "'countryName' TEXT," +
                            "'clickTimes' INTEGER NOT NULL," +
                            "'duration' INTEGER NOT NULL," +
                            "'resolution' TEXT," +
                            "'featuredYear' TEXT" +
                            ")"
                )
                // Remember that the app was upgraded from the first schema version
                instance?.let {
                    // instance is assigned only after the constructor returns. If this migration
                    // runs while instance is still null, the let body is skipped and the upgrade
                    // flag is not written.
                    SecurePrefs.get(it.context).setAppUpgrade(true)
                }
            }
        }

        /**
         * Adds a nullable label column to all four tables that exist at version 2, two of which
         * 1→2 created.
         */
        private val migration2To3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE ImageItem ADD COLUMN label TEXT")
                database.execSQL("ALTER TABLE VideoItem ADD COLUMN label TEXT")
                database.execSQL("ALTER TABLE FeaturedImageItem ADD COLUMN label TEXT")
                database.execSQL("ALTER TABLE FeaturedVideoItem ADD COLUMN label TEXT")
            }
        }

        /**
         * Creates the cache tables with label already in place but without the date-part columns,
         * which 4→5 adds next.
         */
        private val migration3To4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS 'CacheImageItem' (" +
                            "'_id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                            "'datetaken' INTEGER NOT NULL," +
                            "'date_added' INTEGER NOT NULL," +
                            "'date_modified' INTEGER NOT NULL," +
                            "'title' TEXT," +
                            "'_display_name' TEXT," +
                            "'mime_type' TEXT," +
                            "'width' INTEGER NOT NULL," +
                            "'height' INTEGER NOT NULL," +
                            "'_size' INTEGER NOT NULL," +
                            "'_data' TEXT," +
                            "'bucket_id' INTEGER NOT NULL," +
                            "'bucket_display_name' TEXT," +
                            "'latitude' REAL NOT NULL," +
                            "'longitude' REAL NOT NULL," +
                            "'favorite' INTEGER NOT NULL," +
                            "'private' INTEGER NOT NULL," +
                            "'privatePath' TEXT," +
                            "'recycled' INTEGER NOT NULL," +
                            "'recycledDate' INTEGER NOT NULL," +
                            "'recycleBinPath' TEXT," +
                            "'address' TEXT," +
                            "'admin' TEXT," +
                            "'locality' TEXT," +
                            "'thoroughfare' TEXT," +
                            "'countryName' TEXT," +
                            "'clickTimes' INTEGER NOT NULL," +
                            "'orientation' INTEGER NOT NULL," +
                            "'label' TEXT" +
                            ")"
                )

                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS 'CacheVideoItem' (" +
                            "'_id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                            "'datetaken' INTEGER NOT NULL," +
                            "'date_added' INTEGER NOT NULL," +
                            "'date_modified' INTEGER NOT NULL," +
                            "'title' TEXT," +
                            "'_display_name' TEXT," +
                            "'mime_type' TEXT," +
                            "'width' INTEGER NOT NULL," +
                            "'height' INTEGER NOT NULL," +
                            "'_size' INTEGER NOT NULL," +
                            "'_data' TEXT," +
                            "'bucket_id' INTEGER NOT NULL," +
                            "'bucket_display_name' TEXT," +
                            "'latitude' REAL NOT NULL," +
                            "'longitude' REAL NOT NULL," +
                            "'favorite' INTEGER NOT NULL," +
                            "'private' INTEGER NOT NULL," +
                            "'privatePath' TEXT," +
                            "'recycled' INTEGER NOT NULL," +
                            "'recycledDate' INTEGER NOT NULL," +
                            "'recycleBinPath' TEXT," +
                            "'address' TEXT," +
                            "'admin' TEXT," +
                            "'locality' TEXT," +
                            "'thoroughfare' TEXT," +
                            "'countryName' TEXT," +
                            "'clickTimes' INTEGER NOT NULL," +
                            "'duration' INTEGER NOT NULL," +
                            "'resolution' TEXT," +
                            "'label' TEXT" +
                            ")"
                )
            }
        }

        private val migration4To5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Adds four nullable date-part TEXT columns to each of the six media tables. Every
                // one of those tables must exist by version 4, or its ALTER throws and the
                // migration stops there.
                database.execSQL("ALTER TABLE ImageItem ADD COLUMN mediaYear TEXT")
                database.execSQL("ALTER TABLE ImageItem ADD COLUMN mediaMonth TEXT")
                database.execSQL("ALTER TABLE ImageItem ADD COLUMN mediaDay TEXT")
                database.execSQL("ALTER TABLE ImageItem ADD COLUMN mediaTimelineMonth TEXT")

                database.execSQL("ALTER TABLE VideoItem ADD COLUMN mediaYear TEXT")
                database.execSQL("ALTER TABLE VideoItem ADD COLUMN mediaMonth TEXT")
                database.execSQL("ALTER TABLE VideoItem ADD COLUMN mediaDay TEXT")
                database.execSQL("ALTER TABLE VideoItem ADD COLUMN mediaTimelineMonth TEXT")

                database.execSQL("ALTER TABLE FeaturedImageItem ADD COLUMN mediaYear TEXT")
                database.execSQL("ALTER TABLE FeaturedImageItem ADD COLUMN mediaMonth TEXT")
                database.execSQL("ALTER TABLE FeaturedImageItem ADD COLUMN mediaDay TEXT")
                database.execSQL("ALTER TABLE FeaturedImageItem ADD COLUMN mediaTimelineMonth TEXT")

                database.execSQL("ALTER TABLE FeaturedVideoItem ADD COLUMN mediaYear TEXT")
                database.execSQL("ALTER TABLE FeaturedVideoItem ADD COLUMN mediaMonth TEXT")
                database.execSQL("ALTER TABLE FeaturedVideoItem ADD COLUMN mediaDay TEXT")
                database.execSQL("ALTER TABLE FeaturedVideoItem ADD COLUMN mediaTimelineMonth TEXT")

                database.execSQL("ALTER TABLE CacheImageItem ADD COLUMN mediaYear TEXT")
                database.execSQL("ALTER TABLE CacheImageItem ADD COLUMN mediaMonth TEXT")
                database.execSQL("ALTER TABLE CacheImageItem ADD COLUMN mediaDay TEXT")
                database.execSQL("ALTER TABLE CacheImageItem ADD COLUMN mediaTimelineMonth TEXT")

                database.execSQL("ALTER TABLE CacheVideoItem ADD COLUMN mediaYear TEXT")
                database.execSQL("ALTER TABLE CacheVideoItem ADD COLUMN mediaMonth TEXT")
                database.execSQL("ALTER TABLE CacheVideoItem ADD COLUMN mediaDay TEXT")
                database.execSQL("ALTER TABLE CacheVideoItem ADD COLUMN mediaTimelineMonth TEXT")
            }
        }

        private val migration5To6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // TopAlbum is keyed by bucket_id alone, so it holds at most one row per bucket.
                // Both INTEGER columns default to 0.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS 'TopAlbum' (" +
                            "'bucket_id' INTEGER PRIMARY KEY NOT NULL DEFAULT 0," +
                            "'_data' TEXT," +
                            "'add_time' INTEGER NOT NULL DEFAULT 0" +
                            ")"
                )
            }
        }

        /**
         * Switches to IO and then takes the class lock, so concurrent callers create only one
         * instance. Later calls return the existing instance and ignore their context. Nothing
         * inside the lock suspends.
         */
        suspend fun initialize(context: Context) = withContext(Dispatchers.IO) {
            synchronized(LocalMediaRepository::class.java) {
                instance ?: LocalMediaRepository(context).also { instance = it }
            }
        }
    }

    /**
     * Taken from the kept context. It reaches DataManager only if DataManager is created by this
     * call.
     */
    private val contentResolver: ContentResolver = context.contentResolver
    /**
     * Built once per instance under the fixed name "cgallery-db". Room opens the file, and runs
     * any needed migrations from the list added here, on first use rather than at build.
     */
    private val database: AppMediaDatabase = Room.databaseBuilder(
        context,
        AppMediaDatabase::class.java,
        "cgallery-db"
    ).addMigrations(migration1To2)
        .addMigrations(migration2To3)
        .addMigrations(migration3To4)
        .addMigrations(migration4To5)
        .addMigrations(migration5To6)
        .build()

    /**
     * If the database returns a null DAO, !! throws a NullPointerException while the instance is
     * being constructed.
     */
    private val mediaDao: MediaDao = database.mediaDao()!!
    /**
     * Passed to DataManager as its listener. Because DataManager keeps only the arguments of its
     * first creation, this listener takes effect only if DataManager did not exist yet.
     */
    private val syncCallback: DataListener = DataEventListener()
    /**
     * Properties initialise in declaration order, so the database, DAO and listener all exist
     * before this call. Every override below forwards to the repository it returns.
     */
    private val delegate: MediaRepository = DataManager.getOrCreate(
        context,
        contentResolver,
        mediaDao,
        syncCallback
    ).repository

    /**
     * This runs after every property initialiser above, DataManager.getOrCreate included.
     */
    init {
        GalleryInitializer.init(context)
    }

    /**
     * Like the other suspend overrides, this runs the delegate on Dispatchers.IO, and the caller
     * resumes with the delegate's result. renameAlbumAfterAndroidR at the end routes here with a
     * copied list.
     */
    override suspend fun addMediaToAlbum(
        newAlbumName: String,
        mediaItems: List<MediaItem>,
        onProgressUpdateListener: ProgressListener
    ): MutableList<MutableList<MediaItem>> {
        return withContext(Dispatchers.IO) {
            delegate.addMediaToAlbum(
                newAlbumName,
                mediaItems,
                onProgressUpdateListener
            )
        }
    }

    /**
     * getAlbumMedia(albumItem) at the end forwards here.
     */
    override suspend fun getAlbumChildItems(albumItem: AlbumItem): MutableList<MediaItem> {
        return withContext(Dispatchers.IO) {
            delegate.getAlbumChildItems(albumItem)
        }
    }

    /**
     * Non-suspend: runs the delegate on whatever thread calls it, with no dispatcher switch.
     * deleteMedia and removeMediaFromIndex both end up here.
     */
    override fun deleteMediaList(mediaItems: MutableList<MediaItem>) {
        delegate.deleteMediaList(mediaItems)
    }

    override suspend fun getVisibleMedia(mediaType: Int): MutableList<MediaItem> {
        return withContext(Dispatchers.IO) {
            delegate.getVisibleMedia(mediaType)
        }
    }

    /**
     * Also runs on the calling thread. replaceMediaItems passes copies of its two lists here.
     */
    override fun replaceMediaList(
        removeItems: MutableList<MediaItem>,
        addItems: MutableList<MediaItem>
    ) {
        delegate.replaceMediaList(removeItems, addItems)
    }

    /**
     * The interface's own clearCache runs first, on the caller's thread. The delegate's clearCache
     * is launched in a new DefaultScope, so this method returns before the delegate has finished.
     */
    override fun clearCache() {
        super.clearCache()
        DefaultScope().launch {
            delegate.clearCache()
        }
    }

    /**
     * move2Private routes here. The returned list comes from the delegate unchanged.
     */
    override suspend fun hideMedia(
        mediaItems: MutableList<MediaItem>,
        onProgressUpdateListener: ProgressListener
    ): MutableList<MediaItem> {
        return withContext(Dispatchers.IO) {
            delegate.hideMedia(mediaItems, onProgressUpdateListener)
        }
    }

    /**
     * searchMedia at the end is a plain alias of this.
     */
    override suspend fun buildSearchResult(searchText: String): SearchResult {
        return withContext(Dispatchers.IO) {
            delegate.buildSearchResult(searchText)
        }
    }

    /**
     * Returns the delegate's pair unchanged. insertMediaUri returns the same shape.
     */
    override suspend fun findMediaByUri(uri: Uri, mimeType: String?): Pair<Int, List<MediaItem>> {
        return withContext(Dispatchers.IO) {
            delegate.findMediaByUri(uri, mimeType)
        }
    }

    /**
     * The delegate builds the album list for the given media type. No filtering or sorting is
     * added here.
     */
    override suspend fun getAlbumItem(mediaType: Int): MutableList<AlbumItem> {
        return withContext(Dispatchers.IO) {
            delegate.getAlbumItem(
                mediaType
            )
        }
    }

    /**
     * getMediaByType and getMediaOfType both route here, so they return the same list for the same
     * type.
     */
    override suspend fun getAlbumMedia(mediaType: Int): MutableList<MediaItem> {
        return withContext(Dispatchers.IO) {
            delegate.getAlbumMedia(mediaType)
        }
    }

    /**
     * searchSuggestions routes here. Unlike buildSearchResult, this returns one result per match
     * rather than a single combined one.
     */
    override suspend fun searchAll(searchText: String): MutableList<SearchResult> {
        return withContext(Dispatchers.IO) {
            delegate.searchAll(searchText)
        }
    }

    override suspend fun getAllAlbums(): MutableList<TimeLocationItem> {
        return withContext(Dispatchers.IO) {
            delegate.getAllAlbums()
        }
    }

    override suspend fun getAllMediaItems(): MutableList<TimeLocationItem> {
        return withContext(Dispatchers.IO) {
            delegate.getAllMediaItems()
        }
    }

    /**
     * May return null. getRecyclerBinMedia turns that null into an empty list.
     */
    override suspend fun getTrashedMedia(mediaType: Int): MutableList<MediaItem>? {
        return withContext(Dispatchers.IO) {
            delegate.getTrashedMedia(mediaType)
        }
    }

    override suspend fun getMediaByLocation(item: TimeLocationItem): TimeLocationItem? {
        return withContext(Dispatchers.IO) {
            delegate.getMediaByLocation(item)
        }
    }

    override suspend fun getAlbumsForType(mediaType: Int): MutableList<AlbumItem> {
        return withContext(Dispatchers.IO) {
            delegate.getAlbumsForType(mediaType)
        }
    }

    /**
     * The album path, media type and source type go to the delegate unchanged.
     */
    override suspend fun getMediaPage(
        albumPath: String,
        mediaType: Int,
        fileSourceType: Int
    ): MutableList<MediaItem> {
        return withContext(Dispatchers.IO) {
            delegate.getMediaPage(
                albumPath,
                mediaType,
                fileSourceType
            )
        }
    }

    /**
     * getTimeLineMedia routes here. The list may mix BaseItem kinds, depending on what the
     * delegate builds.
     */
    override suspend fun getMediaRange(timeLineType: Int, mediaType: Int): MutableList<BaseItem> {
        return withContext(Dispatchers.IO) {
            delegate.getMediaRange(timeLineType, mediaType)
        }
    }

    /**
     * A null uri is passed straight through, so what comes back for it depends on the delegate.
     */
    override suspend fun getMediaByUri(uri: Uri?): MediaItem? {
        return withContext(Dispatchers.IO) {
            delegate.getMediaByUri(uri)
        }
    }

    /**
     * Calls only the interface's default implementation. The delegate is not involved.
     */
    override fun handleVideoList(list: MutableList<MediaItem>) {
        super.handleVideoList(list)
    }

    /**
     * getFavoriteItem routes here. A null result from the delegate is passed on unchanged.
     */
    override suspend fun resolveSearchResult(item: SearchResult): SearchResult? {
        return withContext(Dispatchers.IO) {
            delegate.resolveSearchResult(item)
        }
    }

    override suspend fun countMediaClick(mediaItem: MediaItem) {
        // Items lying in the app's own storage directory are skipped
        if (mediaItem.path?.let { File(it).parent } == StorageConfig.getStoragePath()) {
            // Worked case: a path of /x/y/a.jpg has parent /x/y, and if that equals the storage
            // path, no click is counted. A null path gives null, which goes on to the delegate
            // unless the storage path is also null.
            return
        }
        // recordMediaClick at the end routes here.
        return withContext(Dispatchers.IO) {
            delegate.countMediaClick(mediaItem)
        }
    }

    /**
     * markMediaRestored routes here with a copied list.
     */
    override suspend fun restoreFeaturedMedia(mediaItems: MutableList<MediaItem>) {
        return withContext(Dispatchers.IO) {
            delegate.restoreFeaturedMedia(mediaItems)
        }
    }

    /**
     * Both the uri and the album path go to the delegate unchanged.
     */
    override suspend fun insertMediaUri(uri: Uri, albumPath: String): Pair<Int, List<MediaItem>> {
        return withContext(Dispatchers.IO) {
            delegate.insertMediaUri(
                uri, albumPath
            )
        }
    }

    /**
     * Non-suspend: asks the delegate directly, then logs the answer under the "DataSourceSync" tag
     * before returning it.
     */
    override fun isFirstLoadRunning(): Boolean {
        val dataPreloading = delegate.isFirstLoadRunning()
        Logger.d("DataSourceSync", "dataPreloading: $dataPreloading")
        return dataPreloading
    }

    /**
     * The caller stays suspended until the delegate's load returns. isFirstLoadRunning reports the
     * delegate's state without suspending.
     */
    override suspend fun loadAllMedia() {
        return withContext(Dispatchers.IO) {
            delegate.loadAllMedia()
        }
    }

    /**
     * dropMedia routes here. Unlike moveMediaToTrash, this takes no progress listener.
     */
    override suspend fun markMediaTrashed(mediaItems: List<MediaItem>) {
        return withContext(Dispatchers.IO) {
            delegate.markMediaTrashed(mediaItems)
        }
    }

    /**
     * sortMediaList routes here. A null sortManager is passed on unchanged.
     */
    override suspend fun loadAlbums(
        albumMode: Int,
        mediaType: Int,
        sortManager: SortManager?
    ): MutableList<AlbumItem> {
        return withContext(Dispatchers.IO) {
            delegate.loadAlbums(
                albumMode,
                mediaType,
                sortManager
            )
        }
    }

    /**
     * Runs on the caller's thread, like the other non-suspend overrides.
     */
    override fun updateCachedMedia(mediaItems: MutableList<MediaItem>) {
        delegate.updateCachedMedia(mediaItems)
    }

    /**
     * moveMediaToTrash routes here with a copied list and its listener.
     */
    override suspend fun trashMediaList(
        mediaItems: MutableList<MediaItem>,
        onProgressUpdateListener: ProgressListener
    ) {
        return withContext(Dispatchers.IO) {
            delegate.trashMediaList(mediaItems, onProgressUpdateListener)
        }
    }

    /**
     * Runs on the caller's thread. restoreMediaToIndex passes a copied list here.
     */
    override fun addMediaItems(mediaList: MutableList<MediaItem>) {
        delegate.addMediaItems(mediaList)
    }

    /**
     * Takes the album item itself. renameAlbumAfterAndroidR uses addMediaToAlbum with the new name
     * instead.
     */
    override suspend fun renameAlbum(
        albumItem: AlbumItem,
        newAlbumName: String,
        onProgressUpdateListener: ProgressListener
    ) {
        return withContext(Dispatchers.IO) {
            delegate.renameAlbum(albumItem, newAlbumName, onProgressUpdateListener)
        }
    }

    /**
     * setMediaLabel routes here. The label string is passed as given.
     */
    override suspend fun updateMediaLabel(mediaItem: MediaItem, label: String) {
        return withContext(Dispatchers.IO) {
            delegate.updateMediaLabel(mediaItem, label)
        }
    }

    /**
     * addMediaToAlbum(target, ...) at the end routes here, so the album-taking copy operation goes
     * through replaceAlbumMedia.
     */
    override suspend fun replaceAlbumMedia(
        target: AlbumItem,
        mediaItems: MutableList<MediaItem>,
        onProgressUpdateListener: ProgressListener
    ) {
        return withContext(Dispatchers.IO) {
            delegate.replaceAlbumMedia(target, mediaItems, onProgressUpdateListener)
        }
    }

    /**
     * Takes no listener. restoreFromRecyclerBin reports progress around this call itself.
     */
    override suspend fun restoreMedia(mediaList: MutableList<MediaItem>) {
        return withContext(Dispatchers.IO) {
            delegate.restoreMedia(mediaList)
        }
    }

    /**
     * setFavorite routes here after dropping null entries. The same flag both adds and removes
     * favourites.
     */
    override suspend fun setMediaFavorite(
        mediaItems: MutableList<MediaItem>,
        isAddFavorite: Boolean,
        onProgressUpdateListener: ProgressListener
    ) {
        return withContext(Dispatchers.IO) {
            delegate.setMediaFavorite(mediaItems, isAddFavorite, onProgressUpdateListener)
        }
    }

    /**
     * restoreFromPrivate routes here. The returned list comes from the delegate unchanged.
     */
    override suspend fun unhideMedia(
        mediaItems: MutableList<MediaItem>,
        onProgressUpdateListener: ProgressListener
    ): MutableList<MediaItem> {
        return withContext(Dispatchers.IO) {
            delegate.unhideMedia(mediaItems, onProgressUpdateListener)
        }
    }

    /**
     * The only progress listener in this class that may be null. It goes to the delegate as it is.
     */
    override suspend fun markMediaFavorite(
        mediaItems: List<MediaItem>,
        onProgressUpdateListener: ProgressListener?
    ) {
        return withContext(Dispatchers.IO) {
            delegate.markMediaFavorite(mediaItems, onProgressUpdateListener)
        }
    }

    override suspend fun updateAlbum(albumItem: AlbumItem) {
        return withContext(Dispatchers.IO) {
            delegate.updateAlbum(albumItem)
        }
    }

    /**
     * moveMediaToAlbum routes here. The returned list of lists comes from the delegate unchanged.
     */
    override suspend fun updateAlbumItems(
        target: AlbumItem,
        mediaItems: MutableList<MediaItem>,
        onProgressUpdateListener: ProgressListener
    ): MutableList<MutableList<MediaItem>> {
        return withContext(Dispatchers.IO) {
            delegate.updateAlbumItems(
                target,
                mediaItems,
                onProgressUpdateListener
            )
        }
    }

    override suspend fun updateAlbumMedia(
        newAlbumName: String,
        mediaItems: MutableList<MediaItem>,
        onProgressUpdateListener: ProgressListener
    ) {
        return withContext(Dispatchers.IO) {
            delegate.updateAlbumMedia(newAlbumName, mediaItems, onProgressUpdateListener)
        }
    }

    /**
     * albumItem may be null and goes to the delegate as it is.
     */
    override suspend fun getChildMediaItems(
        albumItem: AlbumItem?,
        mediaType: Int
    ): MutableList<MediaItem> {
        return withContext(Dispatchers.IO) {
            delegate.getChildMediaItems(albumItem, mediaType)
        }
    }

    /**
     * savePath and callback may both be null. Both are passed on unchanged.
     */
    override suspend fun updateMediaItem(
        mediaItem: MediaItem,
        savePath: String?,
        callback: LoadCallback?
    ) {
        return withContext(Dispatchers.IO) {
            delegate.updateMediaItem(mediaItem, savePath, callback)
        }
    }

    /**
     * deleteMediaPermanently routes here with a copied list and its listener.
     */
    override suspend fun deleteMediaForever(
        mediaItems: MutableList<MediaItem>,
        onProgressUpdateListener: ProgressListener
    ) {
        return withContext(Dispatchers.IO) {
            delegate.deleteMediaForever(mediaItems, onProgressUpdateListener)
        }
    }

    /**
     * Returns null whenever the delegate does. The new name and path are not checked here.
     */
    override suspend fun updateMediaPath(
        mediaItem: MediaItem,
        newName: String,
        newPath: String
    ): MediaItem? {
        return withContext(Dispatchers.IO) {
            delegate.updateMediaPath(mediaItem, newName, newPath)
        }
    }

    // The gallery home's calls (common.lib.viewmodel.GalleryViewModel), each over the index above.

    /** The media of one album. */
    suspend fun getAlbumMedia(albumItem: AlbumItem): MutableList<MediaItem> = getAlbumChildItems(albumItem)

    /** A search result (a favourite place, date or label) filled with its media. */
    suspend fun getFavoriteItem(item: SearchResult): SearchResult? = resolveSearchResult(item)

    /** The favourite media (type 2 photos, 4 videos, any other both), newest first. */
    suspend fun getFavoriteMedia(mediaType: Int) = mediaOfType(mediaType, mediaDao::getFavoriteImages, mediaDao::getFavoriteVideos)

    /**
     * Shared by getFavoriteMedia and getPrivateMedia. The two DAO queries arrive as function
     * references, and only the ones the type needs are called, on IO.
     */
    private suspend fun mediaOfType(
        mediaType: Int,
        images: () -> List<MediaItem>,
        videos: () -> List<MediaItem>
    ): MutableList<MediaItem> = withContext(Dispatchers.IO) {
        val result = ArrayList<MediaItem>()
        // Type 4 skips the image query and type 2 skips the video query. For example, type 2 runs
        // only the image query, while type 0 runs both and merges the results.
        if (mediaType != 4) result.addAll(images())
        if (mediaType != 2) result.addAll(videos())
        // Sorting after the merge puts images and videos into a single order, rather than keeping
        // them as two blocks.
        result.sortWith(MediaItem.defaultComparator())
        result
    }

    /** The media in the private album (type 2 photos, 4 videos, any other both), newest first. */
    suspend fun getPrivateMedia(mediaType: Int) = mediaOfType(mediaType, mediaDao::getPrivateImages, mediaDao::getPrivateVideos)

    /** The media in the recycle bin. */
    suspend fun getRecyclerBinMedia(mediaType: Int): MutableList<MediaItem> = getTrashedMedia(mediaType) ?: ArrayList()

    /**
     * This and getMediaOfType are both aliases of getAlbumMedia(mediaType), so they return the
     * same list for the same type.
     */
    suspend fun getMediaByType(mediaType: Int): MutableList<MediaItem> = getAlbumMedia(mediaType)

    suspend fun getMediaOfType(mediaType: Int): MutableList<MediaItem> = getAlbumMedia(mediaType)

    suspend fun searchMedia(searchText: String): SearchResult = buildSearchResult(searchText)

    /** What a search text finds: one result per folder, name or place. */
    suspend fun searchSuggestions(searchText: String): List<SearchResult> = searchAll(searchText)

    /**
     * Passes the timeline grouping type and media type straight through.
     */
    suspend fun getTimeLineMedia(timeLineType: Int, mediaType: Int): MutableList<BaseItem> =
        getMediaRange(timeLineType, mediaType)

    /** The albums, sorted. */
    suspend fun sortMediaList(albumMode: Int, mediaType: Int, sortManager: SortManager?): MutableList<AlbumItem> =
        loadAlbums(albumMode, mediaType, sortManager)

    /** Drops items deleted elsewhere from the index. */
    fun deleteMedia(mediaItems: List<MediaItem>) = deleteMediaList(mediaItems.toMutableList())

    /** Items copied into the private album whose originals the system has deleted: private in the database, out of the lists. */
    suspend fun onSourcesDeleted(mediaItems: List<MediaItem>) {
        // The database update runs first, on IO, one item at a time. The items are dropped from
        // the index only afterwards, so if marking throws, they stay indexed.
        withContext(Dispatchers.IO) { mediaItems.forEach { it.markPrivate(mediaDao) } }
        deleteMedia(mediaItems)
    }

    /**
     * Same as deleteMedia: both copy the list and call deleteMediaList on the caller's thread.
     */
    fun removeMediaFromIndex(mediaList: List<MediaItem>) = deleteMediaList(mediaList.toMutableList())

    /**
     * toMutableList copies both lists, so the caller's own lists are never handed to the delegate.
     */
    fun replaceMediaItems(removeItems: List<MediaItem>, addItems: List<MediaItem>) =
        replaceMediaList(removeItems.toMutableList(), addItems.toMutableList())

    /** Moves the items into the album; returns the moved items before and after. */
    suspend fun moveMediaToAlbum(target: AlbumItem, mediaItems: List<MediaItem>, listener: ProgressListener) =
        updateAlbumItems(target, mediaItems.toMutableList(), listener)

    /** Copies the items into the album. */
    suspend fun addMediaToAlbum(target: AlbumItem, mediaItems: List<MediaItem>, listener: ProgressListener) =
        replaceAlbumMedia(target, mediaItems.toMutableList(), listener)

    /** Moves an album's media into the album of the new name (a rename where folders can't be). */
    suspend fun renameAlbumAfterAndroidR(newAlbumName: String, mediaItems: List<MediaItem>, listener: ProgressListener) =
        addMediaToAlbum(newAlbumName, mediaItems, listener)

    /** Moves the items into the private album; returns the moved items. */
    suspend fun move2Private(mediaItems: List<MediaItem>, listener: ProgressListener) =
        hideMedia(mediaItems.toMutableList(), listener)

    /**
     * Inverse of move2Private. It returns the delegate's list of items.
     */
    suspend fun restoreFromPrivate(mediaItems: List<MediaItem>, listener: ProgressListener) =
        unhideMedia(mediaItems.toMutableList(), listener)

    /**
     * Goes through the listener-taking trashMediaList, unlike dropMedia, which marks items trashed
     * without a listener.
     */
    suspend fun moveMediaToTrash(mediaItems: List<MediaItem>, listener: ProgressListener) =
        trashMediaList(mediaItems.toMutableList(), listener)

    /**
     * restoreMedia takes no listener, so progress is reported here: one onProgress with the full
     * count before the restore, and onComplete after it. For example, 5 items give onProgress(5)
     * and then onComplete(). If restoreMedia throws, onComplete is never called.
     */
    suspend fun restoreFromRecyclerBin(mediaItems: List<MediaItem>, listener: ProgressListener) {
        listener.onProgress(mediaItems.size)
        restoreMedia(mediaItems.toMutableList())
        listener.onComplete()
    }

    /**
     * Copies the list and passes the listener on to deleteMediaForever.
     */
    suspend fun deleteMediaPermanently(mediaItems: List<MediaItem>, listener: ProgressListener) =
        deleteMediaForever(mediaItems.toMutableList(), listener)

    /**
     * Null entries are dropped first. For example, a list of [a, null, b] reaches the delegate as
     * [a, b].
     */
    suspend fun setFavorite(mediaItems: List<MediaItem?>, isAddFavorite: Boolean, listener: ProgressListener) =
        setMediaFavorite(mediaItems.filterNotNull().toMutableList(), isAddFavorite, listener)

    suspend fun setMediaLabel(item: MediaItem, label: String) = updateMediaLabel(item, label)

    /** Counts a view of the item (its click times). */
    suspend fun recordMediaClick(mediaItem: MediaItem) = countMediaClick(mediaItem)

    /** Puts items back into the index (after the system restored them from its trash). */
    fun restoreMediaToIndex(mediaList: List<MediaItem>) = addMediaItems(mediaList.toMutableList())

    /** Marks the items restored from the recycle bin in the database. */
    suspend fun markMediaRestored(mediaItems: List<MediaItem>) = restoreFeaturedMedia(mediaItems.toMutableList())

    /** Marks the items trashed (after the system moved them to its trash) and drops them. */
    suspend fun dropMedia(mediaItems: List<MediaItem>) = markMediaTrashed(mediaItems)

    /**
     * Handed to DataManager as its listener. It holds no state, and each change posts a newly
     * created event object.
     */
    class DataEventListener : DataListener {
        override fun onDataChanged() {
            // Each data change posts a new MediaChangedEvent on the default EventBus.
            EventBus.getDefault().post(MediaChangedEvent())
        }
    }
}
