package com.fenvaro.photos.gallery.data.bean

import java.util.concurrent.atomic.AtomicInteger

class OtherAlbumItem(id: Int, name: String?, path: String?, imageCount: AtomicInteger, videoCount: AtomicInteger) : AlbumItem(id, name, path, imageCount, videoCount) {
    var itemCount: Int = 0
    val items: MutableList<Any?> = ArrayList()
    var buffer: StringBuffer = StringBuffer()



    /**
     * Copies the given elements into the owned list; later changes to the argument list are not
     * reflected.
     */
    fun replaceItems(items: List<Any?>) {
        this.items.clear()
        this.items.addAll(items)
    }
}
