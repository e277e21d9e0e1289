/*
 * Shared base for gallery images and videos: it holds the metadata read from a MediaStore row,
 * travels between components as a Parcelable, and moves its file between the public location, the
 * private directory and the trash directory. Subclasses supply the URIs and ContentValues. The
 * move and restore methods copy the file, then adjust the flags and paths, then save the item
 * through MediaDao with updateImage or updateVideo, chosen by its runtime type. Which copy is live
 * is decided by trashed first, then isPrivate, else path, the order getActualPath uses. Under
 * scoped storage the moves only copy and record the new path, leaving the flags unchanged, and
 * restores go through publishToMediaStore instead of restoreToOriginalPath; the companion reads
 * cursor rows with cached column positions and supplies comparators.
 */
package com.fenvaro.photos.gallery.data.bean

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore
import app.gallery.dao.MediaDao
import files.FileOps
import files.extension
import files.nameWithoutExtension
import gallery.model.StorageChecker
import source.DataSource
import utils.Logger
import utils.MediaStoreHelper
import utils.StorageConfig
import java.io.File
import java.io.IOException
import java.nio.file.Files

abstract class MediaItem : BaseItem, Cloneable, StorageChecker, Parcelable {

    val sentinelId = -1L

    /**
     * Starts at -1; moveToTrash stamps the current time in ms, readCursor stores the row's expiry
     * time in ms, and both restore paths reset it to 0.
     */
    var trashTime = -1L

    /**
     * Starts at -1 and is carried through the copy constructor and the parcel, but nothing here
     * assigns it otherwise.
     */
    var index = -1

    /**
     * MediaStore row id; both restore paths replace it with the id of the newly inserted row and
     * re-register the item in MediaDao under that id.
     */
    var mediaId: Int = 0

    /**
     * Set together with mediaId by the id constructor; the restore paths change mediaId but leave
     * this one as it was.
     */
    var originalId: Int = 0

    var title: String? = null

    var fileName: String? = null

    var bucketName: String? = null

    var orientation: Int = 0

    var width: Int = 0
    var height: Int = 0

    /**
     * Public location of the file; restoreToOriginalPath may switch it to a numbered copy name,
     * and publishToMediaStore to the path MediaStore reports for the new row.
     */
    var path: String? = null

    /**
     * Read back from MediaStore after each restore, because the new row gets its own bucket id.
     */
    var bucketId: Int = 0

    var mimeType: String? = null

    var latitude: Double = 0.0

    var longitude: Double = 0.0

    /**
     * readCursor sets it to true for every row it fills; isVisibleInGallery also needs the item to
     * be neither trashed nor private.
     */
    var visible: Boolean = false

    var isPrivate: Boolean = false

    /**
     * Location of the copy inside StorageConfig.privateDirectory() while the item is private.
     */
    var privatePath: String? = null

    var trashed: Boolean = false

    /**
     * Location of the copy inside StorageConfig.trashDirectory() while the item is trashed.
     */
    var trashPath: String? = null

    var location: String? = null

    var summary: String? = null

    var description: String? = null

    var tag: String? = null

    var label: String? = null

    /**
     * Ordering key for descendingRankComparator, higher rank first.
     */
    var rank: Int = 0

    /**
     * Takes part in equals and isSameItem: items whose hash values differ are never equal.
     */
    var hash: String? = null

    /**
     * Times are in milliseconds; dateTaken is what sortTime and bucketDate return.
     */
    var dateTaken: Long = 0L
    var dateAdded: Long = 0L
    var lastModified: Long = 0L
    var size: Long = 0L
    /**
     * readCursor derives it from path as its parent directory; the restore paths change path
     * without touching it.
     */
    override var parentPath: String? = null
    var name: String? = null
    var folder: String? = null
    var sourceName: String? = null

    var isFavorite: Boolean = false
    var clickTimes: Int = 0
    var address: String? = null
    var admin: String? = null
    var locality: String? = null
    var thoroughfare: String? = null
    var countryName: String? = null
    /**
     * getGroupKey joins these three with hyphens for day grouping and uses mediaYear alone for any
     * unknown mode.
     */
    var mediaYear: String? = null
    var mediaMonth: String? = null
    var mediaDay: String? = null
    /**
     * Backing field of timeLineKey and the group key for groupMode 1.
     */
    var mediaTimelineMonth: String? = null

