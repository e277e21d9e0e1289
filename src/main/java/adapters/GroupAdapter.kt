/*
 * Keeps the grid's items in an AsyncListDiffer, so submitList diffs off the main thread and the
 * added list listener hears each committed list. Media items get view type 5 for video or 6 for
 * other media and take one span, while every other item spans the full row. The base class creates
 * only blank holders and binds only MediaViewHolder instances. It also gives Glide's preloader one
 * media item per position.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.gallery.holder.MediaViewHolder
import app.listener.HolderListener
import com.bumptech.glide.ListPreloader
import com.bumptech.glide.RequestBuilder
import com.fenvaro.photos.gallery.data.bean.BaseItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import com.fenvaro.photos.gallery.simple.ui.RecyclerViewPreloader

/**
 * The base of the media grids: a diffed list of items, media cells one span wide (type 5 video,
 * 6 image), every other item (timeline decorations, ads) across the row. Subclasses build the
 * holders of their types; the rest get a blank holder here.
 */
open class GroupAdapter(
    @Suppress("UNUSED_PARAMETER") layoutInflater: LayoutInflater,
    listListener: AsyncListDiffer.ListListener<BaseItem>,
    private val holderListener: HolderListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ListPreloader.PreloadModelProvider<MediaItem>,
    RecyclerViewPreloader.ViewHolderProvider {

    private val differ = AsyncListDiffer(this, object : DiffUtil.ItemCallback<BaseItem>() {
        override fun areItemsTheSame(oldItem: BaseItem, newItem: BaseItem): Boolean =
            if (oldItem is MediaItem && newItem is MediaItem) oldItem.mediaId == newItem.mediaId else oldItem === newItem

        // Relies on each item's equals to decide whether a rebind is needed.
        override fun areContentsTheSame(oldItem: BaseItem, newItem: BaseItem): Boolean = oldItem == newItem
    }).apply { addListListener(listListener) }

    private var spacing = 0
    private var adItems: List<Any> = emptyList()
    private var preloader: RecyclerViewPreloader? = null

    fun submitList(list: List<BaseItem>?) = differ.submitList(list)

    fun getItems(): List<BaseItem> = differ.currentList

    /**
     * Returns null instead of throwing for positions outside the current list.
     */
    fun getItem(position: Int): BaseItem? = differ.currentList.getOrNull(position)

    fun getItemPosition(item: BaseItem): Int = differ.currentList.indexOf(item)

    override fun getItemCount(): Int = differ.currentList.size

    /** Rebinds every cell (selection marks, counters). */
    fun refresh() = notifyItemRangeChanged(0, itemCount)

    fun notifyAllChanged() = refresh()

    fun setSpacing(spacing: Int) {
        this.spacing = spacing
    }

    fun setAdItems(items: List<Any>?) {
        adItems = items ?: emptyList()
    }

    fun setPreloader(preloader: RecyclerViewPreloader) {
        this.preloader = preloader
    }

    fun createSpanSizeLookup(layoutManager: GridLayoutManager) = object : GridLayoutManager.SpanSizeLookup() {
        // With a span count of 3, for example, a media item takes 1 column, view type 9 also takes
        // 1, and a decoration or ad takes all 3.
        override fun getSpanSize(position: Int): Int =
            if (getItem(position) is MediaItem || getItemViewType(position) == 9) 1 else layoutManager.spanCount
    }

    /**
     * Null positions and non-media items both fall to type 0.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is VideoItem -> 5
        is MediaItem -> 6
        else -> 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(View(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (holder is MediaViewHolder && item is MediaItem) {
            holder.bind(item)
        }
    }

    override fun getPreloadItems(position: Int): List<MediaItem> =
        (getItem(position) as? MediaItem)?.let { listOf(it) } ?: emptyList()

    override fun getPreloadRequestBuilder(item: MediaItem): RequestBuilder<*> =
        holderListener.getRequestManager().load(item.getQueryUri()).override(spacing, spacing)

    override fun getItemType(position: Int): Int = getItemViewType(position)

    /**
     * This base gives the preloader's holder provider no layout and no holder.
     */
    override fun getLayoutResId(itemType: Int): Int = 0

    override fun createViewHolderForView(view: View, viewType: Int): RecyclerView.ViewHolder? = null
}
