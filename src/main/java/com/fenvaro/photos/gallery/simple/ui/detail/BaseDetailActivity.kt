package com.fenvaro.photos.gallery.simple.ui.detail

import android.os.Bundle
import app.gallery.ui.ThemeManager
import com.fenvaro.photos.gallery.common.lib.ui.detail.BaseDetailFragment
import com.fenvaro.photos.gallery.simple.base.BaseActivity
import com.fenvaro.photos.gallery.simple.widget.video.PlayerController
import events.ActivityPauseEvent
import events.ActivityRestartEvent
import events.DetailActivityFinishEvent
import org.greenrobot.eventbus.EventBus

/**
 * The base of the gallery's full-screen viewers: they draw under the status bar, unpadded. A
 * viewer gives its theme and its detail fragment; attachFragment puts the fragment on screen.
 */
abstract class BaseDetailActivity : BaseActivity() {

    open fun applyTheme(isDarkMode: Boolean) {}

    open fun createFragment(extras: Bundle?): com.fenvaro.photos.gallery.simple.ui.detail.BaseDetailFragment? = null

    /** The viewer's fragment, made once: until it is attached it is there with no item current. */
    private val fragment by lazy { createFragment(intent?.extras) }

    fun attachFragment() {
        fragment?.let {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, it, DETAIL_TAG)
                .commitNow()
        }
    }

    fun detailFragment() = (supportFragmentManager.findFragmentByTag(DETAIL_TAG) ?: fragment) as BaseDetailFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        applyTheme(ThemeManager.getInstance(this).isNightMode)
        super.onCreate(savedInstanceState)
        // The video pages' player follows the viewer: made on its creation, released on its end.
        PlayerController.obtain(applicationContext).registerLifecycle(this)
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().post(ActivityPauseEvent())
    }

    override fun onRestart() {
        super.onRestart()
        EventBus.getDefault().post(ActivityRestartEvent())
    }

    override fun onDestroy() {
        super.onDestroy()
        // The grid that opened the viewer (its "args-from-fragment") takes taps again; a viewer
        // made anew for a configuration change stays in detail.
        EventBus.getDefault().post(DetailActivityFinishEvent(intent?.getStringExtra("args-from-fragment"), isChangingConfigurations))
    }

    private companion object {
        const val DETAIL_TAG = "detail"
    }
}
