/*
 * Shows a list of MusicItem rows in a RecyclerView. ListAdapter diffs each submitted list with
 * MusicItemComparator.itemCallback, and every MusicViewHolder gets the same SelectionListener to
 * report taps.
 */
package com.fenvaro.music.selector.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.fenvaro.music.selector.data.MusicItem
import res.R

class MusicAdapter(
    val onMusicItemClick: SelectionListener
) : ListAdapter<MusicItem, MusicViewHolder>(MusicItemComparator.itemCallback) {

    override fun onBindViewHolder(holder: MusicViewHolder, position: Int) {
        val currentItem = getItem(position);
        holder.bind(currentItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MusicViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_music, parent, false)
        return MusicViewHolder(
            view,
            onMusicItemClick
        )
    }
}
