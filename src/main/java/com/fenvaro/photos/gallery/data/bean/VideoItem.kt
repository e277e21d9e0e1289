/*
 * Represents a MediaStore video with its duration and resolution, converting it to and from cursor
 * rows, ContentValues and Parcels. It reuses ImageItem.mediaValues for the columns photos and
 * videos share and adds its two own fields. The parcel is written and read in the same order,
 * MediaItem's part first, then duration and resolution. Every URI method names the video's row
 * under the external video collection.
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
 * A video of the MediaStore, kept as a row of the VideoItem table, with its duration (ms) and
 * resolution ("WxH").
 */
open class VideoItem : MediaItem {
    var duration: Long = 0L
    var resolution: String? = null

    constructor(id: Int) : super(id)

    /**
     * Copies the two video fields after MediaItem's copy constructor has copied the shared ones.
     */
    constructor(other: VideoItem) : super(other) {
        duration = other.duration
        resolution = other.resolution
    }

    /**
     * Reads duration then resolution after MediaItem's fields, the order writeToParcel writes them
     * in; changing the order on only one side would misread every later value.
     */
    constructor(parcel: Parcel) : super(parcel) {
        duration = parcel.readLong()
        resolution = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeLong(duration)
        parcel.writeString(resolution)
    }

    override fun getDataSource(): DataSource = DataSource.MEDIA_STORE

    override fun getContentUri(context: Context?): Uri? = getQueryUri()

    override fun copy(): MediaItem = VideoItem(this)

    override fun getQueryUri(): Uri? = getExternalUri()

    override fun getInsertUri(): Uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI

    /** The item's own row (what MediaStore's trash, delete and write requests name). */
    override fun getExternalUri(): Uri = ContentUris.withAppendedId(getInsertUri(), mediaId.toLong())

    override fun toContentValues(): ContentValues = ImageItem.mediaValues(this).apply {
        put(MediaStore.Video.VideoColumns.DURATION, duration)
        put(MediaStore.Video.VideoColumns.RESOLUTION, resolution)
    }

    companion object {
        /**
         * The projection to query with: shared media columns plus duration, resolution and
         * DATE_EXPIRES.
         */
        fun columns(): Array<String> =
            MEDIA_COLUMNS + MediaStore.Video.VideoColumns.DURATION + MediaStore.Video.VideoColumns.RESOLUTION + MediaStore.MediaColumns.DATE_EXPIRES

        /** The video of the cursor's current row; null for a row without an id. */
        fun fromCursor(cursor: Cursor, trashed: Boolean = false): VideoItem? {
            val idColumn = cursor.getColumnIndex(MediaStore.MediaColumns._ID)
            if (idColumn < 0 || cursor.isNull(idColumn)) return null
            val item = readCursor(VideoItem(cursor.getInt(idColumn)), cursor, trashed)
            val duration = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION)
            // Without a duration column in the projection the duration stays 0.
            if (duration >= 0) item.duration = cursor.getLong(duration)
            val resolution = cursor.getColumnIndex(MediaStore.Video.VideoColumns.RESOLUTION)
            // resolution stays null when the column is absent or the row holds null there.
            if (resolution >= 0 && !cursor.isNull(resolution)) item.resolution = cursor.getString(resolution)
            return item
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoItem> {
            override fun createFromParcel(parcel: Parcel) = VideoItem(parcel)
            override fun newArray(size: Int) = arrayOfNulls<VideoItem>(size)
        }
    }
}
