/*
 * Holds a list of control points in the unit square, starting as (0,1) and (1,0), and turns it
 * into a natural cubic spline. Both outputs, the 256-entry lookup table and the Android Path
 * scaled to a given size, first get second derivatives from computeSplineDerivatives and then
 * apply the same cubic formula on each segment. The table stores 1 - y clamped to [0,1], while the
 * path keeps y scaled by h. The insert, remove and reset methods keep at least two points, which
 * both builders index without checks. The list is ordered by CurvePoint's own sort order.
 */
package com.fenvaro.media.matrix.proc.base

import android.graphics.Path

class ToneCurve {

    companion object {

    }

    /**
     * Public and mutable, so callers can change points directly, bypassing the rules in
     * insertPoint and movePoint.
     */
    val points = mutableListOf<CurvePoint>()

    init {
        reset()
    }

    val pointCount: Int
        get() = points.size

    /* add point to list in default x sort order */
    fun addPoint(x: Float, y: Float): Int = this.insertPoint(CurvePoint(x, y))

    /* insert point into list in default x ordering */
    fun insertPoint(point: CurvePoint): Int {
        var indexOf: Int
        // With zero or one point, any point is accepted. After that, only x strictly between the
        // current first and last x is accepted, so with the defaults x = 0.5 gives index 1 and x =
        // 0 or 1 returns -1.
        if (pointCount <= 1) {
            points.add(point)
            points.sort()
            indexOf = points.indexOf(point)
        } else {
            if (point.x <= points[0].x || point.x >= points[pointCount - 1].x) {
                return -1
            } else {
                points.add(point)
                points.sort()
                indexOf = points.indexOf(point)
            }
        }
        return indexOf
    }

    /* removes point at given index */
    fun removePoint(index: Int) {
        points.removeAt(index)
        // Falling below two points restores the default end points, because both builders need a
        // first and a last point.
        if (points.size < 2) {
            reset() // fewer than two points left resets the curve
        }
        points.sort()
    }

    /* buildLookupTable - builds a lookup table of 256 points */

    fun buildLookupTable(): FloatArray {
        val lookupTable = FloatArray(256)
        val points = this.points.size
        val controlPoints = Array(points) {
            CurvePoint(this.points[it].x, this.points[it].y)
        }
        val splineDerivatives = computeSplineDerivatives(controlPoints)
        var bottom = 0
        var top = 256
        // A first point at x = 0.25 gives bottom = 64, so entries 0 to 63 hold the flat value 1 -
        // y of that point; the same applies past the last point from top upward.
        if (controlPoints[0].x != 0F)
            bottom = (controlPoints[0].x * 256).toInt()
        if (controlPoints[points - 1].x != 1F)
            top = (controlPoints[points - 1].x * 256).toInt()

        for (i in 0 until bottom) {
            lookupTable[i] = 1F - controlPoints[0].y
        }
        for (i in top until 256) {
            lookupTable[i] = 1F - controlPoints[points - 1].y
        }
        for (i in bottom until top) {
            var x = i / 256.0
            var klo = 0
            // Finds the segment containing x; when x sits exactly on a shared point, the later
            // segment wins.
            for (j in 0 until points - 1) {
                if (x >= controlPoints[j].x && x <= controlPoints[j + 1].x) {
                    klo = j
                }
            }
            var khi = klo + 1
            if (x <= controlPoints[khi].x) {
                val h = controlPoints[khi].x - controlPoints[klo].x.toDouble()
                val b = (x - controlPoints[klo].x) / h
                val a = 1 - b
                // At x equal to the lower point, b = 0 and a = 1, so y reduces to that point's y;
                // in between, the second-derivative terms bend the line into the cubic.
                var y = a * controlPoints[klo].y + b * controlPoints[khi].y + h * h / 6 * ((a * a * a - a) * splineDerivatives[klo] + (b * b * b - b) * splineDerivatives[khi])
                if (y > 1.0)
                    y = 1.0
                if (y < 0.0)
                    y = 0.0
                lookupTable[i] = (1F - y).toFloat()
            } else {
                // Reached only if no segment contained x, so klo stays 0 and the value of point 1
                // is used.
                lookupTable[i] = 1F - controlPoints[khi].y
            }
        }
        return lookupTable
    }

    /* return CurvePoint at specified index or null if index is past the end */
    fun getPoint(index: Int) =
        if (index >= points.size) {
            null
        } else {
            points[index]
        }

    /* check if the curve only has the default end points (0,1) and (1,0) */

    fun isIdentity() = pointCount == 2 && points[0].x == 0F && points[0].y == 1F
            && points[1].x == 1F && points[1].y == 0F

    /**
     * Returns true when no earlier point has a larger x and no later point a smaller x, meaning x
     * could sit at index without breaking order.
     */
    fun isRangeValid(x: Float, index: Int): Boolean {
        for (i in 0 until index)
            if (points[i].x > x)
                return false
        for (i in index + 1 until this.points.size)
            if (points[i].x < x)
                return false
        return true
    }

