/*
 * Draws an overlay of alignment guides. These are short tick marks at the middle of each side,
 * plus full lines along any of the four edges. Each line has a translucent shadow offset by
 * LINES_SHADOW. The paints are set up once from the styled attributes. setGuides is the only way
 * to change which guides show: it stores the six flags, vibrates when a guide newly appears,
 * requests a redraw and can schedule hideRunnable. hideRunnable clears every guide after one
 * second. onDraw reads the flags on every frame.
 */
package com.fenvaro.video.editor.ui.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.View
import com.fenvaro.video.editor.ui.SplicingSticker

class ClipEdgeView : View {

    /**
     * All guides start off, so nothing is drawn until setGuides turns one on.
     */
    private var drawCenterVertical = false
    private var drawCenterHorizontal = false
    private var drawEdgeLeft = false
    private var drawEdgeTop = false
    private var drawEdgeRight = false
    private var drawEdgeBottom = false

    /**
     * Stroke widths are in pixels. These defaults apply unless the matching attribute is present.
     */
    private var centerStrokeWidth = 5
    private var centerColor = Color.WHITE

    private var edgeStrokeWidth = 5
    private var edgeColor = Color.WHITE

    /**
     * The shadow is black at alpha 0x40 of 0xFF, about 25% opacity, and is shared by both shadow
     * paints.
     */
    private var shadowColor = Color.argb(0x40, 0x00, 0x00, 0x00)

    private val centerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val centerShadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val edgePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val edgeShadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Calling setGuides with no arguments turns every guide off and passes autoHideView = false,
     * so the hide does not reschedule itself. It does nothing once the view is detached.
     */
    private val hideRunnable = Runnable {
        if (isAttachedToWindow)
            setGuides()
    }

    constructor(context: Context) : super(context) {
        initAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initAttributes(context, attrs, defStyle)
    }

    private fun initAttributes(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int = -1,
        defStyleRes: Int = -1
    ) {
        val ta = context.obtainStyledAttributes(
            attrs,
            SplicingSticker.clipEdgeAttrs,
            defStyle,
            defStyleRes
        )
        // Each attribute overrides its field only when present, and the current field value is
        // also passed as the fallback.
        if (ta.hasValue(SplicingSticker.centerStrokeWidthAttr)) {
            centerStrokeWidth = ta.getDimensionPixelSize(
                SplicingSticker.centerStrokeWidthAttr,
                centerStrokeWidth
            )
        }
        if (ta.hasValue(SplicingSticker.centerColorAttr)) {
            centerColor = ta.getColor(SplicingSticker.centerColorAttr, centerColor)
        }

        if (ta.hasValue(SplicingSticker.edgeStrokeWidthAttr)) {
            edgeStrokeWidth = ta.getDimensionPixelSize(
                SplicingSticker.edgeStrokeWidthAttr,
                edgeStrokeWidth
            )
        }
        if (ta.hasValue(SplicingSticker.edgeColorAttr)) {
            edgeColor = ta.getColor(SplicingSticker.edgeColorAttr, edgeColor)
        }

        ta.recycle()

        // Each shadow paint copies the stroke width of its line, so a shadow is exactly as thick
        // as the line it sits under.
        centerPaint.apply { 
            strokeWidth = centerStrokeWidth.toFloat()
            color = centerColor
        }
        centerShadowPaint.apply {
            strokeWidth = centerStrokeWidth.toFloat()
            color = shadowColor
        }

        edgePaint.apply {
            strokeWidth = edgeStrokeWidth.toFloat()
            color = edgeColor
        }
        edgeShadowPaint.apply {
            strokeWidth = edgeStrokeWidth.toFloat()
            color = shadowColor
        }
    }

    /**
     * Every flag defaults to false, so any guide the caller leaves out is switched off. Callers
     * must pass every guide they want kept.
     */
    fun setGuides(
        drawCenterVertical: Boolean = false,
        drawCenterHorizontal: Boolean = false,
        drawEdgeLeft: Boolean = false,
        drawEdgeTop: Boolean = false,
        drawEdgeRight: Boolean = false,
        drawEdgeBottom: Boolean = false,
        autoHideView: Boolean = false
    ) {
        // This is true only when some guide goes from off to on. Turning guides off, or repeating
        // the same set, gives no haptic pulse. Example: with only vertical on, passing vertical
        // and left gives true because of left.
        val needInvalidate = drawCenterVertical && !this.drawCenterVertical
                || drawCenterHorizontal && !this.drawCenterHorizontal
                || drawEdgeLeft && !this.drawEdgeLeft
                || drawEdgeTop && !this.drawEdgeTop
                || drawEdgeRight && !this.drawEdgeRight
                || drawEdgeBottom && !this.drawEdgeBottom

        this.drawCenterVertical = drawCenterVertical
        this.drawCenterHorizontal = drawCenterHorizontal
        this.drawEdgeLeft = drawEdgeLeft
        this.drawEdgeTop = drawEdgeTop
        this.drawEdgeRight = drawEdgeRight
        this.drawEdgeBottom = drawEdgeBottom

        if (needInvalidate) {
            // FLAG_IGNORE_GLOBAL_SETTING asks for the pulse even if haptic feedback is disabled in
            // the system settings.
            performHapticFeedback(
                HapticFeedbackConstants.LONG_PRESS,
                HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
            )
        }
        // This runs unconditionally, so turning guides off is also redrawn. postInvalidate may be
        // called from a non-UI thread.
        postInvalidate()

        // Removing the pending hide first restarts the one-second timer on each call. When the
        // view has no handler, for example while detached, nothing is cancelled or scheduled.
        handler?.removeCallbacks(hideRunnable)
        if (autoHideView) {
            handler?.postDelayed(hideRunnable, 1000)
        }
    }

