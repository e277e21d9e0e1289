/*
 * Binds a fixed list of SearchResult entries to rows that show an icon chosen by type, a title
 * tinted with the theme's accent color and a total count. The adapter never changes the list
 * itself, so the row count follows the list it was given. Taps on a row go to the
 * ItemSelectionListener along with that row's adapter position.
 */
package com.fenvaro.photos.gallery.common.lib.ui.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.listener.ItemSelectionListener
import commonlib.R
import gallery.model.SearchResult
import app.gallery.ui.ViewUtils

class SearchResultAdapter(
    private val inflater: LayoutInflater,
    private val searchResults: List<SearchResult>,
    private val itemClickListener: ItemSelectionListener
) : RecyclerView.Adapter<SearchResultAdapter.SearchResultViewHolder>() {

    override fun getItemCount(): Int = searchResults.size

    override fun onBindViewHolder(holder: SearchResultViewHolder, position: Int) {
        holder.bind(searchResults[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchResultViewHolder {
        val itemView = inflater.inflate(R.layout.search_result_item, parent, false)
        return SearchResultViewHolder(itemView)
    }

    inner class SearchResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {

        private val titleView: AppCompatTextView = itemView.findViewById(R.id.search_result_title)
        private val countView: AppCompatTextView = itemView.findViewById(R.id.search_result_count)
        private val iconView: ImageView = itemView.findViewById(R.id.search_result_icon)

        init {
            itemView.setOnClickListener(this)
        }

        fun bind(result: SearchResult) {
            // Types 1 and 2 get their own icons; any other value falls back to the default icon.
            when (result.type) {
                1 -> iconView.setImageResource(R.drawable.icon_first)
                2 -> iconView.setImageResource(R.drawable.icon_second)
                else -> iconView.setImageResource(R.drawable.icon_default)
            }

            // The accent color is looked up from the inflater's context on every bind and passed
            // to getTitle.
            titleView.text = result.getTitle(ViewUtils.getColorAttr(inflater.context, androidx.appcompat.R.attr.colorAccent))
            countView.text = result.totalCount.toString()
        }

        override fun onClick(view: View?) {
            view?.let {
                // adapterPosition is RecyclerView's current position for this holder; it is -1
                // (NO_POSITION) while the row is being removed.
                itemClickListener.onItemClick(it, adapterPosition)
            }
        }
    }
}
