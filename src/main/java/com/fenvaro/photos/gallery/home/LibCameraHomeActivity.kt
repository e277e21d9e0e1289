/*
 * Hosts a home screen that themes the window, places a HomeFragment in the container and surrounds
 * it with a toolbar, a two-tab TabLayout, a selection bar and a bottom banner ad. Tabs are linked
 * to the fragment's mViewPager only after the fragment reports through TabsReadyCallback.
 * Selection changes arrive as EventBus events; the activity registers through EventBusRegistrar in
 * onStart and unregisters in onStop, and the selection bar's buttons call back into the fragment.
 * Activity results and shared-element reentry data are re-posted as events, and back presses pop
 * fragments first, then go to the fragment, then finish.
 */
package com.fenvaro.photos.gallery.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.fenvaro.photos.gallery.home.TabsReadyCallback
import com.fenvaro.photos.gallery.common.lib.ui.search.SearchFragment
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.detail.LibMediaDetailActivity
import com.fenvaro.photos.gallery.simple.base.BaseActivity
import com.fenvaro.photos.gallery.simple.ext.pushFragment
import com.fenvaro.photos.gallery.simple.ext.setTransparentSystemBars
import com.fenvaro.photos.gallery.simple.widget.SelectTopView
import com.fenvaro.photos.gallery.widget.TabItem
import com.fenvaro.promotion.ads.helper.AdsHelper
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import util.DensityUtil
import gallery.events.ActivityReenterEvent
import gallery.events.HomeActivityResultEvent
import events.ItemCountEvent
import events.SelectModeChangeEvent
import gift.GiftUtils
import listener.GalleryListener
import net.fenvaro.android.xmlparser.widget.view.GiftBadgeActionView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import permission.PermissionListener
import permission.PermissionUtils
import app.gallery.ui.EventBusRegistrar
import app.listener.SelectCallback
import app.gallery.ui.ThemeManager
import app.gallery.ui.ViewUtils
import com.fenvaro.photos.gallery.simple.R as SimpleR

class LibCameraHomeActivity : BaseActivity(), PermissionListener, GalleryListener {
    private lateinit var toolbar: Toolbar
    private lateinit var tabLayout: TabLayout
    private lateinit var selectTopView: SelectTopView
    private var bannerContainer: FrameLayout? = null
    private lateinit var libCameraHomeFragment: HomeFragment
    private var giftBadgeView: GiftBadgeActionView? = null
    /**
     * Makes sure the three-second refresh in onCreate is posted at most once for this instance.
     */
    private var delayedSetupScheduled = false
    /**
     * Mirrors the last SelectModeChangeEvent, so item-count events are ignored outside select
     * mode.
     */
    private var selectMode = false

    /**
     * Indexed by tab position in configureTab, so the pager must have exactly these two pages; a
     * third position would throw IndexOutOfBoundsException.
     */
    private val tabTitles = listOf(R.string.tab_first, R.string.tab_second)

    /**
     * The fragment calls this once its pager exists; attaching earlier would read mViewPager
     * before it is ready.
     */
    private val tabsReadyCallback = object : TabsReadyCallback {
        override fun onTabsReady() {
            attachTabMediator()
        }
    }

    /**
     * Forwards the selection bar's exit, select-all and clear buttons to the fragment, which is
     * assigned in onCreate before initViews registers this callback.
     */
    private val selectCallback = object : SelectCallback {
        override fun onExit() {
            libCameraHomeFragment.exitSelectMode()
        }

        override fun onSelectAll() {
            libCameraHomeFragment.selectAll()
        }

        override fun onUnselectAll() {
            libCameraHomeFragment.clearSelection()
        }
    }

    override fun supportsGiftBadge(): Boolean = false

    private fun attachTabMediator() {
        // Built once for each attach, and the same object is handed to configureTab for every tab.
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.gravity = Gravity.CENTER
        // attach() creates one tab for each adapter page, runs the lambda with that tab's
        // position, and keeps tab and page selection in sync.
        TabLayoutMediator(tabLayout, libCameraHomeFragment.mViewPager) { tab: TabLayout.Tab, position: Int ->
            configureTab(layoutParams, tab, position)
        }.attach()
    }