    /**
     * Aliases mediaTimelineMonth, so setting either one changes both.
     */
    override var timeLineKey: String?
        get() = mediaTimelineMonth
        set(value) {
            mediaTimelineMonth = value
        }

    /** The date the item sorts by within its album. */
    val bucketDate: Long
        get() = dateTaken

    /** The folder of the file, the album it belongs to. */
    val bucketPath: String?
        get() = path?.let { File(it).parent }

    /**
     * Trashed takes priority over private, so an item that is both returns trashPath; a null in
     * the chosen field is returned as is, with no fallback to path.
     */
    fun getActualPath(): String? = if (trashed) {
        trashPath
    } else if (isPrivate) {
        privatePath
    } else {
        path
    }

    abstract fun getDataSource(): DataSource

    constructor() {}

    /**
     * Field-by-field copy for subclasses; originalId is taken from the source's mediaId.
     */
    constructor(other: MediaItem) : this() {
        mediaId = other.mediaId
        originalId = other.mediaId
        title = other.title
        fileName = other.fileName
        bucketName = other.bucketName
        dateTaken = other.dateTaken
        lastModified = other.lastModified
        dateAdded = other.dateAdded
        parentPath = other.parentPath
        name = other.name
        folder = other.folder
        sourceName = other.sourceName
        orientation = other.orientation
        width = other.width
        height = other.height
        path = other.path
        bucketId = other.bucketId
        mimeType = other.mimeType
        latitude = other.latitude
        longitude = other.longitude
        visible = other.visible
        isPrivate = other.isPrivate
        privatePath = other.privatePath
        trashed = other.trashed
        trashTime = other.trashTime
        trashPath = other.trashPath
        location = other.location
        summary = other.summary
        description = other.description
        tag = other.tag
        label = other.label
        rank = other.rank
        index = other.index
        hash = other.hash
        size = other.size
        isFavorite = other.isFavorite
        clickTimes = other.clickTimes
        address = other.address
        admin = other.admin
        locality = other.locality
        thoroughfare = other.thoroughfare
        countryName = other.countryName
        mediaYear = other.mediaYear
        mediaMonth = other.mediaMonth
        mediaDay = other.mediaDay
        mediaTimelineMonth = other.mediaTimelineMonth
    }

    public constructor(id: Int) : this() {
        mediaId = id;
        originalId = id;
    }

    /**
     * Reads in exactly the order writeToParcel writes, so a field added to one must go in at the
     * same position in the other. Fields outside the parcel, such as size, isFavorite, clickTimes,
     * the address fields and the date parts, keep their defaults.
     */
    constructor(parcel: Parcel) : this() {
        dateTaken = parcel.readLong()
        lastModified = parcel.readLong()
        dateAdded = parcel.readLong()
        parentPath = parcel.readString()
        name = parcel.readString()
        folder = parcel.readString()
        sourceName = parcel.readString()
        mediaId = parcel.readInt()
        originalId = parcel.readInt()
        title = parcel.readString()
        fileName = parcel.readString()
        bucketName = parcel.readString()
        orientation = parcel.readInt()
        width = parcel.readInt()
        height = parcel.readInt()
        path = parcel.readString()
        bucketId = parcel.readInt()
        mimeType = parcel.readString()
        latitude = parcel.readDouble()
        longitude = parcel.readDouble()
        // Booleans travel as one byte each, any nonzero value meaning true.
        visible = parcel.readByte().toInt() != 0
        isPrivate = parcel.readByte().toInt() != 0
        privatePath = parcel.readString()
        trashed = parcel.readByte().toInt() != 0
        trashTime = parcel.readLong()
        trashPath = parcel.readString()
        location = parcel.readString()
        summary = parcel.readString()
        description = parcel.readString()
        tag = parcel.readString()
        label = parcel.readString()
        rank = parcel.readInt()
        index = parcel.readInt()
        hash = parcel.readString()
    }

    abstract fun getContentUri(context: Context?): Uri?

    abstract fun copy(): MediaItem

