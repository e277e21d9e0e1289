/*
 * Binds a list of TimeLocationItem entries into rows inflated from the itemLocation layout, each
 * with a cover, a title and a count. Rows are read from the list on every bind, so changes the
 * owner makes to that list show after a notify. Each ViewHolder is its own click listener and
 * hands the tapped view and its position to the ItemSelectionListener.
 */
package com.fenvaro.photos.gallery.common.lib.ui.time

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.ids2.LayoutRes
import app.ids2.ResourceIds
import app.ids2.StringRes
import app.listener.ItemSelectionListener
import com.bumptech.glide.Glide
import com.fenvaro.photos.gallery.data.LoadState
import com.fenvaro.photos.gallery.data.bean.TimeLocationItem

class LocationAdapter(
    private val layoutInflater: LayoutInflater,
    private val items: List<TimeLocationItem>,
    private val onItemClickListener: ItemSelectionListener,
) : RecyclerView.Adapter<LocationAdapter.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = layoutInflater.inflate(LayoutRes.itemLocation, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {
        /**
         * The three views are looked up once per holder and reused for every item later bound into
         * it.
         */
        private val coverImage: ImageView = itemView.findViewById(ResourceIds.itemCover)
        private val titleText: AppCompatTextView = itemView.findViewById(ResourceIds.itemTitle)
        private val countText: AppCompatTextView = itemView.findViewById(ResourceIds.itemCount)

        init {
            itemView.setOnClickListener(this)
        }

        fun bind(item: TimeLocationItem) {
            // Glide loads the cover's query URI, center-cropped, only for items whose count is
            // nonzero.
            if (item.count != 0) {
                Glide.with(itemView)
                    .load(item.cover?.getQueryUri())
                    .centerCrop()
                    .into(coverImage)
            }
            titleText.text = item.title
            val count = item.count
            // When LoadState.state is 4 or 5 the count goes through the countFormat string; for
            // any other state it is shown as a bare number, so 12 becomes "12".
            when (LoadState.state) {
                4, 5 -> countText.text = countText.context.getString(StringRes.countFormat,count)
                else -> countText.text = count.toString()
            }
        }

        override fun onClick(v: View?) {
            v?.let {
                // The listener gets the clicked view plus bindingAdapterPosition.
                onItemClickListener.onItemClick(it, bindingAdapterPosition)
            }
        }
    }
}
