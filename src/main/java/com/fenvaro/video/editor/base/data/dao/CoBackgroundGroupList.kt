/*
 * Holds the top-level JSON: a version number and, under the "backgrounds" key, the list of
 * background groups.
 */
package com.fenvaro.video.editor.base.data.dao

import com.google.gson.annotations.SerializedName

class CoBackgroundGroupList {
    @SerializedName("version")
    private var version = 0

    /**
     * This field has no initializer and a private setter, so reading it before Gson assigns it
     * throws UninitializedPropertyAccessException, and equals, hashCode and toString all read it.
     */
    @SerializedName("backgrounds")
    lateinit var coBackgroundGroup: List<CoBackgroundGroup>
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CoBackgroundGroupList) return false

        if (version != other.version) return false
        if (coBackgroundGroup != other.coBackgroundGroup) return false

        return true
    }

    override fun hashCode(): Int {
        var result = version
        result = 31 * result + coBackgroundGroup.hashCode()
        return result
    }

    override fun toString(): String {
        return "CoBackgroundGroupList(version=$version, coBackgroundGroup=$coBackgroundGroup)"
    }
}
