/*
 * Album grid with nine columns that can also load a banner ad into the layout's banner container.
 * Album data comes from the liveData of a VideoThumbnailViewModel scoped to the activity, and each
 * sort manager change asks that model to load small thumbnails. The banner flag travels in the
 * arguments. initViews loads the ad only when that flag is set and an application can be resolved.
 * onDestroyView empties the container and asks AdsHelper to destroy the banner.
 */
package com.fenvaro.photos.gallery.album

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import com.fenvaro.photos.gallery.R
import com.fenvaro.photos.gallery.common.lib.ui.album.BaseAlbumFragment
import com.fenvaro.photos.gallery.viewmodel.VideoThumbnailViewModel
import com.fenvaro.promotion.ads.helper.AdsHelper
import util.ApplicationResolver
import albumdata.AlbumData
import app.ids2.LayoutRes
import sort.SortManager

class AlbumBannerFragment : BaseAlbumFragment() {
    companion object {
        /**
         * bannerAdEnabled is stored in the arguments (the bundle, or a new one when it is null),
         * so a fragment the system recreates keeps it.
         */
        fun newInstance(bundle: Bundle? = null, bannerAdEnabled: Boolean = false) =
            AlbumBannerFragment().also { fragment ->
                fragment.arguments = (bundle ?: Bundle()).apply {
                    // The bannerAdEnabled getter reads this same key back, so the two strings must
                    // stay identical.
                    putBoolean("key-banner-ad-enabled", bannerAdEnabled)
                }
            }
    }

    /**
     * Assigned in initViews and read in onDestroyView, so the view must have gone through
     * initViews first or the lateinit access throws.
     */
    lateinit var bannerAdLayout: FrameLayout

    // Whether a banner ad is loaded into the layout when the views are set up
    private val bannerAdEnabled get() = arguments?.getBoolean("key-banner-ad-enabled") ?: false
    /**
     * Scoped to the activity, so every fragment of that activity using this model shares one
     * instance and one liveData.
     */
    private val thumbnailViewModel by activityViewModels<VideoThumbnailViewModel>()

    override fun getLayoutResId(): Int = LayoutRes.ALBUM

    /**
     * Nine columns here against seven in AlbumFragment, matching the small thumbnails this
     * fragment loads.
     */
    override fun getColumnCount(): Int = 9

    override fun initViews(view: View) {
        super.initViews(view)
        bannerAdLayout = view.findViewById(R.id.gallery_banner_ad)
        if (bannerAdEnabled) {
            // When no application is resolved from the context, the ad is skipped without any
            // error.
            ApplicationResolver.getApplication(view.context)?.let { appCompat ->
                AdsHelper.getInstance(appCompat).apply {
                    showBannerAd(
                        view.context, bannerAdLayout
                    )
                }
            }
        }
    }

    override fun onSortManagerChanged(sortManager: SortManager) {
        // Reloads on every sort change. The results reach the grid through the liveData returned
        // by getAlbumLiveData.
        thumbnailViewModel.loadSmallThumbnails()
    }

    override fun getAlbumLiveData(): LiveData<AlbumData> {
        return thumbnailViewModel.liveData
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs whether or not the banner was enabled: the children are removed first, then the
        // helper gets the empty container. With no context, the destroy call is skipped.
        bannerAdLayout.removeAllViews()
        context?.let { ApplicationResolver.getApplication(it) }?.let {
            AdsHelper.getInstance(it).destroyBannerAd(bannerAdLayout)
        }
    }
}
