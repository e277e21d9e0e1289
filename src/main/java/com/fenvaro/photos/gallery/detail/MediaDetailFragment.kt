/*
 * Detail pager fragment that gives videos and images their own layouts and has editing turned off.
 * A slideshow starts only after the user confirms the settings dialog.
 */
package com.fenvaro.photos.gallery.detail

import android.os.Bundle
import com.fenvaro.photos.gallery.common.lib.ui.detail.BaseDetailFragment
import com.fenvaro.photos.gallery.common.lib.widget.slider.SlideShowSettingDialog
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import res.Layouts
import res.Strings
import slideshow.AutoPlayController
import slideshow.AutoPlaySettings

open class MediaDetailFragment : BaseDetailFragment(), SlideShowSettingDialog.OnConfirmListener {

    companion object {
        fun newInstance(bundle: Bundle?): MediaDetailFragment {
            val fragment = MediaDetailFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getMediaType(mediaItem: MediaItem) =
        if (mediaItem is VideoItem) Layouts.video else Layouts.image

    override fun isEditEnabled(): Boolean = false

    override fun getTitleRes() = Strings.detailTitle

    /**
     * With no context (the fragment is detached), no dialog appears and nothing starts.
     */
    override fun startSlideShow() {
        context?.let {
            SlideShowSettingDialog(it).apply {
                setOnConfirmListener(this@MediaDetailFragment)
                show()
            }
        }
    }

    /**
     * The controller reads its options from AutoPlaySettings.getInstance for the pager's context.
     * It is set before the base startSlideShow is called.
     */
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
}
