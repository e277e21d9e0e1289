/*
 * Like MediaAdapter, gives EmptyItem positions view type 9 and an ActionHolder, but maps type 5 to
 * a SelectableVideoHolder and type 6 to a SelectableImageHolder, leaving every other type to
 * GroupAdapter. There is no onBindViewHolder override, so all binding is done by the parent. The
 * differ listener is only passed through to the parent.
 */
package gallery.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.lanrovo.ActionHolder
import app.lanrovo.SelectableImageHolder
import app.lanrovo.SelectableVideoHolder
import app.listener.ActionListener
import app.listener.HolderListener
import com.fenvaro.photos.gallery.data.bean.BaseItem
import com.fenvaro.photos.gallery.simple.LayoutRes
import adapters.GroupAdapter
import gallery.model.EmptyItem

internal class ThumbnailAdapter(
    private val layoutInflater: LayoutInflater,
    differListener: androidx.recyclerview.widget.AsyncListDiffer.ListListener<BaseItem>,
    private val mediaHolderListener: HolderListener,
    private val itemListener: ActionListener?
) : GroupAdapter(layoutInflater, differListener, mediaHolderListener) {

    // Empty placeholder items get their own view type
    override fun getItemViewType(position: Int): Int {
        // getItemViewType and onCreateViewHolder must agree on 9, because changing only one would
        // send EmptyItem positions to the parent's creation path.
        return if (getItem(position) is EmptyItem) {
            9
        } else {
            super.getItemViewType(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every holder gets the nullable item listener, but only types 5 and 6 also get the holder
        // listener.
        when (viewType) {
            9 -> {
                return ActionHolder(
                    layoutInflater.inflate(LayoutRes.actionItem, parent, false),
                    itemListener
                )
            }

            5 -> {
                return SelectableVideoHolder(
                    layoutInflater.inflate(LayoutRes.selectableVideoItem, parent, false),
                    mediaHolderListener,
                    itemListener
                )
            }

            6 -> {
                // This reuses the imageMediaItem layout that MediaAdapter inflates for type 6, but
                // puts a selectable holder on it.
                return SelectableImageHolder(
                    layoutInflater.inflate(LayoutRes.imageMediaItem, parent, false),
                    mediaHolderListener,
                    itemListener
                )
            }

            else -> {
                // Any other type, including ones the parent's getItemViewType returns, is created
                // by GroupAdapter.
                return super.onCreateViewHolder(parent, viewType)
            }
        }
    }

    companion object
}
