/*
 * Shows a fixed row of numbered slots, each a SelectionItem that may hold a MediaItem, with one
 * current slot tracked in selectedPosition. Tapping a slot's date asks canSelect before moving the
 * selection. Tapping delete reports the media through onDelete, empties the slot in place and then
 * selects that slot. select redraws the old and the new slot but calls onSelectionChanged only for
 * a real change within range. The list is never resized here, so slot indices stay stable.
 */
package gallery.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.simple.R
import gallery.selection.SelectionItem

class SelectionAdapter(
    private val layoutInflater: LayoutInflater,
    private val mSelectedItems: List<SelectionItem>,
    private val mCallback: SelectionListener
) : RecyclerView.Adapter<SelectionAdapter.SelectionHolder>() {

    /**
     * Starts at 0 even for an empty list, and getItemAt guards every lookup against an
     * out-of-range index.
     */
    private var selectedPosition = 0

    override fun getItemCount() = mSelectedItems.size

    override fun onBindViewHolder(holder: SelectionHolder, position: Int) {
        this.bindHolder(holder, position)
    }

    fun select(i: Int) {
        // With 3 slots and slot 0 current, select(2) redraws slot 0, calls onSelectionChanged(2)
        // and then redraws slot 2, while select(0) or select(5) fires no callback.
        if (selectedPosition != i && i in mSelectedItems.indices) {
            val oldPosition = selectedPosition
            selectedPosition = i
            notifyItemChanged(oldPosition)
            mCallback.onSelectionChanged(i)
        }
        // Runs even when nothing changed, so re-selecting the current slot, as after a delete,
        // still rebinds it to show its emptied state.
        this.notifyItemChanged(selectedPosition)
    }

    fun getItemAt(i: Int): SelectionItem? {
        // Returns null instead of throwing for out-of-range indices, including NO_POSITION (-1)
        // from a detached holder.
        if (i >= 0 && i < mSelectedItems.size)
            return mSelectedItems[i]
        return null
    }

    fun selectedIndex(): Int = selectedPosition

    private fun bindHolder(holder: SelectionHolder, i: Int) {
        holder.bind(i)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectionHolder {
        return SelectionHolder(layoutInflater.inflate(R.layout.gallery_item_selection, parent, false))
    }

    interface SelectionListener {
        fun canSelect(i: Int): Boolean

        fun onSelectionChanged(i: Int)

        fun onDelete(i: Int, mediaItem: MediaItem)
    }

    inner class SelectionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val deleteIcon: ImageView = itemView.findViewById(R.id.delete_icon)
        private val dateText: TextView = itemView.findViewById(R.id.date_text)
        private val indexText: TextView = itemView.findViewById(R.id.index_text)
        private val thumb: ImageView = itemView.findViewById(R.id.thumb)
        private val selectionFrame: View = itemView.findViewById(R.id.selection_frame)
        private val timeBg: View = itemView.findViewById(R.id.time_bg)

        init {
            deleteIcon.setOnClickListener {
                // The position is read at click time rather than at creation, because the holder
                // may since have been rebound to a different slot.
                this@SelectionAdapter.getItemAt(this.bindingAdapterPosition)?.let { selectionItem ->
                    selectionItem.mediaItem?.run {
                        mCallback.onDelete(this@SelectionHolder.bindingAdapterPosition, this)
                        // The media is cleared only after onDelete, so the callback runs while the
                        // slot still holds it.
                        selectionItem.mediaItem = null
                        this@SelectionAdapter.select(this@SelectionHolder.bindingAdapterPosition)
                    }
                }
            }
            dateText.setOnClickListener {
                // Only date taps are gated by canSelect, while a delete selects its slot without
                // asking.
                if (mCallback.canSelect(this@SelectionHolder.bindingAdapterPosition))
                    this@SelectionAdapter.select(this@SelectionHolder.bindingAdapterPosition)
            }
        }

        fun bind(i: Int) {
            this@SelectionAdapter.let { adapter ->
                adapter.getItemAt(i)?.let { selectionItem ->
                    dateText.text = selectionItem.date
                    // return@let leaves the inner let, skipping the hiding steps below but still
                    // setting the index text and frame state.
                    selectionItem.mediaItem?.run {
                        timeBg.visibility = View.VISIBLE
                        thumb.visibility = View.VISIBLE
                        deleteIcon.visibility = View.VISIBLE
                        Glide.with(thumb).load(this.getQueryUri()).frame(0).into(thumb)
                        thumb.visibility = View.VISIBLE
                        deleteIcon.visibility = View.VISIBLE
                        return@let
                    }
                    // The views are hidden explicitly because a recycled holder may come from a
                    // filled slot.
                    timeBg.visibility = View.GONE
                    thumb.visibility = View.GONE
                    deleteIcon.visibility = View.GONE
                }
            }
            // Slots are numbered from 1, so index 0 shows as "1".
            indexText.text = (i + 1).toString()
            // The notifyItemChanged calls in select are what rebind both affected slots so this
            // flag is updated.
            selectionFrame.isSelected = this@SelectionAdapter.selectedPosition == i
        }
    }
}