    /**
     * Each shadow is drawn before its line, so the line covers it, and the shadow shows one pixel
     * to the right and below.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        val width = width.toFloat()
        val height = height.toFloat()

        // Each tick spans one eighth of the height at each end. Example: with height 800, the
        // ticks cover y 0 to 100 and 700 to 800 at x = width / 2.
        if (drawCenterVertical) {
            // vertical center top part
            canvas?.drawLine(
                width / 2 + LINES_SHADOW,
                0f + LINES_SHADOW,
                width / 2 + LINES_SHADOW,
                height / 8 + LINES_SHADOW,
                centerShadowPaint
            )
            canvas?.drawLine(width / 2, 0f, width / 2, height / 8, centerPaint)

            // vertical center bottom part
            canvas?.drawLine(
                width / 2 + LINES_SHADOW,
                height * 7 / 8 + LINES_SHADOW,
                width / 2 + LINES_SHADOW,
                height + LINES_SHADOW,
                centerShadowPaint
            )
            canvas?.drawLine(width / 2, height * 7 / 8, width / 2, height, centerPaint)
        }

        // This mirrors the vertical ticks. Example: with width 640, the ticks cover x 0 to 80 and
        // 560 to 640 at y = height / 2.
        if (drawCenterHorizontal) {
            // horizontal center left part
            canvas?.drawLine(
                0f + LINES_SHADOW,
                height / 2 + LINES_SHADOW,
                width / 8 + LINES_SHADOW,
                height / 2 + LINES_SHADOW,
                centerShadowPaint
            )
            canvas?.drawLine(0f, height / 2, width / 8, height / 2, centerPaint)

            // horizontal center right part
            canvas?.drawLine(
                width * 7 / 8 + LINES_SHADOW,
                height / 2 + LINES_SHADOW,
                width + LINES_SHADOW,
                height / 2 + LINES_SHADOW,
                centerShadowPaint
            )
            canvas?.drawLine(width * 7 / 8, height / 2, width, height / 2, centerPaint)
        }

        // The line is inset by half the stroke so the whole stroke stays inside the view. Example:
        // a 5 px stroke is centered at x = 2.5 and covers 0 to 5.
        if (drawEdgeLeft) {
            canvas?.drawLine(
                edgeStrokeWidth / 2f + LINES_SHADOW,
                0f + LINES_SHADOW,
                edgeStrokeWidth / 2f + LINES_SHADOW,
                height + LINES_SHADOW,
                edgeShadowPaint
            )
            // An Int divided by a Float gives float division, so this equals the shadow's
            // edgeStrokeWidth / 2f.
            canvas?.drawLine(
                edgeStrokeWidth / 2.toFloat(),
                0f,
                edgeStrokeWidth / 2.toFloat(),
                height,
                edgePaint
            )
        }

        if (drawEdgeTop) {
            canvas?.drawLine(
                0f + LINES_SHADOW,
                edgeStrokeWidth / 2f + LINES_SHADOW,
                width + LINES_SHADOW,
                edgeStrokeWidth / 2f + LINES_SHADOW,
                edgeShadowPaint
            )
            canvas?.drawLine(
                0f,
                edgeStrokeWidth / 2.toFloat(),
                width,
                edgeStrokeWidth / 2.toFloat(),
                edgePaint
            )
        }

        // This mirrors the left edge. The center sits at width minus half the stroke, so the
        // stroke ends at the right border.
        if (drawEdgeRight) {
            canvas?.drawLine(
                width - edgeStrokeWidth / 2f + LINES_SHADOW,
                0f + LINES_SHADOW,
                width - edgeStrokeWidth / 2f + LINES_SHADOW,
                height + LINES_SHADOW,
                edgeShadowPaint
            )
            canvas?.drawLine(
                width - edgeStrokeWidth / 2.toFloat(),
                0f,
                width - edgeStrokeWidth / 2.toFloat(),
                height,
                edgePaint
            )
        }

        // This mirrors the top edge, keeping the stroke inside the bottom border.
        if (drawEdgeBottom) {
            canvas?.drawLine(
                0f + LINES_SHADOW,
                height - edgeStrokeWidth / 2f + LINES_SHADOW,
                width + LINES_SHADOW,
                height - edgeStrokeWidth / 2f + LINES_SHADOW,
                edgeShadowPaint
            )
            canvas?.drawLine(
                0f,
                height - edgeStrokeWidth / 2.toFloat(),
                width,
                height - edgeStrokeWidth / 2.toFloat(),
                edgePaint
            )
        }
    }

    companion object {
        /**
         * The shadow offset in pixels, applied to both x and y.
         */
        private const val LINES_SHADOW = 1f
    }
}
