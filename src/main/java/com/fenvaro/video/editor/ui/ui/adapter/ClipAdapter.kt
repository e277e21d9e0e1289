/*
 * Keeps an editable list of clips, shown as thumbnails with a badge on the selected one.
 * insertClip, moveClip and removeClip change the list and adjust selectedIndex. Their notify flag
 * lets the caller skip the structural notification. Selection changes repaint the old and new rows
 * with payload 0, and the payload bind only flips the badge's visibility. A tap reports the clip's
 * key through selected and also moves the selection inside the adapter.
 */
package com.fenvaro.video.editor.ui.ui.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.fenvaro.photos.gallery.simple.widget.video.frame.Thumbnail
import com.fenvaro.video.editor.ui.state.StateKey
import com.fenvaro.video.editor.ui.state.VideoClip
import app.binding.ThumbnailItemBinding
import java.io.File

class ClipAdapter(
    list: List<VideoClip>?,
    private val release: () -> Unit,
    private val selected: (StateKey) -> Unit,
) : RecyclerView.Adapter<ClipAdapter.ClipViewHolder>() {

    companion object

    /**
     * Elements are copied into a list of the adapter's own, so later edits never change the list
     * passed to the constructor.
     */
    private val items: MutableList<VideoClip> = mutableListOf()
    private var minStartTime = Long.MAX_VALUE
    /**
     * -1 means nothing is selected; setSelection skips notifying any row at -1.
     */
    var selectedIndex = -1
        private set

    init {
        list?.let { items.addAll(it) }
    }

    override fun getItemCount(): Int = items.size
    override fun onBindViewHolder(holder: ClipViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClipViewHolder {
        val binding =
            ThumbnailItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ClipViewHolder(binding)
    }

    override fun onViewRecycled(holder: ClipViewHolder) {
        super.onViewRecycled(holder)
    }

    fun insertClip(position: Int, clip: VideoClip, notify: Boolean = true) {
        // A clip whose key is already present is ignored: it isn't inserted, nothing is notified
        // and the selection is left alone.
        val existed = items.find { clip.key == it.key }
        if (existed == null) {
            items.add(position, clip)
            if (notify) {
                notifyItemInserted(position)
            }
            // itemCount already includes the new clip here. Inserting at or before the selection
            // pushes it back by one: with the selection at 2, inserting at 1 into what is now 6
            // items gives 3. A selection of -1 never matches position <= -1, so it stays -1.
            val index = if (position <= selectedIndex && selectedIndex < itemCount - 1) {
                selectedIndex + 1
            } else {
                selectedIndex
            }
            setSelection(index)
        }
    }

    /**
     * Updates the data and the selection only. The selection follows the moved clip, or shifts by
     * one when the selected clip lies between the from and to slots.
     */
    fun moveClip(from: Int, to: Int, notify: Boolean = true) {
        val clip = items.removeAt(from)
        items.add(to, clip)
        // Dragging from 1 to 4 with the selection at 3 gives 2, because the selected clip slides
        // back. Dragging from 4 to 1 with the selection at 2 gives 3.
        selectedIndex = if (from == selectedIndex) {
            to
        } else if (selectedIndex in (from + 1)..to) {
            selectedIndex - 1
        } else if (selectedIndex in to until from) {
            selectedIndex + 1
        } else {
            selectedIndex
        }
        // Only the move is announced, and the badge payload isn't sent for any row.
        if (notify) {
            notifyItemMoved(from, to)
        }
    }

    fun removeClip(position: Int, notify: Boolean = true) {
        items.removeAt(position)
        if (notify) {
            notifyItemRemoved(position)
        }
        // Removing at or before the selection moves it back by one: with the selection at 3,
        // removing 1 gives 2. A selection of 0 stays 0 and now points at the next clip; -1 stays
        // -1.
        val index = if (position <= selectedIndex && selectedIndex > 0) {
            selectedIndex - 1
        } else {
            selectedIndex
        }
        setSelection(index)
    }

    /**
     * The old row is notified before the new one, both with payload 0. Passing -1 clears the
     * selection and repaints only the old row.
     */
    fun setSelection(index: Int) {
        val lastIndex = selectedIndex
        if (lastIndex != -1) {
            notifyItemChanged(lastIndex, 0)
        }
        selectedIndex = index
        if (selectedIndex != -1) {
            notifyItemChanged(index, 0)
        }
    }

    override fun onBindViewHolder(
        holder: ClipViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isNotEmpty()) {
            for (payload in payloads) {
                // Payloads are cast to Int, and only 0 has an effect.
                when (payload as Int) {
                    0 -> {
                        val clipItemSelectedView = holder.binding.badge
                        clipItemSelectedView.visibility =
                            if (position == selectedIndex) View.VISIBLE else View.INVISIBLE
                    }
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    inner class ClipViewHolder(val binding: ThumbnailItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(clip: VideoClip) {
            val context = binding.thumbnail.context
            // The key is reported first. Then the row's current adapter position becomes the
            // selection, and the previous and new rows are repainted.
            binding.container.setOnClickListener {
                val lastIndex = selectedIndex
                selected.invoke(clip.key)
                selectedIndex = this@ClipViewHolder.bindingAdapterPosition
                if (lastIndex != -1) {
                    notifyItemChanged(lastIndex, 0)
                }
                notifyItemChanged(selectedIndex, 0)
            }
            val path = clip.path
            // When mediaType is 2, the path is loaded as it is; any other type loads a Thumbnail
            // built from the file's Uri.
            val model = if (clip.mediaType == 2) {
                clip.path
            } else {
                Thumbnail(Uri.fromFile(File(path)), 500000)
            }
            // skipMemoryCache(true) makes Glide skip its memory cache for this request, so each
            // bind loads the image again.
            Glide
                .with(context)
                .load(model)
                .apply(RequestOptions.bitmapTransform(CenterCrop()))
                .skipMemoryCache(true)
                .into(binding.thumbnail)
            val clipItemSelectedView = binding.badge
            clipItemSelectedView.visibility =
                if (this@ClipViewHolder.bindingAdapterPosition == selectedIndex) View.VISIBLE else View.INVISIBLE
        }
    }

}
