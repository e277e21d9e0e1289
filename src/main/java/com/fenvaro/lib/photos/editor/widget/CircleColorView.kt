/*
 * Draws a circular color swatch over the image content: a thin outer ring, a fill circle in the
 * chosen color and, when selected, a white ring at one third of the width with a thin ring along
 * its inner edge. The paints are built once in init. setBackgroundColor and setSelect change the
 * state and invalidate to trigger a redraw.
 */
package com.fenvaro.lib.photos.editor.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.fenvaro.lib.photos.editor.R
import entity.GradientItem
import util.ClickUtils

class CircleColorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    @JvmField
    var innerRingPaint: Paint
    @JvmField
    var outerRingPaint: Paint

    @JvmField
    var selected = false
    @JvmField
    var backgroundColor: Int = 0
    @JvmField
    var fillPaint = Paint()
    @JvmField
    var strokeWidth = 1F
    @JvmField
    var ringOffset = 2F

    /**
     * Runs after the field initializers above, so fillPaint gets strokeWidth 1F before strokeWidth
     * is reassigned in dp; the fill color starts at 0, which is transparent, until
     * setBackgroundColor.
     */
    init {
        fillPaint.apply {
            color=backgroundColor
            isAntiAlias = true
            strokeCap = Paint.Cap.ROUND
           strokeWidth = this@CircleColorView.strokeWidth
           style = Paint.Style.FILL
        }
        val strokeColor = ContextCompat.getColor(context, R.color.outerRing)
        val strokeThickness = ClickUtils.dpToPx(context, 4f)
        strokeWidth = ClickUtils.dpToPx(context, 1f)
        outerRingPaint = Paint()
        outerRingPaint.apply {
            color = strokeColor
            isAntiAlias = true
            strokeCap = Paint.Cap.ROUND
            strokeWidth = this@CircleColorView.strokeWidth
            style = Paint.Style.STROKE
        }
        innerRingPaint = Paint()
        innerRingPaint.apply {
            color = -1
            isAntiAlias = true
            strokeCap = Paint.Cap.ROUND
            strokeWidth = strokeThickness
            style = Paint.Style.STROKE
        }
        // Half the 4 dp thickness, the distance from the white ring's center line to its inner
        // edge.
        ringOffset = strokeThickness / 2
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val centerX = width / 2f
        val centerY = height / 2f
        val outerRingRadius = width / 2f - strokeWidth / 2f
        val ringInset = strokeWidth / 4
        canvas.drawCircle(centerX, centerY, outerRingRadius, outerRingPaint)
        // Drawn after the outer ring, the fill reaches width/2 - strokeWidth/4 and covers most of
        // the ring: with width 100 and strokeWidth 3, the ring spans 47 to 50 and only 49.25 to 50
        // stays visible.
        canvas.drawCircle(centerX, centerY, width / 2f - ringInset, fillPaint)
        if (selected) {
            canvas.drawCircle(centerX, centerY, width / 3f - ringOffset, outerRingPaint)
            canvas.drawCircle(centerX, centerY, width / 3f, innerRingPaint)
        }
    }
    fun setGradientItem(gradientItem: GradientItem) {
        throw NullPointerException()
    }

    fun setSelect(isSelect: Boolean) {
        selected = isSelect
        invalidate()
    }
    /**
     * Colors the fill circle instead of the view background.
     */
    override fun setBackgroundColor(color: Int) {
        backgroundColor = color
        fillPaint.color =  backgroundColor
        invalidate()
    }
    fun setIconDrawable(id: Int) {

    }


    fun setIconBitmap(bitmap: Bitmap) {
    }
}
