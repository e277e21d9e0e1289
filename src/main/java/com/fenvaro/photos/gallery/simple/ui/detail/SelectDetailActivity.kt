package com.fenvaro.photos.gallery.simple.ui.detail

import android.os.Bundle

/**
 * The picker's preview: the pager of SelectDetailFragment over the grid's items (GalleryState), at
 * the item tapped, with the check that picks or unpicks it; the grid's extras give it the limit
 * ("args-max-select-count") and the shortest video ("args-min-video-duration").
 */
class SelectDetailActivity : BaseDetailActivity() {
    override fun createFragment(extras: Bundle?) =
        SelectDetailFragment.newInstance(extras?.getInt("args-max-select-count", 9) ?: 9, extras)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After re-creation the fragment manager has put the preview back itself.
        if (savedInstanceState == null) attachFragment()
    }
}
