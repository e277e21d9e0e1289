package timeutil

/**
 * Media times: the editor counts microseconds, media items and the UI count milliseconds.
 */
object TimeConverter {
    fun toMillis(us: Long): Long = us / 1000L

    fun toMicros(ms: Long): Long = ms * 1000L
}
