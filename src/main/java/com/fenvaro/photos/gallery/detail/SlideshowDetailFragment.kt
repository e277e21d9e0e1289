/*
 * Camera variant of the detail fragment, with editing, slideshow and sharing disabled, which also
 * handles a go-home menu action. Starting a slideshow follows the same path as the other detail
 * fragments: first the dialog, then onConfirm.
 */
package com.fenvaro.photos.gallery.detail

import android.os.Bundle
import android.view.MenuItem
import com.fenvaro.photos.gallery.common.lib.ui.detail.BaseDetailFragment
import com.fenvaro.photos.gallery.common.lib.widget.slider.SlideShowSettingDialog
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import gallery.home.GalleryHomeLauncher
import res.Ids
import res.Layouts
import res.Strings
import slideshow.AutoPlayController
import slideshow.AutoPlaySettings

class SlideshowDetailFragment : BaseDetailFragment(), SlideShowSettingDialog.OnConfirmListener {

    companion object {
        fun newInstance(bundle: Bundle?): SlideshowDetailFragment {
            val fragment = SlideshowDetailFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getMediaType(mediaItem: MediaItem) =
        if (mediaItem is VideoItem) Layouts.video else Layouts.image

    override fun isEditEnabled(): Boolean = false

    override fun getLayoutType() = Layouts.camera

    override fun getTitleRes() = Strings.detailTitle

    override fun isSlideShowEnabled(): Boolean = false

    override fun isShareEnabled(): Boolean = false

    /**
     * No dialog is shown while the fragment has no context.
     */
    override fun startSlideShow() {
        context?.let {
            SlideShowSettingDialog(it).apply {
                setOnConfirmListener(this@SlideshowDetailFragment)
                show()
            }
        }
    }

    override fun onConfirm(setting: AutoPlaySettings) {
        setAutoPlayController(
            AutoPlayController(
                AutoPlaySettings.getInstance(viewPager.context),
                viewPager,
                pages,
                autoPlayListener
            )
        )
        super.startSlideShow()
    }

    /**
     * Returns true only for goHome, marking it consumed; every other item returns false.
     */
    override fun handleMenuItem(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            Ids.goHome -> {
                // The full-screen flag comes from the fragment arguments and defaults to false
                // when there are no arguments or no such key.
                val fullScreen = arguments?.getBoolean("key-full-screen") ?: false
                // The activity is finished after starting home, so the detail screen is not left
                // on the back stack. With no activity attached nothing happens, but the item still
                // counts as handled.
                activity?.apply {
                    GalleryHomeLauncher.startHome(this, fullScreen)
                    finish()
                }
                return true
            }

            else -> return false
        }
    }
}
