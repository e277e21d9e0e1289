/*
 * Hosts the media detail screen, building GalleryDetailFragment from the intent extras on first
 * creation. It implements PrivacyHost by reading and writing the password through SecurePrefs and
 * by taking the theme from PrivacyThemes. A returned result that carries a data URI is loaded into
 * GalleryMediaViewModel. Whether the status bar is hidden depends on the global LoadState and,
 * otherwise, on full-screen mode.
 */
package com.fenvaro.photos.gallery.common.lib.ui.detail

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.fenvaro.photos.gallery.common.lib.viewmodel.GalleryMediaViewModel
import com.fenvaro.photos.gallery.data.LoadState
import com.fenvaro.photos.gallery.simple.ui.detail.BaseDetailActivity
import com.fenvaro.photos.gallery.simple.ui.detail.BaseDetailFragment
import app.prefs.SecurePrefs
import privacy.PrivacyHost
import privacy.PrivacyThemes
import app.ids2.StyleResources

class GalleryDetailActivity : BaseDetailActivity(), PrivacyHost {

    private val mediaViewModel: GalleryMediaViewModel by viewModels()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any request code is accepted. The result is handled only when it is OK and carries an
        // intent with a non-null URI.
        if (resultCode == RESULT_OK && data != null) {
            val uri = data.data ?: return
            mediaViewModel.loadMediaItemByUri(uri)
        }
    }

    override fun createFragment(extras: Bundle?): BaseDetailFragment =
        GalleryDetailFragment.newInstance(extras)

    fun isHideStatusBarEnabled(): Boolean {
        val state = LoadState.state
        // Load states 2, 4 and 5 always hide the status bar; any other state follows the
        // full-screen extra.
        return if (state == 2 || state == 4 || state == 5)
            true
        else
            isFullScreen()
    }

    override fun applyTheme(isDarkMode: Boolean) {
        // Picks the dark or light style from the flag; setTheme only takes effect for views
        // created afterwards.
        if (isDarkMode) setTheme(StyleResources.theme_dark) else setTheme(StyleResources.theme_light)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped when restoring from saved state, so screen flip and attachFragment run only on first
        // creation.
        if (savedInstanceState == null) {
            setOrientationMode(SecurePrefs.get(this).getScreenFlip())
            attachFragment()
        }
    }

    /**
     * Returns whatever SecurePrefs holds, which may be null.
     */
    override fun getPassword(): String? = SecurePrefs.get(this).getPassword()

    override fun setPassword(password: String?) {
        // A null password is ignored, so the stored password is kept.
        password?.let {
            SecurePrefs.get(this).setPassword(password)
        }
    }

    override fun getThemeResId(): Int {
        return PrivacyThemes.themeResId(this)
    }

    /**
     * Delegates to isHideStatusBarEnabled, so the load-state rule and the full-screen fallback
     * apply here too.
     */
    override fun shouldHideStatusBar(): Boolean {
        return isHideStatusBarEnabled()
    }
}