    private fun configureTab(
        tabLayoutParams: LinearLayout.LayoutParams, tab: TabLayout.Tab, i: Int
    ) {
        // Position 0 gets a 10 dp right margin and position 1 a 10 dp left margin, converted to
        // pixels for this screen.
        when (i) {
            0 -> tabLayoutParams.rightMargin = DensityUtil.dpToPx(this, 10)
            1 -> tabLayoutParams.leftMargin = DensityUtil.dpToPx(this, 10)
        }
        val tabItem = TabItem(this)
        tabItem.layoutParams = tabLayoutParams
        tabItem.setText(this.getString(tabTitles[i]))
        // Every tab starts in the unselected theme colour; onTabSelected later switches the chosen
        // tab to the fixed selected colour.
        tabItem.setTextColor(ViewUtils.getColorAttr(this, R.attr.tab_text_color))
        tab.customView = tabItem
        // Clears the tab's own padding so only the TabItem margins set the spacing.
        ViewCompat.setPaddingRelative(tab.view, 0, 0, 0, 0)
    }

    private fun initViews() {
        toolbar = findViewById(R.id.home_toolbar)
        toolbar.setNavigationOnClickListener { onNavigationClick(it) }
        // With storage permission the gift item is hidden and giftBadgeView stays null, which also
        // skips the badge update in onPermissionsResult.
        toolbar.menu.findItem(R.id.menu_gift)?.let {
            if (PermissionUtils.hasStoragePermission(this)) {
                it.isVisible = false
            } else {
                giftBadgeView = it.actionView as GiftBadgeActionView
                giftBadgeView?.setGiftColor(ViewUtils.getColorAttr(this, R.attr.gift_color))
                it.isVisible = GiftUtils.shouldShowGift()
            }
        }
        toolbar.setOnMenuItemClickListener { item -> onMenuItemClick(item) }
        tabLayout = findViewById(R.id.home_tab)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The cast assumes configureTab gave this tab a TabItem; a tab without one would
                // throw ClassCastException here.
                tab?.run {
                    (customView as TabItem).setTextColor(
                        ContextCompat.getColor(
                            this@LibCameraHomeActivity, SimpleR.color.tab_text_selected
                        )
                    )
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.run {
                    (customView as TabItem).setTextColor(
                        ViewUtils.getColorAttr(
                            this@LibCameraHomeActivity, R.attr.tab_text_color
                        )
                    )
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
        selectTopView = findViewById(R.id.select_top_bar)
        selectTopView.setup()
        selectTopView.setSelectCallback(selectCallback)
        // The container is kept so that onDestroy can release the same banner.
        bannerContainer = findViewById<FrameLayout>(R.id.bottom_banner).also {
            AdsHelper.getInstance(application).showBannerAd(application, it)
        }
    }

    private fun onNavigationClick(view: View) {
        onBackPressed()
    }

    private fun onMenuItemClick(item: MenuItem): Boolean {
        // Only search is handled: it pushes a SearchFragment built from the activity extras,
        // tagged with its class name. Other items return false so default handling continues.
        when (item.itemId) {
            R.id.menu_search -> {
                pushFragment(SearchFragment.newInstance(intent?.extras),
                    R.id.fragment_container, SearchFragment::class.simpleName)
                return true
            }
        }
        return false
    }

    private fun refreshAfterDelay() {
        // viewModel comes from BaseActivity; this reloads its data.
        viewModel.initData()
    }

    override fun getDetailActivityClass(): Class<*> = LibMediaDetailActivity::class.java

    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        // Only an OK result that carries data is examined; super is called in every case.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Sets the class loader so the MediaItem parcelable can be unmarshalled from the
            // extras.
            data.setExtrasClassLoader(MediaItem::class.java.classLoader)
            val mediaItem = data.getParcelableExtra<MediaItem>("key-result-shared")
            val fromFragmentTag = data.getStringExtra("args-from-fragment")
            // The event carries the item and the tag of the fragment it came from; nothing is
            // posted when the item is missing.
            if (mediaItem != null) {
                EventBus.getDefault().post(ActivityReenterEvent(mediaItem, fromFragmentTag))
            }
        }
        super.onActivityReenter(resultCode, data)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed on unchanged to subscribers, such as fragments waiting on a
        // request code.
        EventBus.getDefault().post(HomeActivityResultEvent(requestCode, resultCode, data))
    }

