/*
 * Image cell on MediaViewHolder that loads the zoom icon once at creation and, on each selection
 * rebind, hides the select box and writes a 1-based selection order number into the overlay for
 * selected rows. It is open so subclasses can add selection states before delegating here.
 */
package app.lanrovo

import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.simple.R
import app.gallery.holder.MediaViewHolder
import app.listener.ActionListener
import app.listener.HolderListener

open class ImageMediaHolder(
    itemView: View,
    mediaHoldListener: HolderListener,
    protected val actionListener: ActionListener?
) : MediaViewHolder(itemView, mediaHoldListener) {

    protected val holdListener: HolderListener = mediaHoldListener

    init {
        Glide.with(itemView.context)
            .load(R.drawable.ic_zoom)
            .into(zoomIcon)
    }

    override fun bindSelection(mediaItem: MediaItem) {
        super.bindSelection(mediaItem)
        selectBox.visibility = View.GONE
        val tv = selectOverlay
        // Only a TextView overlay on a selected row is changed; otherwise the base bindSelection
        // result stands.
        if (tv is TextView && holdListener.isItemSelected(adapterPosition)) {
            if (actionListener == null || actionListener.isEditMode) {
                selectOverlay.visibility = View.GONE
            } else {
                val index = holdListener.getSelectionIndex(mediaItem)
                // Index 0 shows "1"; -1, meaning the item was not found, shows empty text.
                tv.text = if (index == -1) "" else (index + 1).toString()
            }
        }
    }
}
