/*
 * Adds optional selection, transition and cover decorations to the base thumbnail strip, each
 * switched on by an XML attribute, and handles taps and long presses. Each decoration lives in a
 * nullable field, and null is how the rest of the class knows it is off. A tap first looks for a
 * transition whose bounds contain the point shifted into scrolled content. Only if none matches
 * does it resolve the adapter position to a time line index and select it. Adding, moving or
 * replacing time lines refreshes transitions when update is true. Programmatic progress changes
 * and user scrolls both keep the selection marker visible.
 */
package com.fenvaro.media.matrix.ui.seekbar.timeline

import adapter.TimeLineTouchListener
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import decoration.CoverDecoration
import decoration.SelectionDecoration
import decoration.TransitionDecoration
import listener.OnTimeLineLongClickListener
import listener.OnTimeLineSelectionListener
import listener.OnTimeLineTransitionClickListener
import app.timeline.data.TimeLine
import app.timeline.util.computeScrollOffset
import app.timeline.util.ensureMarkerVisible
import app.timeline.util.getDrawable
import res.R

class TimeLineSeekbar @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : BaseTimeLineSeekbar(context, attributeSet, defStyleAttr, defStyleRes) {
    /**
     * Colors and height are kept in fields so decorations created later by the setTimeLine…Enable
     * methods match those built from XML.
     */
    private var selectionColor = Color.WHITE
    private var transitionBackgroundColor = Color.WHITE
    private var transitionHeight = 0f
    var transitionDefaultIcon: Drawable? = null
    private var onTimeLineSelectionListener: OnTimeLineSelectionListener? = null
    private var onTimeLineLongClickListener: OnTimeLineLongClickListener? = null
    private var selectionDecoration: SelectionDecoration? = null
    private var transitionDecoration: TransitionDecoration? = null
    private var coverDecoration: CoverDecoration? = null
    private var onTimeLineTransitionClickListener: OnTimeLineTransitionClickListener? = null
    /**
     * Margins passed to ensureMarkerVisible whenever progress is set or the user scrolls.
     */
    private val selectionMarginStart: Int
    private val selectionMarginEnd: Int

    init {
        val typedArray: TypedArray = getContext().obtainStyledAttributes(
            attributeSet,
            R.styleable.TimeLineSeekbar,
            defStyleAttr,
            defStyleRes
        )
        val selectionEnabled = typedArray.getBoolean(R.styleable.TimeLineSeekbar_selectionEnabled, false)
        val transitionEnabled = typedArray.getBoolean(R.styleable.TimeLineSeekbar_transitionEnabled, false)
        val coverEnabled = typedArray.getBoolean(R.styleable.TimeLineSeekbar_coverEnabled, false)
        transitionHeight = typedArray.getDimension(R.styleable.TimeLineSeekbar_transitionHeight, 0f)
        transitionDefaultIcon = typedArray.getDrawable(
            context,
            R.styleable.TimeLineSeekbar_transitionDefaultIcon,
            R.drawable.default_transition_icon
        )
        val transitionIconColor = typedArray.getColor(R.styleable.TimeLineSeekbar_transitionIconColor, Color.BLACK)
        transitionBackgroundColor = typedArray.getColor(R.styleable.TimeLineSeekbar_transitionBackgroundColor, Color.WHITE)
        selectionColor = typedArray.getColor(R.styleable.TimeLineSeekbar_selectionColor, Color.WHITE)
        val coverColor = typedArray.getColor(R.styleable.TimeLineSeekbar_coverColor, Color.argb(178, 255, 0, 0))
        selectionMarginStart = typedArray.getDimensionPixelOffset(R.styleable.TimeLineSeekbar_selectionMarginStart, 0)
        selectionMarginEnd = typedArray.getDimensionPixelOffset(R.styleable.TimeLineSeekbar_selectionMarginEnd, 0)
        typedArray.recycle()

        // Decorations are appended in the order thumb, selection, transition, cover. RecyclerView
        // draws them in that order, so later ones paint over earlier ones. Enabling one at runtime
        // appends it after all the others.
        if (selectionEnabled) {
            val decoration =
                SelectionDecoration(
                    context,
                    timeLineThumbView.timeLineAdapterWrapper,
                    timeLinePadding,
                    selectionColor
                )
            timeLineThumbView.addItemDecoration(
                decoration
            )
            selectionDecoration = decoration
        }

        if (transitionEnabled) {
            val decoration =
                TransitionDecoration(
                    context,
                    timeLinePadding,
                    transitionBackgroundColor,
                    transitionHeight,
                    transitionDefaultIcon,
                    timeLineThumbView.timeLineAdapterWrapper
                )
            decoration.setIconTint(ColorStateList.valueOf(transitionIconColor))
            timeLineThumbView.addItemDecoration(decoration)
            transitionDecoration = decoration
        }

        if (coverEnabled) {
            coverDecoration =
                CoverDecoration(
                    timeLineThumbView.timeLineAdapterWrapper,
                    timeLinePadding,
                    coverColor
                )
            timeLineThumbView.addItemDecoration(
                coverDecoration!!
            )
        }
        timeLineThumbView.addOnItemTouchListener(object :
            TimeLineTouchListener(timeLineThumbView) {
            // Reports the time line under a long press. A position below 0 means no item was hit.
            // Element 0 of resolvePosition is used as the time line index, and a negative value
            // means no match. The selection is left unchanged.
            override fun onItemLongClick(event: MotionEvent, holder: RecyclerView.ViewHolder?, position: Int) {
                super.onItemLongClick(event, holder, position)
                if (position < 0) {
                    return
                }
                val index = timeLineThumbView.timeLineAdapterWrapper
                    .resolvePosition(position)[0]
                if (index < 0) {
                    return
                }
                onTimeLineLongClickListener?.onTimeLineLongClick(
                    timeLineThumbView.getTimeLines()[index],
                    index
                )
            }

            // Transition hits are tested first and return early, so a tap on a transition never
            // changes the selection.
            override fun onItemClick(event: MotionEvent, holder: RecyclerView.ViewHolder?, position: Int) {
                val offset = timeLineThumbView.computeScrollOffset(timeLinePadding)
                // Float.MIN_VALUE is the smallest positive float, not a negative number. This
                // checks for that exact value from computeScrollOffset and ignores the tap when it
                // is returned.
                if (offset == Float.MIN_VALUE) {
                    return
                }
                val timeLines = timeLineThumbView.getTimeLines()
                for (timeLine in timeLines) {
                    val item = timeLine.item
                    // Shifts the touch x by the scroll offset (subtracted in RTL) so it can be
                    // compared with item bounds in content coordinates; y is used as is.
                    val x = event.x + (if (isRtl()) -offset else offset)
                    val y = event.y
                    if (item.bounds.contains(x, y)) {
                        onTimeLineTransitionClickListener?.onTransitionClick(item)
                        timeLineThumbView.invalidate()
                        return
                    }
                }
                if (position < 0) {
                    return
                }
                val index = timeLineThumbView.timeLineAdapterWrapper
                    .resolvePosition(position)[0]
                if (index < 0) {
                    return
                }
                // Selection happens only when the selection decoration exists. The listener then
                // gets both onTimeLineClick and onTimeLineSelected for the same index.
                selectionDecoration?.let {
                    it.select(index)
                    onTimeLineSelectionListener?.onTimeLineClick(index)
                    onTimeLineSelectionListener?.onTimeLineSelected(index)
                }
                timeLineThumbView.invalidate()
            }
        })
    }

