/*
 * Appends items fetched from the repository's trash source to the caller's shared removal list.
 */
package com.fenvaro.photos.gallery.data

import com.fenvaro.photos.gallery.data.bean.MediaItem

class TrashedItemsFetcher(
    private val dataRepository: DataRepository,
    private val removeItems: MutableList<MediaItem>
) {
    operator fun invoke(): Boolean {
        val newItems = ArrayList<MediaItem>()
        val items = dataRepository.trashSource().fetchItems(newItems)
        // addAll yields true only when the list changed, so an empty fetch returns false.
        return items.let {
            removeItems.addAll(it)
        }
    }
}
