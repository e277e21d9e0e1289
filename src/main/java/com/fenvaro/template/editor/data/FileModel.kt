package com.fenvaro.template.editor.data

import android.os.Parcel
import android.os.Parcelable

/**
 * A file of a template on the server: its path under the template host and the MD5 that a
 * downloaded copy must match.
 */
data class FileModel(
    val url: String,
    val md5: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(md5)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FileModel> {
        override fun createFromParcel(parcel: Parcel): FileModel = FileModel(parcel)

        override fun newArray(size: Int): Array<FileModel?> = arrayOfNulls(size)
    }
}
