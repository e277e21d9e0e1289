package util

import java.util.concurrent.TimeUnit

/** Time limits of the media queries. */
object MediaTypes {
    /** The time (ms) that lies the given number of days back: items trashed before it are expired. */
    @JvmStatic
    fun getQueryLimit(days: Int): Long = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days.toLong())

    /** A detail page's title for an item without one: the day it was taken. */
    @JvmStatic
    fun formatTitle(dateTaken: Long): String =
        java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM).format(java.util.Date(dateTaken))

    /** A detail page's subtitle: the day and time the item was taken. */
    @JvmStatic
    fun formatSubtitle(dateTaken: Long): String =
        java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.MEDIUM, java.text.DateFormat.SHORT)
            .format(java.util.Date(dateTaken))
}
