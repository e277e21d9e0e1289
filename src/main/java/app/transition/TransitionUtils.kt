package app.transition

object TransitionUtils {
    /**
     * A transition can last no longer than either clip it joins, nor than maxUs.
     */
    fun clampDuration(durationUs: Long, clipUs: Long, otherClipUs: Long, maxUs: Long): Long =
        minOf(durationUs, clipUs, otherClipUs, maxUs)
}
