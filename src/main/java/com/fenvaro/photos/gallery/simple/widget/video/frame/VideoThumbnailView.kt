/*
 * A horizontal RecyclerView that shows a strip of video frame thumbnails with a placeholder at
 * each end. loadThumbnails fills one list of evenly spaced frame times plus two empty-URI entries.
 * The adapter reads that same list. The adapter is created on the first layout pass, so a load
 * made before then is picked up when it is created, and a load made afterwards only triggers
 * notifyDataSetChanged. The first layout also derives half the view width and the item width,
 * passes both to the adapter and reports them to the listener. Placeholders are half the view
 * wide, and frame items are square at the item width.
 */
package com.fenvaro.photos.gallery.simple.widget.video.frame

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.fenvaro.photos.gallery.simple.R
import com.fenvaro.photos.gallery.simple.ext.isLandscape
import util.DensityUtil

class VideoThumbnailView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * The adapter holds this list by reference and loadThumbnails changes it in place, so it must
     * not be replaced by a new list.
     */
    private val thumbnails = mutableListOf<Thumbnail>()

    /**
     * A second load with the same URI string is skipped even if its times or count differ.
     */
    private var lastUri: Uri? = null

    var mItemWidth = 0
        get() {
            // This is a fallback for reads made before onLayout sets the value. For example, a
            // portrait screen 1080 px wide gives 1080 / 4 / 2 = 135. A result of 0 is recomputed
            // on every read.
            if (field == 0) field = if (isLandscape(context)) {
                DensityUtil.getScreenHeight() / 8 / 2
            } else {
                DensityUtil.getScreenWidth() / 4 / 2
            }
            return field
        }

    /**
     * Holds the number of real frames, without the two placeholders, and is reported to the
     * listener.
     */
    private var thumbCount = 0

    var mItemWidthChangeListener: ItemWidthChangeListener? = null

    var mHalfScreenWidth = 0
        get() {
            // In landscape the screen height is used in place of the width.
            if (field == 0) field = if (isLandscape(context)) {
                DensityUtil.getScreenHeight() / 2
            } else {
                DensityUtil.getScreenWidth() / 2
            }
            return field
        }

    /**
     * Keeps the setup in onLayout to a single run, so later layouts keep the first widths even if
     * the size changes.
     */
    private var needsLayoutSetup = true

    init {
        setHasFixedSize(true)
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (needsLayoutSetup) {
            // For example, a view 1080 px wide gives a half width of 540 and an item width of 540
            // / 4 = 135 in portrait, or 540 / 8 = 67 in landscape.
            mHalfScreenWidth = (r - l) / 2
            mItemWidth = if (isLandscape(context)) {
                mHalfScreenWidth / 8
            } else {
                mHalfScreenWidth / 4
            }
            // The adapter copies both widths once, when it is created, and each view holder takes
            // its width at creation.
            if (adapter == null) {
                adapter = VideoThumbAdapter(context, thumbnails).also {
                    it.halfScreenWidth = this.mHalfScreenWidth
                    it.itemWidth = this.mItemWidth
                }
            }
            needsLayoutSetup = false
            // The count comes from the last loadThumbnails call, or is 0 if none has run yet.
            mItemWidthChangeListener?.onItemWidthChanged(thumbCount, mItemWidth)
        }

    }

    fun loadThumbnails(uri: Uri, startTimeUs: Long, endTimeUs: Long, count: Int) {
        // If lastUri is null the second argument is null, so the first load always proceeds.
        if (TextUtils.equals(uri.toString(), lastUri?.toString())) return
        lastUri = uri
        thumbCount = count
        thumbnails.clear()
        for (i in 0 until count) {
            // The offset is i / count of endTimeUs, added to startTimeUs. For example, end
            // 10,000,000 and count 4 give offsets 0, 2.5M, 5M and 7.5M. A count of 0 leaves only
            // the two placeholders.
            val timeUs = (endTimeUs * (i * 1f / count)).toLong()
            thumbnails.add(Thumbnail(uri, startTimeUs + timeUs))
        }
        // Empty-URI entries pad both ends of the strip
        thumbnails.add(0, Thumbnail(Uri.EMPTY, 0))
        // A placeholder's time is never read, because placeholder holders are not bound.
        thumbnails.add(Thumbnail(Uri.EMPTY, endTimeUs))
        // Before the first layout the adapter is null and nothing is notified.
        adapter?.notifyDataSetChanged()
    }

    interface ItemWidthChangeListener {
        fun onItemWidthChanged(thumbCount: Int, itemWidth: Int)
    }

    class VideoThumbAdapter(context: Context, private val dataList: MutableList<Thumbnail>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        companion object {
            const val TYPE_CONTENT = 0

            const val TYPE_PLACEHOLDER = 1
        }

        private val inflater = LayoutInflater.from(context)

        var itemWidth = 0

        var halfScreenWidth = 0

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun getItemViewType(position: Int): Int {
            val thumbnail = dataList[position]
            // An entry is a placeholder when its URI string equals the string of Uri.EMPTY.
            return if (TextUtils.equals(
                    thumbnail.mUri.toString(),
                    Uri.EMPTY.toString()
                )
            ) {
                TYPE_PLACEHOLDER
            } else {
                TYPE_CONTENT
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val thumbnail = dataList[position]
            // Placeholder holders have nothing to bind.
            if (holder is ThumbnailViewHolder) {
                holder.bind(thumbnail)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                TYPE_CONTENT -> {
                    val view = inflater.inflate(R.layout.item_video_thumbnail, parent, false)
                    ThumbnailViewHolder(view, itemWidth)
                }

                else -> {
                    val view = inflater.inflate(R.layout.item_video_thumbnail_placeholder, parent, false)
                    val params = view.layoutParams
                    params.width = halfScreenWidth
                    // The height matches the square frame items, so the strip keeps one row
                    // height.
                    params.height = itemWidth
                    PlaceholderViewHolder(view)
                }
            }
        }

        class PlaceholderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

        class ThumbnailViewHolder(itemView: View, width: Int) :
            RecyclerView.ViewHolder(itemView) {
            private val thumbnailView: AppCompatImageView = itemView.findViewById(R.id.video_thumb)

            init {
                val params = thumbnailView.layoutParams
                // A width of 0 leaves the sizes from the layout XML.
                if (width > 0) {
                    params.width = width
                    params.height = width
                    thumbnailView.layoutParams = params
                }
            }

            fun bind(thumbnail: Thumbnail) {
                // The signature keys the cache on both URI and time, so frames of one video at
                // different times are not shared. A grey colour shows while each frame loads.
                Glide.with(thumbnailView)
                    .asBitmap()
                    .load(thumbnail)
                    .signature(ObjectKey("${thumbnail.mUri}_${thumbnail.currentThumbTimeUs}"))
                    .placeholder(ColorDrawable(Color.parseColor("#474747")))
                    .into(thumbnailView)
            }
        }
    }
}
