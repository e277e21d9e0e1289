/*
 * Shows a row of titles whose Int items go to TextView.setText as string resource IDs, each row a
 * quarter of the display width. One selected position is painted with selectedTitleColor and the
 * rest with titleColor. A click only notifies listener; the highlight moves when the caller then
 * calls setSelectedPosition, which rebinds the old and new rows. replaceItems swaps in a whole new
 * list.
 */
package app.adapters

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat

class LayoutTopAdapter(var context: Context, var enabled: Boolean) :
    RecyclerView.Adapter<LayoutTopAdapter.TitleHolder>() {

    val tag = "LayoutTopAdapter"
    private val items = mutableListOf<Int>()
    private val inflater: LayoutInflater
    /**
     * Starts at 0, so the first title is highlighted before any setSelectedPosition call;
     * replaceItems does not reset it.
     */
    private var selectedPosition = 0
    private var previousPosition = 0
    /**
     * The 12 holds only until init replaces it with the itemPadding dimension in pixels.
     */
    private var itemPadding = 12
    private var itemWidth: Int

    var listener: OnTitleSelectListener? = null

    init {
        inflater = LayoutInflater.from(context)
        context.resources.getDimensionPixelOffset(app.R.dimen.itemSpacing)
        itemPadding = context.resources.getDimensionPixelOffset(app.R.dimen.itemPadding)

        // Calculate item width
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        // Integer division: a 1080 px wide display gives 270 px per title, so four titles span the
        // screen.
        itemWidth = metrics.widthPixels / 4
    }

    override fun getItemCount(): Int {
        return if (items.size > 0) items.size else 0
    }

    override fun onBindViewHolder(holder: TitleHolder, position: Int) {
        bindItem(holder, position)
    }

    fun bindItem(holder: TitleHolder, position: Int) {
        items.let {
            val title = it[position]
            holder.titleView.setText(title)
            if (!enabled) holder.titleView.isEnabled = false
            // The color depends only on selectedPosition at bind time, so a rebind is what
            // repaints a row after the selection moves.
            if (position == selectedPosition) {
                holder.titleView.setTextColor(
                    ContextCompat.getColor(context, app.R.color.selectedTitleColor)
                )
            } else {
                holder.titleView.setTextColor(
                    ContextCompat.getColor(context, app.R.color.titleColor)
                )
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): TitleHolder {
        val view = inflater.inflate(app.R.layout.layout_title, viewGroup, false)
        return TitleHolder(view)
    }

    /**
     * A null list is ignored and keeps the current items; an empty list clears them.
     */
    fun replaceItems(newItems: List<Int>?) {
        newItems?.let {
            items.clear()
            items.addAll(it)
            notifyDataSetChanged()
        }
    }

    /**
     * previousPosition is saved before the overwrite so both rows rebind: with 0 selected,
     * setSelectedPosition(2) repaints rows 2 and 0.
     */
    fun setSelectedPosition(position: Int) {
        previousPosition = selectedPosition
        selectedPosition = position
        notifyItemChanged(position)
        notifyItemChanged(previousPosition)
    }

    inner class TitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val titleView: AppCompatTextView = itemView.findViewById(app.R.id.titleView)

        init {
            titleView.setOnClickListener(this)
            // Inflating with the parent supplies these params; their width is then replaced by
            // itemWidth, overriding the XML width.
            val params = itemView.layoutParams

            // Set width pls
            params.width = itemWidth
            itemView.layoutParams = params
        }

        override fun onClick(v: View) {
            val position = adapterPosition
            // NO_POSITION shows up while a row is being removed or laid out; such clicks, clicks
            // on the current title and clicks while disabled are dropped.
            if (position != RecyclerView.NO_POSITION && position != selectedPosition && enabled) {
                listener?.onTitleSelected(position)
            }
        }
    }

    interface OnTitleSelectListener {
        fun onTitleSelected(position: Int)
    }
}
