/*
 * Gson model of one audio library group: its id, name and index, and its audio items read from the
 * audio_item key.
 */
package com.fenvaro.video.editor.base.data.dao

import com.google.gson.annotations.SerializedName

/** A group of the audio library (table audio_group). */
class AudioGroup(
    @SerializedName("id")
    val id: Long,
    @SerializedName("group_name")
    val name: String,
    @SerializedName("group_index")
    val groupIndex: Int,
) {
    @SerializedName("audio_item")
    val audios: List<Audio> = emptyList()

    fun key() = id

    override fun toString() = name
}
