/*
 * Models a timeline group header built from a cover MediaItem, whose id, date, bucket and name
 * fields it copies. Parceling writes GroupItem's state first and then four fields of this class,
 * and the Parcel constructor reads them back in the same order. isSameContent compares the copied
 * fields, and the title getters format the group's date for day, month or year headers.
 */
package com.fenvaro.photos.gallery.data.bean

import android.os.Parcel
import android.os.Parcelable
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TimeLineGroupItem : GroupItem {
    var displayMode = 2
    var itemCount = 0
    var checked = false
    var hidden = false
    var mediaId = 0
    var originalId = 0
    var dateTaken = 0L
    var bucketId = 0
    var bucketName: String? = null
    var title: String? = null
    var fileName: String? = null

    /**
     * super(parcel) consumes GroupItem's part first, so these reads start where the parent left
     * off; the copied cover fields are not in the parcel and keep their defaults.
     */
    constructor(parcel: Parcel) : super(parcel) {
        displayMode = parcel.readInt()
        itemCount = parcel.readInt()
        // Booleans travel as ints; any value other than 1 reads back as false.
        checked = parcel.readInt() == 1
        hidden = parcel.readInt() == 1
    }

    /**
     * dateTaken, itemCount, checked and hidden are left out, so items differing only in those
     * still count as the same content.
     */
    fun isSameContent(item: TimeLineGroupItem): Boolean {
        return this.mediaId == item.mediaId && this.displayMode == item.displayMode
                && this.bucketName == item.bucketName && this.title == item.title
                && this.fileName == item.fileName && this.originalId == item.originalId
    }

    public override fun clone(): Any {
        return TimeLineGroupItem(this)
    }

    /**
     * Parent data is written first to match the constructor's read order; checked and hidden
     * become 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeInt(displayMode)
        parcel.writeInt(itemCount)
        parcel.writeInt(if (checked) 1 else 0)
        parcel.writeInt(if (hidden) 1 else 0)
    }

    constructor(cover: MediaItem) : super(cover) {
        this.mediaId = cover.mediaId
        this.dateTaken = cover.dateTaken
        this.bucketId = cover.bucketId
        this.bucketName = cover.bucketName
        this.title = cover.title
        this.originalId = cover.originalId
        this.fileName = cover.fileName
    }

    constructor(item: TimeLineGroupItem) : super(item)

    /**
     * Naming the companion CREATOR makes Kotlin emit a static CREATOR field that Android's
     * Parcelable lookup finds.
     */
    companion object CREATOR : Parcelable.Creator<TimeLineGroupItem> {
        override fun createFromParcel(parcel: Parcel): TimeLineGroupItem {
            return TimeLineGroupItem(parcel)
        }

        override fun newArray(size: Int): Array<TimeLineGroupItem?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The cover's dateTaken wins when a cover is set, otherwise this item's own; Date reads the
     * value as milliseconds since the epoch.
     */
    private fun groupDate() = Date(cover?.dateTaken ?: dateTaken)

    /** The header's title by day, month or year. */
    fun getDayTitle(): String = DateFormat.getDateInstance(DateFormat.MEDIUM).format(groupDate())

    /**
     * Gives the full month name and four-digit year in the default locale.
     */
    fun getMonthTitle(): String = SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(groupDate())

    /**
     * Only the year, so all groups from one year share this title.
     */
    fun getYearTitle(): String = SimpleDateFormat("yyyy", Locale.getDefault()).format(groupDate())
}
