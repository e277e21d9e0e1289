/*
 * Draws a text view's text together with its left or right compound drawable as one block shifted
 * toward the horizontal center. onDraw measures the trimmed text, adds the drawable's intrinsic
 * width and the compound padding, and translates the canvas before the superclass draws.
 */
package com.fenvaro.photos.gallery.simple.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class DrawableCenterTextView : AppCompatTextView {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    protected override fun onDraw(canvas: Canvas) {
        // 获取 TextView 的 左侧 或 右侧的 Drawable
        val drawables: Array<Drawable> = getCompoundDrawables()
        // Compound drawables come in left, top, right, bottom order, so index 0 is the left
        // drawable and index 2 the right one.
        val leftDrawable: Drawable? = drawables[0]
        val rightDrawable: Drawable? = drawables[2]
        val textPaint: TextPaint = getPaint()
        val text: String = getText().toString();

        // 处理首尾的空字符
        val trimmedText = text.trim { it <= ' ' }
        val textWidth =
            textPaint.measureText(trimmedText).toInt()
        // 获取文字宽度
        val drawablePadding: Int = getCompoundDrawablePadding()
        var drawableWidth = 0
        if (leftDrawable != null) {
            drawableWidth = leftDrawable.getIntrinsicWidth()
            val bodyWidth = textWidth + drawableWidth + drawablePadding
            canvas.save()
            // Example: width 300, text 100, drawable 24 and padding 8 give a block of 132 and a
            // shift of (300 - 132) / 2 = 84 px to the right.
            canvas.translate(((this.getWidth() - bodyWidth) / 2.0f), 0f)
        } else if (rightDrawable != null) {
            drawableWidth = rightDrawable.getIntrinsicWidth()
            val bodyWidth = textWidth + drawableWidth + drawablePadding
            canvas.save()
            if (this.getWidth() - bodyWidth > 0f) {
                // A right drawable shifts the canvas left by the same half gap, and only when the
                // block is narrower than the view.
                canvas.translate(-(this.getWidth() - bodyWidth) / 2.0f, 0f)
            }
        }
        super.onDraw(canvas)
    }
}
