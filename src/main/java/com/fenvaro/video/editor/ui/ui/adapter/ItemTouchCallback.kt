/*
 * Turns ItemTouchHelper drag events into three callbacks: onMoveStart gets the grabbed row, onMove
 * gets each step, and onMoveSuccess gets the start and last target when the drag settles. Only
 * drags toward START and END are enabled, and swiping is turned off. fromPosition and toPosition
 * carry one drag's span from onSelectedChanged through onMove.
 */
package com.fenvaro.video.editor.ui.ui.adapter

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.covideoeditor.common.util.utils.LogUtils

/**
 * 拖拽回调
 * Drag callback.
 */
class ItemTouchCallback(
    private val onMoveStart: (Int) -> Unit,
    private val onMove: (Int, Int) -> Unit,
    private val onMoveSuccess: (Int, Int) -> Unit,
) : ItemTouchHelper.Callback() {
    companion object {
        private const val TAG = "SourceItemTouchCallback"
    }

    private var fromPosition = 0
    private var toPosition = 0
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        // At the start of a drag, both fields are reset to the grabbed row, so a release without
        // any move reports equal positions.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            fromPosition = viewHolder.bindingAdapterPosition
            toPosition = fromPosition
            LogUtils.debug(
                TAG,
                " onSelectedChanged start from=$fromPosition, to=$toPosition"
            )
            onMoveStart.invoke(fromPosition)
        } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            onMoveSuccess.invoke(fromPosition, toPosition)
            LogUtils.debug(
                TAG,
                " onSelectedChanged success from=$fromPosition, to=$toPosition"
            )
        }
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val dragFlags = ItemTouchHelper.START or ItemTouchHelper.END
        return makeMovementFlags(
            dragFlags, 0
        )
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // This local value shadows the field. Each step reports the holder's current position and
        // the target, while the field keeps where the drag began. Dragging 0 to 2 gives
        // onMove(0,1), then onMove(1,2), then onMoveSuccess(0,2).
        val fromPosition = viewHolder.bindingAdapterPosition
        toPosition = target.bindingAdapterPosition
        onMove.invoke(fromPosition, toPosition)
        // Returning true tells ItemTouchHelper to accept this step.
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }
}
