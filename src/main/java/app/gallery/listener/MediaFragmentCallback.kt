package app.gallery.listener

import com.fenvaro.photos.gallery.detail.LibMediaDetailActivity

/** What the host of a gallery grid tells it: whether it shows private media, which screen opens an item. */
interface MediaFragmentCallback {
    val isPrivate: Boolean
        get() = false

    val targetClass: Class<*>
        get() = LibMediaDetailActivity::class.java
}
