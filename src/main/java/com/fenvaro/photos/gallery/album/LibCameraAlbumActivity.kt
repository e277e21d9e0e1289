/*
 * Hosts the camera album. The activity picks a day or night theme before creation, sets up the
 * toolbar and select bar, and adds an AlbumBannerFragment with the banner ad on. Selection mode is
 * driven by EventBus: SelectModeChangeEvent swaps the toolbar and the select bar, and
 * ItemCountEvent updates the count. The activity is registered for these events only between
 * onStart and onStop. Select bar actions and back presses are forwarded to the fragment's
 * selection methods. When the user returns from the detail activity, the shared MediaItem is
 * reposted as an ActivityReenterEvent.
 */
package com.fenvaro.photos.gallery.album

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import app.listener.SelectCallback
import com.fenvaro.photos.gallery.R
import com.fenvaro.photos.gallery.common.lib.ui.search.SearchFragment
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.detail.LibMediaDetailActivity
import com.fenvaro.photos.gallery.simple.base.BaseActivity
import com.fenvaro.photos.gallery.simple.ext.addFragment
import com.fenvaro.photos.gallery.simple.ext.setTransparentSystemBars
import com.fenvaro.photos.gallery.simple.widget.SelectTopView
import gift.GiftUtils
import gallery.events.ActivityReenterEvent
import events.ItemCountEvent
import events.SelectModeChangeEvent
import listener.DetailActivityListener
import net.fenvaro.android.xmlparser.widget.view.GiftSwitchView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.gallery.ui.EventBusRegistrar
import app.gallery.ui.ThemeManager

class LibCameraAlbumActivity : BaseActivity(), DetailActivityListener {
    lateinit var toolbar: Toolbar
    lateinit var selectTopView: SelectTopView
    /**
     * Set in onCreate, either freshly created or found by tag. The select callbacks and the back
     * handler use it.
     */
    private lateinit var albumFragment: AlbumBannerFragment
    /**
     * Mirrors the last SelectModeChangeEvent and starts false.
     */
    private var selectMode = false
    override val detailActivityClass: Class<*>
        get() = LibMediaDetailActivity::class.java

    override val isSwipeBackEnabled: Boolean
        get() = false

    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Sets the class loader that is used to unmarshal MediaItem from the extras. Without
            // it, reading the parcelable can fail to find the class.
            data.setExtrasClassLoader(MediaItem::class.java.classLoader)
            val mediaItem = data.getParcelableExtra<MediaItem>("key-result-shared")
            val fromFragmentTag = data.getStringExtra("args-from-fragment")
            // Posts only when an item came back. The fragment tag may be null.
            mediaItem?.let {
                EventBus.getDefault().post(ActivityReenterEvent(it, fromFragmentTag))
            }
        }
        super.onActivityReenter(resultCode, data)
    }

    override fun onBackPressed() {
        // A back-stack entry is popped first. Only with an empty stack does selection mode take
        // the press, clearing the selection rather than closing the activity.
        if (supportFragmentManager.backStackEntryCount > 0) {
            super.onBackPressed()
        } else if (selectMode) {
            albumFragment.clearSelectionDeferred()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be applied before super.onCreate and setContentView so the inflated views
        // pick it up.
        val isNightMode = ThemeManager.getInstance(this).isNightMode
        val theme =
            if (isNightMode) R.style.ThemeOverlay_Gallery_LibCamera_Night else R.style.ThemeOverlay_Gallery_LibCamera_Day
        setTheme(theme)
        super.onCreate(savedInstanceState)
        setTransparentSystemBars(isNightMode, preserveNavigationBar = !isFullScreen())
        setContentView(R.layout.gallery_activity_camera_album)
        checkPermissionAndRefresh()
        intent.extras?.let {
            // A true value stops the content view from fitting system windows, so it draws under
            // the bars. Without extras, the layout default stays.
            val isFullScreen = it.getBoolean("key-full-screen", false)
            findViewById<ConstraintLayout>(R.id.content_view).fitsSystemWindows =
                !isFullScreen
        }
        initViews()
        // The camera album always shows the banner ad. On recreation the fragment manager has put
        // the album back itself, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            albumFragment = AlbumBannerFragment.newInstance(intent?.extras, true)
            addFragment(
                albumFragment,
                R.id.fragment_container_view,
                AlbumBannerFragment::class.simpleName,
                addToBackStack = false
            )
        } else {
            // The tag must match the one used when adding. If no fragment is found, the cast of
            // null throws.
            albumFragment = supportFragmentManager
                .findFragmentByTag(AlbumBannerFragment::class.simpleName) as AlbumBannerFragment
        }
    }


    private fun initViews() {
        toolbar = findViewById(R.id.album_toolbar)
        // The search item adds SearchFragment into its own container with the activity's extras.
        // Returning true marks the click as handled.
        toolbar.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.GalleryAlbumSearch -> {
                    addFragment(
                        SearchFragment.newInstance(intent?.extras),
                        R.id.search_fragment,
                        SearchFragment::class.simpleName
                    )
                    true
                }

                else -> false
            }
        }
        // The navigation icon uses the same back logic, so in selection mode it first clears the
        // selection.
        toolbar.setNavigationOnClickListener { onBackPressed() }
        val menuItem = toolbar.menu.findItem(R.id.GalleryMainSetting)
        menuItem?.let {
            // The menu's action view must be a GiftSwitchView, or this cast throws.
            val giftSwitchView = it.actionView as GiftSwitchView
            // Once the gift has been shown, the item stays hidden. Otherwise its visibility
            // follows GiftUtils.isGiftEnabled.
            if (GiftUtils.isGiftShown(this)) {
                giftSwitchView.clearAnimation()
                giftSwitchView.visibility = View.GONE
                it.isVisible = false

            } else {
                GiftUtils.showGift(this, giftSwitchView)
                giftSwitchView.bindData(GiftUtils.getGiftData())
                it.isVisible = GiftUtils.isGiftEnabled()
            }
        }
        selectTopView = findViewById(R.id.select_top_bar)
        selectTopView.setup()
        selectTopView.setSelectCallback(selectCallback)
    }

    /**
     * Built at construction but only used once initViews registers it. onExit defers clearing as
     * back does, while onUnselectAll clears at once.
     */
    private val selectCallback = object : SelectCallback {
        override fun onSelectAll() {
            albumFragment.selectAll()
        }

        override fun onExit() {
            albumFragment.clearSelectionDeferred()
        }

        override fun onUnselectAll() {
            albumFragment.clearSelection()
        }
    }

    /**
     * Delivered on the main thread so views can be changed. The toolbar becomes INVISIBLE rather
     * than GONE, so it keeps its space.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectModeChangeEvent(event: SelectModeChangeEvent) {
        selectMode = event.isSelectMode
        selectTopView.visibility = if (event.isSelectMode) View.VISIBLE else View.GONE
        toolbar.visibility = if (event.isSelectMode) View.INVISIBLE else View.VISIBLE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectSizeChangeEvent(event: ItemCountEvent) {
        // Counts that arrive outside selection mode are ignored.
        if (selectMode) {
            selectTopView.setSelectCount(event.count)
            selectTopView.setAllSelected(event.isAllSelected)
        }
    }

    public override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so events are handled only while the activity is
        // started.
        EventBusRegistrar.register(this)
    }

    public override fun onStop() {
        super.onStop()
        EventBusRegistrar.unregister(this)
    }
}
