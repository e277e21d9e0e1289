/*
 * Lists the background kinds a clip can use, with NONE first.
 */
package com.fenvaro.media.matrix.editor_v2.data

enum class BGType {
    NONE,
    CUSTOM_IMAGE,
    DEFAULT_GAUSS,
    PURE_COLOR,
    GRADIENT,
    PATTERN,
    RAW,
    PAG
}
