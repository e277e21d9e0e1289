package search

import app.gallery.dao.MediaDao
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.SearchResult

/** Searches the cached media by time (year, month), place and label. */
class MediaSearcher(
    private val images: List<MediaItem>,
    private val videos: List<MediaItem>,
    private val dao: MediaDao
) {
    private fun all(): List<MediaItem> = (images + videos).sortedWith(MediaItem.defaultComparator())

    private fun places(item: MediaItem) = listOf(item.address, item.admin, item.locality, item.thoroughfare, item.countryName)

    /** The media that match every field the filter has set. */
    fun search(filter: SearchResult): SearchResult? {
        val found = all().filter { item ->
            (filter.mYear == null || item.mediaYear == filter.mYear) &&
                (filter.mMonth == null || item.mediaMonth == filter.mMonth) &&
                (filter.mLocality == null || item.locality == filter.mLocality) &&
                (filter.mCountryName == null || item.countryName == filter.mCountryName) &&
                (filter.mLabel == null || item.label == filter.mLabel)
        }
        if (found.isEmpty()) return null
        return filter.copy(mCount = found.size, mList = found.toMutableList())
    }

    /** One result a place whose name holds the text, most media first. */
    fun searchByName(name: String): MutableList<SearchResult> {
        val byPlace = LinkedHashMap<String, MutableList<MediaItem>>()
        for (item in all()) {
            val place = places(item).firstOrNull { it != null && it.contains(name, ignoreCase = true) } ?: continue
            byPlace.getOrPut(place) { ArrayList() }.add(item)
        }
        return byPlace.map { (place, items) ->
            SearchResult(mCount = items.size, mList = items, mAddress = place, mSearchText = name)
        }.sorted().toMutableList()
    }

    /** The media whose name, place, label or year holds the keyword. */
    fun searchByKeyword(keyword: String): SearchResult {
        val found = all().filter { item ->
            (listOf(item.title, item.fileName, item.label, item.mediaYear) + places(item))
                .any { it != null && it.contains(keyword, ignoreCase = true) }
        }
        return SearchResult(mCount = found.size, mList = found.toMutableList(), mSearchText = keyword)
    }
}
