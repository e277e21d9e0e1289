/*
 * Shows popular categories in a RecyclerView. setItems swaps the whole list and redraws it. Each
 * bound row fills its title, cover and PRO label from one category, and hands taps to the onClick
 * given to the constructor.
 */
package videoeditor.effect.videomaker.ui.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding2.PopularCategoryItemBinding
import com.bumptech.glide.Glide
import videoeditor.effect.videomaker.R
import videoeditor.effect.videomaker.vo.PopularCategory

/** The home's popular row: one item per category, its cover, the category's name and a PRO label. */
class PopularCategoryAdapter(private val onClick: (PopularCategory) -> Unit) :
    RecyclerView.Adapter<PopularCategoryAdapter.Holder>() {
    /**
     * Starts empty, so the row shows nothing until setItems is called.
     */
    private var items: List<PopularCategory> = emptyList()

    fun setItems(list: List<PopularCategory>) {
        items = list
        // No diff is computed, so every row is rebound, even when the new list has the same
        // contents.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(PopularCategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.binding.categoryTitleTextView.setText(item.categoryTitle)
        // GONE rather than INVISIBLE, so the label takes no space on categories that are not for
        // VIP.
        holder.binding.proLabelTextView.visibility = if (item.forVip) View.VISIBLE else View.GONE
        // Glide loads into the image view, so a recycled row's earlier cover request is replaced;
        // the placeholder shows until the thumb arrives.
        Glide.with(holder.binding.categoryCoverImageView).load(item.thumb)
            .placeholder(R.drawable.theme_placeholder).into(holder.binding.categoryCoverImageView)
        // The listener is set again on each bind, so a recycled row reports the category it now
        // shows.
        holder.binding.root.setOnClickListener { onClick(item) }
    }

    class Holder(val binding: PopularCategoryItemBinding) : RecyclerView.ViewHolder(binding.root)
}
