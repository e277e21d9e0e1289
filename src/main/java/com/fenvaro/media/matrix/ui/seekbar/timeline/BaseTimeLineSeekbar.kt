/*
 * Hosts a horizontal RecyclerView of time line thumbnails, centered in a FrameLayout, and converts
 * between its scroll position and a time value. Padding on both sides is taken from the screen
 * width, so the first and last thumbnails can reach a reference line at that padding. Reading
 * progress takes the pixel distance of the child on that line and turns it into time through
 * timeUsPerPixel. Setting progress walks clips and thumbnails the other way and scrolls with an
 * offset. A scroll listener, attached only while the view is in a window, passes drag, idle and
 * user scrolls to the progress listener.
 */
package com.fenvaro.media.matrix.ui.seekbar.timeline

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import decoration.ThumbDecoration
import listener.OnTimeLineProgressChangeListener
import app.timeline.data.TimeLine
import app.timeline.util.applyCenteredPadding
import app.timeline.util.isRtl
import res.R

open class BaseTimeLineSeekbar @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int
) : FrameLayout(context, attributeSet, defStyleAttr, defStyleRes) {
    /**
     * Built during construction through the open getTimeLineThumbViewStyle(), which runs before
     * any subclass property is initialized, so an override can rely only on constants.
     */
    val timeLineThumbView = TimeLineThumbView(
        context, null,
        0, getTimeLineThumbViewStyle()
    )

    /**
     * Screen width times horizontalPaddingRatio, e.g. 1080 × 0.5 = 540 px. It is both the strip's
     * side padding and the x of the reference line that progress is read at.
     */
    val timeLinePadding: Int
    var timeLineProgressChangeListener: OnTimeLineProgressChangeListener? = null
    private var rtl: Boolean = false

    init {
        val typedArray: TypedArray = getContext().obtainStyledAttributes(
            attributeSet,
            R.styleable.BaseTimeLineSeekbar,
            defStyleAttr, defStyleRes
        )
        val horizontalPaddingRatio = typedArray.getFloat(
            R.styleable.BaseTimeLineSeekbar_horizontalPaddingRatio,
            0.5f
        )
        val thumbHeight = typedArray.getDimension(
            R.styleable.BaseTimeLineSeekbar_thumbHeight,
            resources.getDimension(R.dimen.thumbHeight)
        )

        val thumbStrokeWidth = typedArray.getDimension(
            R.styleable.BaseTimeLineSeekbar_thumbStrokeWidth,
            resources.getDimension(R.dimen.thumbStrokeWidth)
        )

        val thumbColor = typedArray.getColor(
            R.styleable.BaseTimeLineSeekbar_thumbColor, Color.BLACK
        )
        typedArray.recycle()

        // Layout is pinned to LTR, and rtl is read once here to mirror the math in
        // timeLineProgress.
        setLayoutDirection(View.LAYOUT_DIRECTION_LTR)
        rtl = isRtl
        timeLineThumbView.layoutManager =
            TimeLineSeekbarLayoutManager(context, RecyclerView.HORIZONTAL, false)
        val dm = getResources().displayMetrics
        // Uses the display width rather than this view's width, so the value is known before
        // layout but does not follow the view's own size.
        timeLinePadding = (dm.widthPixels * horizontalPaddingRatio).toInt()
        timeLineThumbView.setPadding(timeLinePadding, 0, timeLinePadding, 0)
        // Lets thumbnails draw inside the padding, so the strip looks continuous when scrolled to
        // either end.
        timeLineThumbView.clipToPadding = false
        // showThumbDecoration() is open and is called from the constructor, so an override also
        // runs before subclass state exists.
        if (showThumbDecoration()) {
            timeLineThumbView.addItemDecoration(
                ThumbDecoration(
                    timeLineThumbView.timeLineAdapterWrapper,
                    timeLinePadding, thumbStrokeWidth, thumbColor
                )
            )
        }
        setTimeLineThumbViewGravity(thumbHeight)
        val lp = LayoutParams(LayoutParams.MATCH_PARENT, thumbHeight.toInt())
        lp.gravity = Gravity.CENTER
        addView(timeLineThumbView, lp)
    }

    open fun getTimeLineThumbViewStyle(): Int {
        return 0
    }

    /**
     * Y for the hit test in progressAtReferenceLine; pivotY is this view's vertical center unless
     * a pivot was set.
     */
    internal open fun getChildViewUnderY(): Float {
        return pivotY
    }

    open fun showThumbDecoration(): Boolean {
        return true
    }

    /**
     * The base ignores update; TimeLineSeekbar uses it to decide whether to refresh transitions.
     */
    open fun addTimeLine(timeLine: TimeLine, position: Int = -1, update: Boolean = true) {
        timeLineThumbView.addTimeLine(timeLine, position)
    }

    fun isRtl(): Boolean {
        return rtl
    }

    /**
     * SETTLING is ignored, so after a fling tracking stays open until the scroll reaches IDLE.
     */
    open fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (newState) {
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                timeLineProgressChangeListener?.onStartTracking()
            }
            RecyclerView.SCROLL_STATE_IDLE -> {
                timeLineProgressChangeListener?.onStopTracking()
            }
            else -> {}
        }
    }

    open fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (timeLineThumbView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            //setTimeLineProgress 时也会触发该事件，因为属于 RecyclerView 代码层面的控制，用户不会感知
            return
        }
        val progress = timeLineProgress
        timeLineProgressChangeListener?.onProgressChanged(progress)
    }

    open fun setTimeLines(timeLines: List<TimeLine>, update: Boolean = true) {
        timeLineThumbView.setTimeLines(timeLines)
    }

    open var timeLineProgress: Long
        get() = progressAtReferenceLine()
        set(timeUs) = scrollToProgress(timeUs)

    /**
     * Hit-tests at x = timeLinePadding (the strip's right edge minus it in RTL). Progress = (item
     * offset + distance from the child's leading edge to that x) × timeUsPerPixel. E.g. LTR,
     * child.left 500, padding 540, offset 2000, 1000 per px: 2040 × 1000 = 2,040,000. Returns 0
     * when no child is under the point, as before layout.
     */
    private fun progressAtReferenceLine(): Long {
        var progress = 0L
        val overlay = timeLineThumbView.timeLineAdapterWrapper
        val startX =
            if (rtl) (timeLineThumbView.right - timeLinePadding) else timeLinePadding
        val child = timeLineThumbView.findChildViewUnder(
            startX.toFloat(), getChildViewUnderY()
        )
        if (child != null) {
            val index = timeLineThumbView.getChildAdapterPosition(child)
            var scale = overlay.getItemOffset(index).toFloat()
            if (rtl) {
                scale += child.right - startX
            } else {
                scale += (startX - child.left).toFloat()
            }
            progress = (scale * timeUsPerPixel).toLong()
        }
        return progress
    }

    val timeLines: List<TimeLine>
        get() = timeLineThumbView.getTimeLines()

    val timeLinesDuration: Long
        get() = timeLineThumbView.getTimeLineTotalDuration()

    val timeUsPerPixel: Float
        get() = timeLineThumbView.timeLineAdapterWrapper.getTimeUsPerPixel()

    open fun removeTimeLine(timeLine: TimeLine) {
        timeLineThumbView.removeTimeLine(timeLine)
    }

    /** True once the strip holds time lines and has laid out their thumbnails. */
    fun isTimeLineReady() = timeLines.isNotEmpty() && timeLineThumbView.childCount > 0

    /**
     * The same listener instance is removed in onDetachedFromWindow, so each detach undoes the
     * matching attach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        timeLineThumbView.addOnScrollListener(scrollListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        timeLineThumbView.removeOnScrollListener(scrollListener)
    }

    fun setOnTimeLineProgressChangeListener(listener: OnTimeLineProgressChangeListener) {
        timeLineProgressChangeListener = listener
    }

    /**
     * Does nothing unless the layout manager is a LinearLayoutManager. Sums clip durations and
     * thumbnail counts to find the clip and adapter position, then sums thumbnail durations inside
     * that clip. Example: clips of 3000 (3 thumbnails) and 5000, timeUs 4000, width 100, scale 1,
     * 10 per px: position 3, remainder 1000, first thumbnail totals 1000, offset = 100 − 0 = 100,
     * giving scrollToPositionWithOffset(3, -100). A time outside every clip causes no scroll.
     */
    private fun scrollToProgress(timeUs: Long) {
        (timeLineThumbView.layoutManager as? LinearLayoutManager)?.let { layoutManager ->
            val overlay = timeLineThumbView.timeLineAdapterWrapper
            val timeLines = timeLineThumbView.getTimeLines()
            var position = 0
            var offset = 0
            var curDuration = 0L
            var target: TimeLine? = null
            for (timeLine in timeLines) {
                // Inclusive at both ends, so a time on a clip boundary picks the earlier clip.
                if (timeUs in curDuration..(curDuration + timeLine.getClipDuration())) {
                    target = timeLine
                    break
                }
                curDuration += timeLine.getClipDuration() // 下一个时间段开始时间
                position += timeLine.thumbnails.size // 缩略图总数
            }
            val targetTime = timeUs - curDuration
            target?.let {
                var itemDuration = 0L
                for (thumbnail in it.thumbnails) {
                    val thumbScaledSize = overlay.getThumbnailWidth() * thumbnail.scale
                    // Each thumbnail's duration is rounded before summing, so the running total
                    // grows in whole steps.
                    itemDuration += Math.rint((thumbScaledSize * timeUsPerPixel).toDouble()).toFloat().toLong()
                    if (itemDuration >= targetTime) {
                        offset =
                            (thumbScaledSize - (itemDuration - targetTime) / timeUsPerPixel).toInt()
                        break
                    }
                    position++
                }
                // The negative offset puts the target point inside that thumbnail on the reference
                // line.
                layoutManager.scrollToPositionWithOffset(position, -offset)
            }
        }
    }

    /**
     * Open and called from the constructor; the base hands the strip height and the adapter's
     * thumbnail height to applyCenteredPadding.
     */
    open fun setTimeLineThumbViewGravity(timeLineHeight: Float) {
        timeLineThumbView.applyCenteredPadding(
            timeLineHeight.toInt(),
            timeLineThumbView.timeLineAdapterWrapper.getThumbnailHeight().toInt()
        )
    }

    /**
     * Declared after init but used only from attach and detach, which run after construction
     * completes.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            this@BaseTimeLineSeekbar.onScrollStateChanged(recyclerView, newState)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            this@BaseTimeLineSeekbar.onScrolled(recyclerView, dx, dy)
        }
    }
}
