/*
 * Describes one background group as parsed by Gson, with its items nested under the
 * "background_item" key. Equality and hashing cover only the group's own fields, so two groups
 * with different item lists still compare equal.
 */
package com.fenvaro.video.editor.base.data.dao

import com.google.gson.annotations.SerializedName

open class CoBackgroundGroup(
    @SerializedName("id") val id: Long,
    @SerializedName("title") val title: String,
    @SerializedName("group_name") val fileName: String,
    @SerializedName("group_index") val groupIndex: Long,
    @SerializedName("group_type") val groupType: Int,
    @SerializedName("cover") val cover: String?,
    @SerializedName("cover_md5") val coverMd5: String?
) {
    /**
     * This field is private with no setter, so only Gson's reflection fills it; coBackgrounds
     * exposes it read-only.
     */
    @SerializedName("background_item")
    private val coBackgroundsFromGson = emptyList<CoBackground>()

    val coBackgrounds get() = coBackgroundsFromGson

    /**
     * Leaving out the item list keeps equals consistent with hashCode, which skips it too.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CoBackgroundGroup) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (fileName != other.fileName) return false
        if (groupIndex != other.groupIndex) return false
        if (groupType != other.groupType) return false
        if (cover != other.cover) return false
        if (coverMd5 != other.coverMd5) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + fileName.hashCode()
        result = 31 * result + groupIndex.hashCode()
        result = 31 * result + groupType
        result = 31 * result + (cover?.hashCode() ?: 0)
        result = 31 * result + (coverMd5?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return title
    }
}
