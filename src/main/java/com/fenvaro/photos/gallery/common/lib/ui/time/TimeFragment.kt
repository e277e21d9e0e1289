/*
 * Shows a grid of TimeLocationItem entries that the activity-scoped GalleryViewModel loads for the
 * current location type, and opens TimeDetailFragment when one is tapped. onViewCreated does the
 * setup in order: it restores the type, registers with the event bus, sets up the toolbar gift
 * item, and builds the grid. It then starts observing mediaListLiveData into the local list that
 * backs the adapter, and only after that asks the view model to load. A tap publishes the chosen
 * item on timeLocationLiveData before this fragment is replaced. A MediaChangedEvent reloads the
 * same type, and onDestroyView undoes the bus registration and the portrait banner ad.
 */
package com.fenvaro.photos.gallery.common.lib.ui.time

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.gallery.ui.EventBusRegistrar
import app.ids2.DimenRes
import app.ids2.LayoutRes
import app.ids2.ResourceIds
import app.listener.ItemSelectionListener
import app.ui.adapter.GridSpacingItemDecoration
import com.fenvaro.photos.gallery.common.lib.viewmodel.GalleryViewModel
import com.fenvaro.photos.gallery.data.bean.TimeLocationItem
import com.fenvaro.photos.gallery.simple.ext.isLandscape
import com.fenvaro.photos.gallery.simple.ext.replaceFragment
import com.fenvaro.promotion.ads.helper.AdsHelper
import gift.GiftUtils
import event.MediaChangedEvent

import net.fenvaro.android.xmlparser.widget.view.GiftSwitchView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import util.ApplicationResolver

class TimeFragment : Fragment() {

    companion object {
        /**
         * The type is stored on the field, not in the arguments bundle, so after recreation it
         * comes back only through the saved-state key.
         */
        fun newInstance(args: Bundle?, type: Int): TimeFragment {
            val fragment = TimeFragment()
            fragment.arguments = args
            fragment.setLocationType(type)
            return fragment
        }
    }

    /**
     * Stays 0 unless newInstance sets it or saved state restores it.
     */
    private var locationType = 0

    private val viewModel by activityViewModels<GalleryViewModel>()

    private lateinit var mBannerAdLayout: FrameLayout

    /**
     * Passed to the adapter once and then refilled in place by observeItems rather than replaced.
     */
    private val locationItems = ArrayList<TimeLocationItem>()

    fun setLocationType(type: Int) {
        locationType = type
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(LayoutRes.fragment_time_location, container, false).also {
            // Setting a click listener makes the root clickable, so taps on empty space are
            // consumed here even though onContainerClick does nothing.
            it.setOnClickListener(::onContainerClick)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This key must match the one read back in onViewCreated.
        outState.putInt("key-time-location-type", locationType)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A recreated fragment is built without setLocationType, so without this step the type
        // would fall back to 0.
        if (savedInstanceState != null) {
            locationType = savedInstanceState.getInt("key-time-location-type", 0)
        }
        // Tied to the view lifecycle, matching the unregister call in onDestroyView.
        EventBusRegistrar.register(this)
        view.findViewById<Toolbar>(ResourceIds.toolbar).apply {
            setNavigationOnClickListener(::onNavigationClick)
            val view =
                layoutInflater.inflate(LayoutRes.toolbarGiftItem, null)
            val giftView = view.findViewById<GiftSwitchView>(ResourceIds.iv_gift_cover)
            giftView.bindLifecycle(lifecycle)
            val menuItem = menu.findItem(ResourceIds.menu_gift_switch)
            if (GiftUtils.isGiftEnabled() && !GiftUtils.isGiftHidden()) {
                giftView.visibility = View.VISIBLE
                GiftUtils.bindGiftMenuItem(activity, menuItem, giftView)
            } else {
                giftView.visibility = View.GONE
            }
        }
        view.findViewById<RecyclerView>(ResourceIds.recycler_view).apply {
            // Six columns in landscape and three in portrait; for example, 30 items fill 5 rows in
            // landscape and 10 in portrait.
            val layoutManager = if (view.context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                GridLayoutManager(view.context, 6)
            } else {
                GridLayoutManager(view.context, 3)
            }
            this.layoutManager = layoutManager
            val adapter = LocationAdapter(
                layoutInflater,
                locationItems,
                object : ItemSelectionListener {
                    override fun onItemClick(view: View, position: Int) {
                        // Ignores positions outside the current list, such as a tap that arrives
                        // after the list has shrunk.
                        if (position in 0 until locationItems.size) {
                            // The selection is set before the replacement, so it is already in the
                            // view model when TimeDetailFragment is created.
                            viewModel.timeLocationLiveData.value = locationItems[position]
                            openLocationPicker()
                        }
                    }

                })
            setHasFixedSize(true)
            addItemDecoration(
                GridSpacingItemDecoration(
                    context,
                    DimenRes.grid_spacing_horizontal,
                    DimenRes.grid_spacing_vertical,
                    DimenRes.grid_spacing_edge
                )
            )
            this.adapter = adapter
            observeItems(adapter)
        }
        // Requested after the observer is attached, so the result that arrives through
        // mediaListLiveData reaches the adapter.
        viewModel.loadMediaListByType(locationType)
        mBannerAdLayout = view.findViewById(ResourceIds.gallery_bannerAd)
        // The banner is shown only in portrait; onDestroyView checks the same condition before
        // destroying it.
        if (!isLandscape(view.context)) {
            ApplicationResolver.getApplication(mBannerAdLayout.context)
                ?.let { AdsHelper.getInstance(it).showBannerAd(mBannerAdLayout.context, mBannerAdLayout) }
        }
    }

    private fun observeItems(adapter: LocationAdapter) {
        // Using viewLifecycleOwner removes the observer with the view, so a new view does not
        // stack duplicate observers.
        viewModel.mediaListLiveData.observe(viewLifecycleOwner){ items ->
            locationItems.clear()
            locationItems.addAll(items)
            // The whole list is swapped, so the entire dataset is redrawn.
            adapter.notifyDataSetChanged()
        }
    }

    private fun onNavigationClick(view: View) {
        activity?.onBackPressed()
    }

    private fun onContainerClick(view: View) {

    }

    private fun openLocationPicker(){
        // If the activity is null or not an AppCompatActivity, the tap does nothing.
        val transaction = activity
        if(transaction is AppCompatActivity){
            // This fragment's arguments are passed on, and the transaction is tagged with the
            // detail class's simple name.
            transaction.replaceFragment(
                TimeDetailFragment.newInstance(
                    arguments
                ),
                ResourceIds.fragment_container,
                TimeDetailFragment::class.simpleName
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBusRegistrar.unregister(this)
        // When the fragment is detached the context is null, and banner cleanup is skipped.
        context?.let { context->
            if (!isLandscape(context)) {
                ApplicationResolver.getApplication(context)
                    ?.let { AdsHelper.getInstance(it).destroyBannerAd(mBannerAdLayout) }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMemoryUpdatedEvent(event: MediaChangedEvent) {
        viewModel.loadMediaListByType(locationType)
    }

}
