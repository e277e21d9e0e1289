/*
 * Holds one template's display metadata, counters, remote asset descriptors for fonts, PAG files,
 * music and opening PAG, plus an optional TemplateLocal with on-device paths, and makes it
 * Parcelable. writeToParcel flattens the fields in declaration order and the Parcel constructor
 * reads them back in that order, so any added, removed or reordered field must change in both.
 */
package com.fenvaro.template.editor.data

import android.os.Parcel
import android.os.Parcelable

data class TemplateModel(
    val id: Long,
    val coverUrl: String,
    val videoUrl: String,
    val width: Int,
    val height: Int,
    val title: String,
    val groupId: Long,
    val duration: Long = 0,
    var likeCount: Int = 0,
    var makeCount: Int = 0,
    val replaceCount: Int = 0,
    val author: String? = null,
    val audioName: String? = null,
    var isLike: Boolean = false,
    val fontModels: List<FileModel>? = null,
    var templateType: Int = 0,
    var pagUrls: List<FileModel> = emptyList(),
    var musicUrl: FileModel? = null,
    var openingPagUrl: FileModel? = null,
    var minSection: Int = -1,
    var local: TemplateLocal? = null
) : Parcelable {

    /**
     * The !! on the three strings and on pagUrls relies on those properties being non-null when
     * they were written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.createTypedArrayList(FileModel),
        parcel.readInt(),
        parcel.createTypedArrayList(FileModel)!!,
        parcel.readParcelable(FileModel::class.java.classLoader),
        parcel.readParcelable(FileModel::class.java.classLoader),
        parcel.readInt(),
        parcel.readParcelable(TemplateLocal::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(coverUrl)
        parcel.writeString(videoUrl)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeString(title)
        parcel.writeLong(groupId)
        parcel.writeLong(duration)
        parcel.writeInt(likeCount)
        parcel.writeInt(makeCount)
        parcel.writeInt(replaceCount)
        parcel.writeString(author)
        parcel.writeString(audioName)
        // Stored as 1 or 0; any non-zero byte reads back as true.
        parcel.writeByte(if (isLike) 1 else 0)
        // A null fontModels is written as a -1 count, and createTypedArrayList then returns null,
        // so null survives the round trip.
        parcel.writeTypedList(fontModels)
        parcel.writeInt(templateType)
        parcel.writeTypedList(pagUrls)
        parcel.writeParcelable(musicUrl, flags)
        parcel.writeParcelable(openingPagUrl, flags)
        parcel.writeInt(minSection)
        // Written with its class name and rebuilt through TemplateLocal's CREATOR; null
        // round-trips as null.
        parcel.writeParcelable(local, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TemplateModel> {
        override fun createFromParcel(parcel: Parcel): TemplateModel {
            return TemplateModel(parcel)
        }

        override fun newArray(size: Int): Array<TemplateModel?> {
            return arrayOfNulls(size)
        }
    }
}
