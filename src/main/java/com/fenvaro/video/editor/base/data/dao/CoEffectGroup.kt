/*
 * Describes one named effect group parsed by Gson, with its effects under the effect_item key.
 * Equality and hashing cover only the group's own six fields, so groups that differ only in their
 * effect lists compare equal.
 */
package com.fenvaro.video.editor.base.data.dao

import com.google.gson.annotations.SerializedName

open class CoEffectGroup(
    @SerializedName("id")
    val id: Long,
    @SerializedName("title")
    val title: String,
    @SerializedName("group_name")
    val fileName: String,
    @SerializedName("group_index")
    val groupIndex: Long,
    @SerializedName("cover")
    val cover: String?,
    @SerializedName("cover_md5")
    val coverMd5: String?
) {
    /**
     * Declared as a val, so it is filled only by Gson's reflective parsing; equals and hashCode
     * skip it.
     */
    @SerializedName("effect_item")
    val coEffects: List<CoEffect> = emptyList()

    override fun toString(): String {
        return title
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is CoEffectGroup) {
            other.let {
                if (id != other.id) return false
                if (title != other.title) return false
                if (fileName != other.fileName) return false
                if (groupIndex != other.groupIndex) return false
                if (cover != other.cover) return false
                if (coverMd5 != other.coverMd5) return false
            }
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + fileName.hashCode()
        result = 31 * result + groupIndex.hashCode()
        result = 31 * result + (cover?.hashCode() ?: 0)
        result = 31 * result + (coverMd5?.hashCode() ?: 0)
        return result
    }
}
