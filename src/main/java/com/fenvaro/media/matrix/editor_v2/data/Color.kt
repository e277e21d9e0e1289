package com.fenvaro.media.matrix.editor_v2.data

/** An RGB colour, each channel 0..255, as the engine's background calls take it. */
data class Color(val r: Int, val g: Int, val b: Int)
