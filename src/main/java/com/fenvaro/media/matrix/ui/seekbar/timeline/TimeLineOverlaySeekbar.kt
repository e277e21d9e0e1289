/*
 * Shows time ranges ("overlays"), measured in microseconds, on top of a scrolling strip of
 * timeline thumbnails, and lets the user select, resize and move them. The constructor reads
 * styled attributes and builds either a label drawer or a bubble drawer, which stores the overlays
 * and draws them as an item decoration. It then installs a touch listener on the thumbnail list. A
 * touch on the selected overlay's left or right bar, or a long press inside it when overlap is
 * allowed, starts a gesture; each move goes to dragStartHandle, dragEndHandle or moveOverlay,
 * which clamp against getDragBound, snap to other overlays' edges and auto-scroll near the list's
 * sides. On release, the progress jumps to the edited edge and the change listener receives the
 * result, while the public methods add, replace, remove and select overlays and drop any that
 * start too close to the end of the timeline.
 */
package com.fenvaro.media.matrix.ui.seekbar.timeline

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.timeline.BubbleOverlayDrawer
import app.timeline.LabelOverlayDrawer
import app.timeline.TimeLineOverlayDecorator
import app.timeline.data.Overlay
import app.timeline.util.applyVerticalPadding
import app.timeline.util.clampEnd
import app.timeline.util.computeScrollOffset
import app.timeline.util.getDrawable
import app.timeline.util.span
import res.R
import listener.ActiveTimeLineOverlayListener
import listener.OnTimeLineOverlayChangeListener
import adapter.TimeLineTouchListener

/**
 * Overlay times and timeLinesDuration are compared directly, so both are in microseconds; pixel
 * deltas are turned into microseconds through timeUsPerPixel.
 */
class TimeLineOverlaySeekbar @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : BaseTimeLineSeekbar(context, attr, defStyleAttr, defStyleRes) {

    /**
     * Notified when a gesture grabs an overlay, after every move while it is being edited, and
     * once on release, each time with the drag type constant.
     */
    private var timeLineOverlayChangeListener: OnTimeLineOverlayChangeListener? = null
    /**
     * Notified of the selected overlay, which may be null, after a tap, an add or a removal;
     * setting activeTimeLineOverlay, setActiveTimeLineOverlayById and clearActiveTimeLineOverlay
     * do not notify it.
     */
    private var activeTimeLineOverlayListener: ActiveTimeLineOverlayListener? = null

    /**
     * Assigned once in init; it holds the overlay list and the selection, draws them over the
     * thumbnail list, and is the only overlay store that the gesture code and the public methods
     * read.
     */
    private val overlayManager: TimeLineOverlayDecorator

    /**
     * When true, a handle is bounded by the overlay's own offsets instead of its neighbours,
     * isTimeAvailable skips the neighbour checks, and a long press can move the whole overlay;
     * init forces it to false for the label drawer.
     */
    private var allowOverlap = false

    // Kept in the wrapper: setTimeLineThumbViewGravity runs in the base constructor, before this
    // class's own fields are initialised.
    override fun getChildViewUnderY(): Float = timeLineThumbView.timeLineAdapterWrapper.topPadding

    override fun getTimeLineThumbViewStyle(): Int {
        return R.style.TimeLineThumbView
    }

