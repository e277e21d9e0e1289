/*
 * Shows the action entries for selected media in selection mode and passes taps on to a
 * SelectBarListener. The child views are looked up in onFinishInflate, so the layout must be
 * inflated before any mode flag or updateState is used; otherwise the lateinit fields throw.
 * Setting selectAlbum, recycler or isPrivate to true rearranges which entries are visible.
 * updateState then picks one refresh path, checking recycler first, then isPrivate, then the
 * normal path. The normal path records whether every selected item is a favorite, and the favorite
 * tap flips that shared flag.
 */
package com.fenvaro.photos.gallery.common.lib.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.fenvaro.photos.gallery.common.lib.R
import com.fenvaro.photos.gallery.data.bean.ImageItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import extensions.setVisible
import app.gallery.listener.SelectBarListener

/**
 * The bar is its own View.OnClickListener and is registered on each action layout, so onClick
 * tells actions apart only by view id.
 */
class SelectBottomControlBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr),
    View.OnClickListener {

    /**
     * Tappable containers, one per action, each wired to this bar in onFinishInflate; most
     * visibility and enabled changes target these.
     */
    private lateinit var mShareLayout: LinearLayout
    private lateinit var mCollageLayout: ViewGroup
    private lateinit var mDeleteLayout: LinearLayout
    private lateinit var mFavoriteLayout: LinearLayout
    private lateinit var mRenameLayout: LinearLayout
    private lateinit var mMoreLayout: LinearLayout
    private lateinit var mRecoverLayout: LinearLayout
    private lateinit var mDecryptLayout: LinearLayout


    /**
     * Inner views of the entries. mCollageAdIcon is always switched together with the collage
     * entry in updateItemsState.
     */
    private lateinit var mShareView: View
    private lateinit var mDeleteView: View
    private lateinit var mCollageView: View
    private lateinit var mCollageAdIcon: View
    private lateinit var mFavoriteView: View
    private lateinit var mRenameView: View
    private lateinit var mMoreView: View
    private lateinit var mRecoverView: View
    private lateinit var mDecryptView: View
    /**
     * Holds true only when every item in the last non-empty normal-mode update was a favorite. The
     * favorite tap inverts it, so the next tap asks for the opposite value.
     */
    private var allFavorite: Boolean = false

    /**
     * Setting this to true shows rename and hides share, collage, more and favorite. Setting it to
     * false leaves every visibility as it was.
     */
    var selectAlbum: Boolean = false
        set(value) {
            field = value
            if (value) {
                mShareLayout.visibility = GONE
                mCollageLayout.visibility = GONE
                mMoreLayout.visibility = GONE
                mFavoriteLayout.visibility = GONE
                mRenameLayout.visibility = VISIBLE
            }
        }
    var mCallback: SelectBarListener? = null
    /**
     * Setting this to true shows recover and hides the usual actions. updateState checks this flag
     * before isPrivate, so if both are true the recover path wins.
     */
    var recycler: Boolean = false
        set(value) {
            field = value
            if (value) {
                mShareLayout.visibility = GONE
                mCollageLayout.visibility = GONE
                mMoreLayout.visibility = GONE
                mFavoriteLayout.visibility = GONE
                mRecoverLayout.visibility = VISIBLE
            }
        }
    /**
     * Setting this to true keeps delete and decrypt visible and hides share, collage, more and
     * favorite; rename and recover are left untouched.
     */
    var isPrivate: Boolean = false
        set(value) {
            field = value
            if (value) {
                mShareLayout.visibility = GONE
                mCollageLayout.visibility = GONE
                mMoreLayout.visibility = GONE
                mFavoriteLayout.visibility = GONE
                mDeleteLayout.visibility = VISIBLE
                mDecryptLayout.visibility = VISIBLE
            }
        }
    /**
     * Unlike the other flags, this one applies in both directions, but a later normal-mode update
     * sets the collage entry again from the selection.
     */
    var showCollage: Boolean = true
        set(value) {
            field = value
            mCollageLayout.visibility = if (value) View.VISIBLE else View.GONE
        }

    /**
     * Only the badge changes, and updateItemsState overwrites it on its next run.
     */
    fun setCollageAdVisible(isAd: Boolean) {
        mCollageAdIcon.visibility = if (isAd) View.VISIBLE else View.GONE
    }

    /**
     * An empty list turns off every normal-mode entry and returns before allFavorite is
     * recomputed, so the flag keeps its previous value.
     */
    private fun updateItemsState(mediaItems: MutableList<MediaItem>) {
        if (mediaItems.isEmpty()) {
            setVisible(mShareLayout, false)
            setVisible(mCollageLayout, false)
            setVisible(mDeleteLayout, false)
            setVisible(mFavoriteLayout, false)
            setVisible(mMoreLayout, false)

            setVisible(mShareView, false)
            setVisible(mDeleteView, false)
            setVisible(mFavoriteView, false)
            setVisible(mFavoriteView, false)
            setVisible(mMoreView, false)
            setVisible(mCollageView, false)
            setVisible(mCollageAdIcon, false)
            return
        }
        setVisible(mDeleteLayout, true)
        setVisible(mFavoriteLayout, true)
        setVisible(mMoreLayout, true)

        setVisible(mFavoriteView, true)
        setVisible(mDeleteView, true)
        setVisible(mMoreView, true)
        var hasImage = false
        var hasVideo = false
        // Starts true and is cleared by any non-favorite item. For [favorite, favorite] it stays
        // true; for [favorite, not favorite] it ends false.
        allFavorite = true
        for (item in mediaItems) {
            if (!item.isFavorite) allFavorite = false
            // An item that is neither an ImageItem nor a VideoItem sets neither flag.
            if (item is ImageItem) {
                hasImage = true
            } else if (item is VideoItem) {
                hasVideo = true
            }
        }
        mFavoriteView.isSelected = allFavorite
        // A mix of both kinds turns off share and collage whatever the count, for example 3 images
        // with 1 video.
        if (hasImage && hasVideo) {
            setVisible(mShareLayout, false)
            setVisible(mShareView, false)
            setVisible(mCollageAdIcon, false)
            setVisible(mCollageLayout, false)
            setVisible(mCollageView, false)
        } else {
            // Sharing is only offered for fewer than 500 items
            setVisible(mShareLayout, mediaItems.size < 500)
            setVisible(mShareView, true)
            // Collage needs 2 to 9 items and no videos
            val matchCount = mediaItems.size in 2..9
            setVisible(mCollageLayout,matchCount&&!hasVideo)
            setVisible(mCollageAdIcon, matchCount&&!hasVideo)
            setVisible(mCollageView, matchCount&&!hasVideo)
        }
    }

    /**
     * A null view or an unknown id falls through with no action, and every callback is skipped
     * when mCallback is null.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.select_share_layout -> {
                mCallback?.onShare()
            }
            R.id.select_decrypt_layout -> {
                mCallback?.onDecrypt()
            }
            R.id.select_favorite_layout -> {
                // The flag and the icon state change even when no callback is set, so the icon
                // reflects the requested state, not a confirmed one.
                if (allFavorite) {
                    allFavorite = false
                    mCallback?.onFavorite(false)
                    mFavoriteView.isSelected = allFavorite
                } else {
                    allFavorite = true
                    mCallback?.onFavorite(true)
                    mFavoriteView.isSelected = allFavorite
                }
            }
            R.id.select_rename_layout -> {
                mCallback?.onRename()
            }
            R.id.select_more_layout -> {
                // This is the only callback that receives the tapped view.
                mCallback?.onMore(v)
            }
            R.id.select_delete_layout -> {
                mCallback?.onDelete()
            }
            R.id.select_collage_layout -> {
                mCallback?.onCollage()
            }
            R.id.select_recover_layout -> {
                mCallback?.onRecover()
            }
        }
    }

    /**
     * Must finish before any setter or update runs, and every id must exist in the inflated layout
     * because the results go into non-null fields.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        mShareLayout = findViewById(R.id.select_share_layout)
        mCollageLayout = findViewById(R.id.select_collage_layout)
        mFavoriteLayout = findViewById(R.id.select_favorite_layout)
        mRenameLayout = findViewById(R.id.select_rename_layout)
        mDeleteLayout = findViewById(R.id.select_delete_layout)
        mMoreLayout = findViewById(R.id.select_more_layout)
        mRecoverLayout = findViewById(R.id.select_recover_layout)
        mDecryptLayout = findViewById(R.id.select_decrypt_layout)
        mShareLayout.setOnClickListener(this)
        mCollageLayout.setOnClickListener(this)
        mFavoriteLayout.setOnClickListener(this)
        mRenameLayout.setOnClickListener(this)
        mDeleteLayout.setOnClickListener(this)
        mMoreLayout.setOnClickListener(this)
        mRecoverLayout.setOnClickListener(this)
        mDecryptLayout.setOnClickListener(this)

        mShareView = findViewById(R.id.select_share_view)
        mCollageView = findViewById(R.id.select_collage_view)
        mFavoriteView = findViewById(R.id.select_favorite_view)
        mRenameView = findViewById(R.id.select_rename_view)
        mDeleteView = findViewById(R.id.select_delete_view)
        mMoreView = findViewById(R.id.select_more_view)
        mRecoverView = findViewById(R.id.select_recover_view)
        mDecryptView = findViewById(R.id.select_decrypt_view)
        mCollageAdIcon = findViewById(R.id.select_collage_ad_icon)
    }

    /**
     * Decrypt's enabled state changes at once, but delete's is posted to the view's message queue.
     * Reading mDeleteView.isEnabled right after this call can therefore still return the old
     * value; an empty list disables both.
     */
    private fun updateDecryptState(mediaItems: MutableList<MediaItem>) {
        val empty = mediaItems.isEmpty()
        mDecryptView.isEnabled = !empty
        mDecryptLayout.isEnabled = !empty
        mDeleteView.post { mDeleteView.isEnabled = !empty }
        mDeleteLayout.post { mDeleteLayout.isEnabled = !empty }

    }

    /**
     * Follows the same order as the decrypt path, with recover changed immediately and delete
     * posted.
     */
    private fun updateRecoverState(mediaItems: MutableList<MediaItem>) {
        val empty = mediaItems.isEmpty()
        mRecoverView.isEnabled = !empty
        mRecoverLayout.isEnabled = !empty
        mDeleteView.post { mDeleteView.isEnabled = !empty }
        mDeleteLayout.post { mDeleteLayout.isEnabled = !empty }
    }

    /**
     * Runs exactly one path per call. Only the normal path changes visibility and allFavorite; the
     * recycler and private paths only toggle enabled states.
     */
    fun updateState(mediaItems: MutableList<MediaItem>) {
        if (recycler) {
            updateRecoverState(mediaItems)
        } else if (isPrivate) {
            updateDecryptState(mediaItems)
        } else {
            updateItemsState(mediaItems)
        }

    }
}
