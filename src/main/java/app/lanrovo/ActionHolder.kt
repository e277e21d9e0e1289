/*
 * Row holder whose whole item view forwards each click to the listener's onClick without any
 * position; with a null listener clicks do nothing.
 */
package app.lanrovo

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.listener.ActionListener

class ActionHolder(itemView: View, val listener: ActionListener?) :
    RecyclerView.ViewHolder(itemView) {

    init {
        itemView.setOnClickListener { handleClick(this, it) }
    }

    private companion object {
        fun handleClick(holder: ActionHolder, view: View) {
            holder.listener?.onClick()
        }
    }
}
