/*
 * A mutable curve point ordered by x alone, so equal x compares as 0 whatever y is.
 */
package com.fenvaro.media.matrix.proc.base

class CurvePoint(
    var x: Float,
    var y: Float
) : Comparable<CurvePoint> {
    // Orders points by their x coordinate
    override fun compareTo(other: CurvePoint): Int {
        return when {
            other.x < x -> 1
            other.x > x -> -1
            else -> 0
        }
    }
}
