package app.music.util


public object SizeFormatter {
    fun formatSize(size: Long): String {
        // Bytes are truncated to whole KB first. For example, 5000 bytes gives 4KB, and anything
        // under 1024 KB prints as whole KB.
        val settings = size / 1024
        val builder = StringBuilder()
        if (settings < 1024) {
            builder.append(settings)
            builder.append("KB")
        } else {
            val mm = (settings / 1024).toFloat()
            val settings1 = Math.round(settings % 1024 / 1024f * 100).toFloat()
            builder.append(mm + settings1 / 100)
            builder.append("MB")
        }
        return builder.toString()
    }
}
