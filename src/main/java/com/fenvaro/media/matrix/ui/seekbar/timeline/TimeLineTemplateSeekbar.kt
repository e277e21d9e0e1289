package com.fenvaro.media.matrix.ui.seekbar.timeline

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet

/**
 * Picks where a template slot of fixed length takes its part of a clip: the window starts on the
 * reference line and lasts the slot's duration; the strip scrolls under it. A marker shows how far
 * the window has played.
 */
class TimeLineTemplateSeekbar @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : BaseTimeLineSeekbar(context, attributeSet, defStyleAttr, defStyleRes) {

    private var templateDuration = 0L
    private var clipProgress = 0f
    private val windowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = resources.displayMetrics.density * 2
    }

    init {
        setWillNotDraw(false)
    }

    override fun showThumbDecoration() = false

    /** The slot's length in µs. */
    fun setTemplateDuration(durationUs: Long) {
        templateDuration = durationUs
        invalidate()
    }

    /** How far the window has played, 0..1. */
    fun setTemplateClipProgress(progress: Float) {
        clipProgress = progress.coerceIn(0f, 1f)
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (templateDuration <= 0) return
        val strip = timeLineThumbView
        val left = timeLinePadding.toFloat()
        val right = left + templateDuration / timeUsPerPixel
        canvas.drawRect(left, strip.top.toFloat(), right, strip.bottom.toFloat(), windowPaint)
        val x = left + (right - left) * clipProgress
        canvas.drawLine(x, strip.top.toFloat(), x, strip.bottom.toFloat(), windowPaint)
    }
}
