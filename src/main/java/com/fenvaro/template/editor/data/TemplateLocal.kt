/*
 * Records on-device paths for a template's downloaded PAG files, fonts, music and opening PAG, and
 * makes them Parcelable so they can travel inside TemplateModel. The Parcel constructor must read
 * fields in the same order writeToParcel writes them, or every later field shifts.
 */
package com.fenvaro.template.editor.data

import android.os.Parcel
import android.os.Parcelable

data class TemplateLocal(
    val localPagFiles: MutableList<String> = mutableListOf(),
    val localFonts: MutableList<String> = mutableListOf(),
    var localMusic: String? = null,
    var openingPag: String? = null
) : Parcelable {
    /**
     * Both lists are non-null properties, so they are always written as lists and read back
     * non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.createStringArrayList()!!,
        parcel.createStringArrayList()!!,
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(localPagFiles)
        parcel.writeStringList(localFonts)
        parcel.writeString(localMusic)
        parcel.writeString(openingPag)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TemplateLocal> {
        override fun createFromParcel(parcel: Parcel): TemplateLocal {
            return TemplateLocal(parcel)
        }

        override fun newArray(size: Int): Array<TemplateLocal?> {
            return arrayOfNulls(size)
        }
    }
}
