/*
 * Shows mosaic thumbnails loaded with Glide, with a border on the one selected entry. Entries with
 * status 1 also show a download icon and a percentage. The Glide request is built once in init
 * from the item size and the given RequestOptions, then reused for every bind. Tapping an
 * unselected row notifies the listener and then moves the selection. Download progress arrives
 * through updateItem, which copies the new fields into the stored item and rebinds that row.
 */
package app.adapters

import android.content.Context
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions
import app.DimenRes
import app.IconRes
import app.LayoutRes
import app.ViewIds
import app.config.ServerHost
import model.Mosaic
import app.shop.ShopUtils

class MosaicAdapter(
  private val context: Context,
  private val itemSource: RequestOptions?,
) : RecyclerView.Adapter<MosaicAdapter.MosaicViewHolder>() {
  private var selectedPosition: Int = 0
  private var previousPosition: Int = 0
  private var listener: OnItemSelectedListener? = null
  private val TAG: String = "MosaicAdapter"
  private val items: MutableList<Mosaic> = ArrayList<Mosaic>()
  private val inflater: LayoutInflater = LayoutInflater.from(context)
  /**
   * The init block replaces this with the mosaic_corner_radius dimension; the outline provider
   * reads it each time an outline is computed.
   */
  private var cornerRadius = 12

  /**
   * Null when no RequestOptions were given, yet bindItem dereferences it with !!, so options must
   * be supplied before any row is bound.
   */
  private val glideRequest: RequestBuilder<Drawable>?

  init {
    val size = context.resources.getDimensionPixelOffset(DimenRes.mosaic_item_size)
    cornerRadius = context.resources.getDimensionPixelOffset(DimenRes.mosaic_corner_radius)

    // Placeholder and error both use mosaic_placeholder, and override decodes at item size: a 64
    // px dimension yields 64×64 drawables. The caller's options are applied last, so they can
    // replace these settings.
    glideRequest = itemSource?.let {
      Glide.with(context).asDrawable()
        .placeholder(IconRes.mosaic_placeholder)
        .error(IconRes.mosaic_placeholder)
        .override(size, size)
        .apply(itemSource)
    }
  }

  override fun getItemCount(): Int {
    return if (items.size > 0) items.size else 0
  }

  override fun onBindViewHolder(holder: MosaicViewHolder, position: Int) = bindItem(holder, position)

  fun bindItem(holder: MosaicViewHolder, position: Int) {
    val mosaic = items.get(position)
    val status = mosaic.status
    // The thumbnail URL is the resolved base plus the item's thumbPath.
    val url = ServerHost.resolve("https://assets.example/library/") + mosaic.thumbPath

    // Status 1 shows the download icon and progress; 0 and 2 show the finished item.
    when (status) {
      1 -> {
        glideRequest!!.load(url).into(holder.thumbnail)
        holder.downloadIcon.visibility = View.VISIBLE

        // With downloadState 1, progress 42 shows "42%"; any other state hides the text but keeps
        // the download icon.
        if (mosaic.downloadState == 1) {
          holder.progressText.visibility = View.VISIBLE
          holder.progressText.text = "${mosaic.progress}%"
        } else {
          holder.progressText.visibility = View.GONE
        }
      }

      0, 2 -> {
        // A positive resId loads that app resource. Otherwise the remote thumbnail is used when
        // the network is available, and the file at localPath when it is not.
        if (mosaic.resId > 0) {
          glideRequest!!.load(mosaic.resId).into(holder.thumbnail)
        } else {
          if (ShopUtils.isNetworkAvailable(context)) {
            glideRequest!!.load(url).into(holder.thumbnail)
          } else {
            glideRequest!!.load(mosaic.localPath).into(holder.thumbnail)
          }
        }
        holder.downloadIcon.visibility = View.GONE
        holder.progressText.visibility = View.GONE
      }
    }

    // A status outside 0, 1 and 2 matches neither branch, so the recycled view keeps its earlier
    // thumbnail and icons; only the border is set for every row.
    if (position == selectedPosition) {
      holder.borderIcon.visibility = View.VISIBLE
    } else {
      holder.borderIcon.visibility = View.GONE
    }
  }

  override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MosaicViewHolder = MosaicViewHolder(inflater.inflate(LayoutRes.adapter_mosaic, viewGroup, false))

  fun setItems(items: List<Mosaic>?) {
    items?.let {
      this.items.clear()
      this.items.addAll(it)
      notifyDataSetChanged()
    }
  }

  fun setOnItemClickListener(listener: OnItemSelectedListener?) {
    this.listener = listener
  }

  /**
   * Only progress, downloadState, localPath and status are copied, into the item object already
   * stored, and positions at or past the list size are ignored. No payload-aware bind is
   * overridden, so RecyclerView's default runs a full bindItem.
   */
  fun updateItem(mosaic: Mosaic?, position: Int) {
    mosaic?.let {
      if (position < items.size) {
        items.get(position).progress = it.progress
        items.get(position).downloadState = it.downloadState
        items.get(position).localPath = it.localPath
        items.get(position).status = it.status
        notifyItemChanged(position, ViewIds.mosaic_download_progress)
      }
    }
  }

  interface OnItemSelectedListener {
    fun onItemSelected(position: Int)
  }

  inner class MosaicViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView),
    View.OnClickListener {

    val thumbnail: AppCompatImageView = itemView.findViewById(ViewIds.iv_adapter_mosaic_image)
    val progressText: AppCompatTextView = itemView.findViewById(ViewIds.mosaic_download_progress)
    val downloadIcon: AppCompatImageView = itemView.findViewById(ViewIds.iv_adapter_mosaic_download)
    val borderIcon: AppCompatImageView = itemView.findViewById(ViewIds.iv_adapter_mosaic_border)
    val mainLayout: RelativeLayout = itemView.findViewById(ViewIds.editor_adapter_mosaic_main)

    init {
      itemView.setOnClickListener(this)

      // The rounded rectangle is computed from the view's current width and height, and
      // clipToOutline then clips the image to those corners.
      thumbnail.outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
          outline.setRoundRect(0, 0, thumbnail.width, thumbnail.height, cornerRadius.toFloat())
        }
      }

      thumbnail.clipToOutline = true
    }

    override fun onClick(v: View) {
      val position = getAdapterPosition()
      // A tap on the row that is already selected does nothing; the listener learns of the new
      // position before the highlight moves.
      if (position != RecyclerView.NO_POSITION && position != selectedPosition) {
        listener?.let {
          it.onItemSelected(position)
        }
        setSelectedPosition(position)
      }
    }
  }

  /**
   * Rebinds the new and old rows so that only the new one shows the border.
   */
  fun setSelectedPosition(position: Int) {
    previousPosition = selectedPosition
    selectedPosition = position
    notifyItemChanged(position)
    notifyItemChanged(previousPosition)
  }
}
