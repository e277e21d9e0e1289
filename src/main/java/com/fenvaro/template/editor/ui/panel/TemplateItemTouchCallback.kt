/*
 * Adapts ItemTouchHelper's callbacks to the smaller ItemTouchListener, so a RecyclerView's items
 * can be reordered by long-press drag but not swiped away. Each framework callback logs and then
 * forwards to the listener. Moves reach the listener as binding-adapter positions, while
 * selection, swipe and clear events pass the raw view holders.
 */
package com.fenvaro.template.editor.ui.panel

import android.util.Log
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class TemplateItemTouchCallback(onCallBack: ItemTouchListener) : ItemTouchHelper.Callback() {

    private var listener: ItemTouchListener = onCallBack
    private var enabled = true

    /**
     * Dragging starts on a long press of the item itself, so no separate drag handle has to call
     * startDrag.
     */
    override fun isLongPressDragEnabled(): Boolean {
        return true
    }

    /**
     * Swipe is off here and the swipe flags in getMovementFlags are zero, so onSwiped is not
     * expected to fire.
     */
    override fun isItemViewSwipeEnabled(): Boolean {
        return false
    }

    override fun onMove(
        recyclerView: RecyclerView,
        source: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        Log.i("TemplateItemTouchHelper", "onMove: ")
        // bindingAdapterPosition is the holder's position in the adapter that bound it, so it can
        // differ from the layout position while adapter updates are pending.
        val from = source.bindingAdapterPosition
        val to = target.bindingAdapterPosition
        listener.onMove(from, to)
        // Returning true tells ItemTouchHelper the move was accepted; nothing here changes the
        // adapter, so the listener has to move its own data and notify.
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        listener.onSwiped(viewHolder, direction, viewHolder.bindingAdapterPosition)
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        Log.i("TemplateItemTouchHelper", "onSelectedChanged: ")
        // ItemTouchHelper passes a null holder when the drag ends, so the listener only hears
        // about pickups here and learns of the release through onClearView.
        viewHolder?.let {
            listener.onSelectedChanged(viewHolder, actionState)
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        // super restores the item's default drawn state before the listener reacts.
        super.clearView(recyclerView, viewHolder)
        Log.i("TemplateItemTouchHelper", "clearView: ")
        listener.onClearView(recyclerView, viewHolder)
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        Log.i("TemplateItemTouchHelper", "getMovementFlags: ")
        // Drag in all four directions, no swipe
        return ItemTouchHelper.Callback.makeMovementFlags(
            15,
            0
        )
    }

    /**
     * onMove gets from and to positions, and the other methods get the holders as ItemTouchHelper
     * supplied them.
     */
    interface ItemTouchListener {
        fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder, actionState: Int)

        fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int, position: Int)

        fun onClearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder)

        fun onMove(source: Int, target: Int)
    }
}
