/*
 * Shows media opened from a file manager in a PhotoDetailFragment, with no album path. The
 * intent's data URI is passed to DetailViewModel.addMediaToAlbum, and each (position, items)
 * result is copied into GalleryState. A MediaChangedEvent from the EventBus reloads around the
 * fragment's current item.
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

class LibFileManagerDetailActivity : BaseDetailActivity() {

    private val detailViewModel by viewModels<DetailViewModel>()
    private var initialized = false
    private var mediaUri: Uri? = null


    override fun applyTheme(isDarkMode: Boolean) {
        setTheme(if (isDarkMode) Themes.fileManagerDark else Themes.fileManagerLight)
    }

    override fun createFragment(extras: Bundle?) = PhotoDetailFragment.newInstance(intent?.extras)

    private fun loadCurrentMedia() {
        mediaUri?.let { detailViewModel.addMediaToAlbum(it, null) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        detailFragment().handleActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusRegistrar.register(this)
        mediaUri = intent.data
        // Unlike LibCameraDetailActivity, every result resets the position as well as the items,
        // and a negative index such as -1 becomes 0. The fragment is attached once, on the first
        // result.
        detailViewModel.resultLiveData.observe(this) {
            var index = if (it.first < 0) 0 else it.first
            GalleryState.getDetailItems().value = it.second
            GalleryState.getDetailPosition().value = index
            if (!initialized) {
                initialized = true
                attachFragment()
            }
        }
        // Opened from outside the gallery: the media index is loaded (or access asked for) first;
        // its MediaChangedEvent brings onMemoryUpdated back here.
        checkPermissionAndRefresh()
        loadCurrentMedia()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusRegistrar.unregister(this)
    }


    /**
     * Delivered on the main thread because it reads the fragment. The current item's URI, when
     * there is one, replaces the intent URI, so the reload keeps that item in view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMemoryUpdated(event: MediaChangedEvent) {
        detailFragment().currentItem()?.let {
            mediaUri = it.getQueryUri()
        }
        loadCurrentMedia()
    }
}
