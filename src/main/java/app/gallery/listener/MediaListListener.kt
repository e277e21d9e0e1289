package app.gallery.listener

import app.listener.MediaItemListener
import com.fenvaro.photos.gallery.data.bean.MediaItem

/**
 * Adds callbacks for loaded, refreshed and diffed media lists on top of MediaItemListener, each a
 * no-op by default, while onItemChanged keeps the parent behavior.
 */
interface MediaListListener : MediaItemListener {
    fun onMediaListLoaded(list: List<MediaItem>) = Unit

    fun onMediaListRefreshed(list: List<MediaItem>) = Unit

    fun onMediaListDiffed(oldList: List<MediaItem>, newList: List<MediaItem>) = Unit

    override fun onItemChanged(media: MediaItem) {
        super.onItemChanged(media)
    }

}