    /**
     * Row values for a MediaStore insert; restoreToOriginalPath strips _ID and BUCKET_ID from them
     * so MediaStore assigns fresh ones.
     */
    abstract fun toContentValues(): ContentValues

    /**
     * Row URI of the item, or null; with null, notifyChanged does nothing and isSupported returns
     * false.
     */
    abstract fun getQueryUri(): Uri?

    abstract fun getInsertUri(): Uri

    abstract fun getExternalUri(): Uri

    /** Tells the observers of the item's MediaStore row that it changed. */
    fun notifyChanged(resolver: ContentResolver) {
        getQueryUri()?.let { resolver.notifyChange(it, null) }
    }

    /** Removes the item from the MediaStore (the file goes with it); true when a row went. */
    override fun isSupported(cr: ContentResolver): Boolean {
        val uri = getQueryUri() ?: return false
        // delete returns the number of rows removed, so any positive count counts as success.
        return cr.delete(uri, null, null) > 0
    }

    val isVisibleInGallery: Boolean
        get() = visible && !trashed && !isPrivate

    /**
     * Same test as equals except that visible is ignored, so an item that only changed visibility
     * is still the same item; a null path on the argument matches any path.
     */
    fun isSameItem(item: MediaItem?) = if (item != null) {
        item.mediaId == mediaId &&
                (item.path == null || item.path == path) &&
                item.dateAdded == dateAdded &&
                item.dateTaken == dateTaken &&
                item.lastModified == lastModified &&
                item.isPrivate == isPrivate &&
                item.hash == hash &&
                item.trashed == trashed
    } else false

    override fun sortTime(): Long = dateTaken

    /**
     * Mode 0 gives a year-month-day key, mode 1 the timeline month, and any other value the year.
     */
    override fun getGroupKey(groupMode: Int): String? = when (groupMode) {
        0 -> "$mediaYear-$mediaMonth-$mediaDay"
        1 -> mediaTimelineMonth
        else -> mediaYear
    }

    /**
     * Ties from BaseItem are broken by mediaId: ids 7 and 3 with equal base order give 7 - 3 = 4.
     * Against an item that is not a MediaItem the result is 1.
     */
    override fun compareItem(other: BaseItem): Int {
        var result = super.compareItem(other)
        if (result == 0) {
            result = if (other is MediaItem) mediaId - other.mediaId else 1
        }
        return result
    }

    /**
     * Compares ids, dates, hash and the state flags, not titles, sizes or places; a null path on
     * the other item matches any path.
     */
    override fun equals(other: Any?) =
        other is MediaItem &&
                other.mediaId == mediaId && (other.path == null || other.path == path) &&
                other.dateAdded == dateAdded && other.dateTaken == dateTaken &&
                other.lastModified == lastModified &&
                other.visible == visible && other.isPrivate == isPrivate &&
                other.hash == hash && other.trashed == trashed

    override fun hashCode() = super.hashCode()

    override fun describeContents(): Int = 0