    /**
     * The override inherits the base defaults (position -1, update true), so Kotlin callers who
     * omit them get a transition refresh.
     */
    override fun addTimeLine(timeLine: TimeLine, position: Int, update: Boolean) {
        super.addTimeLine(timeLine, position, update)
        if (update) {
            transitionDecoration?.refresh()
        }
    }

    /**
     * Returns -1 while selection is off.
     */
    fun getSelectedTimeLineIndex(): Int {
        return if (isSelectionEnabled())
            selectionDecoration!!.getSelectedIndex()
        else
            -1
    }

    /**
     * This and the other two cover getters return 0 while the cover decoration is off.
     */
    fun getTimeLineCoverDuration(): Long {
        return coverDecoration?.getDuration() ?: 0
    }

    fun getTimeLineCoverEndTimeUs(): Long {
        return coverDecoration?.getEndTimeUs() ?: 0
    }

    fun getTimeLineCoverStartTimeUs(): Long {
        return coverDecoration?.getStartTimeUs() ?: 0
    }

    internal fun getTimeLineThumbView(): TimeLineThumbView {
        return timeLineThumbView
    }

    /**
     * Called from the base constructor before this class's properties are initialized, so it
     * returns only a constant resource.
     */
    override fun getTimeLineThumbViewStyle(): Int {
        return R.style.TimeLineThumbView
    }

    fun updateTimeLineRange(timeLineIndex: Int, startTimeUs: Long, endTimeUs: Long) {
        timeLineThumbView.updateTimeLineRange(timeLineIndex, startTimeUs, endTimeUs)
    }

    fun findPositionAt(timeUs: Long): Int {
        return timeLineThumbView.timeLineAdapterWrapper.findPosition(timeUs)
    }

    fun isSelectionEnabled(): Boolean {
        return selectionDecoration != null
    }

    fun moveTimeLine(fromTimeLineIndex: Int, toTimeLineIndex: Int, update: Boolean) {
        timeLineThumbView.moveTimeLine(fromTimeLineIndex, toTimeLineIndex)
        if (update) {
            transitionDecoration?.refresh()
        }
    }

