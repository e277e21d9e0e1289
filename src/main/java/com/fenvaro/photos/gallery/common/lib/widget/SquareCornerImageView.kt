package com.fenvaro.photos.gallery.common.lib.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.util.AttributeSet
import com.google.android.material.imageview.ShapeableImageView

class SquareCornerImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ShapeableImageView(context, attrs, defStyleAttr) {
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private var textX = 0F
    private var textY = 0F
    private val textBounds = Rect()
    private var text: String? = null

    init {
        textPaint.color = Color.WHITE
        // Measured in pixels, so the text is not scaled by screen density.
        textPaint.textSize = 32F
        textPaint.strokeWidth = 1f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        text?.let {
            canvas.drawText(
                it, textX, textY, textPaint
            )
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Center the text inside the view
        text?.let {
            textPaint.getTextBounds(it, 0, it.length, textBounds)
            // For example, a 200px view with 60x24 bounds gives x=70 and a baseline y=112.
            textX = (width - textBounds.width()) / 2F
            textY = (height + textBounds.height()) / 2F
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Use the width spec for both dimensions to keep the view square
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }

    fun setText(count: Int) {
        // Zero clears the overlay, and any other count draws with a plus prefix, such as "+5". A
        // new layout pass recomputes the position, and a redraw shows the text.
        text = if (count == 0) null else "+$count"
        requestLayout()
        invalidate()
    }
}
