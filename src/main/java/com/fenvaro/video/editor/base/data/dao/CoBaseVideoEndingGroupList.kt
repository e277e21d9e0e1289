/*
 * Holds the top-level JSON payload: a version number and the list of ending groups.
 */
package com.fenvaro.video.editor.base.data.dao

import com.google.gson.annotations.SerializedName

data class CoBaseVideoEndingGroupList constructor(
    @SerializedName("version")
    var version: Int,
    @SerializedName("endings")
    var videoEndingGroup: List<CoBaseVideoEndingGroup>,
)