    init {
        // The typed array must be recycled after the last read, which happens below once every
        // attribute has been copied into locals.
        val array = context.obtainStyledAttributes(attr, R.styleable.TimeLineOverlaySeekbar, defStyleAttr, defStyleRes)
        val overlaySelectedColor = array.getColor(R.styleable.TimeLineOverlaySeekbar_selectedColor, Color.TRANSPARENT)
        val leftThumbDrawable = array.getDrawable(context, R.styleable.TimeLineOverlaySeekbar_leftThumbDrawable)
        val rightThumbDrawable = array.getDrawable(context, R.styleable.TimeLineOverlaySeekbar_rightThumbDrawable)
        allowOverlap = array.getBoolean(R.styleable.TimeLineOverlaySeekbar_allowOverlap, false)
        val overlayStrokeColor = array.getColor(R.styleable.TimeLineOverlaySeekbar_strokeColor, Color.BLACK)
        // 1 selects the label drawer; 0 or any other value selects the bubble drawer.
        val overlayType = array.getInt(R.styleable.TimeLineOverlaySeekbar_overlayType, 0)
        //Label
        val labelStartColor = array.getColor(R.styleable.TimeLineOverlaySeekbar_labelColor, Color.RED)
        val labelEndColor = array.getColor(R.styleable.TimeLineOverlaySeekbar_handleColor, Color.RED)
        val labelTagTextColor = array.getColor(R.styleable.TimeLineOverlaySeekbar_labelBackground, Color.WHITE)

        array.recycle()

        // Choosing the label drawer overrides the allowOverlap attribute read above, so with
        // overlayType 1 every neighbour bound applies and long-press moving is off.
        overlayManager = when (overlayType) {
            1 -> {
                allowOverlap = false
                LabelOverlayDrawer(
                    context,
                    timeLineThumbView.timeLineAdapterWrapper,
                    leftThumbDrawable,
                    rightThumbDrawable, timeLinePadding,
                    overlaySelectedColor, labelTagTextColor, labelStartColor,labelEndColor
                )
            }
            else -> {
                BubbleOverlayDrawer(
                    context,
                    timeLineThumbView.timeLineAdapterWrapper,
                    leftThumbDrawable,
                    rightThumbDrawable, timeLinePadding,
                    overlaySelectedColor, overlayStrokeColor
                )
            }
        }
        // As an item decoration, the drawer paints over the thumbnails and repaints whenever
        // timeLineThumbView is invalidated, which is why every edit below ends with an invalidate.
        timeLineThumbView.addItemDecoration(overlayManager)
        timeLineThumbView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        // Per-gesture state lives in this anonymous listener; each field is reset on ACTION_UP or
        // ACTION_CANCEL, so the next gesture starts clean.
        timeLineThumbView.addOnItemTouchListener(object :
            TimeLineTouchListener(timeLineThumbView) {
            // The drag type and the overlay being edited; non-null means this listener owns the
            // current gesture and intercepts its events.
            private var selectedPair: Pair<Int, Overlay>? = null

            // Float.MIN_VALUE marks that no position is being tracked; moves are ignored until
            // ACTION_DOWN records a real x.
            private var lastTouchX = Float.MIN_VALUE

            // The number of pixels from either side of the list that counts as the auto-scroll
            // zone, and also the pixels scrolled per move event there; at 10,000 µs per pixel,
            // each such event shifts the edited edge by 200,000 µs.
            private val edgeScrollLimit = 20

            // Start and end times of the overlays other than the grabbed one, which the edited
            // edge snaps to; being a set, a shared edge yields a single point.
            private val adsorptionPoints = mutableSetOf<Long>()

            // Result of the last drag call: true only right after a snap, so consecutive moves
            // that stay snapped vibrate once instead of on every event.
            private var isDragging = false

            private var isSelectionActive = false

            // Touch x is in view coordinates, so the scroll offset is added before it is compared
            // with the overlay rectangles; the loop skips every overlay except the selected one,
            // so only its bars can be grabbed.
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                when (e.action) {
                    MotionEvent.ACTION_DOWN -> {
                        val correctionOffsetX =
                            timeLineThumbView.computeScrollOffset(timeLinePadding)
                        // Without a usable offset, the event is left to the base listener and
                        // lastTouchX stays unset, so later moves do nothing here.
                        if (correctionOffsetX == Float.MIN_VALUE) return super.onInterceptTouchEvent(rv, e)

                        lastTouchX = e.x
                        for (i in overlayManager.overlays.size - 1 downTo 0) {
                            val overlay = overlayManager.overlays[i]
                            if (overlay != overlayManager.selectedOverlay)
                                continue
                            // The left bar is tested first, so where the two bars overlap, the
                            // left handle wins.
                            if (overlay.leftBarRect.contains(
                                    e.x + correctionOffsetX,
                                    e.y
                                )
                            ) {
                                selectedPair = Pair(DRAGGING_LEFT_HANDLE, overlay)
                                timeLineOverlayChangeListener?.onOverlayTouched(
                                    overlay,
                                    DRAGGING_LEFT_HANDLE
                                )
                                // Stops ancestor views from taking over the drag once a handle is
                                // held.
                                timeLineThumbView.parent
                                    .requestDisallowInterceptTouchEvent(selectedPair != null)
                                return true
                            } else if (overlay.rightBarRect.contains(
                                    e.x + correctionOffsetX,
                                    e.y
                                )
                            ) {
                                selectedPair = Pair(DRAGGING_RIGHT_HANDLE, overlay)
                                timeLineOverlayChangeListener?.onOverlayTouched(
                                    overlay,
                                    DRAGGING_RIGHT_HANDLE
                                )
                                timeLineThumbView.parent
                                    .requestDisallowInterceptTouchEvent(selectedPair != null)
                                return true
                            }
                        }
                    }
                    // Resetting here as well as in onTouchEvent covers gestures that end while
                    // this listener is not intercepting.
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        selectedPair = null
                        lastTouchX = Float.MIN_VALUE
                        isSelectionActive = false
                        timeLineThumbView.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
                // Keeps intercepting for the rest of a handle drag or a long-press move; otherwise
                // the base listener decides.
                return selectedPair != null || super.onInterceptTouchEvent(rv, e)
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                super.onTouchEvent(rv, e)
                when (e.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Collects snap points at the start of a gesture; if the intercept has
                        // already grabbed a handle, that overlay is left out.
                        addAdsorptionPoints()
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // No recorded position means the gesture never started through this
                        // listener.
                        if (lastTouchX == Float.MIN_VALUE) return
                        val newX = e.x
                        // Pixels moved since the previous event, positive to the right; a zero
                        // delta is dropped before any state changes.
                        val movePx = newX - lastTouchX
                        lastTouchX = newX
                        if (movePx == 0f) return
                        // Nothing is edited without a grabbed handle or a long-press selection.
                        selectedPair?.apply {
                            val type = this.first
                            val overlay = this.second
                            when (type) {
                                DRAGGING_LEFT_HANDLE -> dragStartHandle(
                                    rv,
                                    overlay,
                                    adsorptionPoints,
                                    newX,
                                    movePx,
                                    edgeScrollLimit,
                                    allowOverlap,
                                    isDragging
                                ).let { isDragging = it }
                                DRAGGING_RIGHT_HANDLE -> dragEndHandle(
                                    rv,
                                    overlay,
                                    adsorptionPoints,
                                    newX,
                                    movePx,
                                    edgeScrollLimit,
                                    allowOverlap,
                                    isDragging
                                ).let { isDragging = it }
                                // Reachable only after a long press, which requires allowOverlap,
                                // so moving needs no neighbour bound.
                                DRAGGING_SELECTION -> moveOverlay(
                                    rv,
                                    overlay,
                                    adsorptionPoints,
                                    newX,
                                    movePx,
                                    edgeScrollLimit,
                                    isDragging
                                ).let { isDragging = it }
                            }
                            // Sent after every non-zero move, even when clamping left the overlay
                            // unchanged.
                            timeLineOverlayChangeListener?.onOverlayChanging(overlay, type)
                        }
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        // After a right-handle drag, the progress goes to the new end; after a
                        // left-handle drag or a whole move, it goes to the start.
                        selectedPair?.let {
                            if (it.first == DRAGGING_RIGHT_HANDLE) {
                                this@TimeLineOverlaySeekbar.timeLineProgress = it.second.end
                            } else {
                                this@TimeLineOverlaySeekbar.timeLineProgress = it.second.start
                            }
                            timeLineOverlayChangeListener?.onOverlayChanged(
                                it.second,
                                it.first
                            )
                        }
                        isDragging = false
                        isSelectionActive = false
                        selectedPair = null
                        lastTouchX = Float.MIN_VALUE
                        // Clearing the points makes the next gesture collect them afresh from the
                        // current overlays.
                        adsorptionPoints.clear()
                        timeLineThumbView.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }

            // A tap selects the overlay under the scroll-corrected point and reports the resulting
            // selection, which may be null.
            override fun onItemClick(
                event: MotionEvent,
                viewHolder: RecyclerView.ViewHolder?,
                i: Int
            ) {
                val correctionOffsetX =
                    timeLineThumbView.computeScrollOffset(timeLinePadding)
                if (correctionOffsetX == Float.MIN_VALUE) return

                overlayManager.selectOverlayAt(
                    (event.x + correctionOffsetX).toInt(),
                    event.y.toInt(),
                    allowOverlap
                )
                activeTimeLineOverlayListener?.onActiveOverlayChanged(overlayManager.selectedOverlay)
                timeLineThumbView.invalidate()
            }

            override fun onItemLongClick(
                event: MotionEvent,
                viewHolder: RecyclerView.ViewHolder?,
                i: Int
            ) {
                super.onItemLongClick(event, viewHolder, i)
                // Moving a whole overlay is offered only when overlaps are allowed, and only for
                // the overlay that is already selected.
                if (allowOverlap) {
                    val overlay = overlayManager.selectedOverlay ?: return
                    val correctionOffsetX =
                        timeLineThumbView.computeScrollOffset(timeLinePadding)
                    if (correctionOffsetX == Float.MIN_VALUE) return

                    // A hit in either the integer content region or the float overlay rectangle
                    // counts.
                    if (overlay.contentRegion.contains(
                            (event.x + correctionOffsetX).toInt(), event.y.toInt()
                        ) || overlay.overlayRect.contains(event.x + correctionOffsetX, event.y)
                    ) {
                        isSelectionActive = true
                        selectedPair = Pair(DRAGGING_SELECTION, overlay)
                        timeLineOverlayChangeListener?.onOverlayTouched(
                            overlay, DRAGGING_SELECTION
                        )
                        timeLineThumbView.parent.requestDisallowInterceptTouchEvent(true)
                        this@TimeLineOverlaySeekbar.performHapticFeedback(
                            HapticFeedbackConstants.LONG_PRESS,
                            HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                        )
                        addAdsorptionPoints()
                    }
                }
            }

            // Adds both edges of each overlay other than the grabbed one; when nothing is grabbed,
            // it adds the edges of every overlay.
            fun addAdsorptionPoints() {
                for (overlay in overlayManager.overlays) {
                    if (selectedPair != null && selectedPair!!.second == overlay) continue
                    adsorptionPoints.add(overlay.start)
                    adsorptionPoints.add(overlay.end)
                }
            }
        })
    }

    /**
     * Selecting through this property redraws the list but does not call
     * activeTimeLineOverlayListener.
     */
    var activeTimeLineOverlay: Overlay?
        get() = overlayManager.selectedOverlay
        set(value) {
            overlayManager.selectOverlay(value)
            timeLineThumbView.invalidate()
        }

    val timeLineOverlaySize: Int
        get() = overlayManager.overlayCount

    val timeLineOverlays: MutableList<Overlay>
        get() = overlayManager.overlays


    /**
     * An overlay that would start less than MIN_SPAN_US before the timeline's end is dropped
     * without notice: with 10,000,000 µs of clips, a start of 9,500,000 is kept and 9,500,001 is
     * not. Otherwise clampEnd is applied with the total duration before the drawer stores it.
     */
    fun addTimeLineOverlay(timeLineOverlay: Overlay) {
        val span = this@TimeLineOverlaySeekbar.timeLinesDuration
        if (timeLineOverlay.start > span - MIN_SPAN_US) return
        timeLineOverlay.clampEnd(span)
        overlayManager.addOverlay(timeLineOverlay)
        activeTimeLineOverlayListener?.onActiveOverlayChanged(overlayManager.selectedOverlay)
        timeLineThumbView.invalidate()
    }

    /**
     * Answers whether a new overlay may start at timeUs. Empty timelines, or a start less than
     * MIN_SPAN_US before the end, fail; with overlap, any remaining time passes. Otherwise, with
     * an overlay at 2,000,000–4,000,000 µs, 3,999,999 fails (inside), 4,000,000 passes (the end is
     * exclusive), 1,600,000 fails (400,000 before its start) and 1,500,000 passes.
     */
    fun isTimeAvailable(timeUs: Long): Boolean {
        if (timeLineThumbView.getTimeLines().isEmpty()) return false
        if (timeUs !in 0..(timeLinesDuration - MIN_SPAN_US)) return false
        if (allowOverlap) return true

        for (overlay in timeLineOverlays) {
            // Chặn khi trong vùng overlay hiện có
            if (timeUs in overlay.start until overlay.end) return false
            // Chặn khi quá gần đầu overlay tiếp theo
            if (overlay.start > timeUs) {
                if ((overlay.start - timeUs) < MIN_SPAN_US) return false
            }
        }
        return true
    }

    /**
     * Whether the clip under timeUs can be cut there: both parts keep at least 500,000 µs. With
     * clips of 3,000,000 and 1,000,000 µs, 2,500,000 can be cut and 3,200,000 can't.
     */
    fun canTrimAt(timeUs: Long): Boolean {
        var start = 0L
        // start is the running total of earlier clip durations, so each clip covers start until
        // end; a time exactly on a boundary belongs to the later clip, where timeUs - start is 0
        // and the cut is refused.
        for (timeLine in timeLines) {
            val end = start + timeLine.getClipDuration()
            if (timeUs < end) return timeUs - start >= MIN_SPAN_US && end - timeUs >= MIN_SPAN_US
            start = end
        }
        // Times at or beyond the total duration lie in no clip.
        return false
    }

    /**
     * Moves an overlay's start for one move event and returns true only when the start snapped to
     * a point; the caller feeds that result back as isHapticFeedback. A non-negative leftOffset
     * follows the start by the same amount and, outside the edge zone, is floored at zero.
     */
    fun dragStartHandle(
        recyclerView: RecyclerView,
        overlay: Overlay,
        adsorptionSet: Set<Long>,
        x: Float,
        movePx: Float,
        edgeScrollLimit: Int,
        isOverlap: Boolean,
        isHapticFeedback: Boolean
    ): Boolean {
        val dragBound = getDragBound(overlay, DRAGGING_LEFT_HANDLE, isOverlap)
        // A negative bound comes from getDragBound finding no overlays, and it stops the drag.
        if (dragBound < 0) return false
        // Within edgeScrollLimit pixels of the left side, the finger's delta is ignored: the start
        // steps left by edgeScrollLimit pixels' worth of time and the list scrolls by the same
        // amount, unless that would pass the bound, in which case the start lands on the bound and
        // nothing scrolls.
        if (x - edgeScrollLimit <= 0) {//left edge
            val timeUs = (edgeScrollLimit * timeUsPerPixel).toLong()
            if (overlay.start - timeUs <= dragBound) {
                val oldStart = overlay.start
                overlay.start = dragBound
                if (overlay.leftOffset >= 0L) {
                    overlay.leftOffset = maxOf(0L, overlay.leftOffset + (overlay.start - oldStart))
                }
            } else {
                overlay.start -= timeUs
                if (overlay.leftOffset >= 0L) {
                    overlay.leftOffset -= timeUs
                }
                recyclerView.scrollBy(-edgeScrollLimit, 0)
            }
        } else {
            // At or below the minimum length, a rightward move pins the start MIN_SPAN_US before
            // the end instead of shortening further; leftward moves still go through.
            if (overlay.span() <= MIN_SPAN_US && movePx > 0) {
                overlay.start = overlay.end - MIN_SPAN_US
            } else {
                val movePxUs = (timeUsPerPixel * movePx).toLong()
                // The bound is enforced only for leftward moves; crossing it lands the start on
                // the bound.
                if (overlay.start + movePxUs <= dragBound && movePx < 0) {
                    val oldStart = overlay.start
                    overlay.start = dragBound
                    if (overlay.leftOffset >= 0L) {
                        overlay.leftOffset = maxOf(0L, overlay.leftOffset + (overlay.start - oldStart))
                    }
                } else {
                    // The first point in the set within ADSORPTION_THRESHOLD_US of the proposed
                    // start wins. With a start of 1,000,000, a move of 30,000 and a point at
                    // 1,070,000, the proposed 1,030,000 is 40,000 away, so the start becomes
                    // 1,070,000.
                    for (timeUs in adsorptionSet) {
                        if (timeUs - ADSORPTION_THRESHOLD_US <= (overlay.start + movePxUs) && (overlay.start + movePxUs) <= (timeUs + ADSORPTION_THRESHOLD_US)) {
                            // Vibrates only when the previous move did not snap.
                            if (!isHapticFeedback)
                                this@TimeLineOverlaySeekbar.performHapticFeedback(
                                    HapticFeedbackConstants.LONG_PRESS,
                                    HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                                )
                            val oldStart = overlay.start
                            overlay.start = timeUs
                            if (overlay.leftOffset >= 0L) {
                                overlay.leftOffset = maxOf(0L, overlay.leftOffset + (overlay.start - oldStart))
                            }
                            recyclerView.invalidate()
                            return true
                        }
                    }
                    // No point was close enough, so the plain converted delta is applied.
                    overlay.start += movePxUs
                    if (overlay.leftOffset >= 0L) {
                        overlay.leftOffset = maxOf(0L, overlay.leftOffset + movePxUs)
                    }
                }
            }
            recyclerView.invalidate()
        }
        return false
    }

    /**
     * Mirror of dragStartHandle for the end: it returns true only on a snap, and a positive
     * rightOffset follows the end but is capped at maxRightOffset.
     */
    fun dragEndHandle(
        recyclerView: RecyclerView,
        overlay: Overlay,
        adsorptionSet: Set<Long>,
        x: Float,
        movePx: Float,
        edgeScrollLimit: Int,
        isOverlap: Boolean,
        isHapticFeedback: Boolean
    ): Boolean {
        val dragBound = getDragBound(overlay, DRAGGING_RIGHT_HANDLE, isOverlap)
        if (dragBound < 0) return false
        //Scroll when dragging right edge handle or overlay
        if (x + edgeScrollLimit >= recyclerView.width - recyclerView.paddingEnd + recyclerView.paddingStart) {//end of recyclerView
            val timeUs = (edgeScrollLimit * timeUsPerPixel).toLong()
            if (overlay.end + timeUs >= dragBound) {
                val oldEnd = overlay.end
                overlay.end = dragBound
                if (overlay.rightOffset > 0L) {
                    overlay.rightOffset = minOf(
                        overlay.maxRightOffset,
                        overlay.rightOffset + (overlay.end - oldEnd)
                    )
                }
            } else {
                overlay.end += timeUs
                if (overlay.rightOffset > 0L) {
                    overlay.rightOffset += timeUs
                }
                recyclerView.scrollBy(edgeScrollLimit, 0)
            }
        } else {
            // At or below the minimum length, a leftward move pins the end MIN_SPAN_US after the
            // start.
            if (overlay.span() <= MIN_SPAN_US && movePx < 0) {
                overlay.end = overlay.start + MIN_SPAN_US
            } else {
                val movePxUs = (timeUsPerPixel * movePx).toLong()
                // Only rightward moves are checked against the bound.
                if (overlay.end + movePxUs >= dragBound && movePx > 0) {
                    val oldEnd = overlay.end
                    overlay.end = dragBound
                    if (overlay.rightOffset > 0L) {
                        overlay.rightOffset = minOf(
                            overlay.maxRightOffset,
                            overlay.rightOffset + (overlay.end - oldEnd)
                        )
                    }
                } else {
                    for (timeUs in adsorptionSet) {
                        // Snaps the same way as the start handle: the first point within
                        // ADSORPTION_THRESHOLD_US of the proposed end replaces it.
                        if (timeUs - ADSORPTION_THRESHOLD_US <= (overlay.end + movePxUs) && (overlay.end + movePxUs) <= (timeUs + ADSORPTION_THRESHOLD_US)) {
                            if (!isHapticFeedback)
                                this@TimeLineOverlaySeekbar.performHapticFeedback(
                                    HapticFeedbackConstants.LONG_PRESS,
                                    HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                                )
                            val oldEnd = overlay.end
                            overlay.end = timeUs
                            if (overlay.rightOffset > 0L) {
                                overlay.rightOffset = minOf(
                                    overlay.maxRightOffset,
                                    overlay.rightOffset + (overlay.end - oldEnd)
                                )
                            }
                            recyclerView.invalidate()
                            return true
                        }
                    }
                    overlay.end += movePxUs
                    if (overlay.rightOffset > 0L) {
                        overlay.rightOffset =
                            minOf(overlay.maxRightOffset, overlay.rightOffset + movePxUs)
                    }
                }
            }
            recyclerView.invalidate()
        }
        return false
    }

    /**
     * Selects by id and redraws, without notifying activeTimeLineOverlayListener.
     */
    fun setActiveTimeLineOverlayById(timeLineOverlayId: String) {
        overlayManager.selectOverlayById(timeLineOverlayId)
        timeLineThumbView.invalidate()
    }

    fun setOnActiveTimeLineOverlayListener(listener: ActiveTimeLineOverlayListener) {
        activeTimeLineOverlayListener = listener
    }

    fun setOnTimeLineOverlayChangeListener(listener: OnTimeLineOverlayChangeListener) {
        timeLineOverlayChangeListener = listener
    }

    /**
     * Filters the caller's list in place, removing overlays that start less than MIN_SPAN_US
     * before the end and applying clampEnd to the rest, then hands that same list to the drawer;
     * no redraw or listener call follows.
     */
    fun setTimeLineOverlays(list: MutableList<Overlay>) {
        val iterator = list.iterator()
        val span = this@TimeLineOverlaySeekbar.timeLinesDuration
        while (iterator.hasNext()) {
            val overlay = iterator.next()
            if (overlay.start > span - MIN_SPAN_US) {
                iterator.remove()
                continue
            }
            overlay.clampEnd(span)
        }
        overlayManager.overlays = list
    }

    /**
     * The bottom padding comes from the timeLinePadding dimension; the top padding is derived from
     * the strip height, the item height and that bottom padding, and it is what getChildViewUnderY
     * reports.
     */
    override fun setTimeLineThumbViewGravity(timeLineHeight: Float) {
        val wrapper = timeLineThumbView.timeLineAdapterWrapper
        wrapper.bottomPadding = resources.getDimensionPixelSize(R.dimen.timeLinePadding)
        wrapper.topPadding = timeLineThumbView.applyVerticalPadding(
            timeLineHeight,
            wrapper.getItemHeight(),
            wrapper.bottomPadding
        )
    }

    /**
     * Returns the furthest time the given handle may reach. With overlap, the limit comes from the
     * overlay's own offsets: a start of 4,000,000 with a leftOffset of 1,500,000 gives 2,500,000,
     * and an end of 6,000,000 with a rightOffset of 1,000,000 and a maxRightOffset of 3,000,000
     * gives the smaller of 8,000,000 and the total duration. A negative leftOffset leaves the left
     * limit at 0; a rightOffset of zero or less leaves the right limit at the total duration.
     */
    fun getDragBound(overlay: Overlay, barType: Int, isOverlap: Boolean): Long {
        var result = 0L
        if (isOverlap) {//Cho phép kéo áp sát giới hạn đoạn cắt
            if (barType == DRAGGING_RIGHT_HANDLE) {
                result = this.timeLinesDuration
                if (overlay.rightOffset > 0L) {
                    result = minOf(
                        result,
                        overlay.end + (overlay.maxRightOffset - overlay.rightOffset)
                    )
                }
            } else if (overlay.leftOffset >= 0L) {
                result = maxOf(
                    overlay.start - overlay.leftOffset,
                    0
                )
            }
        } else {
            // Without overlap, -1 signals that there are no overlays, a lone overlay may span the
            // whole timeline, and otherwise the nearest neighbour edge on the dragged side is the
            // limit.
            if (overlayManager.overlays.isEmpty()) return -1L
            if (overlayManager.overlays.size == 1) return if (barType == DRAGGING_RIGHT_HANDLE) this.timeLinesDuration else 0L
            result = if (barType == DRAGGING_RIGHT_HANDLE) this.timeLinesDuration else 0L
            var minSpan = Long.MAX_VALUE
            // An overlay with a positive span skips itself through the same tests. With overlays
            // at 0–1,000,000, 3,000,000–5,000,000 and 6,000,000–8,000,000 µs, the middle one's
            // right bound is 6,000,000 and its left bound is 1,000,000.
            for (other in overlayManager.overlays) {
                if (barType == DRAGGING_RIGHT_HANDLE) {
                    if (other.start < overlay.end) continue
                    val span = other.start - overlay.end
                    // A neighbour starting exactly at this end leaves no room, so its start is
                    // returned at once.
                    if (span <= 0L) return other.start
                    if (span < minSpan) {
                        minSpan = span
                        result = other.start
                    }
                } else {
                    if (other.end > overlay.start) continue
                    val span = overlay.start - other.end
                    // A neighbour ending exactly at this start leaves no room, so its end is
                    // returned at once.
                    if (span <= 0L)
                        return other.end
                    if (span < minSpan) {
                        minSpan = span
                        result = other.end
                    }
                }
            }
        }
        return result
    }


    /**
     * Shifts the whole overlay for one move event, keeping its span, and returns true only on a
     * snap. It never consults other overlays; the range is limited to zero through the total
     * duration.
     */
    fun moveOverlay(
        recyclerView: RecyclerView,
        overlay: Overlay,
        adsorptionSet: Set<Long>,
        x: Float,
        movePx: Float,
        edgeScrollLimit: Int,
        isHapticFeedback: Boolean
    ): Boolean {
        val duration = this@TimeLineOverlaySeekbar.timeLinesDuration
        if (duration < 0) return false
        //Scroll when move overlay
        val moveUs: Long = (timeUsPerPixel * movePx).toLong()
        // The right zone is tested before the left one. In either zone, the finger's delta is
        // ignored and the overlay steps by edgeScrollLimit pixels' worth of time while the list
        // scrolls, or stops flush with the timeline end or with zero.
        if (x + edgeScrollLimit >= recyclerView.width - recyclerView.paddingEnd + recyclerView.paddingStart) {//end of recyclerView
            val edgeMoveUs = (edgeScrollLimit * timeUsPerPixel).toLong()
            if (overlay.end + edgeMoveUs >= duration) {
                val moveSpan = overlay.span()
                overlay.end = duration
                overlay.start = overlay.end - moveSpan
            } else {
                overlay.start += edgeMoveUs
                overlay.end += edgeMoveUs
                recyclerView.scrollBy(edgeScrollLimit, 0)
            }
        } else if (x - edgeScrollLimit <= 0) {
            val timeUs = (edgeScrollLimit * timeUsPerPixel).toLong()
            if (overlay.start - timeUs <= 0L) {
                val moveSpan = overlay.span()
                overlay.start = 0
                overlay.end = overlay.start + moveSpan
            } else {
                overlay.start -= timeUs
                overlay.end -= timeUs
                recyclerView.scrollBy(-edgeScrollLimit, 0)
            }
        } else {
            // Away from the sides, the end is clamped to the duration or the start to zero, each
            // keeping the span.
            if (overlay.end + moveUs >= duration) {
                val moveSpan = overlay.span()
                overlay.end = duration
                overlay.start = overlay.end - moveSpan
            } else if (overlay.start + moveUs <= 0) {
                val moveSpan = overlay.span()
                overlay.start = 0
                overlay.end = overlay.start + moveSpan
            } else {
                // Only the proposed start is tested against the snap points; the end follows at
                // the same span.
                for (timeUs in adsorptionSet) {
                    if (timeUs - ADSORPTION_THRESHOLD_US <= (overlay.start + moveUs) && (overlay.start + moveUs) <= (timeUs + ADSORPTION_THRESHOLD_US)) {
                        if (!isHapticFeedback)
                            this@TimeLineOverlaySeekbar.performHapticFeedback(
                                HapticFeedbackConstants.LONG_PRESS,
                                HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                            )
                        val moveSpan = overlay.span()
                        overlay.start = timeUs
                        overlay.end = overlay.start + moveSpan
                        recyclerView.invalidate()
                        return true
                    }
                }
                overlay.start += moveUs
                overlay.end += moveUs
            }
            recyclerView.invalidate()
        }
        return false
    }

    /**
     * Removes the first overlay whose id matches and, if it was selected, calls
     * clearActiveTimeLineOverlay(false) so the redraw and listener call that follow see the new
     * state. If nothing matches, nothing changes and no one is notified.
     */
    fun removeTimeLineOverlayById(timeLineOverlayId: String) {
        val iterator = timeLineOverlays.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            // TextUtils.equals also treats two null ids as equal.
            if (TextUtils.equals(next.id, timeLineOverlayId)) {
                iterator.remove()
                val activeTimeLineOverlay = overlayManager.selectedOverlay
                if (activeTimeLineOverlay != null && next == activeTimeLineOverlay) {
                    clearActiveTimeLineOverlay(false)
                }
                activeTimeLineOverlayListener?.onActiveOverlayChanged(overlayManager.selectedOverlay)
                timeLineThumbView.invalidate()
                break
            }
        }
    }

    /**
     * Does not notify activeTimeLineOverlayListener; the flag lets callers that redraw anyway skip
     * the extra invalidate.
     */
    fun clearActiveTimeLineOverlay(invalidate: Boolean) {
        overlayManager.clearSelection()
        if (invalidate) {
            timeLineThumbView.invalidate()
        }
    }

    /**
     * Redrawing this view also redraws the thumbnail list, so the overlay decoration repaints
     * along with it.
     */
    override fun invalidate() {
        super.invalidate()
        timeLineThumbView.invalidate()
    }

    companion object {
        /**
         * Stored as the first element of selectedPair and passed to the change listener as the
         * drag type.
         */
        private const val DRAGGING_LEFT_HANDLE = 0
        private const val DRAGGING_RIGHT_HANDLE = 1
        private const val DRAGGING_SELECTION = 2

        // Shortest allowed overlay length, in microseconds
        private const val MIN_SPAN_US = 500000L

        // Distance within which a dragged edge snaps to another overlay's edge, in microseconds
        private const val ADSORPTION_THRESHOLD_US = 50000L
    }
}
