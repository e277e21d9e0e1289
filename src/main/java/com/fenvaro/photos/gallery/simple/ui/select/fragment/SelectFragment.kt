/*
 * Runs a media picker screen: a child grid fragment shows the media, a slide-down card lists
 * albums, and a horizontal strip holds a fixed set of slots to fill. Launch arguments set the slot
 * count, the media type and the tab order in onCreate. Picks and removals reach this fragment as
 * bus events and are written into the shared slot list, which the strip adapter and the view model
 * both read. Album and tab choices go to the grid through applySelectedAlbumToList. The confirm
 * button returns every filled slot to the calling activity as the result.
 */
package com.fenvaro.photos.gallery.simple.ui.select.fragment

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.fenvaro.photos.gallery.data.bean.AlbumItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.simple.R
import com.fenvaro.photos.gallery.simple.ext.commitFragmentTransaction
import com.fenvaro.photos.gallery.simple.ext.forEachFragment
import com.fenvaro.photos.gallery.simple.ext.setChangeAnimationsEnabled
import com.fenvaro.photos.gallery.simple.viewmodel.GalleryViewModel
import com.google.android.material.tabs.TabLayout
import app.music.util.DurationFormatter
import event.MediaChangedEvent
import events.MinVideoDurationEvent
import events.RestoreSelectAlbumEvent
import gallery.events.SelectionChangeEvent
import app.listener.ItemSelectionListener
import album.AlbumAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import gallery.adapter.SelectionAdapter
import gallery.selection.SelectionItem
import app.gallery.ui.EventBusRegistrar
import app.gallery.ui.ViewUtils

/**
 * bindViews runs from onCreateView and must finish before onViewCreated sets selectListFragment,
 * because the album and tab listeners call into that field.
 */
class SelectFragment : Fragment(), View.OnClickListener {
    private lateinit var albumCard: ViewGroup
    private lateinit var albumCardMask: View
    private lateinit var selectListFragment: GridSelectFragment
    private lateinit var upDownImage: ImageView
    private lateinit var upDownLayout: ViewGroup
    private lateinit var popupText: TextView
    private lateinit var multiNextButton: ImageView
    private lateinit var multiTipsText: TextView
    private lateinit var selectedAdapter: SelectionAdapter
    private lateinit var selectedLayoutManager: LinearLayoutManager
    private lateinit var lottieAnimator: LottieAnimationView
    private lateinit var albumAdapter: AlbumAdapter

    /**
     * False while the album card's slide is running; clicks that would start another slide are
     * dropped until it is true again.
     */
    private var cardReady = true
    private var firstLoad = true
    /**
     * Current filter sent to the grid: 1 for mixed, 2 for photos and 4 for videos, matching the
     * tab mapping in bindViews.
     */
    private var mediaType = 1
    /**
     * Equals 1 when the media type tabs are shown; otherwise it holds the single fixed type from
     * the arguments.
     */
    private var mediaTypeMode = 1
    private var initialSelectedCount = 1
    /**
     * Stays 9 when no video times are passed; otherwise onCreate sets it to the number of slots.
     */
    private var maxSelectCount = 9

    var containsCameraButton = false
    var fullScreen = false
    private var containsVideo4K = true

    private var selectedAlbum: AlbumItem? = null
    /**
     * One duration per slot, in slot order; an empty array means no slots are created.
     */
    private var selectedVideoTimes: LongArray = longArrayOf()

