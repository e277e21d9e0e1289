/*
 * Shows two horizontal strips of TimeLocationItem cards, one filled from recyclerBinLiveData and
 * one from privateAlbumLiveData of the activity-scoped GalleryViewModel. onCreateView grabs the
 * title layouts; onViewCreated gives each RecyclerView a TimeAdapter over a local list, observes
 * the matching LiveData and starts its load. Tapping a card writes the item into
 * timeLocationLiveData and adds TimeDetailFragment, while the more buttons add a TimeFragment. A
 * MediaChangedEvent reloads both strips.
 */
package com.fenvaro.photos.gallery.common.lib.ui.time

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.gallery.ui.EventBusRegistrar
import app.ids2.LayoutRes
import app.ids2.ResourceIds
import app.listener.ItemSelectionListener
import com.fenvaro.photos.gallery.common.lib.ui.search.ItemSpacingDecoration
import com.fenvaro.photos.gallery.common.lib.viewmodel.GalleryViewModel
import com.fenvaro.photos.gallery.data.bean.TimeLocationItem
import com.fenvaro.photos.gallery.simple.ext.addFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import event.MediaChangedEvent
import status.TimeLocationEmptyEvent

class TimeListFragment : Fragment(), View.OnClickListener {
    /**
     * Assigned in onCreateView and read by the LiveData observers, which are attached only later
     * in onViewCreated.
     */
    private lateinit var timeTitleLayout: RelativeLayout
    private lateinit var locationTitleLayout: RelativeLayout
    private val viewModel: GalleryViewModel by activityViewModels()
    /**
     * The adapters hold these same list instances, so the observers refill them in place instead
     * of replacing them.
     */
    private val timeItems = ArrayList<TimeLocationItem>()
    private val locationItems = ArrayList<TimeLocationItem>()
    /**
     * Set by newInstance before attachment and carried across recreation under
     * key-time-location-show-more-btn.
     */
    private var showMoreButtons = true

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("key-time-location-show-more-btn", showMoreButtons)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with the unregister in onDestroyView, so events are handled only while the view
        // exists.
        EventBusRegistrar.register(this)
        // A recreated fragment starts with the field at its default true, so the saved value must
        // overwrite it; without saved state the newInstance value stands.
        savedInstanceState?.let {
            showMoreButtons = it.getBoolean("key-time-location-show-more-btn", true)
        }
        val timeMoreButton = view.findViewById<AppCompatTextView>(ResourceIds.timeMore)
        val locationMoreButton = view.findViewById<AppCompatTextView>(ResourceIds.locationMore)
        // When hidden, the more buttons get no click listener, so onClick never sees their ids.
        if (showMoreButtons) {
            timeMoreButton.setOnClickListener(this)
            locationMoreButton.setOnClickListener(this)
        } else {
            timeMoreButton.visibility = View.GONE
            locationMoreButton.visibility = View.GONE
        }
        val recyclerBinList = view.findViewById<RecyclerView>(ResourceIds.timeList)
        recyclerBinList.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerBinList.setHasFixedSize(true)
        recyclerBinList.addItemDecoration(ItemSpacingDecoration())
        val timeAdapter = TimeAdapter(layoutInflater, timeItems, object : ItemSelectionListener {
            override fun onItemClick(view: View, position: Int) {
                // Positions outside the current list, such as NO_POSITION (-1), are ignored.
                if (position in timeItems.indices) {
                    // The item is set before the detail fragment is added, so it is already the
                    // LiveData's value when that fragment starts observing.
                    viewModel.timeLocationLiveData.value = timeItems[position]
                    showTimeDetail()
                }
            }
        })
        recyclerBinList.adapter = timeAdapter
        observeTimes(timeAdapter)
        viewModel.loadRecyclerBinItems()

        val recyclerPrivateList = view.findViewById<RecyclerView>(ResourceIds.locationList)
        recyclerPrivateList.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerPrivateList.setHasFixedSize(true)
        recyclerPrivateList.addItemDecoration(ItemSpacingDecoration())
        val cityAdapter =
            TimeAdapter(layoutInflater, locationItems, object : ItemSelectionListener {
                override fun onItemClick(view: View, position: Int) {
                    if (position in locationItems.indices) {
                        viewModel.timeLocationLiveData.value = locationItems[position]
                        showTimeDetail()
                    }
                }
            })
        recyclerPrivateList.adapter = cityAdapter
        observeLocations(cityAdapter)
        viewModel.loadPrivateAlbums()
    }

    private fun observeLocations(cityAdapter: TimeAdapter) {
        viewModel.privateAlbumLiveData.observe(viewLifecycleOwner) {
            locationItems.clear()
            locationItems.addAll(it)
            // Each update checks both lists, so an early result can report empty before the other
            // arrives: times with 0 items while locations are unloaded posts true, then 3
            // locations post false.
            EventBus.getDefault().post(TimeLocationEmptyEvent(timeItems.isEmpty() && locationItems.isEmpty()))
            // An empty result hides the title layout; the adapter is notified only when there are
            // items.
            if (it.isEmpty()) {
                locationTitleLayout.visibility = View.GONE
            } else {
                locationTitleLayout.visibility = View.VISIBLE
                cityAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun observeTimes(timeAdapter: TimeAdapter) {
        viewModel.recyclerBinLiveData.observe(viewLifecycleOwner) {
            timeItems.clear()
            timeItems.addAll(it)
            EventBus.getDefault().post(TimeLocationEmptyEvent(timeItems.isEmpty() && locationItems.isEmpty()))
            if (it.isEmpty()) {
                timeTitleLayout.visibility = View.GONE
            } else {
                timeTitleLayout.visibility = View.VISIBLE
                timeAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * The detail fragment gets this fragment's arguments unchanged and is tagged with its simple
     * class name.
     */
    private fun showTimeDetail() {
        (activity as? AppCompatActivity)?.addFragment(
            TimeDetailFragment.newInstance(arguments),
            ResourceIds.fragmentContainer,
            TimeDetailFragment::class.simpleName
        )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Both buttons open TimeFragment with the same arguments; the second parameter is 0
            // for the time button and 1 for the location button.
            ResourceIds.timeMore -> (activity as? AppCompatActivity)?.addFragment(
                TimeFragment.newInstance(arguments, 0), ResourceIds.fragmentContainer,
                TimeFragment::class.simpleName
            )
            ResourceIds.locationMore -> (activity as? AppCompatActivity)?.addFragment(
                TimeFragment.newInstance(arguments, 1),
                ResourceIds.fragmentContainer,
                TimeFragment::class.simpleName
            )
        }
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMemoryUpdatedEvent(@Suppress("UNUSED_PARAMETER") event: MediaChangedEvent) {
        viewModel.loadPrivateAlbums()
        viewModel.loadRecyclerBinItems()
    }

    private fun onRootClick(view: View) {
        // Nothing to do
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(LayoutRes.fragmentTimeLocation, container, false)
        // Setting any click listener makes the root clickable, so taps on empty parts of the
        // screen are consumed here instead of reaching views behind it.
        view.setOnClickListener { onRootClick(it) }
        timeTitleLayout = view.findViewById(ResourceIds.tvTitleTimeLayout)
        locationTitleLayout = view.findViewById(ResourceIds.tvTitleLocationLayout)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBusRegistrar.unregister(this)
    }

    companion object {
        fun newInstance(args: Bundle?, showMoreBtn: Boolean): TimeListFragment {
            return TimeListFragment().also {
                it.arguments = args
                it.showMoreButtons = showMoreBtn
            }
        }
    }
}
