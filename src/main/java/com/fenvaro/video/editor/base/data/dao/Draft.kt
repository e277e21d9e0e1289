/*
 * Describes a saved draft as a Room table row that can also be passed between Android components
 * as a Parcelable. outputUri is marked @Ignore, so Room does not store it, yet it still travels in
 * the parcel. writeToParcel and createFromParcel must keep the same field order. The companion
 * also builds the draft folder path, creating the folder on demand.
 */
package com.fenvaro.video.editor.base.data.dao

import android.content.Context
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import app.config.AppStorage
import java.io.File

@Keep
@Entity(tableName = "draft")
data class Draft(
    @PrimaryKey(autoGenerate = true) var id: Long = 0,
    var title: String,
    var draftPath: String,
    var firstPath: String? = null,
    var cover: String? = null,
    var latest_time: Long,
    @Ignore var outputUri: Uri? = null,
    val version: Int = 0,
) : Parcelable {

    /** Returns a new draft holding the same values. */
    fun duplicate(): Draft {
        // The copy is shallow: the same Uri instance is shared with the original.
        return Draft(id, title, draftPath, firstPath, cover, latest_time, outputUri, version)
    }

    /**
     * The write order must match the argument order in createFromParcel exactly, since fields are
     * read back by position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeString(draftPath)
        parcel.writeString(firstPath)
        parcel.writeString(cover)
        parcel.writeLong(latest_time)
        parcel.writeParcelable(outputUri, flags)
        parcel.writeInt(version)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        // Only title and time appear, so two drafts with different ids can print alike.
        return "draft-$title-$latest_time"
    }

    companion object CREATOR : Parcelable.Creator<Draft> {
        override fun createFromParcel(parcel: Parcel): Draft {
            // The !! calls mirror the non-null title and draftPath; firstPath, cover and outputUri
            // may come back null.
            return Draft(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readParcelable(Draft::class.java.classLoader),
                parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<Draft?> {
            return arrayOfNulls(size)
        }

        /**
         * Returns the CoDraft folder under the app root. The result of mkdirs is not checked, and
         * the path is returned either way.
         */
        fun getDraftDirectory(context: Context): String {
            val path = File(AppStorage.AppDirs.getRootDir(context), "CoDraft")
            if (!path.exists()) {
                path.mkdirs()
            }
            return path.absolutePath
        }
    }

}
