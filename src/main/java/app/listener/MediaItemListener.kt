/*
 * Optional callback that receives a replacement MediaItem and does nothing by default.
 */
package app.listener

import com.fenvaro.photos.gallery.data.bean.MediaItem

interface MediaItemListener {
    fun onItemChanged(newItem : MediaItem){}
}
