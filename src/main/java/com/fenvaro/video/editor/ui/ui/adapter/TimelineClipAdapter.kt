/*
 * Shows clips as rounded thumbnails with a marker on the selected row. The selection changes only
 * through setClipRange, which also stores the clip's key and a start-to-end time window without
 * notifying any row. A tap reports the clip's key and then repaints the row selected before the
 * callback and the row selected after it. The new marker therefore appears only if the callback
 * updated the selection through setClipRange. Selection rows are repainted with payload 0, and the
 * payload bind only flips the marker's visibility.
 */
package com.fenvaro.video.editor.ui.ui.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.fenvaro.photos.gallery.simple.widget.video.frame.Thumbnail
import com.fenvaro.video.editor.ui.DimenRes
import com.fenvaro.video.editor.ui.state.StateKey
import com.fenvaro.video.editor.ui.state.VideoClip
import app.binding.ThumbnailBinding
import java.io.File

class TimelineClipAdapter(
    list: MutableList<VideoClip>?,
    private val release: () -> Unit,
    private val selected: (StateKey) -> Unit,
) : RecyclerView.Adapter<TimelineClipAdapter.TimelineViewHolder>() {
    companion object

    /**
     * This is a null StateKey? until the first setClipRange call.
     */
    var selectedSource = null as? StateKey
        private set
    private var startTime = 0L
    /**
     * Together with startTime, holds the window set by setClipRange. Before any call, the window
     * runs from 0 to Long.MAX_VALUE.
     */
    private var endTime = Long.MAX_VALUE
    /**
     * Starts at 0, so the first row shows the marker before any setClipRange call.
     */
    var selectedIndex = 0
        private set
    private val items: MutableList<VideoClip> = mutableListOf()

    init {
        list?.let { items.addAll(it) }
    }

    override fun getItemCount(): Int = items.size
    override fun onBindViewHolder(holder: TimelineViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimelineViewHolder {
        val binding = ThumbnailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TimelineViewHolder(binding)
    }

    override fun onViewRecycled(holder: TimelineViewHolder) {
        super.onViewRecycled(holder)
    }

    /**
     * A clip starting at 2000 with duration 500 gives the window 2000 to 2500. Rows show the new
     * selection only on their next bind or payload-0 notification.
     */
    fun setClipRange(clip: VideoClip, clipIndex: Int, clipStart: Long, duration: Long) {
        startTime = clipStart
        endTime = clipStart + duration
        selectedSource = clip.key
        selectedIndex = clipIndex
    }

    /**
     * Forwards to the release callback given to the constructor.
     */
    fun release() {
        release.invoke()
    }

    override fun onBindViewHolder(
        holder: TimelineViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isNotEmpty()) {
            for (payload in payloads) {
                // Payloads are cast to Int, and only 0 has an effect.
                when (payload as Int) {
                    0 -> {
                        val clipItemSelectedView = holder.binding.imageView
                        clipItemSelectedView.visibility =
                            if (position == selectedIndex) View.VISIBLE else View.INVISIBLE
                    }
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    inner class TimelineViewHolder(val binding: ThumbnailBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(clip: VideoClip) {
            val context = binding.shapeImageView.context
            binding.contentLayout.setOnClickListener {
                // The index is captured before the callback so that the row losing the marker can
                // be repainted after the callback has changed selectedIndex.
                val lastSelectIndex = selectedIndex
                selected.invoke(clip.key)
                if (lastSelectIndex != -1) {
                    notifyItemChanged(lastSelectIndex, 0)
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
            // MultiTransformation applies the center crop first and then rounds the corners with a
            // radius read from resources on each bind. skipMemoryCache(true) keeps these bitmaps
            // out of Glide's memory cache.
            Glide
                .with(binding.shapeImageView)
                .load(model)
                .apply(
                    RequestOptions.bitmapTransform(
                        MultiTransformation(
                            CenterCrop(),
                            RoundedCorners(
                                context.resources.getDimensionPixelSize(DimenRes.cornerRadius)
                            )
                        )
                    )
                )
                .skipMemoryCache(true)
                .into(binding.shapeImageView)
            val clipItemSelectedView = binding.imageView
            // The marker is visible when the holder's bindingAdapterPosition equals selectedIndex.
            clipItemSelectedView.visibility =
                if (this@TimelineViewHolder.bindingAdapterPosition == selectedIndex) View.VISIBLE else View.INVISIBLE
        }
    }

}
