/*
 * Top-level Gson target holding a version number and the list of effect groups. Equality compares
 * version and the list, whose element check uses CoEffectGroup equality and so ignores each
 * group's effects.
 */
package com.fenvaro.video.editor.base.data.dao

import com.google.gson.annotations.SerializedName

class CoEffectGroupList {
    /**
     * Private with no getter, so version shows only in toString, equals and hashCode.
     */
    @SerializedName("version")
    private var version: Int = 0

    @SerializedName("effects")
    var coEffectGroup: List<CoEffectGroup> = emptyList()
        /**
         * Private setter, so outside code can read the list but only parsing fills it.
         */
        private set

    override fun toString(): String {
        return "CoEffectGroupList(version=$version, coEffectGroup=$coEffectGroup)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is CoEffectGroupList) {
            other.let {
                if (version != other.version) return false
                if (coEffectGroup != other.coEffectGroup) return false
            }
            return true
        } else {
            return false
        }
    }

    override fun hashCode(): Int {
        var result = version
        result = 31 * result + coEffectGroup.hashCode()
        return result
    }


}
