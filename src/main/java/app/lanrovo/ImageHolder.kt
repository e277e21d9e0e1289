/*
 * Image cell holder that exposes image_view for the adapter to fill and reports clicks on the
 * whole row to actionListener.
 */
package app.lanrovo

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.listener.ActionListener
import app.listener.HolderListener
import com.fenvaro.photos.gallery.simple.R

class ImageHolder(itemView: View, val holdListener: HolderListener, val actionListener: ActionListener?) :
    RecyclerView.ViewHolder(itemView) {

    val imageView:ImageView=itemView.findViewById(R.id.image_view)

    init {

        itemView.setOnClickListener { handleClick(this, it) }

    }

    private companion object {

        fun handleClick(holder: ImageHolder, view: View) {

            holder.actionListener?.apply {
                // The position is passed as is, so it can be RecyclerView.NO_POSITION if the row
                // is clicked while it is being removed.
                onItemClick(holder.adapterPosition)
            }

        }
    }
}
