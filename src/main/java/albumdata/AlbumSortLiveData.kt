package albumdata

import androidx.lifecycle.MutableLiveData
import sort.SortManager

/** The album order the user picked, shared by the album screens: a new value re-sorts them. */
object AlbumSortLiveData {
    private val sort = MutableLiveData<SortManager?>()

    fun get(): MutableLiveData<SortManager?> = sort
}
