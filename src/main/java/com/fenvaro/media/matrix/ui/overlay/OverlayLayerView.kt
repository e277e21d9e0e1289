/*
 * Adds four short white tick lines, one at the middle of each edge, drawn over the renderer's
 * output from the base class.
 */
package com.fenvaro.media.matrix.ui.overlay

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import res.R

class OverlayLayerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : AbsOverlayLayerView(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Uses a fixed white color and the lineWidth dimension rather than the styled lineColor and
     * strokeWidth.
     */
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        strokeWidth = context.resources.getDimension(R.dimen.lineWidth)
    }

    /**
     * On an 800x400 view, the left and right ticks are 100 px long at y = 200, and the top and
     * bottom ticks are 50 px long at x = 400.
     */
    private fun drawCrosshair(canvas: Canvas) {
        val cx = width / 2f
        val cy = height / 2f
        val size = width / 8f
        val sizeHeight = height / 8f

        // 上下左右的短线
        canvas.drawLine(0f, cy, size, cy, linePaint) // 左
        canvas.drawLine(cx, 0f, cx, sizeHeight, linePaint) // 上
        canvas.drawLine(width - size, cy, width.toFloat(), cy, linePaint) // 右
        canvas.drawLine(cx, height.toFloat(), cx, height - sizeHeight, linePaint) // 下
    }

    override fun onDraw(canvas: Canvas) {
        // The base renderer draws first, so the ticks end up on top.
        super.onDraw(canvas)
        drawCrosshair(canvas)
    }
}
