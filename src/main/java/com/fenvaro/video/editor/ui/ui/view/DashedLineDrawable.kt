/*
 * Draws dashed guide lines across the drawable's bounds. With a count of one or less it draws a
 * single vertical line through the centre. Otherwise it draws a short stem from the top centre
 * down to mid-height, a horizontal bar across the full width at mid-height, and count evenly
 * spaced legs from the bar to the bottom. One Paint and one Path are built once and reused, and
 * the path is reset at the start of each draw.
 */
package com.fenvaro.video.editor.ui.ui.view

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

class DashedLineDrawable(
    private val color: Int = -2920023,
    private val strokeWidth: Float = 5f,
    private val dashOn: Float = 32f,
    private val dashOff: Float = 8f,
    private val count: Int = 2
) : Drawable() {

    /**
     * The dash pattern draws dashOn pixels, then skips dashOff pixels, starting at phase zero.
     * STROKE style makes the path render as lines with no fill.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        setColor(color)
        this.strokeWidth = strokeWidth
        pathEffect = DashPathEffect(floatArrayOf(dashOn, dashOff), 0f)
        style = Paint.Style.STROKE
    }

    private val path = Path()

    override fun draw(canvas: Canvas) {
        path.reset()
        // Counts of one or less take this branch, which also keeps count - 1 from being zero in
        // the spacing division below.
        if (count <= 1) {
            // 如果数量小于等于1，中间竖线
            path.moveTo(bounds.centerX().toFloat(), 0f)
            path.lineTo(bounds.centerX().toFloat(), bounds.height().toFloat())
            canvas.drawPath(path, paint)
        } else {
            // 如果大于1条，画一根横线贯穿，每个位置需要画一条竖线贯穿
            // 绘制横线贯穿二等分
            path.moveTo(bounds.centerX().toFloat(), 0f)
            path.lineTo(bounds.centerX().toFloat(), bounds.centerY().toFloat())
            path.moveTo(0f, bounds.centerY().toFloat())
            path.lineTo(bounds.width().toFloat(), bounds.centerY().toFloat())
            // The legs are spread so the outer ones sit half a stroke inside each edge. With width
            // 100, strokeWidth 5 and count 2, space is (100 - 10) / 1 = 90 and x starts at (100 -
            // 95) / 2 = 2.5, which puts the legs at 2.5 and 97.5.
            val space =
                (bounds.width().toFloat() - strokeWidth * count) / (count - 1)
            var x = (bounds.width()
                .toFloat() - (strokeWidth + space) * (count - 1)) / 2
            for (i in 0 until count) {
                path.moveTo(x, bounds.centerY().toFloat())
                path.lineTo(x, bounds.height().toFloat())
                canvas.drawPath(path, paint)
                x += strokeWidth + space
            }
        }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
