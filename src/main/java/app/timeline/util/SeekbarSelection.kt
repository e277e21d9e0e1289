/*
 * Maps a pixel range on a time line seekbar to the time line segments it covers. findSegmentRange
 * asks the seekbar layout manager for the item indices at the two x positions. It then walks the
 * time lines, adding up thumbnail counts to find the segment holding each index.
 * ensureMarkerVisible compares the marker position with that segment range.
 */
package app.timeline.util

import decoration.SelectionDecoration
import com.fenvaro.media.matrix.ui.seekbar.timeline.TimeLineSeekbar
import com.fenvaro.media.matrix.ui.seekbar.timeline.TimeLineSeekbarLayoutManager

/**
 * Returns the indices of the time lines that hold the items at [leftX] and [rightX],
 * or an empty array when they cannot be resolved.
 */
fun TimeLineSeekbar.findSegmentRange(leftX: Int, rightX: Int): IntArray {
    if (!isTimeLineReady()) {
        return IntArray(0)
    }
    val thumbView = timeLineThumbView
    val thumbWrapper = thumbView.timeLineAdapterWrapper
    val layoutManager = thumbView.layoutManager
    val seekbarManager = (layoutManager as? TimeLineSeekbarLayoutManager) ?: return IntArray(0)

    val leftIndex = seekbarManager.findStartPosition(leftX, true)
    val rightIndex = seekbarManager.findEndPosition(rightX, true)
    val timeLines = thumbWrapper.timeLines

    var startSegment = -1
    var endSegment = -1
    var offset = 0
    // Running totals locate each index. For example, time lines with 3, 2 and 4 thumbnails give
    // totals 3, 5 and 9, so left index 4 and right index 6 resolve to segments 1 and 2.
    for (segmentIndex in timeLines.indices) {
        val items = timeLines[segmentIndex].thumbnails
        offset += items.size
        if (leftIndex < offset && startSegment == -1) {
            startSegment = segmentIndex
        }
        if (rightIndex < offset && endSegment == -1) {
            endSegment = segmentIndex
        }
        if (startSegment > -1 && endSegment > -1) {
            break
        }
    }
    // An entry stays -1 when its index lies past the last thumbnail of every time line.
    return intArrayOf(startSegment, endSegment)
}

fun TimeLineSeekbar.ensureMarkerVisible(
    selectionDecoration: SelectionDecoration?,
    leftX: Int,
    rightX: Int
) {
    if (!isTimeLineReady()) {
        return
    }

    // The decoration is force-unwrapped, so a null argument throws once the time line is ready.
    val markerIndex = selectionDecoration!!.markerPosition
    if (markerIndex < 0) {
        return
    }

    val range = findSegmentRange(leftX, rightX)
    if (range.isEmpty()) {
        return
    }

    val start = range[0]
    val end = range[1]
    // A -1 means one edge fell beyond all thumbnails, so no comparison is made.
    if (start < 0 || end < 0) {
        return
    }

    if (start > markerIndex || end < markerIndex) {
        selectionDecoration.markerPosition = markerIndex
    }
}
