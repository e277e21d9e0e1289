/*
 * Holds LiveData for the whole process: a grid fills it before opening a detail screen, and the
 * detail fragments observe it. It carries an item list, a position and the current selection, plus
 * a second list-and-position pair under select names. Each getter returns the mutable LiveData
 * itself, so callers both set and observe the same instance. Values outlive any one screen, and a
 * newly added observer is handed the last value set.
 */
package com.fenvaro.photos.gallery.simple.data

import androidx.lifecycle.MutableLiveData
import com.fenvaro.photos.gallery.data.bean.MediaItem

/** What a grid hands to the detail screen it opens: the list, the position, the selection. */
object GalleryState {
    private val detailItems = MutableLiveData<List<MediaItem>>()
    private val detailPosition = MutableLiveData<Int>()
    private val selectDetailItems = MutableLiveData<List<MediaItem>>()
    private val selectDetailPosition = MutableLiveData<Int>()
    private val selectedItems = MutableLiveData<List<MediaItem>>()

    @JvmStatic
    fun getDetailItems() = detailItems

    @JvmStatic
    fun getDetailPosition() = detailPosition

    @JvmStatic
    fun getSelectDetailItems() = selectDetailItems

    @JvmStatic
    fun getSelectDetailPosition() = selectDetailPosition

    @JvmStatic
    fun getSelectedItems() = selectedItems
}
