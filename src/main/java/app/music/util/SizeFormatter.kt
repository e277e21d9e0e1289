/*
 * Formats a byte count as whole kilobytes below 1024 KB, and otherwise as megabytes with the
 * remainder rounded to hundredths.
 */
package app.music.util


public object SizeFormatter {
    fun formatSize(size: Long): String {
        val kilobytes = size / 1024
        val builder = StringBuilder()
        if (kilobytes < 1024) {
            builder.append(kilobytes)
            builder.append("KB")
        } else {
            val megabytes = (kilobytes / 1024).toFloat()
            // For example, 1536 KB gives 1 MB plus round(512 / 1024 * 100) = 50 hundredths, which
            // prints as "1.5MB".
            val hundredths = Math.round(kilobytes % 1024 / 1024f * 100).toFloat()
            builder.append(megabytes + hundredths / 100)
            builder.append("MB")
        }
        return builder.toString()
    }
}
