/*
 * Hosts a timeline page and an album page in a ViewPager2 and sends selection actions to whichever
 * page is in select mode. initViews builds the pager while onCreateView runs, so the arguments,
 * the tabs-ready callback and the dir provider must be set before the view is created. The last
 * selected page index is stored in SecurePrefs and restored when the view is created again. Once
 * the view exists, the fragment listens on the event bus to turn swiping on or off, and it stops
 * listening in onDestroyView.
 */
package com.fenvaro.photos.gallery.home

import app.ui.adapter.ScreenSlidePagerAdapter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.fenvaro.photos.gallery.album.AlbumFragment
import com.fenvaro.photos.gallery.common.lib.ui.album.BaseAlbumFragment
import dirs.DirProvider
import events.SelectModeChangeEvent
import events.ViewPagerEnabledEvent
import gallery.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pager.configurePager
import app.prefs.SecurePrefs
import app.gallery.preview.ImmersivePreviewFragment
import gallery.timeline.TimelineFragment
import app.gallery.ui.EventBusRegistrar

class HomeFragment : Fragment() {
    /**
     * Optional; prepare runs in onViewCreated only if setDirProvider was called before then.
     */
    private var dirProvider: DirProvider? = null
    /**
     * Assigned in initViews, so clearSelection, exitSelectMode, handleBackPressed and selectAll
     * throw UninitializedPropertyAccessException if called before the view is created.
     */
    private lateinit var photosFragment: TimelineFragment
    private lateinit var albumFragment: BaseAlbumFragment
    lateinit var mViewPager: ViewPager2
    private var isSelectMode = false
    /**
     * Fired once per initViews, right after the adapter is attached; a callback set after
     * onCreateView is not fired for that view.
     */
    private var tabsReadyCallback: TabsReadyCallback? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_home, container, false)
        initViews(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dirProvider?.prepare()
        // Registration comes after initViews, so mViewPager is already set when the @Subscribe
        // handlers run; onDestroyView pairs it with unregister.
        EventBusRegistrar.register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBusRegistrar.unregister(this)
    }

    /**
     * The photos page is checked first, so if both pages were in select mode only the photos page
     * is cleared.
     */
    fun clearSelection() {
        if (photosFragment.isSelectMode()) {
            photosFragment.clearSelection()
        } else if (albumFragment.isSelectMode()) {
            albumFragment.clearSelection()
        }
    }

    /**
     * Same order as clearSelection, but uses the deferred clear on the page that is selecting.
     */
    fun exitSelectMode() {
        if (photosFragment.isSelectMode()) {
            photosFragment.clearSelectionDeferred()
        } else if (albumFragment.isSelectMode()) {
            albumFragment.clearSelectionDeferred()
        }
    }

    /**
     * Returns true when the back press was used to leave select mode, and false so the host
     * handles it otherwise.
     */
    fun handleBackPressed(): Boolean {
        if (photosFragment.isSelectMode()) {
            photosFragment.clearSelectionDeferred()
            return true
        } else if (albumFragment.isSelectMode()) {
            albumFragment.clearSelectionDeferred()
            return true
        }
        return false
    }

    fun selectAll() {
        if (photosFragment.isSelectMode()) {
            photosFragment.selectAll()
        } else if (albumFragment.isSelectMode()) {
            albumFragment.selectAll()
        }
    }

    fun setTabsReadyCallback(callback: TabsReadyCallback?) {
        tabsReadyCallback = callback
    }

    fun setDirProvider(provider: DirProvider?) {
        dirProvider = provider
    }

    fun initViews(view: View) {
        mViewPager = view.findViewById(R.id.pager)
        configurePager(mViewPager)
        // Both pages get the same arguments bundle that was given to this fragment.
        photosFragment = ImmersivePreviewFragment.FACTORY.create(arguments)
        albumFragment = AlbumFragment.newInstance(arguments)
        val fm = childFragmentManager
        // List order fixes the page positions, with 0 for photos and 1 for albums; the index saved
        // in prefs refers to these positions.
        val fragmentList = arrayListOf(photosFragment, albumFragment)
        val pagerAdapter = ScreenSlidePagerAdapter(fm, lifecycle, fragmentList)
        // A limit of 1 keeps the neighbouring page alive, so with two pages both stay created
        // whichever is shown.
        mViewPager.offscreenPageLimit = 1
        mViewPager.adapter = pagerAdapter
        tabsReadyCallback?.onTabsReady()
        val prefs = SecurePrefs.get(view.context)
        // Set before the page-change callback is registered, so restoring the saved page does not
        // write it back to prefs.
        mViewPager.currentItem = prefs.getSimpleCurrentUi()
        mViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Saves each page change so that the next view creation opens on the same tab.
                prefs.setSimpleCurrentUi(position)
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectModeChangeEvent(event: SelectModeChangeEvent) {
        Log.e("HomeALbum", "   " + event.isSelectMode)
        // Swiping is off while selecting, so the user cannot move to the other page mid-selection.
        mViewPager.isUserInputEnabled = !event.isSelectMode
        isSelectMode = event.isSelectMode
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onViewPagerEnabled(event: ViewPagerEnabledEvent) {
        // Sets swiping directly, regardless of select mode; whichever of the two events arrives
        // last decides.
        mViewPager.isUserInputEnabled = event.enabled
    }

    companion object {
        /**
         * The bundle becomes this fragment's arguments, which initViews passes on to both child
         * pages.
         */
        fun newInstance(bundle: Bundle?): HomeFragment {
            val fragment = HomeFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
