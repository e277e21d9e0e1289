/*
 * Binds a list of IndexedLabel entries to title rows. The selected row gets the selected color and
 * shows its line view; other rows hide the line and take a color chosen by the background style.
 * setItems replaces the items as a whole. A tap only reports the adapter position to the listener,
 * and the highlight moves only when a caller then invokes setSelectedPosition, which redraws the
 * old and new rows.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.ColorRes
import app.LayoutRes
import app.ViewIds
import helper.ActivityHelper
import app.editor.callback.EditorCallback
import app.sticker.style.IndexedLabel

class CutoutTitleAdapter(
  private val context: Context,
  private val style: EditorCallback.BackgroundType,
) : RecyclerView.Adapter<CutoutTitleAdapter.TitleViewHolder>() {
  /**
   * The first row is highlighted from the start, before any call to setSelectedPosition.
   */
  private var selectedPosition: Int = 0
  private var previousPosition: Int = 0
  private var listener: OnTitleClickListener? = null
  private val TAG: String = "CutoutTitleAdapter"
  private val items: MutableList<IndexedLabel> = ArrayList()
  private val inflater: LayoutInflater = LayoutInflater.from(context)

  override fun getItemCount(): Int {
    return if (items.size > 0) items.size else 0
  }

  override fun onBindViewHolder(holder: TitleViewHolder, position: Int) = bindItem(holder, position)

  fun bindItem(holder: TitleViewHolder, position: Int) {
    val item = items[position]
    holder.titleView.setText(item.index)

    if (position == selectedPosition) {
      holder.titleView.setTextColor(ActivityHelper.getColor(context, ColorRes.title_selected))
      holder.lineView.visibility = View.VISIBLE
    } else {
      holder.lineView.visibility = View.GONE

      // Unselected rows use title_default only for the DEFAULT background type; every other type
      // gets title_normal.
      if (style == EditorCallback.BackgroundType.DEFAULT) {
        holder.titleView.setTextColor(ActivityHelper.getColor(context, ColorRes.title_default))
      } else {
        holder.titleView.setTextColor(ActivityHelper.getColor(context, ColorRes.title_normal))
      }
    }
  }

  override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): TitleViewHolder = TitleViewHolder(inflater.inflate(LayoutRes.adapter_cutout_title, viewGroup, false))

  fun notifyItemClicked(position: Int) {
    listener?.onTitleClicked(position)
  }

  fun setOnTitleClickListener(listener: OnTitleClickListener?) {
    this.listener = listener
  }

  fun setItems(items: List<IndexedLabel>?) {
    // A null list is ignored and the current items stay; an empty list clears them.
    items?.let {
      this.items.clear()
      this.items.addAll(it)
      notifyDataSetChanged()
    }
  }

  interface OnTitleClickListener {
    fun onTitleClicked(position: Int)
  }

  inner class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
    val titleView: AppCompatTextView = itemView.findViewById(ViewIds.background_title_adapter)
    val lineView: AppCompatTextView = itemView.findViewById(ViewIds.background_line_adapter)

    init {
      titleView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
      // NO_POSITION occurs while the row is being removed or after a data change before layout, so
      // such taps are dropped.
      getAdapterPosition().takeIf { it != RecyclerView.NO_POSITION }?.let { notifyItemClicked(it) }
    }
  }

  /**
   * Both rows are rebound, so moving from 2 to 5 adds the highlight to row 5 and removes it from
   * row 2. Passing the current position just rebinds that row twice.
   */
  fun setSelectedPosition(position: Int) {
    previousPosition = selectedPosition
    selectedPosition = position
    notifyItemChanged(position)
    notifyItemChanged(previousPosition)
  }
}
