/*
 * Draws one vertical bar of a waveform inside a height taken from the audioItemHeight dimension,
 * not from the measured view height. setAmplitude turns an amplitude into the bar's height and
 * endpoints, and setSelect swaps the paint colour. Both call invalidate, so onDraw repaints with
 * the cached endpoints. Until setAmplitude runs, both endpoints stay at zero.
 */
package com.fenvaro.template.editor.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import res.R

class AudioLine @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(
    context, attributeSet, defStyleAttr
) {
    private val maxLineHeight =
        context.resources.getDimension(R.dimen.audioLineMaxHeight)
    private val minLineHeight =
        context.resources.getDimension(R.dimen.audioLineMinHeight)
    private val linePaint =
        Paint().apply {
            // The line is drawn at x = 0, so this stroke is centred on the view's left edge.
            strokeWidth =
                context.resources.getDimension(R.dimen.audioItemWidth)
            style = Paint.Style.FILL
            color = ContextCompat.getColor(
                context,
                R.color.audioLineNormal
            )
        }
    private var amplitude = 0.5f
    private var lineStartY = 0f
    private var lineStopY = 0f
    private val viewHeight =
        context.resources.getDimension(R.dimen.audioItemHeight)

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.drawLine(0f, lineStartY, 0f, lineStopY, linePaint)
    }

    fun setAmplitude(amplitude: Float) {
        this.amplitude = amplitude
        // There is a lower clamp and no upper one. With maxLineHeight 40 and amplitude 0.5 the
        // height is 20. Amplitude 0.05 gives 2, which becomes minLineHeight if that is larger.
        // Amplitude above 1 exceeds maxLineHeight.
        var lineHeight = amplitude * maxLineHeight
        if (lineHeight < minLineHeight) lineHeight = minLineHeight

        // This centres the bar vertically. With viewHeight 48 and lineHeight 20, the start is 14
        // and the stop is 34.
        lineStartY = (viewHeight - lineHeight) / 2
        lineStopY = lineStartY + lineHeight
        invalidate()
    }

    /**
     * The colour is looked up on every call; only the paint changes, and the bar geometry is kept.
     */
    fun setSelect(isSelect: Boolean) {
        if (isSelect) {
            linePaint.color =
                ContextCompat.getColor(
                    context,
                    R.color.audioLineSelected
                )
        } else {
            linePaint.color =
                ContextCompat.getColor(
                    context,
                    R.color.audioLineNormal
                )
        }
        invalidate()
    }
}
