/*
 * Shows an album screen on top of BaseAlbumFragment. newInstance stores the album mode in the
 * arguments, and onCreate reads it back along with a full-screen flag. initViews then wires up the
 * selection top bar, the toolbar and, in portrait only, a banner ad. The stored mode is passed to
 * the view model's sort whenever the sort manager changes, and base-class selection updates are
 * mirrored into the top bar. The top bar's callback routes select-all, unselect-all and exit back
 * to the base selection methods.
 */
package com.fenvaro.photos.gallery.common.lib.ui.album

import android.os.Bundle
import androidx.lifecycle.LiveData
import albumdata.AlbumData
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import app.ids2.LayoutRes
import app.ids2.ResourceIds
import app.listener.SelectCallback
import com.fenvaro.photos.gallery.data.GalleryStrings
import com.fenvaro.photos.gallery.simple.ext.isLandscape
import com.fenvaro.photos.gallery.simple.widget.SelectTopView
import com.fenvaro.promotion.ads.helper.AdsHelper
import sort.SortManager
import util.ApplicationResolver

open class AlbumFragment : BaseAlbumFragment() {

    private val albumModeKey = "key-album-mode"
    /**
     * This default survives only when the fragment has no arguments at all; if arguments exist
     * without the mode key, getInt yields 0.
     */
    private var albumMode = 5
    /**
     * Read from the "key-full-screen" argument; while false, initViews keeps fitsSystemWindows on.
     */
    private var fullScreen = false
    private lateinit var selectTopBar: SelectTopView
    private lateinit var bannerAdLayout: FrameLayout


    companion object {
        fun newInstance(args: Bundle?, albumMode: Int): AlbumFragment {
            val fragment =
                AlbumFragment()
            fragment.arguments = args ?: Bundle()
            fragment.arguments!!.apply {
                // The key comes from a fresh instance because it is an instance field, and it must
                // match the key onCreate reads.
                putInt(fragment.getAlbumModeKey(), albumMode)
            }
            return fragment
        }

        private fun onNavigationClick(fragment: AlbumFragment, v: View) {
            // Nothing happens if the fragment is detached and activity is null.
            fragment.activity?.onBackPressed()
        }
    }

    override fun getLayoutResId() = LayoutRes.fragmentAlbum

    override fun initViews(rootView: View) {
        super.initViews(rootView)
        selectTopBar = rootView.findViewById(ResourceIds.selectTopBar)
        selectTopBar.setup()
        selectTopBar.setSelectCallback(selectCallback)
        val toolbar: Toolbar = rootView.findViewById(ResourceIds.toolbar)
        toolbar.setNavigationOnClickListener {
            AlbumFragment.onNavigationClick(
                this,
                it
            )
        }
        toolbar.setTitle(GalleryStrings.albumTitle)
        bannerAdLayout = rootView.findViewById(ResourceIds.galleryBannerAd)
        // The banner is requested only in portrait and only when an Application can be resolved
        // from the view's context.
        if (!isLandscape(rootView.context)) {
            val application = ApplicationResolver.getApplication(rootView.context)
            if (application != null) {
                AdsHelper.getInstance(application).showBannerAd(rootView.context, bannerAdLayout)
            }
        }
        // Turning fitsSystemWindows off in full-screen mode lets the content draw behind the
        // system bars.
        rootView.setFitsSystemWindows(!fullScreen)
    }

    override fun onSortManagerChanged(sortManager: SortManager) {
        // Sorting uses the mode captured in onCreate, not a value read from the arguments at call
        // time.
        viewModel.sortMediaList(albumMode, sortManager)
    }

    override fun updateSelectionUi() {
        super.updateSelectionUi()
        selectTopBar.setSelectCount(getSelectedCount())
        selectTopBar.setAllSelected(isAllSelected())
    }

    fun getAlbumModeKey() = albumModeKey

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            albumMode = getInt(getAlbumModeKey())
            fullScreen = getBoolean("key-full-screen")
        }
    }

    override fun updateSelectMode(isSelectMode: Boolean) {
        super.updateSelectMode(isSelectMode)
        selectTopBar.visibility = if (isSelectMode) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The container is emptied before the ad is destroyed; if the context is already gone,
        // only the emptying happens.
        bannerAdLayout.removeAllViews()
        val application = context?.let { ApplicationResolver.getApplication(it) }
        if (application != null) {
            AdsHelper.getInstance(application).destroyBannerAd(bannerAdLayout)
        }

    }

    override fun getAlbumLiveData(): LiveData<AlbumData> = viewModel.albumDataLiveData

    /**
     * This is initialised at construction, so it already exists when initViews registers it with
     * the top bar.
     */
    private val selectCallback = object : SelectCallback {
        override fun onSelectAll() {
            this@AlbumFragment.selectAll()
        }

        override fun onExit() {
            // Exit uses the deferred clear, while unselect-all clears straight away.
            this@AlbumFragment.clearSelectionDeferred()
        }

        override fun onUnselectAll() {
            this@AlbumFragment.clearSelection()
        }
    }
}