    /**
     * Write order must mirror the Parcel constructor field for field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(dateTaken)
        parcel.writeLong(lastModified)
        parcel.writeLong(dateAdded)
        parcel.writeString(parentPath)
        parcel.writeString(name)
        parcel.writeString(folder)
        parcel.writeString(sourceName)
        parcel.writeInt(mediaId)
        parcel.writeInt(originalId)
        parcel.writeString(title)
        parcel.writeString(fileName)
        parcel.writeString(bucketName)
        parcel.writeInt(orientation)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeString(path)
        parcel.writeInt(bucketId)
        parcel.writeString(mimeType)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeByte((if (visible) 1 else 0).toByte())
        parcel.writeByte((if (isPrivate) 1 else 0).toByte())
        parcel.writeString(privatePath)
        parcel.writeByte((if (trashed) 1 else 0).toByte())
        parcel.writeLong(trashTime)
        parcel.writeString(trashPath)
        parcel.writeString(location)
        parcel.writeString(summary)
        parcel.writeString(description)
        parcel.writeString(tag)
        parcel.writeString(label)
        parcel.writeInt(rank)
        parcel.writeInt(index)
        parcel.writeString(hash)
    }

    // Copies the trashed or private file back to its original path and re-inserts it into MediaStore.
    fun restoreToOriginalPath(contentResolver: ContentResolver, mediaDao: MediaDao): Boolean {
        // Only a trashed or private item has a source to restore from; trashed is checked first,
        // as in getActualPath.
        var srcPath: String? = null
        var restoreFromPrivate = false
        var restoreFromTrash = false

        if (trashed) {
            srcPath = trashPath
            restoreFromTrash = true
        } else if (isPrivate) {
            srcPath = privatePath
            restoreFromPrivate = true
        }

        if (srcPath != null) {
            val srcFile = File(srcPath)
            if (srcFile.exists()) {
                // The destination is the remembered public path, which must be non-null here.
                var dstFile = File(path!!)
                // Picks a free name by numbering: with fileName a.jpg and path /p/a.jpg it tries
                // /p/a (1).jpg, then /p/a (2).jpg, until one does not exist. The last
                // fileName-length characters of path are replaced, so path is expected to end with
                // fileName.
                if (dstFile.exists()) {
                    var copyNumber = 1
                    do {
                        var name = this.fileName;
                        if (name != null) {
                            var nameLength = name.length
                            name = nameWithoutExtension(name) + " (" + copyNumber + ")." + extension(name)
                            path?.let {
                                var pathLength = it.length
                                var sb = StringBuilder(it).replace(pathLength - nameLength, pathLength, name)
                                dstFile = File(sb.toString())
                                copyNumber++
                            }
                        }
                    } while (dstFile.exists())
                }
                path = dstFile.path
                try {
                    // On R and later the file is only copied and the source stays; below R it is
                    // copied and then the source is deleted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        Files.copy(srcFile.toPath(), dstFile.toPath())
                    } else {
                        FileOps.copy(srcFile, dstFile)
                        FileOps.delete(srcFile)
                    }
                } catch (e: IOException) {
                    Logger.logError(logTag(), e.message!!)
                    return false
                }
                // The flags are cleared only once the copy has succeeded.
                if (restoreFromPrivate) {
                    isPrivate = false
                    privatePath = null
                }
                if (restoreFromTrash) {
                    trashed = false
                    trashPath = null
                    trashTime = 0
                }
                // The item is inserted as a new row; dropping _ID and BUCKET_ID leaves both for
                // MediaStore to assign.
                val values = toContentValues()
                values.remove(MediaStore.Files.FileColumns._ID)
                values.remove(MediaStore.MediaColumns.BUCKET_ID)
                var uri: Uri? = null
                // A rejected insert is only printed: uri stays null, the id and bucket steps are
                // skipped, and the item is still saved and true returned.
                try {
                    uri = contentResolver.insert(getInsertUri(), values)
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }

                // MediaStore may hand out a new id. The DAO entry is removed while mediaId still
                // holds the old id and added again under the new one, so the remove has to come
                // before the assignment.
                uri?.let {
                    val id = ContentUris.parseId(it).toInt()
                    if (id != mediaId) {
                        when (this) {
                            is ImageItem -> {
                                mediaDao.removeImage(this)
                                mediaId = id
                                mediaDao.addImage(this)
                            }
                            is VideoItem -> {
                                mediaDao.removeVideo(this)
                                mediaId = id
                                mediaDao.addVideo(this)
                            }
                        }
                    }
                    // Reads back the bucket id MediaStore gave the new row.
                    contentResolver.query(
                        it,
                        arrayOf(MediaStore.MediaColumns.BUCKET_ID),
                        null,
                        null,
                        null
                    )?.apply {
                        if (moveToFirst()) {
                            bucketId = getInt(getColumnIndex(MediaStore.MediaColumns.BUCKET_ID))
                        }
                        close()
                    }
                }

                // Saves the cleared flags and the new path whether or not the insert worked.
                when (this) {
                    is ImageItem ->
                        mediaDao.updateImage(this)
                    is VideoItem ->
                        mediaDao.updateVideo(this)
                }
                return true
            }
        }
        // Reached when there is no source path or the source file is missing.
        return false
    }

    /**
     * Copies the file into the private directory under a free name and, outside scoped storage,
     * marks it private and removes its public MediaStore row. Returns false when path is null, the
     * file is missing or the copy throws.
     */
    open fun moveToPrivate(contentResolver: ContentResolver, mediaDao: MediaDao): Boolean {
        var srcPath: String? = null
        // also stores path in srcPath while testing it for null.
        if (path?.also { srcPath = it } != null) {
            val srcFile = File(srcPath!!)
            if (srcFile.exists()) {
                var dstPath = StorageConfig.privateDirectory() + File.separatorChar + fileName
                var dstFile = File(dstPath)
                // Numbered names here have no space before the bracket: a.jpg becomes a(1).jpg,
                // then a(2).jpg, unlike the a (1).jpg form used when restoring.
                if (dstFile.exists()) {
                    val prefix = StorageConfig.privateDirectory() + File.separatorChar +
                            nameWithoutExtension(
                                fileName!!
                            )
                    var copyNumber = 1
                    do {
                        dstPath = prefix + "(" + copyNumber + ")." + extension(fileName!!)
                        dstFile = File(dstPath)
                        copyNumber++
                    } while (dstFile.exists())
                }
                try {
                    // Scoped storage and R or later only copy; below R the source is deleted after
                    // copying.
                    if (StorageConfig.isScopedStorage) {
                        Files.copy(srcFile.toPath(), dstFile.toPath())
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        Files.copy(srcFile.toPath(), dstFile.toPath())
                    } else {
                        FileOps.copy(srcFile, dstFile)
                        FileOps.delete(srcFile)
                    }
                } catch (e: IOException) {
                    Logger.logError(logTag(), e.message!!)
                    return false
                } catch (e: NullPointerException) {
                    Logger.logError(logTag(), e.message!!)
                    return false
                }
                // privatePath is set even under scoped storage, but the item is marked private
                // only otherwise: under scoped storage the caller has the system delete the
                // original first, and marks it then.
                privatePath = dstPath
                if (!StorageConfig.isScopedStorage) {
                    // The DAO is updated first, and only then is the public row deleted through
                    // isSupported.
                    markPrivate(mediaDao)
                    isSupported(contentResolver)
                }
                return true
            }
        }
        return false
    }

