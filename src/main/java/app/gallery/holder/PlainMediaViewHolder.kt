package app.gallery.holder

import android.view.View
import app.listener.HolderListener

/**
 * Item ViewHolder.
 */
class PlainMediaViewHolder(
    itemView: View,
    mediaHoldListener: HolderListener
) : MediaViewHolder(itemView, mediaHoldListener) {


}
