/*
 * Adapters for picking a background. BackgroundAdapter is a ListAdapter of CoBackground items
 * diffed by backgroundDiff; it creates square image cells sized by R.dimen.itemSize and passes a
 * clicked item to its callback. ColorAdapter, GradientAdapter and RecentBackgroundAdapter override
 * only bind, drawing a colour, a gradient, or a colour with image loading as fallback.
 * PatternAdapter lists groups, each row holding a horizontal BackgroundAdapter that the getGroup
 * callback fills and whose clicks go to getBackground.
 */
package com.fenvaro.video.editor.ui.ui.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fenvaro.video.editor.base.data.dao.CoBackground
import com.fenvaro.video.editor.base.data.dao.CoBackgroundGroup
import com.fenvaro.video.editor.ui.R

/**
 * Decides how ListAdapter matches old and new items: isSameResource picks which cell an item
 * keeps, isContentEqual whether that cell is rebound.
 */
private val backgroundDiff = object : DiffUtil.ItemCallback<CoBackground>() {
    override fun areItemsTheSame(oldItem: CoBackground, newItem: CoBackground) = oldItem.isSameResource(newItem)
    override fun areContentsTheSame(oldItem: CoBackground, newItem: CoBackground) = oldItem.isContentEqual(newItem)
}

/** A row of background thumbnails; a click passes the item on. */
open class BackgroundAdapter(private val click: (CoBackground) -> Unit) :
    ListAdapter<CoBackground, BackgroundAdapter.Holder>(backgroundDiff) {
    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    /**
     * submitList diffs the new list against the current one off the main thread, then updates only
     * the changed positions.
     */
    fun setItems(items: List<CoBackground>) = submitList(items)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val size = parent.resources.getDimensionPixelSize(R.dimen.itemSize)
        return Holder(ImageView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(size, size)
            scaleType = ImageView.ScaleType.CENTER_CROP
        })
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        // The listener holds the item bound now; a later rebind of this holder replaces it.
        holder.image.setOnClickListener { click(item) }
        bind(holder.image, item)
    }

    open fun bind(image: ImageView, item: CoBackground) {
        // A downloaded item loads from its local file, any other from its cover thumbnail URL; the
        // placeholder shows until Glide finishes.
        val path = if (item.isDownloaded) item.getFullImgPath(image.context) else null
        Glide.with(image).load(path ?: item.getCoverThumbUrl()).placeholder(R.drawable.ve_background_item).into(image)
    }
}

/** Solid colours; an item without a colour opens the colour picker. */
class ColorAdapter(click: (CoBackground) -> Unit) : BackgroundAdapter(click) {
    override fun bind(image: ImageView, item: CoBackground) {
        // The image drawable is cleared so the view's background colour shows; an item without
        // colorStr shows the placeholder image instead.
        item.colorStr?.let { image.setImageDrawable(null); image.setBackgroundColor(Color.parseColor(it)) }
            ?: image.setImageResource(R.drawable.ve_background_item)
    }
}

class GradientAdapter(click: (CoBackground) -> Unit) : BackgroundAdapter(click) {
    override fun bind(image: ImageView, item: CoBackground) {
        val colors = item.gradientColors
        // A gradient needs at least two colours, running from the first at the top to the last at
        // the bottom; with one or none the background is cleared.
        image.background = if (colors.size > 1) GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors.toIntArray()) else null
    }
}

class RecentBackgroundAdapter(click: (CoBackground) -> Unit) : BackgroundAdapter(click) {
    override fun bind(image: ImageView, item: CoBackground) {
        // Colour items draw as a flat colour; any other recent item falls back to the base class's
        // image loading.
        item.colorStr?.let { image.setImageDrawable(null); image.setBackgroundColor(Color.parseColor(it)) }
            ?: super.bind(image, item)
    }
}

/** Pattern groups, each a title over a row of its backgrounds that getGroup fills. */
class PatternAdapter(
    private val getGroup: (BackgroundAdapter, CoBackgroundGroup) -> Unit,
    private val getBackground: (CoBackground) -> Unit,
) : ListAdapter<CoBackgroundGroup, PatternAdapter.Holder>(object : DiffUtil.ItemCallback<CoBackgroundGroup>() {
    /**
     * Groups are matched by id, so a group keeps its row across lists.
     */
    override fun areItemsTheSame(oldItem: CoBackgroundGroup, newItem: CoBackgroundGroup) = oldItem.id == newItem.id
    /**
     * Only a changed title makes ListAdapter rebind a row; a group whose backgrounds alone changed
     * keeps its old row.
     */
    override fun areContentsTheSame(oldItem: CoBackgroundGroup, newItem: CoBackgroundGroup) = oldItem.title == newItem.title
}) {
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.bgGroupTitle)
        val list: RecyclerView = view.findViewById(R.id.bgGroupList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.ve_background_group, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val group = getItem(position)
        holder.title.text = group.title
        // Each bind makes a new layout manager and a new inner adapter, so a recycled row never
        // keeps the previous group's items.
        holder.list.layoutManager = LinearLayoutManager(holder.list.context, LinearLayoutManager.HORIZONTAL, false)
        // getGroup receives the empty adapter together with the group, so the caller can fill it,
        // for example through setItems, at any later time.
        holder.list.adapter = BackgroundAdapter(getBackground).also { getGroup(it, group) }
    }
}
