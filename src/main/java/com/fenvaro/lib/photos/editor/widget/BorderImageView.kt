/*
 * Adds a selection border to an image view. setShowBorder sets a flag and asks for a redraw, and
 * onDraw strokes a rectangle over the image after the image has been drawn.
 */
package com.fenvaro.lib.photos.editor.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.fenvaro.lib.photos.editor.R

/** An image view that draws a border along its edge while shown as selected. */
class BorderImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    private var showBorder = false
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // 2 dp, converted to pixels for the screen density.
        strokeWidth = 2 * resources.displayMetrics.density
        color = ContextCompat.getColor(context, R.color.part9_thumb_border)
    }

    fun setShowBorder(show: Boolean) {
        showBorder = show
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (showBorder) {
            // A stroke is centred on its path, so insetting by half its width keeps the whole
            // border inside the view. For example, a 4 px stroke is drawn on a rectangle 2 px in
            // from each edge.
            val inset = borderPaint.strokeWidth / 2
            canvas.drawRect(inset, inset, width - inset, height - inset, borderPaint)
        }
    }
}
