/*
 * Image cell that adds a third look for rows that are neither selectable nor selected:
 * select_enabled_overlay is shown and the select box and selection overlay are hidden. Selectable
 * or selected rows hide that overlay and use ImageMediaHolder's numbered selection.
 */
package app.lanrovo

import android.view.View
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.simple.R
import app.listener.ActionListener
import app.listener.HolderListener

class SelectableImageHolder(itemView: View, mediaHoldListener: HolderListener, actionListener: ActionListener?) :
    ImageMediaHolder(itemView, mediaHoldListener, actionListener) {

    private val selectEnabledOverlay: View = itemView.findViewById(R.id.select_enabled_overlay)

    override fun bindSelection(mediaItem: MediaItem) {
        // A selected row takes this path even when selection is no longer enabled for it, so it
        // keeps its number.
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
        // Set after super.bindZoomIcon so this value overrides whatever the base set; the icon
        // works only on selectable or selected rows.
        zoomIcon.isEnabled = (holdListener.isSelectEnabled(adapterPosition) ||
                holdListener.isItemSelected(adapterPosition))
    }

}
