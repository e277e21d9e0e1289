/*
 * A single-clip trimming control. Times are microseconds on the clip's source, mapped linearly
 * onto the view's width from 0 to sourceEnd. setTimeLine seeds the handles from the clip's start
 * and end and puts the play marker on the left handle. A touch picks its target on ACTION_DOWN.
 * Every move then turns x back into a time, clamps it against the other values and reports it to
 * the listener, between onTouchStart and onTouchEnd.
 */
package com.fenvaro.media.matrix.ui.seekbar.timeline

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.timeline.data.TimeLine
import kotlin.math.abs

/**
 * One clip drawn across the view's width (its waveform, if given) with a kept range between a left
 * and a right handle and a play marker; dragging a handle or the marker reports the new time (µs
 * in the clip's source).
 */
class TimeLineRangeSeekbar @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attributeSet, defStyleAttr) {

    interface RangeChangedListener {
        fun onTouchStart(seekbar: TimeLineRangeSeekbar)
        fun onTouchEnd(seekbar: TimeLineRangeSeekbar)
        fun onLeftProgressChanged(seekbar: TimeLineRangeSeekbar, progress: Long)
        fun onRightProgressChanged(seekbar: TimeLineRangeSeekbar, progress: Long)
        fun onPlayProgressChanged(seekbar: TimeLineRangeSeekbar, progress: Long)
    }

    private enum class Target { LEFT, RIGHT, PLAY }

    private var duration = 0L
    private var left = 0L
    private var right = 0L
    private var play = 0L
    private var dragging: Target? = null
    private var waveDrawable: Drawable? = null
    private var listener: RangeChangedListener? = null
    private val handleWidth = resources.displayMetrics.density * 12
    private val rangePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val shadePaint = Paint().apply { color = Color.argb(0x99, 0, 0, 0) }
    private val playPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        strokeWidth = resources.displayMetrics.density * 2
    }

    /** 0: the whole clip plays; otherwise only the kept range. */
    var rangeMode = 1

    var timeLine: TimeLine? = null
        private set

    val leftProgress: Long get() = left
    val rightProgress: Long get() = right
    val playProgress: Long get() = play

    /**
     * Changing the clip resets the marker to the start of the kept range, and no listener call is
     * made.
     */
    fun setTimeLine(timeLine: TimeLine) {
        this.timeLine = timeLine
        duration = timeLine.sourceEnd
        left = timeLine.clipStart
        right = timeLine.clipEnd
        play = left
        invalidate()
    }

    fun setRangeColor(color: Int) {
        rangePaint.color = color
        invalidate()
    }

    fun setTimeLineWaveDrawable(drawable: Drawable?) {
        waveDrawable = drawable
        invalidate()
    }

    fun setPlayProgress(progress: Long) {
        // Unlike a drag, a value set here is clamped only to the whole clip, so it may lie outside
        // the kept range.
        play = progress.coerceIn(0, duration)
        invalidate()
    }

    fun setOnRangeChangedListener(listener: RangeChangedListener?) {
        this.listener = listener
    }

    /**
     * With a duration of 10,000,000 µs and a width of 500 px, 2,000,000 µs lands at x = 100; a
     * zero duration puts every time at 0.
     */
    private fun xOf(timeUs: Long) = if (duration <= 0) 0f else timeUs.toFloat() / duration * width

    /**
     * Inverse of xOf, with x clamped to the view: at width 500 and duration 10,000,000, x = 250
     * gives 5,000,000, and x = -40 gives 0.
     */
    private fun timeAt(x: Float) = if (width <= 0) 0L else (x.coerceIn(0f, width.toFloat()) / width * duration).toLong()

    override fun onDraw(canvas: Canvas) {
        val h = height.toFloat()
        waveDrawable?.let {
            it.setBounds(0, 0, width, height)
            it.draw(canvas)
        }
        val l = xOf(left)
        val r = xOf(right)
        canvas.drawRect(0f, 0f, l, h, shadePaint)
        canvas.drawRect(r, 0f, width.toFloat(), h, shadePaint)
        // Both handles sit outside the kept range: the left one ends at l and the right one starts
        // at r, so they never cover kept frames.
        canvas.drawRect(l - handleWidth, 0f, l, h, rangePaint)
        canvas.drawRect(r, 0f, r + handleWidth, h, rangePaint)
        val p = xOf(play)
        canvas.drawLine(p, 0f, p, h, playPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                dragging = when {
                    // Each handle takes touches within one handle width of its centre. The left
                    // handle is tested first and wins where the zones overlap. Any other touch
                    // drags the play marker, which jumps to the touch point at once.
                    abs(event.x - (xOf(left) - handleWidth / 2)) <= handleWidth -> Target.LEFT
                    abs(event.x - (xOf(right) + handleWidth / 2)) <= handleWidth -> Target.RIGHT
                    else -> Target.PLAY
                }
                listener?.onTouchStart(this)
                move(event.x)
            }
            MotionEvent.ACTION_MOVE -> move(event.x)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = null
                listener?.onTouchEnd(this)
            }
        }
        // Claiming every event keeps the move and up events coming to this view.
        return true
    }

    /** A handle stays on its side of the other one; the play marker stays inside the kept range. */
    private fun move(x: Float) {
        val time = timeAt(x)
        when (dragging) {
            Target.LEFT -> {
                // Dragging left past the right handle stops at it, and a marker left behind is
                // pulled up to the new left edge.
                left = time.coerceAtMost(right)
                play = play.coerceAtLeast(left)
                listener?.onLeftProgressChanged(this, left)
            }
            Target.RIGHT -> {
                right = time.coerceAtLeast(left)
                play = play.coerceAtMost(right)
                listener?.onRightProgressChanged(this, right)
            }
            Target.PLAY -> {
                play = time.coerceIn(left, right)
                listener?.onPlayProgressChanged(this, play)
            }
            // A move with no target, such as one after an up or a cancel, changes nothing and
            // skips the redraw.
            null -> return
        }
        invalidate()
    }
}
