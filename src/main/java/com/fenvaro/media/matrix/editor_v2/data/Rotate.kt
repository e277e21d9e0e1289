/*
 * Lists the rotations in quarter turns; ordinal times 90 gives the angle.
 */
package com.fenvaro.media.matrix.editor_v2.data

enum class Rotate {

    ROTATE_0,
    ROTATE_90,
    ROTATE_180,
    ROTATE_270
}
