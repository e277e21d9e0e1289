/*
 * Binds a list of TemplateImage entries to rows that show an index counting from 1, a media-type
 * icon, a preview, and either a duration label or an edit control. One row, tracked by
 * selectedPosition, is selected, and it shows the edit control instead of its duration. Clicks go
 * to a single shared listener, with the row position stored in the clicked view's tag. A row click
 * also moves the selection, which rebinds every row.
 */
package com.fenvaro.template.editor.ui.edit

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fenvaro.media.matrix.editor_v2.data.TemplateImage
import res.R

class TemplateImageAdapter(
    private val mImageList: List<TemplateImage>,
    private val onItemClickListener: View.OnClickListener,
) : RecyclerView.Adapter<TemplateImageAdapter.ImageViewHolder>() {

    /**
     * Index of the selected row, 0 by default. Setting it rebinds the whole list, so both the old
     * and new rows swap their edit and duration views.
     */
    var selectedPosition = 0
        @SuppressLint("NotifyDataSetChanged")
        set(position) {
            field = position
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return mImageList.size
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        holder.bind(mImageList[position], position + 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val itemView =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_image_template, parent, false)
        return ImageViewHolder(itemView)
    }

    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * requireViewById throws if the inflated layout lacks the id, so each of these ids must
         * exist in item_image_template.
         */
        val imageView: AppCompatImageView = itemView.requireViewById(R.id.image)
        val durationView: AppCompatTextView = itemView.requireViewById(R.id.tv_duration)
        val indexView: AppCompatTextView = itemView.requireViewById(R.id.tv_index)
        val editView: LinearLayoutCompat = itemView.requireViewById(R.id.edit_view)
        val thumbView: AppCompatImageView = itemView.requireViewById(R.id.iv_thumb)

        init {
            itemView.setOnClickListener {
                val positionTag = bindingAdapterPosition
                // The tag is set before the listener is called so the listener can read the
                // position. The selection changes only after the listener returns, so the listener
                // still sees the previous selectedPosition.
                it.tag = positionTag
                onItemClickListener.onClick(it)
                selectedPosition = bindingAdapterPosition
            }
            // The same listener receives this view too. An edit tap reports its position the same
            // way but leaves the selection unchanged.
            editView.setOnClickListener {
                val positionTag = bindingAdapterPosition
                it.tag = positionTag
                onItemClickListener.onClick(it)
            }
        }

        fun hideControls() {
            editView.visibility = View.GONE
            durationView.visibility = View.GONE
        }

        fun bind(templateImage: TemplateImage, index: Int) {
            if (selectedPosition == bindingAdapterPosition) {
                editView.visibility = View.VISIBLE
                durationView.visibility = View.GONE
            } else {
                editView.visibility = View.GONE
                durationView.visibility = View.VISIBLE
            }
            val replaceFileMime = templateImage.replaceFileMime
            // A null mime, or one without "video" in any letter case, falls back to the image
            // icon.
            if (replaceFileMime?.contains("video", true) == true) {
                Glide.with(itemView)
                    .load(R.drawable.ic_video)
                    .into(thumbView)
            } else {
                Glide.with(itemView)
                    .load(R.drawable.ic_image)
                    .into(thumbView)
            }
            val replaceFilePath = templateImage.replaceFilePath
            // isEmpty is true for null, so the non-null assertion below cannot fail. frame(0L)
            // asks Glide for the frame at time 0 when the path is a video.
            if (!TextUtils.isEmpty(replaceFilePath)) {
                Glide.with(itemView)
                    .load(replaceFilePath!!)
                    .frame(0L)
                    .centerCrop()
                    .into(imageView)
            } else {
                Glide.with(itemView)
                    .load(templateImage.materialLayer.imageBytes())
                    .centerCrop()
                    .into(imageView)
            }
            // Divides duration by 1,000,000 before printing, so 2500000 shows as 2.5s.
            durationView.text =
                String.format("%.1fs", templateImage.duration / 1000f / 1000f)
            indexView.text = index.toString()
        }

        fun updateSelection() {
            if (selectedPosition == bindingAdapterPosition) {
                editView.visibility = View.VISIBLE
                durationView.visibility = View.GONE
            } else {
                editView.visibility = View.GONE
                durationView.visibility = View.VISIBLE
            }
        }
    }
}
