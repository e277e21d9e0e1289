/*
 * Draws one MusicItem row and reports taps. bind stores the item, fills the title, subtitle,
 * thumbnail and selection icon, and registers this holder as the click listener. onClick then uses
 * the clicked view's id to choose between the selection toggle and an ordinary item click.
 */
package com.fenvaro.music.selector.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardBinding
import com.bumptech.glide.Glide
import com.fenvaro.music.selector.data.MusicItem
import cover.CoverModels
import res.R

class MusicViewHolder(
    itemView: View,
    private val onMusicItemClick: SelectionListener
) : RecyclerView.ViewHolder(
    itemView
), View.OnClickListener {
    private val binding = CardBinding.bind(itemView)

    /**
     * Set by bind; onClick reads it, so bind must run before any overlay click.
     */
    private lateinit var mMusicItem: MusicItem

    init {
        itemView.setBackgroundResource(android.R.color.transparent)
    }

    fun bind(musicItem: MusicItem) {
        this.mMusicItem = musicItem

        binding.titleText.text = musicItem.title
        binding.subtitleText.text =
            String.format("%1s %2s", musicItem.duration, musicItem.size)
        // For items that come from a video, Glide draws the frame at time 0 from the file path;
        // for other items it loads the model from CoverModels.
        if (musicItem.isFromVideo)
            Glide.with(itemView)
                .load(musicItem.path)
                .placeholder(R.drawable.placeholder)
                .frame(0)
                .centerCrop()
                .into(binding.thumbnail)
        else
            Glide.with(itemView)
                .load(CoverModels.forItem(musicItem))
                .placeholder(R.drawable.placeholder)
                .centerCrop()
                .into(binding.thumbnail)

        binding.overlay.setOnClickListener(this)
        binding.root.setOnClickListener(this)
        if (musicItem.isSelected)
            binding.iconView.setImageResource(R.drawable.selected)
        else
            binding.iconView.setImageResource(R.drawable.unselected)

    }

    override fun onClick(view: View?) {
        val id = view?.id
        // A view with any other id is ignored. bindingAdapterPosition is RecyclerView.NO_POSITION
        // (-1) while the holder has no bound adapter position.
        if (id == R.id.cardOverlay) {
            // The item's current isSelected is passed, so the listener can work out the new state.
            onMusicItemClick.onItemSelected(bindingAdapterPosition, mMusicItem.isSelected)
        } else if (id == R.id.itemRoot) {
            onMusicItemClick.onItemClick(bindingAdapterPosition)
        }
    }
}
