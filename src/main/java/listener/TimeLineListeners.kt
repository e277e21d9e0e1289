package listener

import app.timeline.data.Overlay
import app.timeline.data.TimeLine
import app.timeline.data.TimeLineItem

/** A drag on a timeline seekbar: start, each new time under the reference line (µs), end. */
interface OnTimeLineProgressChangeListener {
    fun onStartTracking()
    fun onProgressChanged(time: Long)
    fun onStopTracking()
}

fun interface OnTimeLineLongClickListener {
    fun onTimeLineLongClick(timeLine: TimeLine, index: Int)
}

interface OnTimeLineSelectionListener {
    fun onTimeLineClick(index: Int)
    fun onTimeLineSelected(index: Int)
}

fun interface OnTimeLineTransitionClickListener {
    fun onTransitionClick(item: TimeLineItem)
}

fun interface ActiveTimeLineOverlayListener {
    fun onActiveOverlayChanged(overlay: Overlay?)
}

/** A handle or whole-overlay drag on TimeLineOverlaySeekbar; type says which part is dragged. */
interface OnTimeLineOverlayChangeListener {
    fun onOverlayTouched(overlay: Overlay, type: Int)
    fun onOverlayChanging(overlay: Overlay, type: Int)
    fun onOverlayChanged(overlay: Overlay, type: Int)
}
