/*
 * Adds two cell kinds to GroupAdapter: onCreateViewHolder inflates a video cell for view type 5
 * and an image cell for view type 6, and binds each to the same holderListener that GroupAdapter
 * receives. Every other view type is passed to GroupAdapter unchanged.
 */
package albums

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import adapters.GroupAdapter
import app.gallery.holder.PlainMediaViewHolder
import app.gallery.holder.VideoViewHolder
import app.listener.HolderListener
import com.fenvaro.photos.gallery.data.bean.BaseItem
import com.fenvaro.photos.gallery.simple.LayoutRes

/** The gallery's media grid: its own cells for videos and images (GroupAdapter types 5 and 6). */
open class ChildMediaAdapter(
    private val layoutInflater: LayoutInflater,
    listListener: AsyncListDiffer.ListListener<BaseItem>,
    private val holderListener: HolderListener
) : GroupAdapter(layoutInflater, listListener, holderListener) {

    /**
     * Inflating with the parent but with attachToRoot false gives each cell the parent's layout
     * params and leaves RecyclerView to attach the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        5 -> VideoViewHolder(layoutInflater.inflate(LayoutRes.timelineVideoItem, parent, false), holderListener)
        6 -> PlainMediaViewHolder(layoutInflater.inflate(LayoutRes.imageMediaItem, parent, false), holderListener)
        else -> super.onCreateViewHolder(parent, viewType)
    }
}
