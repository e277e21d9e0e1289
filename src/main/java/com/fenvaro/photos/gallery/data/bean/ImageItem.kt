/*
 * Represents a MediaStore photo and converts it to and from cursor rows, ContentValues and
 * Parcels. fromCursor builds the item from the row's id, fills the shared media fields through
 * readCursor, then reads orientation. toContentValues writes the shared columns through
 * mediaValues, which VideoItem also uses, and adds orientation. Every URI method comes down to the
 * photo's own row under the external images collection, built from mediaId.
 */
package com.fenvaro.photos.gallery.data.bean

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore
import source.DataSource

/**
 * A photo of the MediaStore, kept as a row of the ImageItem table (the ids are the MediaStore ids).
 */
open class ImageItem : MediaItem {

    constructor(id: Int) : super(id)

    /**
     * Copy constructor behind copy(); ImageItem declares no fields of its own, so MediaItem's copy
     * is the whole copy.
     */
    constructor(other: ImageItem) : super(other)

    /**
     * Used by CREATOR; ImageItem does not override writeToParcel, so this reads back exactly what
     * MediaItem wrote.
     */
    constructor(parcel: Parcel) : super(parcel)

    override fun getDataSource(): DataSource = DataSource.MEDIA_STORE

    override fun getContentUri(context: Context?): Uri? = getQueryUri()

    override fun copy(): MediaItem = ImageItem(this)

    override fun getQueryUri(): Uri? = getExternalUri()

    override fun getInsertUri(): Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

    /** The item's own row (what MediaStore's trash, delete and write requests name). */
    override fun getExternalUri(): Uri = ContentUris.withAppendedId(getInsertUri(), mediaId.toLong())

    override fun toContentValues(): ContentValues = mediaValues(this).apply {
        put(MediaStore.Images.ImageColumns.ORIENTATION, orientation)
    }

    companion object {
        /**
         * The projection to query with: the shared media columns plus orientation and
         * DATE_EXPIRES; fromCursor looks orientation up by name, so its position in the array does
         * not matter.
         */
        fun columns(): Array<String> = MEDIA_COLUMNS + MediaStore.Images.ImageColumns.ORIENTATION + MediaStore.MediaColumns.DATE_EXPIRES

        /** The image of the cursor's current row; null for a row without an id. */
        fun fromCursor(cursor: Cursor, trashed: Boolean = false): ImageItem? {
            val idColumn = cursor.getColumnIndex(MediaStore.MediaColumns._ID)
            if (idColumn < 0 || cursor.isNull(idColumn)) return null
            val item = readCursor(ImageItem(cursor.getInt(idColumn)), cursor, trashed)
            // A projection without the orientation column leaves the item's orientation as it was
            // set by construction and readCursor instead of failing.
            val orientation = cursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION)
            if (orientation >= 0) item.orientation = cursor.getInt(orientation)
            return item
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<ImageItem> {
            override fun createFromParcel(parcel: Parcel) = ImageItem(parcel)
            override fun newArray(size: Int) = arrayOfNulls<ImageItem>(size)
        }

        /** The MediaStore columns that images and videos share. */
        fun mediaValues(item: MediaItem) = ContentValues().apply {
            put(MediaStore.MediaColumns._ID, item.mediaId)
            put(MediaStore.MediaColumns.TITLE, item.title)
            put(MediaStore.MediaColumns.DISPLAY_NAME, item.fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, item.mimeType)
            put(MediaStore.MediaColumns.WIDTH, item.width)
            put(MediaStore.MediaColumns.HEIGHT, item.height)
            put(MediaStore.MediaColumns.SIZE, item.size)
            put(MediaStore.MediaColumns.DATA, item.path)
            put(MediaStore.MediaColumns.BUCKET_ID, item.bucketId)
            put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, item.bucketName)
            put(MediaStore.MediaColumns.DATE_TAKEN, item.dateTaken)
            put(MediaStore.MediaColumns.DATE_ADDED, item.dateAdded)
            put(MediaStore.MediaColumns.DATE_MODIFIED, item.lastModified)
        }
    }
}
