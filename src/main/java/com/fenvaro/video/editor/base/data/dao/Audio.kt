/*
 * Describes one downloadable audio. Gson fills the annotated fields from the server list, while
 * state and isDeleted are local values marked @Transient so Gson skips them; AudioDaoImpl stores
 * both in the download_status and is_deleted columns. The download URL and the local path share
 * the same file name, so a downloaded file sits in its group's folder.
 */
package com.fenvaro.video.editor.base.data.dao

import android.content.Context
import app.config.AppStorage
import app.config.ServerUrls
import com.google.gson.annotations.SerializedName
import java.io.File

/** One audio of the online library (table audios). */
class Audio(
    @SerializedName("id")
    val id: Long,
    @SerializedName("md5")
    val md5: String,
    @SerializedName("file_name")
    val name: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("duration_us")
    val durationUs: Long,
    @SerializedName("group_id")
    val groupId: Long,
    @SerializedName("group_name")
    val groupName: String,
    @SerializedName("sample_rate")
    val sampleRate: Int,
    @SerializedName("hot")
    val isHot: Boolean,
    @SerializedName("file_size")
    val fileSize: Long,
    @SerializedName("relative_path")
    val relativePath: String,
    @SerializedName("cover_name")
    val coverName: String?,
    @SerializedName("cover_md5")
    val coverMd5: String?,
) {
    /** 0 not downloaded, 1 downloading, 2 downloaded, 3 failed. */
    @Transient
    var state: Int = 0

    /**
     * A local flag, stored as is_deleted.
     */
    @Transient
    var isDeleted: Boolean = false

    /**
     * e.g. relativePath audio/pop and name a.mp3 give the base URL followed by audio/pop/a.mp3.
     */
    fun getDownloadUrl(isCdn: Boolean) = "${ServerUrls.getBaseUrl(isCdn)}$relativePath/$name"

    fun getLocalPath(context: Context): String {
        // The folder is CoAudio/<groupName> under the app storage dir. It is created on first use,
        // so even reading the path can create folders.
        val dir = File(AppStorage.AppDirs.getStorageDir(context), "CoAudio${File.separatorChar}$groupName")
        if (!dir.exists()) dir.mkdirs()
        return File(dir, name).absolutePath
    }

    fun deleteFiles(context: Context) {
        // Returns nothing; a missing file leaves File.delete with nothing to delete.
        File(getLocalPath(context)).delete()
    }

    /**
     * Sorting by id matches the ORDER BY id of getAllAudios.
     */
    fun sortKey() = id

    /** Same entry with the same file. */
    fun isSameAs(other: Audio) = id == other.id && md5 == other.md5 && name == other.name &&
            title == other.title && groupId == other.groupId && relativePath == other.relativePath

    override fun toString() = "Audio($id, $title)"
}
