/*
 * Names the eleven image adjustment kinds, from ADJUST_BRIGHTNESS through
 * ADJUST_COLOR_TEMPERATURE, as enum constants.
 */
package com.fenvaro.media.matrix.editor_v2.data

enum class AdjustType {
    ADJUST_BRIGHTNESS,
    ADJUST_SHARPEN,
    ADJUST_SATURATION,
    ADJUST_CONTRAST,
    ADJUST_HUE,
    ADJUST_RGB,
    ADJUST_EXPOSURE,
    ADJUST_GAMMA,
    ADJUST_HIGH_LIGHT,
    ADJUST_SHADOW,
    ADJUST_COLOR_TEMPERATURE
}