    override fun onBackPressed() {
        // Pushed fragments such as search are popped first; only then may the home fragment
        // consume the press, and if it does not, the activity finishes.
        if (supportFragmentManager.backStackEntryCount > 0) {
            super.onBackPressed()
        } else if (!libCameraHomeFragment.handleBackPressed()) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val isDarkMode = ThemeManager.getInstance(this).isNightMode
        // The theme must be set before super.onCreate and setContentView so inflated views resolve
        // attributes like tab_text_color.
        setTheme(if (isDarkMode) R.style.theme_night else R.style.theme_day)
        super.onCreate(savedInstanceState)
        setTransparentSystemBars(isDarkMode, preserveNavigationBar = !isFullScreen())
        setContentView(R.layout.activity_lib_camera_home)
        intent.extras?.let {
            // When key-full-screen is true the root stops fitting system windows, so content draws
            // under the transparent bars.
            val isFullScreen = it.getBoolean("key-full-screen", false)
            findViewById<ConstraintLayout>(R.id.root_layout).fitsSystemWindows = !isFullScreen
        }
        checkPermissionAndRefresh()

        PermissionUtils.register(this, this)
        // The fragment gets the same extras. commit() is asynchronous, so its views may not exist
        // yet, which is why tabs wait for the callback.
        libCameraHomeFragment = HomeFragment.newInstance(intent?.extras).also { fragment: HomeFragment ->
            supportFragmentManager.beginTransaction()
                .replace(R.id.home_container, fragment)
                .commit()
        }
        libCameraHomeFragment.setTabsReadyCallback(tabsReadyCallback)
        initViews()
        // Refresh the view model once, a few seconds after the first start
        if (!delayedSetupScheduled) {
            delayedSetupScheduled = true
            // Posted on the tab layout, so the refresh runs on the main thread 3000 ms later.
            tabLayout.postDelayed({ refreshAfterDelay() }, 3000L)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the banner shown in initViews from the container that holds it.
        bannerContainer?.let { AdsHelper.getInstance(application).destroyBannerAd(it) }
    }

    /**
     * Delivered on the main thread. The toolbar becomes INVISIBLE rather than GONE, so it keeps
     * its space and the layout below does not shift when the selection bar appears.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectModeChangeEvent(selectModeChangeEvent: SelectModeChangeEvent) {
        this.selectMode = selectModeChangeEvent.isSelectMode
        selectTopView.visibility =
            if (selectModeChangeEvent.isSelectMode) View.VISIBLE else View.GONE
        toolbar.visibility =
            if (selectModeChangeEvent.isSelectMode) View.INVISIBLE else View.VISIBLE
        // The fragment is told after the bars are switched, so both react to the same event.
        libCameraHomeFragment.onSelectModeChangeEvent(selectModeChangeEvent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectSizeChangeEvent(selectSizeChangeEvent: ItemCountEvent) {
        if (selectMode) {
            // Count and all-selected state come from the same event, keeping the bar's label and
            // select-all toggle consistent.
            selectTopView.setSelectCount(selectSizeChangeEvent.count)
            selectTopView.setAllSelected(selectSizeChangeEvent.isAllSelected)
        }
    }

    override fun onStart() {
        super.onStart()
        EventBusRegistrar.register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBusRegistrar.unregister(this)
    }

    override fun onPermissionsResult(result: ArrayList<*>): Boolean {
        PermissionUtils.handleResult(result)
        // dismiss can throw IllegalStateException; it is caught and printed so the badge refresh
        // below still runs.
        try {
            PermissionUtils.dismiss(this)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
        if (GiftUtils.shouldShowGift()) {
            giftBadgeView?.updateBadge()
        }
        // Returns true after handling every result, whatever the outcome.
        return true
    }
}
