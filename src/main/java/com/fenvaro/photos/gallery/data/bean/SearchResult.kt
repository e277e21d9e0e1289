/*
 * Represents one search hit that groups media items under date, place and text fields. Results
 * order by item count through compareTo. They cross process boundaries as a Parcel: writeToParcel
 * writes the scalar fields in a fixed order, and the Parcel constructor reads them back in that
 * same order. The media list is not part of the parcel.
 */
package com.fenvaro.photos.gallery.data.bean

import android.os.Parcel
import android.os.Parcelable

data class SearchResult(
    var mYear: String? = null,
    var mMonth: String? = null,
    var mCount: Int = 0,
    val mList: MutableList<MediaItem> = mutableListOf(),
    var mAddress: String? = null,
    var mAdmin: String? = null,
    var mLocality: String? = null,
    var mThoroughfare: String? = null,
    var mCountryName: String? = null,
    var mTitle: String? = null,
    var mSearchText: String? = null,
    var mLabel: String? = null
) : Comparable<SearchResult>, Parcelable {
    // Sorts by count, largest first
    override fun compareTo(other: SearchResult): Int {
        // The operands are swapped, so counts 5 and 3 give 3.compareTo(5) = -1, which puts the 5
        // first.
        return other.mCount.compareTo(mCount)
    }

    /**
     * Any change to this sequence must be mirrored in the Parcel constructor below, or every later
     * field reads shifted data.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(mYear)
            writeString(mMonth)
            writeInt(mCount)
            writeString(mAddress)
            writeString(mAdmin)
            writeString(mLocality)
            writeString(mThoroughfare)
            writeString(mCountryName)
            writeString(mTitle)
            writeString(mSearchText)
            writeString(mLabel)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * This exposes CREATOR as a static field, where Android's Parcelable lookup expects it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SearchResult> = object : Parcelable.Creator<SearchResult> {
            override fun createFromParcel(source: Parcel): SearchResult {
                return SearchResult(
                    source
                )
            }

            override fun newArray(size: Int): Array<SearchResult?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads fields in the exact order writeToParcel wrote them; mList keeps its empty default.
     */
    constructor( parcel: Parcel ) : this() {
        mYear = parcel.readString()
        mMonth = parcel.readString()
        mCount = parcel.readInt()
        mAddress = parcel.readString()
        mAdmin = parcel.readString()
        mLocality = parcel.readString()
        mThoroughfare = parcel.readString()
        mCountryName = parcel.readString()
        mTitle = parcel.readString()
        mSearchText = parcel.readString()
        mLabel = parcel.readString()
    }
}
