package com.fenvaro.photos.gallery.simple.ui.select

import android.os.Bundle
import android.widget.FrameLayout
import com.fenvaro.photos.gallery.simple.R
import com.fenvaro.photos.gallery.simple.base.BaseActivity
import com.fenvaro.photos.gallery.simple.ext.commitFragmentTransaction
import com.fenvaro.photos.gallery.simple.ui.select.fragment.SelectFragment
import com.fenvaro.photos.gallery.simple.ui.select.fragment.SelectMediaFragment

/**
 * The media picker. Started with the "args-*" options of SimpleGallery.startSelectActivity or
 * createGallerySelectIntent, which its SelectMediaFragment reads; returns "key-select-paths",
 * "key-select-uris" and "key-select-mime-types" (RESULT_OK).
 */
class CGallerySelectActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(if (intent.getBooleanExtra("args-dark-theme", false)) R.style.theme_night else R.style.theme_day)
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        container.id = R.id.select_activity_container
        setContentView(container)
        // After re-creation the fragment manager has put the picker back itself.
        if (savedInstanceState == null) {
            // Asks for media access; where it is held already, the index reads the MediaStore.
            checkPermissionAndRefresh()
            supportFragmentManager.commitFragmentTransaction(false) {
                replace(R.id.select_activity_container, if (intent.hasExtra("key-select-video-times")) SelectFragment.newInstance(intent.extras) else SelectMediaFragment.newInstance(intent.extras))
            }
        }
    }
}
