package com.fenvaro.music.selector.ui

import androidx.recyclerview.widget.DiffUtil
import com.fenvaro.music.selector.data.MusicItem

object MusicItemComparator {

    val itemCallback = MusicItemCallback()

    /**
     * MusicItemCallback is a DiffUtil.ItemCallback implementation for MusicItem.
     * It determines whether two items in the adapter are the same and if their contents are the same.
     */
    class MusicItemCallback : DiffUtil.ItemCallback<MusicItem>() {

        override fun areItemsTheSame(oldItem: MusicItem, newItem: MusicItem): Boolean {
            return isSameItem(oldItem, newItem)
        }

        override fun areContentsTheSame(oldItem: MusicItem, newItem: MusicItem): Boolean {
            return isSameContent(oldItem, newItem)
        }

        fun isSameItem(oldItem: MusicItem, newItem: MusicItem): Boolean {
            // Full equality is used, so any changed field, including isSelected, makes this a
            // different item.
            return oldItem == newItem
        }

        fun isSameContent(oldItem: MusicItem, newItem: MusicItem): Boolean {
            // DiffUtil calls this only for pairs that passed isSameItem.
            return oldItem.path == newItem.path
        }
    }
}
