package listener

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
