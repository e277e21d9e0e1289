package app.music.util

public object DurationFormatter {
    fun formatDuration(duration: Long): String {
        val builder1 = StringBuilder()
        // A value of -1 means the duration is unknown and prints "00:00". For example, 125000 ms
        // prints "02:05".
        if (duration != -1L) {
            val state = (duration / 1000).toInt()
            val break1 = state / 60
            val redefinition = state % 60
            // Minutes are not wrapped into hours, so 6000000 ms prints "100:00".
            if (break1 >= 0 && break1 < 10) {
                builder1.append("0")
            }
            builder1.append(break1)
            builder1.append(":")
            if (redefinition >= 0 && redefinition < 10) {
                builder1.append("0")
            }
            builder1.append(redefinition)
        } else {
            builder1.append("00:00")
        }
        return builder1.toString()
    }
}
