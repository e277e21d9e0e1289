/*
 * Wraps an item-level DiffUtil.ItemCallback as a list-level DiffUtil.Callback, so DiffUtil can
 * diff two lists and replay the edits onto a ListUpdateCallback.
 */
package com.fenvaro.covideoeditor.common.util.utils

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback

object ListDiffHelper {

    /** Diffs the two lists with the item callback and tells the update callback what changed. */
    fun <T : Any> dispatchDiff(
        oldList: List<T>,
        newList: List<T>,
        itemCallback: DiffUtil.ItemCallback<T>,
        listUpdateCallback: ListUpdateCallback
    ) {
        // Runs on the calling thread with move detection on, so neither list may change until it
        // returns. Old [a, b] and new [a, b, c] give one insertion at position 2.
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldList.size
            override fun getNewListSize() = newList.size
            override fun areItemsTheSame(o: Int, n: Int) = itemCallback.areItemsTheSame(oldList[o], newList[n])
            override fun areContentsTheSame(o: Int, n: Int) = itemCallback.areContentsTheSame(oldList[o], newList[n])
            override fun getChangePayload(o: Int, n: Int) = itemCallback.getChangePayload(oldList[o], newList[n])
        }).dispatchUpdatesTo(listUpdateCallback)
    }
}
