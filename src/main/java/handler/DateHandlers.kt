package handler

import com.fenvaro.photos.gallery.data.bean.MediaItem
import java.util.Calendar

/** Fills the year, month, day and timeline month that the timeline groups by, from the date taken. */
open class ImageDateHandler : MediaHandler() {
    override fun handle(item: MediaItem): Boolean {
        if (item.mediaYear != null && !force) return false
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = item.dateTaken
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH) + 1
        item.mediaYear = year.toString()
        item.mediaMonth = month.toString()
        item.mediaDay = calendar.get(Calendar.DAY_OF_MONTH).toString()
        item.mediaTimelineMonth = "%d-%02d".format(year, month)
        return true
    }
}

class VideoDateHandler : ImageDateHandler()
