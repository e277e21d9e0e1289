/*
 * Draws a filled circle behind the image content, then the ImageView's own drawable, then an
 * optional extra drawable on top. When selected, the circle shrinks and a stroke ring surrounds
 * it. The fill color, stroke color and selection flag each invalidate when set.
 */
package com.fenvaro.lib.photos.editor.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.fenvaro.lib.photos.editor.R
import util.ClickUtils

class CircleImageView constructor(context: Context, attrs: AttributeSet?) :
    AppCompatImageView(context, attrs) {

    fun setCircleBackgroundColor(color: Int) {
        fillPaint.color = color
        invalidate()
    }

    fun setDrawableImage(id: Int) {
        // id must resolve to a drawable, because a null result throws on the !! below; imageBounds
        // takes the drawable's intrinsic size.
        imageDrawable = ContextCompat.getDrawable(context, id)
        imageBounds.set(
            0F, 0F, imageDrawable!!.intrinsicWidth.toFloat(),
            imageDrawable!!.intrinsicHeight.toFloat()
        )
        invalidate()
    }

    @JvmField
    var fillPaint: Paint
    @JvmField
    var selected = false
    @JvmField
    var imageDrawable: Drawable? = null
    @JvmField
    var imageBounds: RectF
    @JvmField
    var strokePaint: Paint
    @JvmField
    var strokeWidth: Float = ClickUtils.dpToPx(context, 2f)
    public override fun onDraw(canvas: Canvas) {
        if (selected) {
            // With strokeWidth 4 px and width 100, the ring is centered at radius 46 and spans 44
            // to 48, and the fill ends at 36, leaving a clear gap from 36 to 44.
            canvas.drawCircle(width / 2f, height / 2f, width / 2f - strokeWidth, strokePaint)
            canvas.drawCircle(width / 2f, height / 2f, width / 2f - strokeWidth * 3.5f, fillPaint)
        } else {
            canvas.drawCircle(width / 2f, height / 2f, width / 2f, fillPaint)
        }
        super.onDraw(canvas)
        if (imageDrawable != null) {
            imageDrawable!!.draw(canvas)
        }
    }

    fun setSelectColor(color: Int) {
        strokePaint.color = color
        invalidate()
    }

    fun setSelect(isSelect: Boolean) {
        selected = isSelect
        invalidate()
    }

    /**
     * Runs after the strokeWidth initializer, so strokePaint picks up the 2 dp width; fillPaint
     * keeps Paint's default black until setCircleBackgroundColor.
     */
    init {
        fillPaint = Paint()
        fillPaint.style = Paint.Style.FILL
        fillPaint.strokeWidth = 1f
        fillPaint.isAntiAlias = true
        imageBounds = RectF()
        strokePaint = Paint()
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = strokeWidth
        strokePaint.color = ContextCompat.getColor(context, R.color.strokeColor)
        strokePaint.isAntiAlias = true
    }
}
