/*
 * Bottom control bar that keeps all behaviour of GalleryDetailBottomControlBar and only supplies
 * its layout, taken from MediaLayoutIds.detailBottomControlBar.
 */
package com.fenvaro.photos.gallery.widget

import android.content.Context
import android.util.AttributeSet
import com.fenvaro.photos.gallery.common.lib.widget.GalleryDetailBottomControlBar

class LibMediaDetailBottomControlBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GalleryDetailBottomControlBar(context, attrs, defStyleAttr) {

    override fun getLayoutID() = MediaLayoutIds.detailBottomControlBar
}
