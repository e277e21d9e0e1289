/*
 * A RecyclerView that owns one TimeLineAdapterWrapper and forwards each time-line edit to it, so
 * the adapter rebuilds its thumbnail list after every change. Selection is kept as a flag on each
 * time line's item, and touch can be switched off as a whole.
 */
package com.fenvaro.media.matrix.ui.seekbar.timeline

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import app.timeline.data.TimeLine
import res.R

/**
 * The seekbars' horizontal strip of thumbnails; its size per thumbnail comes from the
 * TimeLineThumbView style.
 */
class TimeLineThumbView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : RecyclerView(context, attributeSet, defStyleAttr) {

    val timeLineAdapterWrapper: TimeLineAdapterWrapper
    private var touchEnabled = true

    init {
        // The thumbnail width and height each fall back to the timeline_thumbnail_size dimension
        // when the style leaves them unset.
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.TimeLineThumbView, defStyleAttr, defStyleRes)
        val size = resources.getDimension(R.dimen.timeline_thumbnail_size)
        timeLineAdapterWrapper = TimeLineAdapterWrapper(
            typedArray.getDimension(R.styleable.TimeLineThumbView_thumbnailWidth, size),
            typedArray.getDimension(R.styleable.TimeLineThumbView_thumbnailHeight, size),
        )
        typedArray.recycle()
        adapter = timeLineAdapterWrapper
    }

    /**
     * This is the adapter's own list, not a copy, so it changes as time lines are added, removed
     * or moved.
     */
    fun getTimeLines(): List<TimeLine> = timeLineAdapterWrapper.timeLines

    fun getTimeLineTotalDuration(): Long = timeLineAdapterWrapper.getTotalDuration()

    /**
     * The default -1 lies outside 0..size, so the adapter appends the line at the end.
     */
    fun addTimeLine(timeLine: TimeLine, position: Int = -1) = timeLineAdapterWrapper.addTimeLine(timeLine, position)

    fun setTimeLines(timeLines: List<TimeLine>) = timeLineAdapterWrapper.setTimeLines(timeLines)

    fun removeTimeLine(timeLine: TimeLine) = timeLineAdapterWrapper.removeTimeLine(timeLine)

    fun moveTimeLine(from: Int, to: Int) = timeLineAdapterWrapper.moveTimeLine(from, to)

    fun updateTimeLineRange(index: Int, startTimeUs: Long, endTimeUs: Long) =
        timeLineAdapterWrapper.updateTimeLineRange(index, startTimeUs, endTimeUs)

    /** Marks the time line at index as the selected one; false when index is out of range. */
    fun selectTimeLine(index: Int): Boolean {
        val timeLines = getTimeLines()
        if (index !in timeLines.indices) return false
        // Exactly one line ends up selected; every other line's flag is cleared.
        timeLines.forEachIndexed { i, timeLine -> timeLine.item.selected = i == index }
        invalidate()
        return true
    }

    /** With touch off the strip neither scrolls nor takes clicks. */
    fun setTouchEnable(enable: Boolean) {
        touchEnabled = enable
    }

    /**
     * While touch is off, every event is intercepted so the children never get it, and
     * onTouchEvent then returns false, so the list neither scrolls nor passes clicks on.
     */
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean = !touchEnabled || super.onInterceptTouchEvent(e)

    override fun onTouchEvent(e: MotionEvent): Boolean = touchEnabled && super.onTouchEvent(e)
}