    /**
     * Slot list shared by reference with SelectionAdapter, so changing a slot's mediaItem here
     * shows up in the strip after a notify or select call.
     */
    private val selectedList = mutableListOf<SelectionItem>()
    private val viewModel by activityViewModels<GalleryViewModel>()
    /**
     * A tap on an album points the grid at it, closes the card, resets the arrow state and shows
     * the album's name in the header.
     */
    private val albumClickListener = object : ItemSelectionListener {
        override fun onItemClick(view: View, position: Int) {
            val album = albumAdapter.getAlbumAt(position)
            if (album != null) {
                selectedAlbum = album
                applySelectedAlbumToList()
                upDownImage.isSelected = false
                animateAlbumCard(false)
                context?.let {
                    popupText.text = album.getDisplayName(it)
                }
            }
        }
    }
    /**
     * Callbacks from the slot strip.
     */
    private val selectedItemCallback = object : SelectionAdapter.SelectionListener {
        // Returns true when some slot's index equals the position; slots are built with indexes 0
        // to n-1, so every real position passes.
        override fun canSelect(position: Int): Boolean {
            for (i in selectedList) {
                if (i.index == position) {
                    return true
                }
            }
            return false
        }

        override fun onSelectionChanged(selectedPosition: Int) {
            // Passes the tapped slot's id to the grid and to bus subscribers as the new minimum
            // video duration, then scrolls the strip so the slot is visible.
            val currentItem = selectedAdapter.getItemAt(selectedPosition)
            if (currentItem != null) {
                selectListFragment.setMinVideoDuration(currentItem.id, true)
                EventBus.getDefault().post(MinVideoDurationEvent(currentItem.id))
            }
            selectedLayoutManager.scrollToPosition(selectedPosition)
        }

        // Removes the media from the grid's selection, then empties only the first slot holding
        // the same mediaId.
        override fun onDelete(position: Int, mediaItem: MediaItem) {
            selectListFragment.removeSelectedItem(mediaItem)
            for (selected in selectedList) {
                if (selected.mediaItem != null && mediaItem.mediaId == (selected.mediaItem!!.mediaId)) {
                    selected.mediaItem = null
                    break
                }
            }
            updateNextButton()
        }
    }

    /**
     * Applies the mask colour from the current theme and registers for bus events; onViewCreated
     * registers too, and onDestroyView unregisters.
     */
    override fun onStart() {
        super.onStart()
        view?.let {
            val mask = ViewUtils.getColorAttr(it.context, R.attr.selectMaskColor)
            albumCardMask.setBackgroundColor(mask)
        }
        EventBusRegistrar.register(this)
    }

    /**
     * Runs on any media change and once from onViewCreated, reloading albums for mediaTypeMode;
     * results arrive through viewModel.albums.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMemoryUpdatedEvent(event: MediaChangedEvent?) {
        viewModel.loadAlbumsForType(mediaTypeMode)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBusRegistrar.register(this)
        // On a fresh start the grid is built from the fields set in onCreate; after recreation the
        // fragment manager already holds the grid, so it is found again instead of being replaced.
        if (savedInstanceState == null) {
            selectListFragment = GridSelectFragment.newInstance(
                maxSelectCount,
                containsVideo4K,
                selectedAlbum,
                mediaType,
                containsCameraButton
            )
            // Only the first slot's duration is applied at start; later slots apply theirs when
            // selected in the strip.
            if (selectedVideoTimes.isNotEmpty()) {
                selectListFragment.setMinVideoDuration(selectedVideoTimes.get(0), false)
            }

            childFragmentManager.commitFragmentTransaction(false) {
                replace(R.id.select_fragment_container, selectListFragment)
            }
        } else {
            childFragmentManager.forEachFragment {
                if (it is GridSelectFragment) {
                    selectListFragment = it
                }
            }
        }
        // Each album list replaces the adapter contents. On the first one the card is hidden
        // through post, so the change runs as a later message on the card's queue.
        viewModel.albums.observe(viewLifecycleOwner) { albums ->
            albumAdapter.setAlbums(albums)
            if (firstLoad) {
                firstLoad = false
                albumCard.post { albumCard.visibility = View.GONE }
            }
        }
        onMemoryUpdatedEvent(null)
    }

    /**
     * Starts three 500 ms animators together. With a 300 px card, showing slides it from -300 to 0
     * while its alpha goes 0 to 1 and the mask goes 0 to 0.9; hiding runs every range backwards.
     */
    fun animateAlbumCard(showCard: Boolean) {
        val cardHeight = albumCard.height.toFloat()
        val translationAnimator = ValueAnimator.ofFloat(
            if (showCard) -cardHeight else 0f,
            if (showCard) 0f else -cardHeight
        )
        translationAnimator.duration = 500
        translationAnimator.addUpdateListener { animator ->
            updateCardTranslation(cardHeight, showCard, animator)
        }
        val cardAlphaAnimator = ValueAnimator.ofFloat(
            if (showCard) 0f else 1f,
            if (showCard) 1f else 0f
        )
        cardAlphaAnimator.duration = 500
        cardAlphaAnimator.addUpdateListener { animator ->
            updateCardAlpha(animator)
        }

        val maskAlphaAnimator = ValueAnimator.ofFloat(
            if (showCard) 0f else 0.9f,
            if (showCard) 0.9f else 0f
        )
        maskAlphaAnimator.duration = 500
        maskAlphaAnimator.addUpdateListener { animator ->
            updateMaskAlpha(showCard, animator)
        }
        translationAnimator.start()
        cardAlphaAnimator.start()
        maskAlphaAnimator.start()
    }

