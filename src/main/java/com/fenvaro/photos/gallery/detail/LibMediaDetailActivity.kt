/*
 * Hosts a MediaDetailFragment built from the extras, themed for the media screen.
 */
package com.fenvaro.photos.gallery.detail

import android.os.Bundle
import com.fenvaro.photos.gallery.simple.ui.detail.BaseDetailActivity
import res.Themes

class LibMediaDetailActivity : BaseDetailActivity() {

    override fun applyTheme(isDarkMode: Boolean) {
        setTheme(if (isDarkMode) Themes.mediaDark else Themes.mediaLight)
    }

    override fun createFragment(extras: Bundle?): MediaDetailFragment =
        MediaDetailFragment.newInstance(extras)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the earlier fragment, so attaching only on a
        // fresh start avoids a second copy.
        if (savedInstanceState == null) {
            attachFragment()
        }
    }
}
