/*
 * Base for items that group media under a cover, carrying BaseItem's dates and size plus the cover
 * itself. The parcel writer and the parcel constructor must stay in step, and subclasses add their
 * own fields after these.
 */
package com.fenvaro.photos.gallery.data.bean

import android.os.Parcel
import android.os.Parcelable

abstract class GroupItem : BaseItem, Parcelable, Cloneable {

    var cover: MediaItem? = null

    constructor()

    constructor(cover: MediaItem) {
        this.cover = cover
    }

    constructor(other: GroupItem) {
        mDateAdded = other.mDateAdded
        mDateModified = other.mDateModified
        mSize = other.mSize
        // The cover reference is shared with the source item, not copied.
        cover = other.cover
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each date is preceded by a presence flag that the reader checks
        dest.writeInt(1)
        dest.writeLong(mDateAdded)
        dest.writeInt(1)
        dest.writeLong(mDateModified)
        dest.writeLong(mSize)
        // A 0 or 1 flag tells the reader whether a cover parcelable follows, so a null cover comes
        // back as null.
        dest.writeInt(if (cover != null) 1 else 0)
        if (cover != null) {
            dest.writeParcelable(cover, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        if (parcel.readInt() > 0) {
            mDateAdded = parcel.readLong()
        }
        if (parcel.readInt() > 0) {
            mDateModified = parcel.readLong()
        }
        mSize = parcel.readLong()
        if (parcel.readInt() > 0) {
            cover = parcel.readParcelable(MediaItem::class.java.classLoader)
        }
    }


    /**
     * Grouping is delegated to the cover, and the result is null when there is no cover.
     */
    override fun getGroupKey(groupMode: Int): String? = cover?.getGroupKey(groupMode)
}
