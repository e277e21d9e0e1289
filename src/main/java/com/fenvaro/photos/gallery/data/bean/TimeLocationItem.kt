/*
 * Holds an aggregate for one time or place group: a title, image and video counts, an optional
 * cover item and a total file size. Parceling writes the scalars, then a 0/1 marker and the cover
 * only when it is present, then fileSize. The Parcel constructor reads them in that same order.
 * The media list is not written.
 */
package com.fenvaro.photos.gallery.data.bean

import android.os.Parcel
import android.os.Parcelable

data class TimeLocationItem(
    var title: String? = null,
    var count: Int = 0,
    var imageCount: Int = 0,
    var videoCount: Int = 0,
    var type: Int = 0,
    var cover: MediaItem? = null,
    var mediaList: MutableList<MediaItem> = arrayListOf(),
    var fileSize: Long = 0,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(title)
            writeInt(count)
            writeInt(imageCount)
            writeInt(videoCount)
            writeInt(type)
            // The marker lets the reader know whether a parcelable follows, since a missing cover
            // writes nothing.
            writeInt(if (cover == null) 0 else 1)
            cover?.let {
                writeParcelable(it, flags)
            }
            writeLong(fileSize)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimeLocationItem> =
            object : Parcelable.Creator<TimeLocationItem> {
                override fun createFromParcel(source: Parcel): TimeLocationItem {
                    return TimeLocationItem(
                        source
                    )
                }

                override fun newArray(size: Int): Array<TimeLocationItem?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * Read order must match writeToParcel exactly; mediaList keeps its empty default.
     */
    constructor( parcel: Parcel ) : this() {
        title = parcel.readString()
        count = parcel.readInt()
        imageCount = parcel.readInt()
        videoCount = parcel.readInt()
        type = parcel.readInt()
        // Only a marker of exactly 1 triggers the cover read.
        val isCover = parcel.readInt() == 1
        if (isCover) {
            // MediaItem's class loader is passed so the nested parcelable can be created.
            cover = parcel.readParcelable(MediaItem::class.java.classLoader)
        }
        // fileSize comes after the optional cover, so a misread marker would shift this value.
        fileSize = parcel.readLong()
    }
}
