/*
 * Turns a millisecond duration into a minutes and seconds string, such as "02:05", and maps the
 * value -1 to "00:00".
 */
package app.music.util

public object DurationFormatter {
    fun formatDuration(duration: Long): String {
        val builder = StringBuilder()
        if (duration != -1L) {
            // Integer division drops partial seconds, so 125999 ms gives 125 s, which becomes 2
            // minutes and 5 seconds.
            val totalSeconds = (duration / 1000).toInt()
            val minutes = totalSeconds / 60
            val seconds = totalSeconds % 60
            // Minutes are not capped, so 6000 s prints as "100:00".
            if (minutes >= 0 && minutes < 10) {
                builder.append("0")
            }
            builder.append(minutes)
            builder.append(":")
            if (seconds >= 0 && seconds < 10) {
                builder.append("0")
            }
            builder.append(seconds)
        } else {
            builder.append("00:00")
        }
        return builder.toString()
    }
}
