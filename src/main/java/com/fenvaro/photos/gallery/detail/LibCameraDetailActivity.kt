/*
 * Shows media opened from the camera in a SlideshowDetailFragment, inside the album named by the
 * "key-album-path" extra. The intent's data URI goes to DetailViewModel.addMediaToAlbum, and each
 * (position, items) result is copied into GalleryState; the fragment is attached on the first
 * result. Each MediaChangedEvent from the EventBus asks the view model again around the fragment's
 * current item.
 */
package com.fenvaro.photos.gallery.detail

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import app.gallery.ui.EventBusRegistrar
import com.fenvaro.photos.gallery.simple.data.GalleryState
import com.fenvaro.photos.gallery.simple.ui.detail.BaseDetailActivity
import com.fenvaro.photos.gallery.simple.viewmodel.DetailViewModel
import event.MediaChangedEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import res.Themes

class LibCameraDetailActivity : BaseDetailActivity() {

    private val detailViewModel by viewModels<DetailViewModel>()
    private var initialized = false
    private var mediaUri: Uri? = null
    private var albumPath: String? = null

    override fun applyTheme(isDarkMode: Boolean) {
        setTheme(if (isDarkMode) Themes.cameraDark else Themes.cameraLight)
    }

    /**
     * Builds the fragment from the intent's extras, not from the extras argument.
     */
    override fun createFragment(extras: Bundle?) =
        SlideshowDetailFragment.newInstance(intent?.extras)

    private fun loadCurrentMedia() {
        mediaUri?.let { detailViewModel.addMediaToAlbum(it, albumPath) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        detailFragment().handleActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusRegistrar.register(this)
        mediaUri = intent.data
        // Opened from the camera: the media index is loaded (or access asked for) first; its
        // MediaChangedEvent brings onMemoryUpdated back here.
        checkPermissionAndRefresh()
        intent.extras?.apply {
            albumPath = getString("key-album-path")
            loadCurrentMedia()
        }
        detailViewModel.resultLiveData.observe(this) {
            GalleryState.getDetailItems().value = it.second
            // Only the first result attaches the fragment and sets the position; later results
            // replace the items but leave the position alone. A negative index such as -1 is shown
            // as position 0.
            if (!initialized) {
                initialized = true
                attachFragment()
                var index = if (it.first < 0) 0 else it.first
                GalleryState.getDetailPosition().value = index
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusRegistrar.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMemoryUpdated(event: MediaChangedEvent) {
        // When the fragment has a current item, its URI replaces the intent URI, so the reload
        // keeps that item.
        detailFragment().currentItem()?.let {
            mediaUri = it.getQueryUri()
        }
        loadCurrentMedia()
    }
}
