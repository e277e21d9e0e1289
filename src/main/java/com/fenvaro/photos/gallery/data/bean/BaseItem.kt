package com.fenvaro.photos.gallery.data.bean

import java.text.DateFormat
import java.util.Calendar
import java.util.Date

/**
 * The base of every item a gallery list shows (media, groups, albums, decorations). Items sort by
 * the date taken, then by the date modified.
 */
abstract class BaseItem : Comparable<BaseItem> {
    var mDateAdded: Long = 0L
    var mDateModified: Long = 0L
    var mSize: Long = 0L

    /** The timeline group (month) the item is shown under; decorations take their neighbour's. */
    open var timeLineKey: String? = null

    /** The folder the item stands in (null for items that are not files or albums). */
    open val parentPath: String?
        get() = null

    open fun sortTime(): Long = mDateModified

    open fun compareItem(other: BaseItem): Int = sortTime().compareTo(other.sortTime())

    override fun compareTo(other: BaseItem): Int = compareItem(other)

    open fun getDisplayDate(): String = DateFormat.getDateInstance().format(Date(sortTime()))

    /** The year the item is dated in: the fast scroll bar's labels. */
    fun getYear(): String = Calendar.getInstance().apply { timeInMillis = sortTime() }.get(Calendar.YEAR).toString()

    fun logTag(): String = javaClass.simpleName

    /** The key of the timeline group the item falls in: group mode 0 a day, 1 a month, any other a year. */
    open fun getGroupKey(groupMode: Int): String? = null
}
