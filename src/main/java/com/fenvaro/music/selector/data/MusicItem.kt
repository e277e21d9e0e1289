/*
 * Describes one music entry shown in the selector and makes it Parcelable so it can travel in
 * Intent extras. The Parcel constructor reads fields in exactly the order writeToParcel writes
 * them, and CREATOR rebuilds items through that constructor.
 */
package com.fenvaro.music.selector.data

import android.os.Parcel
import android.os.Parcelable

/**
 * 音乐数据类
 * @param path 音乐路径
 * @param title 音乐显示名
 */
data class MusicItem(
    var path: String,
    var title: String,
    var duration: String,
    var size: String,
    var albumId: Long = 0L,
    var isFromVideo: Boolean = false,
    var durationRaw: Long = -1L,
    var isSelected: Boolean = false
) : Parcelable {

    /**
     * Builds an item with empty text fields and the defaults for the rest.
     */
    constructor() : this("", "", "", "")

    /**
     * Reads four strings, then albumId, an isFromVideo byte, durationRaw and an isSelected byte;
     * changing this order without changing writeToParcel corrupts every field after the change.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readByte() != 0.toByte(),
        parcel.readLong(),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeString(title)
        parcel.writeString(duration)
        parcel.writeString(size)
        parcel.writeLong(albumId)
        parcel.writeByte(if (isFromVideo) 1 else 0)
        parcel.writeLong(durationRaw)
        parcel.writeByte(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MusicItem> {
        override fun createFromParcel(parcel: Parcel): MusicItem {
            return MusicItem(parcel)
        }

        override fun newArray(size: Int): Array<MusicItem?> {
            return arrayOfNulls(size)
        }
    }

}
