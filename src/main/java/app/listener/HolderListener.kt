package app.listener

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.RequestManager
import com.fenvaro.photos.gallery.data.bean.MediaItem

/** What a media grid's item holders ask of the screen that shows them, and what they report. */
interface HolderListener {
    fun onImageClick(view: View, position: Int)

    /** The zoom icon: a preview of the item. */
    fun onZoomClick(view: View, position: Int) {}

    fun onImageLongClick(view: View, position: Int)

    /** The item's place in the selection order, -1 when it is not selected. */
    fun getSelectionIndex(mediaItem: MediaItem): Int

    fun isItemSelected(position: Int): Boolean

    /** Whether the item at the position may be picked (false: shown dimmed). */
    fun isSelectEnabled(position: Int): Boolean = true

    fun getPlaceholder(): Drawable?

    fun getSpanCount(): Int

    fun getRequestManager(): RequestManager

    fun isSelectMode(): Boolean

    fun getMaxSelectCount(): Int

    fun isSelectionEnabled(): Boolean

    fun isLargeLayout(): Boolean = false

    /** 1: the check box stays hidden in select mode. */
    fun getSelectStyle(): Int = 0

    fun isZoomEnabled(): Boolean = false

    /** 2: the whole image, fitted; otherwise cropped to the cell. */
    fun getDisplayMode(): Int = 0

    val isDurationHidden: Boolean
        get() = false
}
