/*
 * Timeline state for one clip: bounds, selection, thumbnail and the next clip; an offset counts
 * only when strictly positive.
 */
package app.timeline.data

import android.graphics.RectF
import android.graphics.drawable.Drawable

class TimeLineItem(
    val fromTimeLine: TimeLine,
    var nextTimeLine: TimeLine?,
    var offset: Long,
    var thumbnail: Drawable?
) {
    val bounds = RectF()
    var selected = false

    fun hasOffset(): Boolean {
        return offset > 0L
    }
}
