/*
 * A base overlay View that reads style attributes and dimension resources, then hands drawing,
 * layout and touch to a TouchLayer, passing itself as the LayerCallback. onDraw, onSizeChanged and
 * onTouchEvent each forward to that renderer. The renderer asks for repaints through
 * requestRedraw. Subclasses such as OverlayLayerView draw on top after calling super.onDraw.
 */
package com.fenvaro.media.matrix.ui.overlay

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import app.timeline.util.getDrawable
import app.touch.LayerCallback
import app.touch.OverlayLayer
import app.touch.TouchController
import app.touch.TouchLayer
import res.R

abstract class AbsOverlayLayerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes), LayerCallback {

    /**
     * These four come from dimension resources, not from the styled attributes; getDimension gives
     * float pixels and getDimensionPixelSize rounds to whole pixels.
     */
    val lineWidth = context.resources.getDimension(R.dimen.lineWidth)
    val handleSize = context.resources.getDimensionPixelSize(R.dimen.handleSize)

    val handleMargin = context.resources.getDimensionPixelSize(R.dimen.handleMargin)
    val handleGap = context.resources.getDimension(R.dimen.handleGap)
    val lineColor: Int
    val strokeWidth: Float
    var startDrawable: Drawable?
    var endDrawable: Drawable?
    protected val overlayRenderer: TouchController

    init {
        val a = context.obtainStyledAttributes(
            attrs,
            R.styleable.OverlayLayerView,
            defStyleAttr,
            defStyleRes
        )
        lineColor = a.getColor(R.styleable.OverlayLayerView_lineColor, Color.WHITE)
        strokeWidth = a.getDimension(R.styleable.OverlayLayerView_strokeWidth, resources.getDimension(R.dimen.strokeWidth))
        startDrawable = a.getDrawable(context, R.styleable.OverlayLayerView_startDrawable, R.drawable.overlay_default_start)
        endDrawable = a.getDrawable(context, R.styleable.OverlayLayerView_endDrawable, R.drawable.overlay_default_end)
        // The TypedArray is recycled only after every attribute has been read from it.
        a.recycle()
        // Created after the attributes are read, so it exists before any draw, layout or touch
        // callback can run.
        overlayRenderer = TouchLayer(context)
    }

    override fun draw(canvas: Canvas, layer: OverlayLayer) {
        throw NullPointerException()
    }

    override fun requestRedraw() {
        // Invalidating makes onDraw run again, which sends the canvas back through
        // overlayRenderer.draw.
        super.invalidate()
    }

    /**
     * Reports every layer as not touchable.
     */
    override fun isTouchable(layer: OverlayLayer) = false

    override fun onLayerLayout(layer: OverlayLayer, width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        throw NullPointerException()
    }

    /**
     * Returns the current height of the View.
     */
    fun getViewHeight() = height

    /**
     * Returns the current width of the View.
     */
    fun getViewWidth() = width


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        overlayRenderer.draw(canvas, this)
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        Log.d("TAGF", "onSizeChanged: $w $h")
        overlayRenderer.onLayout(w, h, oldw, oldh, this)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A disabled view falls back to default View handling, so the renderer gets no touch
        // events.
        if (!isEnabled) {
            return super.onTouchEvent(event)
        }
        return overlayRenderer.onTouchEvent(event, this)
    }
}
