/*
 * Base for sorters that filter lists of MediaItem; it holds descending comparators and finds an
 * item's position in a list by binary search on mediaId.
 */
package com.fenvaro.photos.gallery.data

import com.fenvaro.photos.gallery.data.bean.MediaItem
import java.util.Collections
import java.util.Comparator

abstract class MediaSorter {

    companion object {
        private fun compareComparables(
            leftComparable: Comparable<Any>?,
            rightComparable: Comparable<Any>?
        ): Int {
            if (rightComparable != null && leftComparable != null) {
                return rightComparable.compareTo(leftComparable)
            }
            return -1
        }

        /**
         * Swapping the operands gives descending mediaId. For ids 5 and 3, left 5 against right 3
         * gives 3.compareTo(5) = -1, so 5 comes first. A null on either side gives -1.
         */
        private fun compareMediaItems(leftItem: MediaItem?, rightItem: MediaItem?): Int {
            if (rightItem != null && leftItem != null) {
                return rightItem.mediaId.compareTo(leftItem.mediaId)
            }
            return -1
        }
    }

    private var items: List<MediaItem>? = null
    private var parent: MediaSorter? = null

    private val mediaItemComparator =
        Comparator<MediaItem> { leftItem, rightItem ->
            compareMediaItems(leftItem, rightItem)
        }

    private val comparableComparator =
        Comparator<Comparable<Any>> { leftComparable, rightComparable ->
            compareComparables(leftComparable, rightComparable)
        }

    fun getComparator(): Comparator<Comparable<Any>> {
        return comparableComparator
    }

    open fun getParent(): MediaSorter? {
        return parent
    }

    abstract fun filterItems(items: List<MediaItem>?): List<MediaItem>?

    fun indexOfItem(data: List<MediaItem>, item: MediaItem): Int {
        // data must already be in descending mediaId order for the result to hold; an item that is
        // not found gives a negative value, minus its insertion point minus one.
        return Collections.binarySearch(data, item, mediaItemComparator)
    }

    fun setItems(items: List<MediaItem>?) {
        this.items = items
    }
}
