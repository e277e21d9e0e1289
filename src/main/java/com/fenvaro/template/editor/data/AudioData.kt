package com.fenvaro.template.editor.data

/** One bar of the music waveform: its height and whether it lies in the chosen range. */
data class AudioData(
    val amplitude: Float,
    var isSelect: Boolean = false
)
