/*
 * Opens a single media item given by an incoming intent's URI and MIME type. MediaViewModel
 * resolves the item into a position and an item list, which are written to GalleryState, and then
 * VideoDetailFragment is attached. When a MediaChangedEvent arrives, the item the fragment is
 * currently showing is resolved again, so the shared list and position stay current. onDestroy
 * clears the view model result and sets the shared detail position to -1.
 */
package com.fenvaro.photos.gallery.common.lib.ui.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import app.gallery.ui.EventBusRegistrar
import app.ids2.StyleResources
import com.fenvaro.photos.gallery.common.lib.viewmodel.MediaViewModel
import com.fenvaro.photos.gallery.data.LoadState
import com.fenvaro.photos.gallery.simple.data.GalleryState
import com.fenvaro.photos.gallery.simple.ui.detail.BaseDetailActivity
import event.MediaChangedEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ActionViewActivity : BaseDetailActivity() {
    /**
     * Starts as the intent data and is replaced by the current item's query URI after a media
     * change.
     */
    private var dataUri: Uri? = null
    private var mimeType: String? = null
    private val mediaViewModel by viewModels<MediaViewModel>()
    /**
     * Makes sure attachFragment runs once, on the first result only; later results just update
     * GalleryState.
     */
    private var initialized = false

    private fun loadSelectedMedia() {
        // With no URI nothing is loaded, so the result observer never fires and no fragment is
        // attached.
        dataUri?.let {
            mediaViewModel.loadMedia(it, mimeType)
        }
    }

    override fun createFragment(extras: Bundle?) = VideoDetailFragment.newInstance()

    /**
     * Takes whatever fragment is in the android.R.id.content container and casts it to
     * VideoDetailFragment.
     */
    private fun videoDetail() = supportFragmentManager.findFragmentById(android.R.id.content) as VideoDetailFragment

    /**
     * States 2, 4 and 5 always count as special; every other state does not.
     */
    fun isSpecialState(): Boolean {
        return when(LoadState.state){
            2 -> true
            4 -> true
            5 -> true
            else -> false
        }
    }

    override fun applyTheme(isDarkMode: Boolean) {
        setTheme(if (isDarkMode) StyleResources.theme_dark else StyleResources.theme_light)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are also forwarded to the detail fragment, which handles them itself.
        videoDetail().onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusRegistrar.register(this)
        dataUri = intent.data
        mimeType = intent.type
        // Opened from outside the gallery: the media index is loaded (or access asked for) first;
        // its MediaChangedEvent brings onMemoryUpdated back here.
        checkPermissionAndRefresh()
        loadSelectedMedia()
        mediaViewModel.result.observe(this) {
            // A negative position is clamped, so -1 becomes 0 and 3 stays 3.
            val source = if (it.first < 0) 0 else it.first
            // The items are set before the position, so the position refers to the new list.
            GalleryState.getDetailItems().value = it.second
            GalleryState.getDetailPosition().value = source
            if (!initialized) {
                initialized = true
                attachFragment()
            }
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        EventBusRegistrar.unregister(this)
        // Leaves an empty list at position 0 and a detail position of -1 in the shared state.
        mediaViewModel.result.value = 0 to listOf()
        GalleryState.getDetailPosition().value = -1
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMemoryUpdated(event: MediaChangedEvent) {
        // If the fragment has no current item, the last known URI and MIME type are loaded again.
        val currentMediaItem = videoDetail().currentItem
        if (currentMediaItem != null) {
            dataUri = currentMediaItem.getQueryUri()
            mimeType = currentMediaItem.mimeType
        }
        loadSelectedMedia()
    }
}
