/*
 * Describes a group of video endings parsed with Gson, with the group's items held in
 * videoEndingsFromGson.
 */
package com.fenvaro.video.editor.base.data.dao

import com.google.gson.annotations.SerializedName

open class CoBaseVideoEndingGroup constructor(
    @SerializedName("id")
    val id: Long,
    @SerializedName("title")
    val title: String,
    @SerializedName("group_name")
    val fileName: String,
    @SerializedName("group_index")
    val groupIndex: Long,

    //分组内ending封面图
    @SerializedName("cover")
    val cover: String?,
    @SerializedName("cover_md5")
    val coverMd5: String?,
) {

    /**
     * Filled from the ending_item key. equals and hashCode leave this list out, so groups with
     * different items can still be equal.
     */
    @SerializedName("ending_item")
    val videoEndingsFromGson: List<CoBaseVideoEnding> = listOf()


    /**
     * Compares only the six constructor fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CoBaseVideoEndingGroup) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (fileName != other.fileName) return false
        if (groupIndex != other.groupIndex) return false
        if (cover != other.cover) return false
        if (coverMd5 != other.coverMd5) return false

        return true
    }

    /**
     * Hashes the same six fields that equals compares.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + fileName.hashCode()
        result = 31 * result + groupIndex.hashCode()
        result = 31 * result + (cover?.hashCode() ?: 0)
        result = 31 * result + (coverMd5?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return title
    }
}