    private fun updateCardAlpha(animator: ValueAnimator) {
        val progress = animator.animatedValue as Float
        albumCard.alpha = progress
    }

    /**
     * The value is exactly 0 at the first frame when showing and at the last frame when hiding, so
     * the mask becomes visible before fading in and gone after fading out.
     */
    private fun updateMaskAlpha(showCard: Boolean, animator: ValueAnimator) {
        val progress = animator.animatedValue as Float
        albumCardMask.alpha = progress
        if (progress == 0f) {
            if (showCard) {
                albumCardMask.visibility = View.VISIBLE
            } else {
                albumCardMask.visibility = View.GONE
            }
        }
    }

    /**
     * -cardHeight is the start value when showing and the end value when hiding, so the card
     * becomes visible as the slide begins and is gone when it ends. Each frame clears cardReady.
     */
    private fun updateCardTranslation(cardHeight: Float, showCard: Boolean, animator: ValueAnimator) {
        val progress = animator.animatedValue as Float
        cardReady = false
        albumCard.translationY = progress
        if (progress == -cardHeight) {
            if (showCard) {
                albumCard.visibility = View.VISIBLE
            } else {
                albumCard.visibility = View.GONE
            }
        }
        // The card accepts new toggles only once it has reached its end position
        if ((showCard && progress == 0f) || (!showCard && progress == -cardHeight)) {
            cardReady = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keys read here must match the ones the launching code puts in the bundle; missing
        // booleans read as false and a missing int reads as 0.
        arguments?.let { args ->
            containsVideo4K = args.getBoolean("args-contain-video-4K")
            fullScreen = args.getBoolean("key-full-screen")
            containsCameraButton = args.getBoolean("args-contain-camera-btn")
            args.getLongArray("key-select-video-times")?.let {
                selectedVideoTimes = it
            }
            // Worked cases: raw 5 gives mode 1 and mediaType 5 xor 1 = 4, so tabs open on video;
            // raw 3 gives mediaType 2; raw 1 stays mixed; raw 2 or 4 hides the tabs and fixes that
            // type.
            val rawMode = args.getInt("args-media-type")
            var mode = rawMode
            // Bit 1 switches on the media type tabs; the remaining bits pick the first tab
            if ((mode and 1) == 1) {
                mode = 1
            }
            mediaTypeMode = mode
            mediaType = if (mediaTypeMode == 1 && rawMode > 1) {
                rawMode xor 1
            } else {
                mediaTypeMode
            }
        }

        // Each passed duration becomes one empty slot, and the slot count also becomes the pick
        // count. For example, three durations make slots 0 to 2 and set maxSelectCount to 3.
        if (selectedVideoTimes.isNotEmpty()) {
            selectedVideoTimes.size.also {
                initialSelectedCount = it
                maxSelectCount = it
            }
            for (i in 0 until initialSelectedCount) {
                val duration = selectedVideoTimes.get(i)
                val durationText = DurationFormatter.formatDuration(duration)
                val item = SelectionItem(i, duration, durationText)
                selectedList.add(i, item)
            }
            // Gives the view model the empty slots before any views exist.
            viewModel.setAlbumSamples(selectedList)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.select_back -> activity?.finish()
            // Taps on the dim mask behind the card close it, unless a slide is still running.
            R.id.select_album_card_mask -> {
                if (!cardReady) {
                    return
                }
                animateAlbumCard(false)
                upDownImage.isSelected = false
            }

            // The tip animation is stopped and its shared flag cleared on every tap, even when the
            // toggle is skipped because a slide is still running.
            R.id.select_up_down_layout -> {
                if (cardReady) {
                    toggleAlbumCard()
                }
                if (lottieAnimator.isAnimating) {
                    lottieAnimator.cancelAnimation()
                    lottieAnimator.visibility = View.GONE
                    SelectMediaFragment.lottieTipShown = false
                }
            }

            R.id.cgallery_select_multi_next -> confirmSelection()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectedChangedEvent(event: SelectionChangeEvent) {
        // pos is the slot currently highlighted in the strip; picks fill that slot.
        val pos = selectedAdapter.selectedIndex()
        if (event.action == SelectionChangeEvent.ADD_SELECTED_ITEM) {
            // Put the picked item into the current slot and move on to the next empty one
            val selectedItem = selectedAdapter.getItemAt(pos)
            // When the slot already held media, that media is first unselected in the grid, so the
            // grid and the slots stay in step.
            if (selectedItem != null) {
                selectedItem.mediaItem?.let {
                    selectListFragment.removeSelectedItem(it)
                }
                selectedItem.mediaItem = event.mediaItem
                // The search runs after the assignment, so the slot just filled is skipped. With
                // three slots and slot 0 active, a pick fills slot 0 and highlights slot 1; when
                // all are full, only the current slot is redrawn.
                val emptyIndex = selectedList.indexOfFirst { it.mediaItem == null }
                if (emptyIndex >= 0) {
                    selectedAdapter.select(emptyIndex)
                } else {
                    selectedAdapter.notifyItemChanged(pos)
                }
            }
        } else {
            // For a removal, the first slot holding that mediaId is emptied and highlighted, so
            // the next pick lands back in it.
            var index = 0
            while (index < selectedList.size) {
                val selected = selectedList[index]
                if (selected.mediaItem != null && event.mediaItem.mediaId == selected.mediaItem!!.mediaId) {
                    selected.mediaItem = null
                    selectedAdapter.select(index)
                    break
                }
                index++
            }
        }
        updateNextButton()
    }

    /**
     * Pushes the slots to the view model, then turns the confirm button on only when the
     * filled-slot count has reached maxSelectCount. For example, with three slots and two filled,
     * it stays off.
     */
    fun updateNextButton() {
        viewModel.setAlbumSamples(selectedList)
        var count = 0
        for (i in selectedList) {
            if (i.mediaItem != null) {
                count++
            }
        }
        if (count > 0) {
            if (count >= maxSelectCount) {
                multiNextButton.isEnabled = true
                multiNextButton.isSelected = true
            } else {
                multiNextButton.isSelected = false
                multiNextButton.isEnabled = false
            }
        } else {
            multiNextButton.isSelected = false
            multiNextButton.isEnabled = false
        }
    }

    /**
     * Switches back to the album at position 0; when the adapter has no albums, nothing changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun restoreSelectAlbumToRecent(@Suppress("UNUSED_PARAMETER") event: RestoreSelectAlbumEvent) {
        albumAdapter.getAlbumAt(0)?.let {
            selectedAlbum = it
            applySelectedAlbumToList()
            context?.let {
                popupText.text = it.let(selectedAlbum!!::getDisplayName)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.gallery_fragment_select, container, false)
        bindViews(view)
        // In full-screen mode the layout is not padded for system bars.
        view.fitsSystemWindows = !fullScreen
        return view
    }

    /**
     * Returns tab title resources with the given type first: 1 starts with mixed, 2 with photo and
     * 4 with video. Any other value gives no tabs.
     */
    fun getTabMediaTypes(priorityMediaType: Int): List<Int> {
        return when (priorityMediaType) {
            1 -> listOf(
                R.string.select_tab_mixed,
                R.string.select_tab_photo,
                R.string.select_tab_video
            )

            2 -> listOf(
                R.string.select_tab_photo,
                R.string.select_tab_video,
                R.string.select_tab_mixed
            )

            4 -> listOf(
                R.string.select_tab_video,
                R.string.select_tab_photo,
                R.string.select_tab_mixed
            )

            else -> emptyList()
        }
    }

    fun updateMultiTips() {
        multiTipsText.text = getString(R.string.select_tips_mixed_count, maxSelectCount)
    }

    /**
     * Order matters here: multiNextButton and selectedAdapter must be bound before
     * updateNextButton runs at the end.
     */
    fun bindViews(view: View) {
        view.findViewById<View>(R.id.select_back).setOnClickListener(this)
        albumCard = view.findViewById(R.id.select_album_card)
        albumCardMask = view.findViewById(R.id.select_album_card_mask)
        albumCardMask.setOnClickListener(this)
        upDownImage = view.findViewById(R.id.select_up_down)
        upDownLayout = view.findViewById(R.id.select_up_down_layout)
        upDownLayout.setOnClickListener(this)
        lottieAnimator = view.findViewById(R.id.select_lottie_animation)
        // The tip animation plays only while the shared flag on SelectMediaFragment is set;
        // tapping the album toggle clears it.
        if (SelectMediaFragment.lottieTipShown) {
            lottieAnimator.playAnimation()
        } else {
            lottieAnimator.visibility = View.GONE
        }
        if (mediaTypeMode == 1) {
            val tabs = view.findViewById<TabLayout>(R.id.select_tab_layout)
            tabs.visibility = View.VISIBLE
            val tabTypes = getTabMediaTypes(mediaType)
            for (typeRes in tabTypes) {
                val newTab = tabs.newTab()
                newTab.setText(typeRes)
                // The tab id holds its title resource so the selected type can be told apart
                newTab.setId(typeRes)
                tabs.addTab(newTab)
            }
            // The listener is added after the tabs, so the automatic selection of the first tab
            // does not reach applySelectedAlbumToList before the grid fragment exists.
            tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    if (tab != null) {
                        mediaType = when (tab.id) {
                            R.string.select_tab_photo -> 2
                            R.string.select_tab_video -> 4
                            else -> 1
                        }
                        applySelectedAlbumToList()
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {}
                override fun onTabUnselected(tab: TabLayout.Tab?) {}
            })
        }
        popupText = view.findViewById(R.id.select_popup_txt_single)
        // selectedAlbum is normally still null on a first view creation, so the header text is
        // left as the layout sets it until an album is picked.
        selectedAlbum?.let {
            popupText.text = it.getDisplayName(popupText.context)
        }
        multiNextButton = view.findViewById(R.id.cgallery_select_multi_next)
        multiNextButton.setOnClickListener(this)
        multiNextButton.isEnabled = false
        multiTipsText = view.findViewById(R.id.cgallery_select_multi_tips)
        val albumRecycler = view.findViewById<RecyclerView>(R.id.album_recycler_view)
        albumAdapter = AlbumAdapter(layoutInflater, albumClickListener)
        albumRecycler.adapter = albumAdapter
        albumRecycler.layoutManager = LinearLayoutManager(view.context)
        val selectedRecycler = view.findViewById<RecyclerView>(R.id.cgallery_select_picked_list)
        val layoutManager = LinearLayoutManager(
            selectedRecycler.context,
            LinearLayoutManager.HORIZONTAL, false
        )
        selectedLayoutManager = layoutManager
        selectedRecycler.layoutManager = layoutManager
        // Change animations are off, so redrawing a slot after a pick does not run the default
        // change animation.
        selectedRecycler.setChangeAnimationsEnabled(false)
        selectedAdapter = SelectionAdapter(layoutInflater, selectedList, selectedItemCallback)
        selectedRecycler.adapter = selectedAdapter
        updateMultiTips()
        updateNextButton()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBusRegistrar.unregister(this)
    }

    /**
     * Collects uri, path and mime type from each filled slot in slot order, as three lists of
     * equal length; empty slots are skipped.
     */
    fun confirmSelection() {
        val uris = ArrayList<Uri?>()
        val paths = ArrayList<String?>()
        val mimeTypes = ArrayList<String?>()
        for (selected in selectedList) {
            val mediaItem = selected.mediaItem
            if (mediaItem != null) {
                uris.add(mediaItem.getQueryUri())
                paths.add(mediaItem.path)
                mimeTypes.add(mediaItem.mimeType)
            }
        }
        val result = Intent()
        result.putParcelableArrayListExtra("key-select-uris", uris)
        result.putStringArrayListExtra("key-select-paths", paths)
        result.putStringArrayListExtra("key-select-mime-types", mimeTypes)
        // A single pick is also placed in the intent's data for callers that read only getData.
        if (uris.size == 1) {
            result.setData(uris[0])
        }
        activity?.setResult(Activity.RESULT_OK, result)
        // Zero resource ids turn off the transition animation as the activity closes.
        activity?.overridePendingTransition(0, 0)
        activity?.finish()
    }

    /**
     * The arrow's selected state doubles as the card's open flag, so it must be flipped each time
     * the card animates.
     */
    fun toggleAlbumCard() {
        val isSelected = upDownImage.isSelected
        animateAlbumCard(!isSelected)
        upDownImage.isSelected = !isSelected
    }

    /**
     * The camera button is offered only when the type is mixed and the arguments allowed it.
     */
    fun applySelectedAlbumToList() {
        val showCamera = containsCameraButton && mediaType == 1
        selectListFragment.updateAlbumSelection(selectedAlbum, mediaType, showCamera)
    }

    companion object {
        fun newInstance(args: Bundle?) = SelectFragment().apply { arguments = args }
    }
}
