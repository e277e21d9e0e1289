/*
 * Video cell with the same three selection looks as SelectableImageHolder, built on VideoHolder so
 * duration binding is kept.
 */
package app.lanrovo

import android.view.View
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.simple.R
import app.listener.ActionListener
import app.listener.HolderListener

class SelectableVideoHolder(itemView: View, mediaHoldListener: HolderListener, actionListener: ActionListener?) :
    VideoHolder(itemView, mediaHoldListener, actionListener) {

    private val selectEnabledOverlay: View = itemView.findViewById(R.id.select_enabled_overlay)

    override fun bindSelection(mediaItem: MediaItem) {
        // Selected rows stay on this path even if selection is no longer enabled for them.
        if (holdListener.isSelectEnabled(adapterPosition) || holdListener.isItemSelected(adapterPosition)) {
            if (selectEnabledOverlay.visibility == View.VISIBLE)
                selectEnabledOverlay.visibility = View.GONE
            super.bindSelection(mediaItem)
        } else {
            if (selectBox.visibility == View.VISIBLE)
                selectBox.visibility = View.GONE
            if (selectOverlay.visibility == View.VISIBLE)
                selectOverlay.visibility = View.GONE
            if (selectEnabledOverlay.visibility != View.VISIBLE)
                selectEnabledOverlay.visibility = View.VISIBLE
        }
    }

    override fun bindZoomIcon() {
        super.bindZoomIcon()
        // Runs after super.bindZoomIcon so this value wins; unselectable, unselected rows get a
        // disabled zoom icon.
        zoomIcon.isEnabled = (holdListener.isSelectEnabled(adapterPosition) ||
                holdListener.isItemSelected(adapterPosition))
    }
}
