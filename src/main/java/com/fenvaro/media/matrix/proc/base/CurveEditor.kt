/*
 * Holds four tone curves (combined, red, green, blue), draws them over a grid, and edits the
 * selected channel's curve from single-finger touches. setSize must run before drawing or touch
 * handling. It stores the view size and padding and builds the matrix that shrinks full-size
 * drawing into the padded area, and touches are normalized against the same width and padding.
 * Move events grab or insert a point on the current curve, then move or remove it and notify the
 * listener. Histograms built from each non-identity curve's lookup table are pushed when the
 * gesture ends, and at most about once per 30 ms while dragging.
 */
package com.fenvaro.media.matrix.proc.base

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.view.MotionEvent
import kotlin.math.hypot

/**
 * options supplies the paint colors and stroke widths, and listener receives change, point-drawing
 * and histogram callbacks.
 */
class CurveEditor(
    private val options: CurveOptions,
    private val listener: EditorListener
) {

    companion object {
        /**
         * The order matches the ColorChannel ordinals, so an index into CHANNELS and an index into
         * curves name the same channel. In RGB mode, draw paints the combined curve first, so
         * colored curves land on top of it.
         */
        private val CHANNELS = arrayOf(
            ColorChannel.RGB,
            ColorChannel.RED,
            ColorChannel.GREEN,
            ColorChannel.BLUE
        )
    }

    /**
     * onDrawPoint gets view coordinates that are already mapped through the padding matrix, once
     * per point of the shown curve.
     */
    interface EditorListener {
        fun onChanged()
        fun onDrawPoint(canvas: Canvas, x: Float, y: Float)
        fun onHistogramUpdated(histogramR: IntArray?, histogramG: IntArray?, histogramB: IntArray?)
    }

    enum class ColorChannel {
        RGB, RED, GREEN, BLUE
    }

    /**
     * There is one curve per ColorChannel, indexed by ordinal; setCurves can replace the whole
     * array.
     */
    private var curves: Array<ToneCurve> = arrayOfNulls<ToneCurve>(4).map {
        ToneCurve()
    }.toTypedArray()

    private var width = 0
    private var height = 0
    private var padding = 0

    /**
     * -1 means no point is grabbed in the current gesture; the value is set on the first move and
     * cleared on ACTION_UP or removal.
     */
    private var activePointIndex = -1
    private var selectedPoint: CurvePoint? = null
    private var lastUpdateTime = 0L

    private val matrix = Matrix()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()
    // 标记是否被删除
    private var pointRemoved = false
    /**
     * When true, draw renders nothing; touch handling does not read this flag.
     */
    var locked = false
    var channel: ColorChannel = ColorChannel.RGB

    init {
        resetCurves()
    }

    /**
     * The listener can be called zero, one or two times. If the combined curve is not identity,
     * one call shares a single array for all three slots. A second call carries only the changed
     * color channels, with null in the slots of unchanged ones. If every curve is identity, no
     * callback fires.
     */
    fun dispatchHistograms() {
        val histograms = arrayOfNulls<IntArray?>(3)

        if (!curves[ColorChannel.RGB.ordinal].isIdentity()) {
            val histogram = IntArray(256)
            fillHistogram(histogram, curves[ColorChannel.RGB.ordinal])
            listener.onHistogramUpdated(histogram, histogram, histogram)
        }

        // 单独处理每个通道
        var hasAnyChannel = false
        if (!curves[ColorChannel.RED.ordinal].isIdentity()) {
            val histogramR = IntArray(256)
            fillHistogram(histogramR, curves[ColorChannel.RED.ordinal])
            histograms[0] = histogramR
            hasAnyChannel = true
        }

        if (!curves[ColorChannel.GREEN.ordinal].isIdentity()) {
            val histogramG = IntArray(256)
            fillHistogram(histogramG, curves[ColorChannel.GREEN.ordinal])
            histograms[1] = histogramG
            hasAnyChannel = true
        }

        if (!curves[ColorChannel.BLUE.ordinal].isIdentity()) {
            val histogramB = IntArray(256)
            fillHistogram(histogramB, curves[ColorChannel.BLUE.ordinal])
            histograms[2] = histogramB
            hasAnyChannel = true
        }

        // 如果任何一个通道有数据，就发送回调
        if (hasAnyChannel) {
            listener.onHistogramUpdated(histograms[0], histograms[1], histograms[2])
        }
    }

    /**
     * In RGB mode this draws the combined curve plus every non-identity color curve, but the
     * handle points come only from the combined curve. In single-channel mode it draws just that
     * channel's curve and its points.
     */
    fun draw(canvas: Canvas) {
        if (locked) return

        drawGrid(canvas)

        var lastCurvePoints: Array<CurvePoint>? = null
        if (channel == ColorChannel.RGB) {
            for (i in CHANNELS.indices) {
                val channel = CHANNELS[i]
                if (channel === ColorChannel.RGB) {
                    lastCurvePoints = drawCurve(canvas, channel, i)
                } else if (!getCurve(i).isIdentity()) {
                    drawCurve(canvas, CHANNELS[i], i)
                }
            }
        } else {
            lastCurvePoints = drawCurve(canvas, channel, channel.ordinal)
        }

        if (lastCurvePoints != null) {
            // One two-element buffer is reused for every point. mapPoints rewrites it in place
            // from drawing space into the padded view space.
            val data = FloatArray(2)
            for (point in lastCurvePoints) {
                data[0] = point.x
                data[1] = point.y
                matrix.mapPoints(data)
                listener.onDrawPoint(canvas, data[0], data[1])
            }
        }
    }

    /**
     * Draw grid
     */
    private fun drawGrid(canvas: Canvas) {
        paint.color = options.gridColor
        paint.strokeWidth = options.gridWidth
        paint.strokeCap = Paint.Cap.ROUND
        paint.style = Paint.Style.STROKE

        val right = width.toFloat()
        val bottom = height.toFloat()
        // Nine steps give eight interior lines in each direction, evenly spaced across the full
        // width and height.
        val gridSteps = 9
        val gridHeight = bottom / gridSteps
        val gridWidth = right / gridSteps

        // Grid and border are drawn through the padding matrix, and then the canvas matrix is set
        // back to identity. drawCurve does not use the canvas matrix; it transforms its path
        // instead.
        canvas.setMatrix(matrix)
        var i = 1
        while (i < gridSteps) {
            canvas.drawLine(0f, i * gridHeight, right, i * gridHeight, paint)
            canvas.drawLine(i * gridWidth, 0f, i * gridWidth, bottom, paint)
            i++
        }

        paint.color = options.borderColor
        paint.strokeWidth = options.borderWidth
        canvas.drawRect(0f, 0f, right, bottom, paint)
        canvas.setMatrix(null)
    }

    private fun drawCurve(
        canvas: Canvas, channel: ColorChannel?,
        i: Int
    ): Array<CurvePoint>? {
        val right = width.toFloat()
        val bottom = height.toFloat()
        // A null channel, or RGB, falls through to the combined-curve color.
        val color: Int = when (channel) {
            ColorChannel.RED -> options.redColor
            ColorChannel.GREEN -> options.greenColor
            ColorChannel.BLUE -> options.blueColor
            else -> options.rgbColor
        }
        paint.color = color
        paint.strokeWidth = options.curveWidth
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeJoin = Paint.Join.ROUND

        // buildCurvePath refills the shared path at full width×height size and returns the curve's
        // points. The path is transformed afterwards so it lands inside the padded area.
        val curvePoints = curves[i].buildCurvePath(path, right, bottom)
        path.transform(matrix)
        canvas.drawPath(path, paint)
        return curvePoints
    }

    fun getCurves(): Array<ToneCurve> = curves

    fun getCurve(index: Int): ToneCurve = curves[index]

    fun getCurrentCurve(): ToneCurve = curves[channel.ordinal]

    /**
     * Always returns true, and gestures with more than one pointer are consumed without effect.
     * Both axes are clamped to [padding, width - padding] and divided by width - 2·padding, so the
     * square editing area is sized by the width. Example: width 500, padding 50 and a touch at
     * (250, 30) give y clamped to 50, so left = 0.5 and top = 0.
     */
    fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.pointerCount != 1) {
            return true
        }

        val padding = this.padding.toFloat()
        val width = this.width.toFloat()
        var x = event.x
        if (x < padding) {
            x = padding
        }
        var y = event.y
        if (y < padding) {
            y = padding
        }

        val min = width - padding
        x = x.coerceAtMost(min)
        y = y.coerceAtMost(min)

        val dimen = width - padding * 2
        val left = (x - padding) / dimen
        val top = (y - padding) / dimen

        // Lifting the finger pushes a final histogram and clears the gesture state, so the next
        // gesture can grab or add points again.
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            dispatchHistograms() // 手势结束时立即更新
            selectedPoint = null
            activePointIndex = -1
            pointRemoved = false
            return true
        }

        // 移动操作阶段，继续在那个点添加
        if (event.actionMasked == MotionEvent.ACTION_MOVE && !pointRemoved) {
            val currentTime = System.currentTimeMillis()
            val timeDelta = currentTime - lastUpdateTime // 计算增量
            val curve = getCurrentCurve()
            var pointIndex = activePointIndex
            if (pointIndex == -1) { // Use the nearest point, or create a new one when none is close enough
                pointIndex = findNearestPoint(left, top)
                if (pointIndex == -1) {
                    pointIndex = curve.insertPoint(CurvePoint(left, top))
                }
                // The grabbed index is kept for the rest of the gesture, so the same point is
                // dragged even if another point comes closer.
                activePointIndex = pointIndex
            }

            var newLeft = left
            // The first point's x is capped at 0.95 and the last point's x is held at 0.05 or
            // more. For example, dragging the first point to 0.99 stores 0.95.
            if (pointIndex == 0 && newLeft > 0.95f) {
                newLeft = 0.95f
            } else if (pointIndex == curve.pointCount - 1 && newLeft < 0.05f) {
                newLeft = 0.05f
            }

            // Adjust the position of point according to touch events
            val canStay = curve.isRangeValid(newLeft, pointIndex)
            // A position that isRangeValid rejects removes the point, but only while more than two
            // points remain; with two points the move is simply dropped.
            if (canStay) {
                curve.movePoint(pointIndex, newLeft, top)
            } else {
                if (pointIndex != -1 && curve.pointCount > 2) {
                    curve.removePoint(pointIndex)
                    activePointIndex = -1
                    // 标记点已被删除，直到手指抬起前不再添加新点
                    pointRemoved = true
                }
            }
            // This fires on every handled move, even when the rejected move left the curve
            // unchanged.
            listener.onChanged()
            // lastUpdateTime starts at 0, so the first move dispatches at once. Later dispatches
            // during a drag are spaced at least 30 ms apart.
            if (timeDelta >= 30) {
                lastUpdateTime = System.currentTimeMillis()
                dispatchHistograms()
            }
        }
        return true
    }

    /**
     * Distance is Euclidean in normalized units, and point 0 must exist. The method returns -1,
     * which tells the caller to insert a point, when the nearest point is more than 100 px away
     * (distance × width) and the curve has fewer than 10 points. Example: width 500 and distance
     * 0.25 give 125 px, so -1. With 10 or more points, the nearest index is always returned.
     */
    private fun findNearestPoint(targetX: Float, targetY: Float): Int {
        val curve = getCurrentCurve()
        val firstPoint = curve.getPoint(0)!!
        var minDistance = hypot(
            (firstPoint.x - targetX).toDouble(),
            (firstPoint.y - targetY).toDouble()
        )
        var nearestIndex = 0
        val pointCount = curve.pointCount
        for (i in 1 until pointCount) {
            val point = curve.getPoint(i)!!
            val distance = hypot(
                (point.x - targetX).toDouble(),
                (point.y - targetY).toDouble()
            )
            if (distance < minDistance) {
                minDistance = distance
                nearestIndex = i
            }
        }
        return if (minDistance * width > 100 && curve.pointCount < 10) -1 else nearestIndex
    }

    /**
     * Each of the first 256 lookup values is scaled to 0..255 and truncated; for example, 0.5
     * becomes 127.
     */
    private fun fillHistogram(histogram: IntArray, curve: ToneCurve) {
        val values = curve.buildLookupTable()
        for (i in 0 until 256) {
            histogram[i] = (values[i] * 255.0f).toInt()
        }
    }

    /**
     * Reset all curves to their default
     */
    fun resetCurves() {
        // Each curve is reset in place, so arrays already handed out by getCurves see the reset.
        for (i in CHANNELS.indices) {
            getCurve(i).reset()
        }
    }

    /**
     * An index outside 0..3 is ignored.
     */
    fun resetCurve(index: Int) {
        if (index >= 0 && index < curves.size) {
            curves[index].reset()
        }
    }

    /**
     * Apply a new set of curves
     */
    fun setCurves(curves: Array<ToneCurve>?) {
        // The old curves are reset first. A non-null argument is then installed as given, with no
        // copy and no size check, so later edits change the caller's array. A null argument leaves
        // the reset curves in place.
        resetCurves()
        if (curves != null) {
            this.curves = curves
        }
    }

    fun setSize(width: Int, height: Int, padding: Int) {
        this.width = width
        this.height = height
        this.padding = padding

        // The matrix scales about the view center by (size − 2·padding)/size. With width 500 and
        // padding 50 the scale is 0.8, so x = 0 maps to 50 and x = 500 maps to 450.
        matrix.reset()
        matrix.postScale(
            (width - padding * 2).toFloat() / width,
            (height - padding * 2).toFloat() / height, width / 2f, height / 2f
        )
    }

    /**
     * Immutable drawing settings, built only through Builder.
     */
    class CurveOptions private constructor(
        val gridCount: Int,
        val borderColor: Int,
        val borderWidth: Float,
        val gridColor: Int,
        val gridWidth: Float,
        val rgbColor: Int,
        val redColor: Int,
        val greenColor: Int,
        val blueColor: Int,
        val curveWidth: Float
    ) {

        class Builder {
            private var gridCount: Int
            private var borderColor: Int
            private var borderWidth: Float
            private var gridColor: Int
            private var gridWidth: Float
            private var rgbColor: Int
            private var redColor: Int
            private var greenColor: Int
            private var blueColor: Int
            private var curveWidth: Float

            /**
             * The defaults are half-alpha (128) gray for grid, border and combined curve, with
             * half-alpha red, green and blue for the channels. Only the four curve colors have
             * setters.
             */
            constructor() {
                gridCount = 9
                borderColor = Color.argb(128, 200, 200, 200)
                borderWidth = 6f
                gridColor = Color.argb(128, 200, 200, 200)
                gridWidth = 3f
                rgbColor = Color.argb(128, 200, 200, 200)
                redColor = Color.argb(128, 200, 0, 0)
                greenColor = Color.argb(128, 0, 200, 0)
                blueColor = Color.argb(128, 0, 0, 200)
                curveWidth = 6f
            }

            fun build(): CurveOptions {
                return CurveOptions(
                    gridCount, borderColor, borderWidth, gridColor, gridWidth,
                    rgbColor, redColor, greenColor, blueColor, curveWidth
                )
            }

            fun setBlueColor(blueColor: Int): Builder {
                this.blueColor = blueColor
                return this
            }

            fun setGreenColor(greenColor: Int): Builder {
                this.greenColor = greenColor
                return this
            }

            fun setRgbColor(rgbColor: Int): Builder {
                this.rgbColor = rgbColor
                return this
            }

            fun setRedColor(redColor: Int): Builder {
                this.redColor = redColor
                return this
            }
        }
    }

}
