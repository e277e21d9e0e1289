/*
 * Diffs two lists of `StateKeyHolder` items by handing `ListDiffHelper.dispatchDiff` an item
 * callback together with the caller's `ListUpdateCallback`.
 */
package com.fenvaro.video.editor.ui.state

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import com.fenvaro.covideoeditor.common.util.utils.ListDiffHelper

object StateListDiffer {

    fun applyDiff(
        oldList: List<StateKeyHolder>,
        newList: List<StateKeyHolder>,
        listUpdateCallback: ListUpdateCallback,
        itemChangePayload: ((StateKeyHolder, StateKeyHolder) -> Any?)? = null
    ) =
        ListDiffHelper.dispatchDiff(oldList, newList, object : DiffUtil.ItemCallback<StateKeyHolder>() {
            override fun areContentsTheSame(oldItem: StateKeyHolder, newItem: StateKeyHolder): Boolean =
                oldItem == newItem

            // Identity is the whole `StateKey` chain, so an item whose fields changed but whose
            // key did not is reported as a change rather than a remove plus insert.
            override fun areItemsTheSame(
                oldItem: StateKeyHolder,
                newItem: StateKeyHolder
            ): Boolean {
                return oldItem.key == newItem.key
            }

            // Yields null when the caller gives no payload function.
            override fun getChangePayload(
                oldItem: StateKeyHolder,
                newItem: StateKeyHolder
            ): Any? = itemChangePayload?.invoke(oldItem, newItem)
        }, listUpdateCallback)

}
