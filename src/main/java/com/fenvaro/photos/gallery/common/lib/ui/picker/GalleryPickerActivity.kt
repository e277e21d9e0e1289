/*
 * Hosts the picker screen. onCreate applies the day or night theme, sets the system bars and
 * window fitting, adds an AlbumPickerFragment built from the launch extras, and applies the saved
 * screen orientation. onActivityReenter forwards a media item returned from another activity to
 * listeners on the default EventBus.
 */
package com.fenvaro.photos.gallery.common.lib.ui.picker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.simple.base.BaseActivity
import com.fenvaro.photos.gallery.simple.ext.addFragment
import com.fenvaro.photos.gallery.simple.ext.setTransparentSystemBars
import common.R
import gallery.events.ActivityReenterEvent
import app.prefs.SecurePrefs
import org.greenrobot.eventbus.EventBus
import app.gallery.ui.ThemeManager

class GalleryPickerActivity : BaseActivity() {
    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        // Both a successful result code and a non-null intent are required; otherwise nothing is
        // posted and only the default handling runs.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // 设置ClassLoader以便解析MediaItem
            data.setExtrasClassLoader(MediaItem::class.java.classLoader)
            val mediaItem: MediaItem? =
                data.getParcelableExtra("key-result-shared")
            val fromFragment = data.getStringExtra("args-from-fragment")
            // A missing media item posts no event, even if a source fragment name is present.
            if (mediaItem != null) {
                // 通过事件总线发送结果
                EventBus.getDefault()
                    .post(ActivityReenterEvent(mediaItem, fromFragment))
            }
        }
        super.onActivityReenter(resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val isNightMode = ThemeManager.getInstance(this).isNightMode
        // The theme is set before super.onCreate so that views inflated afterwards use the chosen
        // style.
        setTheme(if (isNightMode) R.style.AppTheme_Dark else R.style.AppTheme)
        super.onCreate(savedInstanceState)
        setTransparentSystemBars(isNightMode)
        setContentView(R.layout.activity_picker)
        val rootView = findViewById<FrameLayout>(R.id.coordinator_layout)
        val bundle = intent.extras
        if (bundle != null) {
            val isFullScreen =
                bundle.getBoolean("key-full-screen", false)
            // Full-screen mode turns off system window fitting so content can extend under the
            // transparent bars; without extras the layout's own setting stays.
            rootView.fitsSystemWindows = !isFullScreen
        }
        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            val pickerFragment: Fragment = AlbumPickerFragment.newInstance(
                intent?.extras ?: Bundle()
            )
            addFragment(
                pickerFragment,
                R.id.coordinator_layout,
                AlbumPickerFragment::class.java.simpleName,
                addToBackStack = false
            )
        }
        setOrientationMode(SecurePrefs.get(this).getScreenFlip())
    }
}