    /**
     * index must be inside timeLines, or the list read throws, including for -1. The decoration is
     * told to select only when it already holds index. The strip's own selectTimeLine result is
     * returned, and that time line's transition updates when update is true.
     */
    fun selectTimeLine(index: Int, update: Boolean = true): Boolean {
        selectionDecoration?.let {
            if (it.getSelectedIndex() == index) {
                it.select(index)
            }
        }
        val timeLine = timeLines[index]
        val select = timeLineThumbView.selectTimeLine(index)
        if (update) {
            transitionDecoration?.updateTimeLine(timeLine)
        }
        return select
    }

    /**
     * Finds the index with indexOf (equality), so a time line not in the strip yields -1 and
     * breaks the index precondition above.
     */
    fun selectTimeLine(timeLine: TimeLine): Boolean {
        return selectTimeLine(timeLineThumbView.getTimeLines().indexOf(timeLine), true)
    }

    fun setOnTimeLineLongClickListener(listener: OnTimeLineLongClickListener) {
        onTimeLineLongClickListener = listener
    }

    fun setOnTimeLineSelectionListener(listener: OnTimeLineSelectionListener) {
        onTimeLineSelectionListener = listener
    }

    fun setOnTimeLineTransitionClickListener(listener: OnTimeLineTransitionClickListener) {
        onTimeLineTransitionClickListener = listener
    }

    fun setTimeLineCoverEndTimeUs(timeUs: Long) {
        coverDecoration?.setEndTimeUs(timeUs)
    }

    fun setTimeLineCoverStartTimeUs(timeUs: Long) {
        coverDecoration?.setStartTimeUs(timeUs)
    }

    /**
     * After scrolling, keeps the selection marker inside the margins and reports the selected
     * index on every set, even when that index has not changed.
     */
    override var timeLineProgress: Long
        get() = super.timeLineProgress
        set(timeUs) {
            super.timeLineProgress = timeUs
            ensureMarkerVisible(selectionDecoration, selectionMarginStart, selectionMarginEnd)
            if (isSelectionEnabled()) {
                onTimeLineSelectionListener?.onTimeLineSelected(getSelectedTimeLineIndex())
            }
        }

    /**
     * Enabling twice, or disabling while already off, does nothing. The field is cleared after
     * removal so isSelectionEnabled and the tap handler stop using the old decoration.
     * invalidateItemDecorations redraws the strip and recomputes item offsets.
     */
    fun setTimeLineSelectionEnable(enable: Boolean) {
        if (enable) {
            if (selectionDecoration == null) {
                val decoration =
                    SelectionDecoration(
                        getContext(),
                        timeLineThumbView.timeLineAdapterWrapper,
                        timeLinePadding,
                        selectionColor
                    )
                timeLineThumbView.addItemDecoration(decoration)
                timeLineThumbView.invalidateItemDecorations()
                selectionDecoration = decoration
            }
        } else {
            selectionDecoration?.let {
                timeLineThumbView.removeItemDecoration(it)
                selectionDecoration = null
                timeLineThumbView.invalidateItemDecorations()
            }
        }
    }

    /**
     * Same pattern as selection. A transition decoration built here gets the stored background
     * color, height and default icon.
     */
    fun setTimeLineTransitionEnable(enable: Boolean) {
        if (enable) {
            if (transitionDecoration == null) {
                val decoration =
                    TransitionDecoration(
                        getContext(),
                        timeLinePadding,
                        transitionBackgroundColor,
                        transitionHeight,
                        transitionDefaultIcon,
                        timeLineThumbView.timeLineAdapterWrapper
                    )
                timeLineThumbView.addItemDecoration(decoration)
                timeLineThumbView.invalidateItemDecorations()
                transitionDecoration = decoration
            }
        } else {
            transitionDecoration?.let {
                timeLineThumbView.removeItemDecoration(it)
                transitionDecoration = null
                timeLineThumbView.invalidateItemDecorations()
            }
        }
    }

    fun setTouchEnable(enable: Boolean) {
        timeLineThumbView.setTouchEnable(enable)
    }

    override fun setTimeLines(timeLines: List<TimeLine>, update: Boolean) {
        super.setTimeLines(timeLines, update)
        if (update) {
            transitionDecoration?.refresh()
        }
    }

    /**
     * Resets the cover decoration and redraws; does nothing while the cover is off.
     */
    fun refreshCover() {
        coverDecoration?.let {
            it.reset()
            timeLineThumbView.invalidate()
        }
    }

    /**
     * Replaces rather than extends the base onScrolled, so it repeats the idle check and the
     * progress report itself, and a change to the base version does not reach here. User scrolls
     * also keep the selection marker visible and report the selected index.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (timeLineThumbView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            //setTimeLineProgress 时也会触发该事件，因为属于 RecyclerView 代码层面的控制，用户不会感知
            return
        }
        val progress = timeLineProgress
        timeLineProgressChangeListener?.onProgressChanged(progress)
        ensureMarkerVisible(selectionDecoration, selectionMarginStart, selectionMarginEnd)
        if (isSelectionEnabled()) {
            onTimeLineSelectionListener?.onTimeLineSelected(getSelectedTimeLineIndex())
        }
    }
}
