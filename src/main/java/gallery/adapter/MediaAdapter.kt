/*
 * Extends GroupAdapter so that placeholder EmptyItem entries and view types 5, 6 and 10 get
 * holders inflated from this adapter's own layouts, while every other type is left to the parent.
 * getItemViewType and onCreateViewHolder must agree on the value 9: the first tags EmptyItem
 * positions with it and the second turns it into an ActionHolder. The differ listener is only
 * handed to the parent, and items are always read through the parent's getItem.
 */
package gallery.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.lanrovo.ActionHolder
import app.lanrovo.ImageHolder
import app.lanrovo.ImageMediaHolder
import app.lanrovo.VideoHolder
import app.listener.ActionListener
import app.listener.HolderListener
import com.fenvaro.photos.gallery.data.bean.BaseItem
import com.fenvaro.photos.gallery.simple.LayoutRes
import adapters.GroupAdapter
import gallery.model.EmptyItem

internal class MediaAdapter(
    private val layoutInflater: LayoutInflater,
    differListener: androidx.recyclerview.widget.AsyncListDiffer.ListListener<BaseItem>,
    private val mediaHolderListener: HolderListener,
    private val itemListener: ActionListener?
) : GroupAdapter(layoutInflater, differListener, mediaHolderListener) {

    // Empty placeholder items get their own view type
    override fun getItemViewType(position: Int): Int {
        // The EmptyItem check comes first, so for a placeholder the parent's type mapping is never
        // consulted.
        return if (getItem(position) is EmptyItem) {
            9
        } else {
            super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Binding is left to GroupAdapter for every view type, including the holders created
        // below.
        super.onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Types 5, 6 and 10 get both the holder listener and the nullable item listener, while
        // type 9 gets only the item listener.
        when (viewType) {
            9 -> {
                return ActionHolder(
                    layoutInflater.inflate(LayoutRes.actionItem, parent, false),
                    itemListener
                )
            }

            5 -> {
                return VideoHolder(
                    layoutInflater.inflate(
                        LayoutRes.videoItem,
                        parent,
                        false
                    ), mediaHolderListener, itemListener
                )
            }

            6 -> {
                return ImageMediaHolder(
                    layoutInflater.inflate(LayoutRes.imageMediaItem, parent, false),
                    mediaHolderListener,
                    itemListener
                )
            }

            10 -> {
                return ImageHolder(
                    layoutInflater.inflate(LayoutRes.imageItem, parent, false),
                    mediaHolderListener,
                    itemListener
                )
            }

            else -> {
                // Any type not listed above is created by GroupAdapter, so types the parent
                // produces itself still get a holder.
                return super.onCreateViewHolder(parent, viewType)
            }
        }
    }

    companion object
}
