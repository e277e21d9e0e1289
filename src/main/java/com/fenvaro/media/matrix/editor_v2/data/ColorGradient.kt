/*
 * Holds two required colours plus up to three optional ones, null by default.
 */
package com.fenvaro.media.matrix.editor_v2.data

data class ColorGradient(
    val color1: Color,
    val color2: Color,
    val color3: Color? = null,
    val color4: Color? = null,
    val color5: Color? = null,
)
