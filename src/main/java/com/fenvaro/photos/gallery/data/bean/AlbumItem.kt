/*
 * Models a gallery album as a group item with a cover media item, a type code, a name, a folder
 * path and atomic image and video counters. An album is built empty, from a cover (taking the
 * cover's bucket and parent folder), as a copy, or from a parcel. The parcel constructor must read
 * fields in the same order that writeToParcel writes them, after the GroupItem fields. Counters
 * are raised as items are added and summed to give the total, and display names come from the type
 * code and path.
 */
package com.fenvaro.photos.gallery.data.bean

import android.content.ContentResolver
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.fenvaro.photos.gallery.data.GalleryStrings
import gallery.model.StorageChecker
import util.StorageVolumeHelper
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

open class AlbumItem : GroupItem, StorageChecker {

    var albumType = 0
    var name: String? = null
    var path: String? = null
    /**
     * The counters stay null after the no-argument constructor, so getItemCount, the increment
     * methods and writeToParcel throw until both counters are set.
     */
    var imageCount: AtomicInteger? = null
    var videoCount: AtomicInteger? = null
    var isHidden = false
    var isSelected = false
    var lastModified: Long = 0L
    var dateTaken: Long = 0L
    var bucketName: String? = null
    var bucketDate: Long = 0L
    var bucketPath: String? = null

    constructor()

    constructor(id: Int, name: String?, path: String?, imageCount: AtomicInteger, videoCount: AtomicInteger) : this() {
        this.albumType = id
        this.name = name
        this.path = path
        this.imageCount = imageCount
        this.videoCount = videoCount
    }

    /**
     * The counts are copied into new AtomicInteger objects, so incrementing the copy leaves the
     * original unchanged; the base fields and the cover come from GroupItem's copy constructor.
     */
    constructor(other: AlbumItem) : super(other) {
        albumType = other.albumType
        name = other.name
        path = other.path
        imageCount = AtomicInteger(other.imageCount!!.get())
        videoCount = AtomicInteger(other.videoCount!!.get())
    }

    constructor(cover: MediaItem) : super(cover) {
        albumType = cover.bucketId
        name = cover.bucketName
        // The album folder is the parent of the cover file, so a cover at /x/y/a.jpg gives /x/y; a
        // null cover path leaves path null.
        val file: File? = cover.path?.let { File(it) }
        path = file?.parent
        imageCount = AtomicInteger(0)
        videoCount = AtomicInteger(0)
    }

    /**
     * Reads the base fields, type, name, path, both counts and then the hidden flag, in
     * writeToParcel's order; lastModified, dateTaken and the bucket fields keep their defaults.
     */
    constructor(parcel: Parcel) : super(parcel) {
        this.albumType = parcel.readInt()
        this.name = parcel.readString()
        this.path = parcel.readString()
        this.imageCount = AtomicInteger(parcel.readInt())
        this.videoCount = AtomicInteger(parcel.readInt())
        this.isHidden = parcel.readByte().toInt() == 1

    }

    override fun clone(): AlbumItem {
        return AlbumItem(this)
    }

    final override val parentPath: String?
        get() = path

    /** True when the album's folder is there. */
    override fun isSupported(cr: ContentResolver): Boolean = path?.let { File(it).exists() } ?: false

    fun getDisplayName(context: Context): String? {
        // The checks run top to bottom, so their order picks the label: types 1, 2, 4 and 5 win
        // outright, and a path equal to the primary or secondary storage path comes before types
        // 3, 6 and 8. For example, a type 3 album whose path equals the primary path gets the
        // primary-path label instead of the favorites one.
        return when {
            albumType == 1 -> context.resources.getString(GalleryStrings.albumImages)
            albumType == 2 -> context.resources.getString(GalleryStrings.albumVideos)
            albumType == 4 -> context.resources.getString(GalleryStrings.albumTrash)
            albumType == 5 -> context.resources.getString(GalleryStrings.albumHidden)
            path == StorageVolumeHelper.getPrimaryPath() -> context.resources.getString(GalleryStrings.albumPrimaryPath)
            path == StorageVolumeHelper.getSecondaryPath() -> context.resources.getString(GalleryStrings.albumSecondaryPath)
            albumType == 3 -> context.resources.getString(GalleryStrings.albumFavorites)
            albumType == 6 -> context.resources.getString(GalleryStrings.albumLocation)
            albumType == 8 -> context.resources.getString(GalleryStrings.albumPidLocation)
            TextUtils.equals(path, "/storage/emulated/0") -> context.resources.getString(GalleryStrings.albumStorageRoot)
            albumType == 18 -> {
                // A name that is the literal text "null" is shown as the untitled string.
                if (TextUtils.equals("null", name)) {
                    context.resources.getString(GalleryStrings.albumUntitled)
                } else {
                    name
                }
            }
            else -> name
        }
    }

    open fun getLabel(): String? {
        return name
    }

    open fun getItemCount(): Int {
        return imageCount!!.get() + videoCount!!.get()
    }

    fun incrementImageCount() {
        imageCount!!.incrementAndGet()
    }

    fun incrementVideoCount() {
        videoCount!!.incrementAndGet()
    }

    override fun compareTo(other: BaseItem): Int {
        return compareItem(other)
    }

    override fun compareItem(other: BaseItem): Int {
        // A tie in the base comparison is broken by type code: types 6 and 3 give 3, which puts
        // this album after the other one. A tie with a non-album always returns 1.
        val result = super.compareItem(other)
        return if (result == 0) {
            if (other is AlbumItem) {
                albumType - other.albumType
            } else {
                1
            }
        } else result
    }

    override fun equals(other: Any?): Boolean {
        return if (other is AlbumItem) {
            if (other.albumType == 5) {
                return false
            }
            other.albumType == albumType && other.getItemCount() == getItemCount()
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + albumType
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (path?.hashCode() ?: 0)
        result = 31 * result + (imageCount?.hashCode() ?: 0)
        result = 31 * result + (videoCount?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeInt(albumType)
        parcel.writeString(name)
        parcel.writeString(path)
        parcel.writeInt(imageCount!!.get())
        parcel.writeInt(videoCount!!.get())
        parcel.writeByte((if (isHidden) 1 else 0).toByte())
    }

    class ParcelCreator : Parcelable.Creator<AlbumItem> {
        override fun createFromParcel(parcel: Parcel): AlbumItem {
            return AlbumItem(parcel)
        }

        override fun newArray(size: Int): Array<AlbumItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }
}
