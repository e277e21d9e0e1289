/*
 * Holds a mutable placement; copy() shares the same mutable Point with the original.
 */
package com.fenvaro.media.matrix.editor_v2.data

import android.graphics.Point

data class PositionInfo(

    var width: Int,
    var height: Int,
    var rotate: Float,
    var centerXY: Point,
    var scale: Float

)