    /** Keeps the item, copied into the private album, as private in the database. */
    fun markPrivate(mediaDao: MediaDao) {
        isPrivate = true
        // Only ImageItem and VideoItem are written to the database; any other subclass changes in
        // memory only, and the same holds for the other type switches here.
        when (this) {
            is ImageItem ->
                mediaDao.updateImage(this)
            is VideoItem ->
                mediaDao.updateVideo(this)
        }
    }

    /**
     * Moves the live copy, private or public, into the trash directory, with the same a(1).jpg
     * numbering as moveToPrivate. Outside scoped storage it also clears isPrivate, stamps
     * trashTime, saves through the DAO and deletes the MediaStore row; under scoped storage only
     * trashPath changes.
     */
    open fun moveToTrash(contentResolver: ContentResolver, mediaDao: MediaDao): Boolean {
        var srcPath: String? = null
        // A private item is trashed from its private copy, not from path.
        if (isPrivate) {
            srcPath = privatePath
        } else {
            srcPath = path
        }
        if (srcPath == null) return false
        val srcFile = File(srcPath)
        if (srcFile.exists()) {
            var dstPath = StorageConfig.trashDirectory() + File.separatorChar + fileName
            var dstFile = File(dstPath)
            if (dstFile.exists()) {
                val prefix = StorageConfig.trashDirectory() + File.separatorChar +
                        nameWithoutExtension(
                            fileName!!
                        )
                var copyNumber = 1
                do {
                    dstPath = "$prefix($copyNumber).${extension(fileName!!)}"
                    dstFile = File(dstPath)
                    copyNumber++
                } while (dstFile.exists())
            }
            try {
                if (StorageConfig.isScopedStorage) {
                    Files.copy(srcFile.toPath(), dstFile.toPath())
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Files.copy(srcFile.toPath(), dstFile.toPath())
                } else {
                    FileOps.copy(srcFile, dstFile)
                    FileOps.delete(srcFile)
                }
            } catch (e: IOException) {
                return false
            }
            trashPath = dstFile.path
            if (!StorageConfig.isScopedStorage) {
                isPrivate = false
                trashed = true
                trashTime = System.currentTimeMillis()
                when (this) {
                    is ImageItem ->
                        mediaDao.updateImage(this)
                    is VideoItem ->
                        mediaDao.updateVideo(this)
                }
                isSupported(contentResolver)
            }
            return true
        }
        return false
    }

