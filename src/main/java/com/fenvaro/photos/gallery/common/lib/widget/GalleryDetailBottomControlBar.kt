/*
 * Bottom toolbar for the media detail screen that adds favorite, recover, decrypt and screen-flip
 * buttons to the base DetailBottomControlBar. The lookups below rely on the base class having
 * inflated the layout named by getLayoutID before these initializers run. Clicks are forwarded to
 * the base class's mCallback. The mRecycled and mPrivated setters switch the bar into recycle-bin
 * or private mode by showing one action and hiding others. The flip button's visibility follows
 * orientation once inflation finishes.
 */
package com.fenvaro.photos.gallery.common.lib.widget

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.fenvaro.photos.gallery.simple.widget.DetailBottomControlBar
import resources.R

open class GalleryDetailBottomControlBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DetailBottomControlBar(context, attrs, defStyleAttr) {

    /**
     * Property initializers run after the superclass constructor, so these views must already be
     * in the hierarchy by then or findViewById fails.
     */
    private val mFavoriteLayout: ViewGroup = findViewById(R.id.bottom_control_favorite)
    private val mFavoriteIcon: View = findViewById(R.id.bottom_control_favorite_icon)
    private val mRecoverLayout: ViewGroup = findViewById(R.id.bottom_control_recover)
    private val mDecryptLayout: ViewGroup = findViewById(R.id.bottom_control_decrypt)
    private val mFlipLayout: ViewGroup = findViewById(R.id.screen_flip_layout)
    private val mFlipIcon: ImageView = findViewById(R.id.screen_flip_icon)

    var mFavorited = false
        set(value) {
            field = value
            // The icon's selected state drives its favorited look, so the flag and the icon stay
            // in sync.
            mFavoriteIcon.isSelected = value
        }

    var mRecycled = false
        set(value) {
            field = value
            // Only a true value changes visibility; setting false later leaves the hidden buttons
            // hidden and Recover shown.
            if (value) {
                mRecoverLayout.visibility = View.VISIBLE
                mFavoriteLayout.visibility = View.GONE
                mShareLayout.visibility = View.GONE
                mEditLayout.visibility = View.GONE
                mMoreLayout.visibility = View.GONE
            }
        }

    var mPrivated = false
        set(value) {
            field = value
            // Unlike recycled mode, More stays visible here.
            if (value) {
                mDecryptLayout.visibility = View.VISIBLE
                mFavoriteLayout.visibility = View.GONE
                mShareLayout.visibility = View.GONE
                mEditLayout.visibility = View.GONE
            }
        }

    init {
        mFavoriteLayout.setOnClickListener {
            // Toggles the flag through its setter, which also updates the icon, then reports the
            // new state, e.g. false becomes true and onDragEnabled(true) is called.
            mFavorited = !mFavorited
            mCallback?.onDragEnabled(mFavorited)
        }
        mRecoverLayout.setOnClickListener {
            mCallback?.onCancel()
        }
        mDecryptLayout.setOnClickListener {
            mCallback?.onDetach()
        }
        mFlipLayout.setOnClickListener {
            mCallback?.onPause()
        }
    }

    private fun applyEditAdVisibility(isAd: Boolean) {
        if (isAd) {
            mEditAdIcon.visibility = View.VISIBLE
        } else {
            mEditAdIcon.visibility = View.GONE
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.detail_bottom_control_bar
    }

    fun updateEditAdIcon(isAd: Boolean) {
        // Posting queues the change on the view's message queue, so it is applied on the UI thread
        // on a later pass.
        mEditAdIcon.post {
            applyEditAdVisibility(isAd)
        }
    }

    fun setUnlockDrawable(unLockDrawable: Drawable) {
        mFlipIcon.setImageDrawable(unLockDrawable)
    }

    fun setRotateDrawable(rotateDrawable: Drawable){
        mFlipIcon.setImageDrawable(rotateDrawable)
    }

    fun resetFlipIcon(){
        mFlipIcon.setImageResource(R.drawable.flip_icon)
    }

    fun hideFlipLayout(){
        mFlipLayout.visibility = View.GONE
    }

    fun hideEditLayout() {
        mEditLayout.visibility = View.GONE
    }

    fun showEditLayout() {
        mEditLayout.visibility = View.VISIBLE
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // In portrait the flip button is hidden; orientation is read once, here, not re-checked on
        // configuration changes.
        mFlipLayout.visibility = if(isLandscape(context)) View.VISIBLE else View.GONE
    }
    private fun isLandscape(context: Context): Boolean {
        return context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }
}
