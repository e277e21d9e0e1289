/*
 * Draws a translucent dark overlay with a white frame around the largest centred rectangle of the
 * set aspect ratio that fits inside the view. setAspectRatio (or its alias setRatio) stores the
 * ratio and recomputes the rectangle at once, and onSizeChanged recomputes it when the view is
 * resized. getCropRect returns a copy, so callers cannot move the stored rectangle.
 */
package com.fenvaro.template.editor.widget.crop

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Dims everything outside a centred window of the template section's aspect ratio; the clip
 * screens size and place the picture against [getCropRect].
 */
class CropLayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var ratioWidth = 1f
    private var ratioHeight = 1f
    private val cropRect = RectF()
    private val dimPaint = Paint().apply { color = Color.parseColor("#99000000") }
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        // Two density-independent pixels; e.g. 6 px at density 3.
        strokeWidth = 2 * resources.displayMetrics.density
    }
    private val path = Path()

    fun setAspectRatio(width: Float, height: Float) {
        ratioWidth = width
        ratioHeight = height
        updateRect(this.width, this.height)
        invalidate()
    }

    fun setRatio(width: Float, height: Float) = setAspectRatio(width, height)

    fun getCropRect() = RectF(cropRect)

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateRect(w, h)
    }

    private fun updateRect(w: Int, h: Int) {
        // Skipped until the view has a size, or while a ratio part is not positive; the previous
        // rectangle (empty at first) then stays.
        if (w == 0 || h == 0 || ratioWidth <= 0f || ratioHeight <= 0f) return
        var rw = w.toFloat()
        // Fits by width first, then by height. In a 1080x1920 view a 9:16 ratio fills the whole
        // view, while 1:1 gives a 1080x1080 rectangle with its top at 420.
        var rh = rw * ratioHeight / ratioWidth
        if (rh > h) {
            rh = h.toFloat()
            rw = rh * ratioWidth / ratioHeight
        }
        cropRect.set((w - rw) / 2, (h - rh) / 2, (w + rw) / 2, (h + rh) / 2)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        path.reset()
        // Even-odd fill turns the inner rectangle into a hole, so only the area outside the crop
        // is dimmed.
        path.fillType = Path.FillType.EVEN_ODD
        path.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
        path.addRect(cropRect, Path.Direction.CW)
        canvas.drawPath(path, dimPaint)
        canvas.drawRect(cropRect, framePaint)
    }
}
