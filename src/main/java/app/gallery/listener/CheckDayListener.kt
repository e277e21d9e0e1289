package app.gallery.listener

import com.fenvaro.photos.gallery.data.bean.TimeLineGroupItem

/** The timeline's day headers: whether a day shows as checked, and checking a day's items. */
interface CheckDayListener {
    fun isDayChecked(groupItem: TimeLineGroupItem): Boolean

    /** Checks or unchecks the items from start (the day's first item) up to end. */
    fun setRangeChecked(start: Int, end: Int, isChecked: Boolean)
}
