/*
 * Finds media whose folder name, title, hash or location text contains a search string, and groups
 * the matches into SearchResult buckets keyed by the matched text. The constructor merges the
 * image and video lists into one list sorted by the default comparator. searchByPath and
 * searchByName scan that list, while searchByAddress queries the DAO again on each call. searchAll
 * appends their buckets in the order path, address, name. buildSearchResult folds them into one
 * sorted result without repeats, and resolveResult reruns a saved result's keyword to refresh it.
 */
package app.search

import android.text.TextUtils
import app.gallery.dao.MediaDao
import com.fenvaro.photos.gallery.data.bean.ImageItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import gallery.model.SearchResult
import kotlin.math.abs

class SearchEngine(imageItems: MutableList<ImageItem>, videoItems: MutableList<VideoItem>, val appMediaDao: MediaDao) {
    /**
     * Holds its own copy of the constructor lists' elements, so adding to or removing from those
     * lists later does not change what searchByPath and searchByName see.
     */
    private val mediaItems = mutableListOf<MediaItem>()

    init {
        mediaItems.addAll(imageItems)
        mediaItems.addAll(videoItems)
        // Sorting here means each bucket built from this list receives its items in comparator
        // order.
        mediaItems.sortWith(MediaItem.defaultComparator())
    }

    /**
     * Buckets are not deduplicated, so one item can appear in several results, both across the
     * three searches and within searchByPath.
     */
    fun searchAll(searchText: String): MutableList<SearchResult> {
        val results = mutableListOf<SearchResult>()
        results.addAll(searchByPath(searchText))
        results.addAll(searchByAddress(searchText))
        results.addAll(searchByName(searchText))
        return results
    }

    fun buildSearchResult(searchText: String): SearchResult {
        val searchResults = searchAll(searchText)
        // type -1 marks a merged result over all matches
        val result = SearchResult(keyword = searchText,
            type = -1)

        // Insert at the sorted position, skipping items already present
        searchResults.forEach { sr ->
            sr.items.forEach { mi ->
                val idx = result.items.binarySearch(mi, MediaItem.defaultComparator())
                // binarySearch returns -(insertionPoint) - 1 when the item is absent, so abs(idx)
                // - 1 recovers the insertion point. For example, idx -3 inserts at 2. This keeps
                // result.items sorted, which binarySearch relies on. An item the comparator ranks
                // equal to one already present is skipped.
                if (idx < 0) {
                    result.items.add(abs(idx) - 1, mi)
                    result.totalCount++
                    when (mi) {
                        is ImageItem -> result.imageCount++
                        is VideoItem -> result.videoCount++
                        else -> {}
                    }
                }
            }
        }

        return result
    }

    /**
     * A merged result (type -1) is rebuilt whole. Any other result is looked up again among
     * searchAll's buckets by keyword, and the last equal one wins. TextUtils.equals treats two
     * nulls as equal.
     */
    fun resolveResult(searchResultItem: SearchResult): SearchResult {
        val text = searchResultItem.keyword
        var bestResult: SearchResult? = null

        text?.let {
            val results = if (searchResultItem.type == -1) {
                listOf(buildSearchResult(it))
            } else {
                searchAll(it)
            }

            if (results.isNotEmpty()) {
                results.forEach {
                    if (TextUtils.equals(text, it.keyword)) {
                        bestResult = it
                    }
                }
            }
        }

        // With no match, or a null keyword, the caller's own object is emptied in place and
        // returned, so stale counts and items do not survive.
        if (bestResult == null) {
            searchResultItem.totalCount = 0
            searchResultItem.videoCount = 0
            searchResultItem.imageCount = 0
            searchResultItem.items.clear()
        }

        return bestResult ?: searchResultItem
    }

