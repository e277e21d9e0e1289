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
import com.fenvaro.photos.gallery.simple.ui.detail.BaseDetailFragment
import events.MemoryUpdatedEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ActionViewActivity : BaseDetailActivity() {
    private var dataUri: Uri? = null
    private var mimeType: String? = null
    private val viewModel by viewModels<MediaViewModel>()
    /**
     * Makes sure showDetail runs once, on the first result only; later results just update
     * GalleryState.
     */
    private var initialized = false

    private fun loadSelectedMedia() {
        dataUri?.let {
            viewModel.loadMedia(it, mimeType)
        }
    }

    override fun createDetailFragment(extras: Bundle?): BaseDetailFragment {
        return VideoDetailFragment.newInstance()
    }

    /**
     * States 2, 4 and 5 always count as special; every other state defers to the base class.
     */
    override fun isSpecialState(): Boolean {
        return when(LoadState.getState()){
            2 -> true
            4 -> true
            5 -> true
            else -> super.isSpecialState()
        }
    }

    override fun applyTheme(isDarkMode: Boolean) {
        setTheme(if (isDarkMode) StyleResources.theme_dark else StyleResources.theme_light)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        getDetailFragment().onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initContent()
        EventBusRegistrar.register(this)
        // Without intent data nothing loads, so the detail view is never shown.
        dataUri = intent.data
        mimeType = intent.type
        loadSelectedMedia()
        viewModel.result.observe(this) {
            // A negative index is clamped, so -1 becomes position 0.
            val source = if (it.first < 0) 0 else it.first
            GalleryState.mediaItems.value = it.second
            GalleryState.currentPosition.value = source
            if (!initialized) {
                initialized = true
                showDetail()
            }
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        EventBusRegistrar.unregister(this)
        // Clears the shared state so a later screen does not pick up this list or position.
        viewModel.result.value = 0 to listOf()
        GalleryState.currentPosition.value = -1
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMemoryUpdated(event: MemoryUpdatedEvent) {
        // Reloads the item shown now; with no current item the previous uri is reloaded.
        val currentMediaItem = getDetailFragment().currentMediaItem
        if (currentMediaItem != null) {
            dataUri = currentMediaItem.queryUri
            mimeType = currentMediaItem.bucketName
        }
        loadSelectedMedia()
    }
}