    /**
     * Picks the restore route by storage mode: scoped storage inserts through MediaStoreHelper,
     * otherwise the file is copied back to its own path.
     */
    open fun restoreItem(contentResolver: ContentResolver, mediaDao: MediaDao): Boolean =
        if (StorageConfig.isScopedStorage) publishToMediaStore(contentResolver, mediaDao) else restoreToOriginalPath(
            contentResolver,
            mediaDao
        )

    // Scoped storage: inserts the trashed or private file into MediaStore under the original item's directory.
    fun publishToMediaStore(contentResolver: ContentResolver, mediaDao: MediaDao): Boolean {
        var srcPath: String? = null
        var restoreFromPrivate = false
        var restoreFromTrash = false
        if (trashed) {
            srcPath = trashPath
            restoreFromTrash = true
        } else if (isPrivate) {
            srcPath = privatePath
            restoreFromPrivate = true
        }
        if (srcPath == null) return false
        val path = this.path
        if (path != null) {
            val srcFile = File(srcPath)
            val dstFile = File(path)
            var dir: String? = null
            // The target MediaStore directory is derived from the original path; when
            // MediaStoreHelper finds none, images and videos alike go to Pictures.
            if (MediaStoreHelper.getDirectory(dstFile, isImage = this is ImageItem)
                    ?.apply { dir = this } == null
            ) {
                dir = Environment.DIRECTORY_PICTURES
            }
            // Inserts through the helper and, for a non-null URI, runs the block with that URI as
            // this, so the item itself must be reached as this@MediaItem.
            if (when (this) {
                    is ImageItem ->
                        MediaStoreHelper.insertImage(contentResolver, srcPath, dir!!, toContentValues())
                    else ->
                        MediaStoreHelper.insertVideo(contentResolver, srcPath, dir!!, toContentValues())
                }?.apply {
                    if (restoreFromPrivate) {
                        isPrivate = false
                        privatePath = null
                    }
                    if (restoreFromTrash) {
                        trashed = false
                        trashPath = null
                        trashTime = 0
                    }
                    // The trash or private copy is deleted only after a successful insert.
                    FileOps.delete(srcFile)

                    // Same id swap as in restoreToOriginalPath: remove under the old id, then add
                    // under the new one.
                    val id = ContentUris.parseId(this).toInt()
                    if (id != mediaId) {
                        when (this@MediaItem) {
                            is ImageItem -> {
                                mediaDao.removeImage(this@MediaItem)
                                mediaId = id
                                mediaDao.addImage(this@MediaItem)
                            }
                            is VideoItem -> {
                                mediaDao.removeVideo(this@MediaItem)
                                mediaId = id
                                mediaDao.addVideo(this@MediaItem)
                            }
                        }
                    }

                    // Takes path and date taken from the new row, since MediaStore's row holds the
                    // final name and location.
                    contentResolver.query(
                        this,
                        arrayOf(
                            MediaStore.MediaColumns.BUCKET_ID,
                            MediaStore.MediaColumns.DATA,
                            MediaStore.MediaColumns.DATE_TAKEN
                        ),
                        null,
                        null,
                        null
                    )?.apply {
                        if (moveToFirst()) {
                            bucketId = getInt(getColumnIndex(MediaStore.MediaColumns.BUCKET_ID))
                            this@MediaItem.path =
                                getString(getColumnIndex(MediaStore.MediaColumns.DATA))
                            dateTaken = getLong(getColumnIndex(MediaStore.MediaColumns.DATE_TAKEN))
                        }
                        close()
                    }

                    when (this@MediaItem) {
                        is ImageItem ->
                            mediaDao.updateImage(this@MediaItem)
                        is VideoItem ->
                            mediaDao.updateVideo(this@MediaItem)
                    }
                    // This return leaves the whole method, so the outer test only ever sees a null
                    // insert result and falls through to false.
                    return true
                } != null) return true
        }
        return false
    }


