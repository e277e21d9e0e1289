/*
 * Binds one gallery media item to a grid cell: the image thumbnail, the favorite badge, the
 * selection box with its overlay, and the zoom icon. The HolderListener passed in supplies the
 * Glide request manager, display mode, selection state and placeholder. It also receives click,
 * zoom-click and long-click events together with the holder's adapter position. Taps on the image
 * and the zoom icon are ignored until a Glide load reports success or failure, which sets the
 * clickable flag. bind runs the per-part binders in a fixed order, and each binder changes a
 * view's visibility only when it differs from the wanted state.
 */
package app.gallery.holder

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.gallery.ui.DisplayHelper
import app.listener.HolderListener
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.GlideException
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.simple.DrawableRes
import com.fenvaro.photos.gallery.simple.ViewIds
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Item ViewHolder.
 */
abstract class MediaViewHolder(itemView: View,private val mediaHoldListener: HolderListener) : RecyclerView.ViewHolder(itemView) {

    /**
     * Media clickable.
     */
    private var clickable: Boolean = false

    val imageView = itemView.findViewById<ImageView>(ViewIds.ID_IMAGE)
    val selectOverlay = itemView.findViewById<View>(ViewIds.ID_SELECT_OVERLAY)
    val favoriteView = itemView.findViewById<ImageView>(ViewIds.ID_FAVORITE)
    val selectBox = itemView.findViewById<ImageView>(ViewIds.ID_SELECT)
    val zoomIcon = itemView.findViewById<AppCompatImageView>(ViewIds.ID_ZOOM)
    /**
     * Obtained once per holder and reused for the badge, the zoom icon and every thumbnail load.
     */
    val requestManager = mediaHoldListener.getRequestManager()

    /**
     * Picks the action by view id; any other view that uses this listener falls through to the
     * empty branch.
     */
    private val clickListener = View.OnClickListener { view ->
        view?.let {
            when (it.id) {
                ViewIds.ID_IMAGE -> {
                    if (clickable) {
                        // adapterPosition is read at click time; RecyclerView reports NO_POSITION
                        // (-1) while the item is pending removal.
                        mediaHoldListener.onImageClick(imageView, adapterPosition)
                    }
                }

                ViewIds.ID_ZOOM -> {
                    if (clickable) {
                        mediaHoldListener.onZoomClick(imageView, adapterPosition)
                    }
                }

                else -> {

                }
            }
        }
    }

    private val longClickListener = View.OnLongClickListener { view ->
        view?.let {
            mediaHoldListener.onImageLongClick(it, adapterPosition)
        }

        // Returning false leaves the long press unconsumed, so when the finger lifts, Android also
        // delivers the ordinary click to clickListener.
        false
    }

    init {
        // setClickListeners is open and called from init, so an override runs before the
        // subclass's own properties are initialized.
        setClickListeners()
        requestManager.load(DrawableRes.ICON_FAVORITE).into(favoriteView)
        requestManager.load(DrawableRes.ICON_ZOOM).into(zoomIcon)
        selectBox.setImageResource(DrawableRes.ICON_SELECT)
    }

