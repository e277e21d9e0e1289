package com.fenvaro.video.editor.base.data.dao

import com.google.gson.annotations.SerializedName

/** The audio library list served as audio_effect/Config/fenvaro_audio_effects.json. */
class AudioGroupList(
    @SerializedName("version")
    val version: Int,
    @SerializedName("audios")
    val audioGroup: List<AudioGroup>,
)