    /**
     * columnIndex holds positions for indexCursor only; readCursor clears both when handed a
     * different cursor.
     */
    companion object Companion {
        private var indexCursor: Cursor? = null
        private val columnIndex = HashMap<String, Int>()

        /** Forgets the column positions read from the last scanned cursor. */
        fun reset() {
            indexCursor = null
            columnIndex.clear()
        }

        /** The MediaStore columns that images and videos share. */
        val MEDIA_COLUMNS = arrayOf(
            MediaStore.MediaColumns._ID, MediaStore.MediaColumns.TITLE, MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.BUCKET_ID,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.DATE_TAKEN,
            MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.DATE_MODIFIED
        )

        /**
         * Fills the item from the current row of a MediaStore cursor. Dates are kept in ms (the
         * MediaStore gives date_added and date_modified in seconds); an item without a date taken
         * sorts by its modification date. A trashed row keeps its expiry time as trashTime.
         */
        fun <T : MediaItem> readCursor(item: T, cursor: Cursor, trashed: Boolean): T {
            // Compares by identity: a new cursor object, even with the same columns, clears the
            // cache.
            if (cursor !== indexCursor) {
                reset()
                indexCursor = cursor
            }
            // A missing column is cached as -1, which makes str give null and long give 0.
            fun index(col: String) = columnIndex.getOrPut(col) { cursor.getColumnIndex(col) }
            // A SQL NULL also reads as null rather than an empty string.
            fun str(col: String) = index(col).takeIf { it >= 0 && !cursor.isNull(it) }?.let { cursor.getString(it) }
            fun long(col: String) = index(col).takeIf { it >= 0 }?.let { cursor.getLong(it) } ?: 0L
            item.title = str(MediaStore.MediaColumns.TITLE)
            item.fileName = str(MediaStore.MediaColumns.DISPLAY_NAME)
            item.mimeType = str(MediaStore.MediaColumns.MIME_TYPE)
            item.width = long(MediaStore.MediaColumns.WIDTH).toInt()
            item.height = long(MediaStore.MediaColumns.HEIGHT).toInt()
            item.size = long(MediaStore.MediaColumns.SIZE)
            item.path = str(MediaStore.MediaColumns.DATA)
            item.bucketId = long(MediaStore.MediaColumns.BUCKET_ID).toInt()
            item.bucketName = str(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME)
            // Example: a date_added of 1700 s is stored as 1700000 ms.
            item.dateAdded = long(MediaStore.MediaColumns.DATE_ADDED) * 1000
            item.lastModified = long(MediaStore.MediaColumns.DATE_MODIFIED) * 1000
            // A date taken of 0 or less is replaced by lastModified, which is already in ms.
            item.dateTaken = long(MediaStore.MediaColumns.DATE_TAKEN).takeIf { it > 0 } ?: item.lastModified
            item.parentPath = item.path?.let { File(it).parent }
            item.visible = true
            if (trashed) {
                item.trashed = true
                // DATE_EXPIRES is in seconds like the other MediaStore dates, hence the factor of
                // 1000.
                item.trashTime = long(MediaStore.MediaColumns.DATE_EXPIRES) * 1000
            }
            return item
        }

        /**
         * Reverses compareItem by calling it on o2, so larger items come first; if either side is
         * null the result is -1 whatever the order.
         */
        fun defaultComparator() =
            Comparator<MediaItem?> { o1, o2 ->
                if (o2 != null && o1 != null) {
                    o2.compareItem(o1)
                } else {
                    -1
                }
            }

        /**
         * Descending by path string; a null item or a null path on either side gives -1.
         */
        fun pathComparator() = Comparator<MediaItem?> { o1, o2 ->
            if (o1?.path == null || o2?.path == null) {
                -1
            } else {
                o2.path!!.compareTo(o1.path!!)
            }
        }

        /**
         * Higher rank first; null items sort after non-null ones, and two nulls are equal.
         */
        val descendingRankComparator = Comparator<MediaItem?> { item1, item2 ->
            if (item2 != null && item1 != null) {
                item2.rank - item1.rank
            } else if (item2 == null && item1 == null) {
                0
            } else if (item1 == null) {
                1
            } else -1
        }
    }
}
