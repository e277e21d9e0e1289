/*
 * A category entry passed between Android components as a hand-written Parcelable. writeToParcel
 * and createFromParcel must handle the same fields in the same order and types, or every later
 * value is misread.
 */
package videoeditor.effect.videomaker.vo

import android.os.Parcel
import android.os.Parcelable

data class PopularCategory(
    val categoryType: Int,
    val id: Long,
    val categoryTitle: Int,
    val indexInList: Int,
    val groupName: String,
    val name: String,
    val thumb: String,
    val forVip: Boolean = false,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(categoryType)
        out.writeLong(id)
        out.writeInt(categoryTitle)
        out.writeInt(indexInList)
        out.writeString(groupName)
        out.writeString(name)
        out.writeString(thumb)
        // Writes 1 for true and 0 for false; the reader treats any non-zero value as true.
        out.writeInt(if (forVip) 1 else 0)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<PopularCategory> {
        override fun createFromParcel(parcel: Parcel): PopularCategory {
            // The three !! do not throw for parcels written by writeToParcel, since it only writes
            // non-null strings.
            return PopularCategory(
                parcel.readInt(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PopularCategory?> {
            return arrayOfNulls(size)
        }
    }
}
