package com.fenvaro.covideoeditor.common.util.utils

import app.music.util.DurationFormatter

object TimeFormatter {
    /** ms as mm:ss, with tenths of a second (mm:ss.S) when withTenths. */
    fun formatTime(ms: Long, withTenths: Boolean): String =
        DurationFormatter.formatDuration(ms) + if (withTenths) "." + ms % 1000 / 100 else ""
}
