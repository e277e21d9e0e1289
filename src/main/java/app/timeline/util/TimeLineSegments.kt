package app.timeline.util

import app.timeline.data.TimeLine
import app.timeline.data.TimeLineThumbnail

/**
 * Rebuilds the thumbnails of this time line, either as a fixed number of segments
 * spread over the source range or as one segment per interval of the clip.
 */
fun TimeLine.createSegments(
    intervalUs: Long,
    segmentCount: Float
): List<TimeLineThumbnail> {
    val results = mutableListOf<TimeLineThumbnail>()
    // Cleared first so the list holds only this call's segments, refilled below.
    thumbnails.clear()

    // A positive segmentCount takes precedence over intervalUs.
    if (segmentCount > 0) {
        val count = kotlin.math.ceil(segmentCount).toInt()
        for (index in 0 until count) {
            val timeUs = ((index / segmentCount) * getSourceDuration()).toLong() + sourceStart
            val thumbnail = TimeLineThumbnail(path, mimeType, timeUs)
            if (index == count - 1) {
                // E.g. segmentCount 2.5 gives 3 thumbnails at 0, 0.4 and 0.8 of sourceDuration;
                // the last scales to 0.5.
                val remainder = kotlin.math.abs(count - segmentCount)
                thumbnail.scale = 1f - remainder
            }
            results += thumbnail
        }
    } else {
        val duration = getClipDuration()
        val count = kotlin.math.ceil(duration / intervalUs.toFloat()).toInt()
        for (index in 0 until count) {
            val timeUs = clipStart + index * intervalUs
            val thumbnail = TimeLineThumbnail(path, mimeType, timeUs)
            if (index == count - 1) {
                // E.g. clipDuration 2500 and interval 1000 give 3 thumbnails; the last scales to
                // 0.5.
                thumbnail.scale = (duration - index * intervalUs.toFloat()) / intervalUs.toFloat()
            }
            results += thumbnail
        }
    }

    thumbnails.addAll(results)
    return results
}
