package app.timeline.data

import android.graphics.Bitmap
import android.graphics.RectF
import android.graphics.Region
import android.graphics.Typeface

/**
 * A bar under the timeline (music, text, sticker) from start to end in µs. leftOffset and
 * rightOffset are the trimmed-off source before and after it (negative leftOffset or
 * non-positive rightOffset: not tracked); the rects and the region are filled while drawing and
 * serve as hit areas.
 */
class Overlay(
    val id: String,
    var start: Long,
    var end: Long,
    var color: Int = 0,
    var title: String? = null
) {
    var highlightColor = 0
    var textColor = 0
    var labelText: String? = null
    var typeface: Typeface? = null
    var type = 0
    var bitmap: Bitmap? = null
    var leftOffset = -1L
    var rightOffset = 0L
    var maxRightOffset = 0L
    val overlayRect = RectF()
    val leftBarRect = RectF()
    val rightBarRect = RectF()
    val contentRegion = Region()
}