    fun searchByAddress(searchText: String): MutableList<SearchResult> {
        // Reads from the DAO on every call instead of using mediaItems, so it reflects the stored
        // address data at call time.
        val imagesWithAddress = appMediaDao.getImagesWithAddress()
        val videosWithAddress = appMediaDao.getVideosWithAddress()

        val items = mutableListOf<MediaItem>()
        items.addAll(imagesWithAddress)
        items.addAll(videosWithAddress)
        items.sortWith(MediaItem.defaultComparator())

        val hashMap = HashMap<String, SearchResult>()
        val results = mutableListOf<SearchResult>()

        items.forEach { mi ->
            mi.address?.let {
                // Joins the present parts as "country, admin, locality, thoroughfare". For
                // example, country "France" and locality "Lyon" with admin missing give "France,
                // Lyon". A missing country leaves a leading ", ". The address field only gates
                // entry and is not part of the text.
                val addressBuilder = StringBuilder()
                mi.countryName?.let { addressBuilder.append(it) }
                mi.admin?.let { addressBuilder.append(", ").append(it) }
                mi.locality?.let { addressBuilder.append(", ").append(it) }
                mi.thoroughfare?.let { addressBuilder.append(", ").append(it) }

                val address = addressBuilder.toString()
                if (address.contains(searchText, true)) {
                    // Items whose joined text is identical share one bucket, while results keeps
                    // buckets in the order their text was first seen.
                    var searchResult = hashMap[address]
                    if (searchResult == null) {
                        searchResult = SearchResult(searchText, address, type = 1)
                        results.add(searchResult)
                        hashMap[address] = searchResult
                    }
                    searchResult.totalCount++
                    searchResult.items.add(mi)
                    when(mi) {
                        is ImageItem -> searchResult.imageCount++
                        is VideoItem -> searchResult.videoCount++
                        else -> {}
                    }
                }
            }
        }

        return results
    }

    fun searchByName(searchText: String): MutableList<SearchResult> {
        val hashMap = HashMap<String, SearchResult>()
        val results = mutableListOf<SearchResult>()

        // Unlike the path and address searches, this match on hash is case-sensitive.
        mediaItems.forEach { item ->
            item.hash?.let { name ->
                if (name.contains(searchText)) {
                    var searchResult = hashMap[name]
                    if (searchResult == null) {
                        searchResult = SearchResult(searchText, name, type = 2)
                        hashMap[name] = searchResult
                        results.add(searchResult)
                    }
                    searchResult.totalCount++
                    searchResult.items.add(item)
                    when(item) {
                        is ImageItem -> searchResult.imageCount++
                        is VideoItem -> searchResult.videoCount++
                        else -> {}
                    }
                }
            }
        }

        return results
    }

    fun searchByPath(searchText: String): MutableList<SearchResult> {
        val results = mutableListOf<SearchResult>()
        val hashMap = HashMap<String, SearchResult>()
        // bucketName and title share one map, so equal strings from either field land in the same
        // bucket. An item whose bucketName and title are the same matching string is added and
        // counted twice in that bucket.
        mediaItems.forEach { item ->
            item.bucketName?.let { path ->
                if (path.contains(searchText, true)) {
                    (hashMap[path] ?: SearchResult(searchText, path).also {
                        results.add(it)
                        hashMap[path] = it
                    }).apply {
                        // Counts are incremented in step with items.add, so totalCount always
                        // equals the bucket's item count.
                        totalCount++
                        if (item is ImageItem) { imageCount++ }
                        else if (item is VideoItem) { videoCount++ }
                        items.add(item)
                    }
                }
            }
            item.title?.let { path ->
                if (path.contains(searchText, true)) {
                    (hashMap[path] ?: SearchResult(searchText, path).also {
                        results.add(it)
                        hashMap[path] = it
                    }).apply {
                        totalCount++
                        if (item is ImageItem) { imageCount++ }
                        else if (item is VideoItem) { videoCount++ }
                        items.add(item)
                    }
                }
            }
        }
        return results
    }
}
