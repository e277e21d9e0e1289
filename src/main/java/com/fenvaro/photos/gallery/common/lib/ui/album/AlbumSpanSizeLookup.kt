/*
 * Gives a GridLayoutManager the span width of each adapter position, chosen from its view type and
 * spanCount.
 */
package com.fenvaro.photos.gallery.common.lib.ui.album

import androidx.recyclerview.widget.GridLayoutManager
import app.gallery.adapter.MediaAdapter

class AlbumSpanSizeLookup(val adapter: MediaAdapter, val spanCount: Int) :
    GridLayoutManager.SpanSizeLookup() {
    // Items of view type 1 fill the whole 12-span row
    override fun getSpanSize(position: Int): Int {
        return if (adapter.getItemViewType(position) == 1) {
            12
        } else {
            // In a 12-span row this fits six items when spanCount is 2 and three otherwise.
            if (spanCount == 2) 2 else 4
        }
    }
}
