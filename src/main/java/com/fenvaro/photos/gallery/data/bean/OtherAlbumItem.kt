/*
 * Album entry whose count comes from setItemCount rather than from its contents, and whose items
 * list is swapped wholesale by replaceItems.
 */
package com.fenvaro.photos.gallery.data.bean

import java.util.concurrent.atomic.AtomicInteger

class OtherAlbumItem(id: Int, name: String?, path: String?, imageCount: AtomicInteger, videoCount: AtomicInteger) : AlbumItem(id, name, path, imageCount, videoCount) {
    private var itemCount: Int = 0

    /** The number of albums folded into this "more" entry. */
    fun setItemCount(count: Int) {
        itemCount = count
    }

    override fun getItemCount(): Int = itemCount
    val items: MutableList<Any?> = ArrayList()
    var buffer: StringBuffer = StringBuffer()



    /**
     * Clears first, then copies the elements, so later changes to the argument list do not show
     * here.
     */
    fun replaceItems(items: List<Any?>) {
        this.items.clear()
        this.items.addAll(items)
    }
}