    /**
     * Clicks are handled only once the image load has finished, successfully or not.
     */
    private val glideListener = object : RequestListener<Drawable> {

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean
        ): Boolean {
            clickable = true

            // Returning false in both callbacks lets Glide go on to set the error drawable or the
            // loaded image on the target.
            return false
        }

        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            clickable = true
            return false
        }
    }

    protected open fun setClickListeners() {
        zoomIcon.setOnClickListener(clickListener)
        imageView.setOnClickListener(clickListener)
        imageView.setOnLongClickListener(longClickListener)
    }


    /**
     * A badge that is INVISIBLE is made VISIBLE for favorites but stays INVISIBLE for
     * non-favorites, because only a VISIBLE badge is switched to GONE.
     */
    protected open fun bindFavorite(mediaItem: MediaItem) {
        if (mediaItem.isFavorite) {
            val isHidden = favoriteView.visibility != View.VISIBLE
            if (isHidden) {
                favoriteView.visibility = View.VISIBLE
            }
        } else {
            val isHidden = favoriteView.visibility != View.VISIBLE
            if (!isHidden) {
                favoriteView.visibility = View.GONE
            }
        }
    }

    protected open fun bindImage(displayMode: Int, mediaItem: MediaItem) {
        // Using the media id as the transition name gives each cell a distinct name for
        // shared-element transitions.
        imageView.transitionName = mediaItem.mediaId.toString()
        val placeholder = mediaHoldListener.getPlaceholder()
        // Display mode 2 shows the whole image, loaded at half the screen size
        if (displayMode == 2) {
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            // frame(0) asks Glide for the frame at time zero when the source is a video. override
            // requests half the screen dimensions, for example 1200 by 540 on a 2400 by 1080
            // screen, instead of the view size.
            requestManager.load(mediaItem.getQueryUri())
                .frame(0)
                .override(DisplayHelper.maxScreenSize / 2, DisplayHelper.minScreenSize / 2)
                .listener(glideListener)
                .placeholder(placeholder)
                .priority(Priority.IMMEDIATE)
                .into(imageView)
        } else {
            // Other display modes crop to fill the cell and let Glide size the image to the view.
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            requestManager.load(mediaItem.getQueryUri())
                .frame(0)
                .placeholder(placeholder)
                .priority(Priority.IMMEDIATE)
                .listener(glideListener)
                .into(imageView)
        }
    }

    protected open fun bindSelection(mediaItem: MediaItem) {
        // In select mode, the box and overlay follow isItemSelected for the current adapter
        // position; outside select mode, both are hidden with GONE.
        if (mediaHoldListener.isSelectMode()) {
            val isHidden = selectBox.visibility != View.VISIBLE
            // Select style 1 keeps the check box hidden
            if (isHidden && mediaHoldListener.getSelectStyle() != 1) {
                selectBox.visibility = View.VISIBLE
            }

            // selectBox.isSelected drives the checked appearance and is written only when it
            // differs.
            if (mediaHoldListener.isItemSelected(adapterPosition)) {
                if (!selectBox.isSelected) {
                    selectBox.isSelected = true
                }

                val overlayHidden = selectOverlay.visibility != View.VISIBLE
                if (overlayHidden) {
                    selectOverlay.visibility = View.VISIBLE
                }
            } else {
                if (selectBox.isSelected) {
                    selectBox.isSelected = false
                }

                val overlayHidden = selectOverlay.visibility != View.VISIBLE
                if (!overlayHidden) {
                    selectOverlay.visibility = View.GONE
                }
            }
        } else {
            val isHidden = selectBox.visibility != View.VISIBLE
            if (!isHidden) {
                selectBox.visibility = View.GONE
            }
            val overlayHidden = selectOverlay.visibility != View.VISIBLE
            if (!overlayHidden) {
                selectOverlay.visibility = View.GONE
            }
        }
    }

    protected open fun bindZoomIcon() {
        if (mediaHoldListener.isZoomEnabled()) {
            val isHidden = zoomIcon.visibility != View.VISIBLE
            if (isHidden) {
                zoomIcon.visibility = View.VISIBLE
            }
        } else {
            val isHidden = zoomIcon.visibility != View.VISIBLE
            if (!isHidden) {
                zoomIcon.visibility = View.GONE
            }
        }
    }

    /**
     * Sets the media id as itemView's tag, then binds favorite, image, selection and zoom in that
     * order; VideoViewHolder calls this first and then adds the duration.
     */
    open fun bind(mediaItem: MediaItem) {
        itemView.tag = mediaItem.mediaId
        bindFavorite(mediaItem)
        bindImage(mediaHoldListener.getDisplayMode(), mediaItem)
        bindSelection(mediaItem)
        bindZoomIcon()
    }
}