    fun movePoint(index: Int, x: Float, y: Float) {
        // An out-of-range index is ignored.
        if (index in 0..points.size - 1) {
            val point = points[index]
            val savex = point.x
            val savey = point.y
            point.x = x
            point.y = y
            if (pointCount > 1) {
                /* end point */
                if (index == pointCount - 1)
                    return
                if (index == 0)
                    return
                // With end points at 0 and 1, an inner point moved to x = 0.03 or 0.97 gets both
                // its old coordinates back, while x = 0.5 is kept; the list is not re-sorted here.
                if (point.x <= points[0].x + 0.05 || point.x >= points[pointCount - 1].x - 0.05) {
                    point.x = savex
                    point.y = savey
                }
            }
        }
    }

    fun reset() {
        points.clear()
        this.addPoint(0F, 1F)
        this.addPoint(1F, 0F)
    }

    /**
     * computes the spline second derivatives at the control points
     */
    private fun computeSplineDerivatives(controlPoints: Array<CurvePoint>): DoubleArray {
        val size = controlPoints.size
        // Row i holds the sub-diagonal, diagonal and super-diagonal coefficients of a tridiagonal
        // system, and b holds the right-hand side.
        val a = Array(size) { DoubleArray(3) }
        val b = DoubleArray(size)
        val derivatives = DoubleArray(size)
        // The first and last rows force the second derivative to zero at the ends, which makes the
        // spline natural.
        a[0][1] = 1.0
        b[0] = 0.0
        a[size - 1][1] = 1.0
        b[size - 1] = 0.0
        for (i in 1 until size - 1) {
            val h1 = (controlPoints[i].x - controlPoints[i - 1].x).toDouble()
            val h2 = (controlPoints[i + 1].x - controlPoints[i].x).toDouble()
            a[i][0] = 1.0 / 6.0 * h1
            a[i][1] = 1.0 / 3.0 * (controlPoints[i + 1].x - controlPoints[i - 1].x)
            a[i][2] = 1.0 / 6.0 * h2
            b[i] =
                (controlPoints[i + 1].y - controlPoints[i].y) / h2 - (controlPoints[i].y - controlPoints[i - 1].y) / h1
        }
        // Forward elimination; row 0 has only 1 on the diagonal, so the first step leaves row 1
        // unchanged.
        for (i in 1 until size) {
            val q = a[i][0] / a[i - 1][1]
            a[i][1] -= q * a[i - 1][2]
            b[i] -= q * b[i - 1]
        }
        // Back substitution. With only two points, both rows solve to 0, so the curve is a
        // straight line.
        derivatives[size - 1] = b[size - 1] / a[size - 1][1]
        for (i in size - 2 downTo 0) {
            derivatives[i] = (b[i] - a[i][2] * derivatives[i + 1]) / a[i][1]
        }
        return derivatives
    }

    /**
     * builds the curve path scaled to w x h and returns the scaled control points
     */
    fun buildCurvePath(path: Path, w: Float, h: Float): Array<CurvePoint> {
        path.reset()
        val points = this.points.size
        /* scale outgoing control points */
        val controlPoints = Array(points) {
            // Scaling happens before the derivatives are computed, so they are in pixel units and
            // match the scaled segment widths.
            CurvePoint(this.points[it].x * w, this.points[it].y * h)
        }
        val splineDerivatives = computeSplineDerivatives(controlPoints)
        path.moveTo(0F, controlPoints[0].y)
        for (i in 0 until points - 1) {
            val xLow = controlPoints[i].x.toDouble()
            val xHigh = controlPoints[i + 1].x.toDouble()
            val yLow = controlPoints[i].y.toDouble()
            val yHigh = controlPoints[i + 1].y.toDouble()
            var x = xLow
            // Samples every 20 units of x; a segment from 0 to 100 emits x = 0, 20, 40, 60 and 80,
            // and the next segment starts at 100.
            while (x < xHigh) {
                val xDelta = xHigh - xLow
                val b = (x - xLow) / xDelta
                val a = 1 - b
                var y = a * yLow + b * yHigh + xDelta * xDelta / 6.0 * ((a * a * a - a) * splineDerivatives[i] + (b * b * b - b) * splineDerivatives[i + 1])
                if (y > h)
                    y = h.toDouble()
                if (y < 0.0)
                    y = 0.0
                path.lineTo(x.toFloat(), y.toFloat())
                x += 20.0
            }
        }
        path.lineTo(controlPoints[points - 1].x, controlPoints[points - 1].y)
        // Replaces the vertex just added with one at x = w, so the path always ends at the right
        // edge at the last point's height.
        path.setLastPoint(w, controlPoints[points - 1].y)
        return controlPoints
    }

}
