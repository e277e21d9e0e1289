package app.album.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row that shows nothing (an album type the list does not draw). */
class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
