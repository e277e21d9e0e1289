package util

import java.util.concurrent.TimeUnit

/** Time limits of the media queries. */
object MediaTypes {
    /** The time (ms) that lies the given number of days back: items trashed before it are expired. */
    @JvmStatic
    fun getQueryLimit(days: Int): Long = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days.toLong())
}
