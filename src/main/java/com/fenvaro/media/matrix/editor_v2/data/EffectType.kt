/*
 * Names the selectable effects. Ordinals follow declaration order, so inserting a constant shifts
 * every later ordinal wherever ordinals are stored or passed on.
 */
package com.fenvaro.media.matrix.editor_v2.data

enum class EffectType {
    EFFECT_SOUL,
    EFFECT_MIRROR,
    EFFECT_SPLIT_V_2,
    EFFECT_GLITCH,
    EFFECT_VERTIGO,
    EFFECT_SHINE_WHITE,
    EFFECT_BAD_TV,
    EFFECT_BLACK_WHITE_THREE_GRID,
    EFFECT_GRID_2,
    EFFECT_GRID_3,
    EFFECT_GRID_4,
    EFFECT_GRID_6,
    EFFECT_GRID_9,
    EFFECT_HORIZONTAL_LINE,
    EFFECT_NOISE_TV,
    EFFECT_RGB_SHAKE,
    EFFECT_GLITCH_LINE_BLOCK,
    EFFECT_GLITCH_LINE,
    EFFECT_SKETCH,
    EFFECT_SKETCH_GRID,
    EFFECT_STRIPE,
    EFFECT_OLD_PHOTO
}
