/*
 * Runs a media picker screen. It reads limits and a media type from the arguments or saved state,
 * embeds a BaseSelectFragment that shows the grid, and keeps a local list of picks in step with it
 * through SelectionChangeEvent messages on the event bus. A drop-down album card fed by the view
 * model's album LiveData, plus optional mixed, photo and video tabs, both lead to
 * reloadSelectList. Picks show in a horizontal strip that can be reordered by dragging or trimmed
 * by tapping, with each change passed on to the child fragment. Finishing either returns URIs,
 * paths and MIME types as an activity result or hands them to a registered callback.
 */
package com.fenvaro.photos.gallery.simple.ui.select.fragment

import android.animation.ValueAnimator
import android.app.Activity
import android.content.ClipData
import android.content.ClipDescription
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView
import album.AlbumAdapter
import app.anim.SlideItemAnimator
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.GalleryCallbackHolder
import com.airbnb.lottie.LottieAnimationView
import com.fenvaro.photos.gallery.data.bean.AlbumItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.simple.R
import com.fenvaro.photos.gallery.simple.ext.commitFragmentTransaction
import com.fenvaro.photos.gallery.simple.ext.forEachFragment
import com.fenvaro.photos.gallery.simple.viewmodel.GalleryViewModel
import com.google.android.material.tabs.TabLayout
import event.MediaChangedEvent
import events.RestoreSelectAlbumEvent
import events.SampleItemSelectedEvent
import gallery.events.SelectionChangeEvent
import app.listener.ItemSelectionListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import gallery.adapter.SelectedItemsAdapter
import app.gallery.ui.EventBusRegistrar
import app.gallery.ui.ViewUtils
import java.util.Collections

/**
 * One onClick handles the back button, the next button, the album toggle row and the dimming mask;
 * the fields it uses are set in onCreate before bindViews runs in onCreateView.
 */
class SelectMediaFragment : Fragment(), View.OnClickListener {

    /**
     * Album rows: a position with no album is ignored; otherwise the album is stored, the grid
     * reloads, the arrow resets and the card slides shut.
     */
    private val albumClickListener = object : ItemSelectionListener {
        override fun onItemClick(view: View, pos: Int) {
            albumAdapter.getAlbumAt(pos)?.let {
                selectedAlbum = it
                reloadSelectList()
                upDownImg.isSelected = false
                animateAlbumCard(false)
                context?.let { ctx -> popupText.text = it.getDisplayName(ctx) }
            }
        }
    }

    /**
     * Tapping a pick removes it from the child fragment, the local list and the adapter at the
     * same index, so all three keep the same order; the range check drops stale positions.
     */
    private val selectedClickListener = object : ItemSelectionListener {
        override fun onItemClick(view: View, pos: Int) {
            if (pos in 0 until selectedList.size) {
                val item = selectedList[pos]
                selectListFragment.removeSelectedItem(item)
                selectedList.removeAt(pos)
                selectedAdapter.notifyItemRemoved(pos)
                updateMultiSelectViews()
            }
        }
    }

    /**
     * Built lazily on first use in bindViews. Only left and right drag is allowed, which suits the
     * horizontal strip, and the swipe flags are 0, so nothing is swiped away.
     */
    private val itemTouchHelper by lazy {
        ItemTouchHelper(object : ItemTouchHelper.Callback() {

            private var fromPosition = 0
            private var toPosition = 0

            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int = makeMovementFlags(
                ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
                0
            )

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // Each call swaps one pair, so a drag runs as a chain of pairwise swaps; for
                // example 0 to 1 then 1 to 2 moves the first pick to third place in the list, the
                // child fragment and the adapter alike.
                fromPosition = viewHolder.adapterPosition
                toPosition = target.adapterPosition
                if (fromPosition != toPosition) {
                    if (selectedList.isNotEmpty()) {
                        Collections.swap(selectedList, fromPosition, toPosition)
                        selectListFragment.swapItems(fromPosition, toPosition)
                    }
                    selectedAdapter.notifyItemMoved(fromPosition, toPosition)
                }
                // Returning true tells ItemTouchHelper that the move was applied, so it keeps
                // tracking the drag from the new position.
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
        })
    }

    /**
     * Keys carry the class simple name as a prefix, except the select-media-type key; restoreState
     * reads the same keys. The current picks go to the activity-scoped view model so onViewCreated
     * can read them back after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val tag = SelectMediaFragment::class.java.simpleName
        outState.apply {
            putInt("key-select-media-type", selectMediaType)
            putInt("${tag}key-media-type", mediaType)
            putInt("${tag}key-min-select-count", minSelectCount)
            putInt("${tag}key-max-select-count", maxSelectCount)
            putBoolean("${tag}key-finish-activity", finishActivity)
            putBoolean("${tag}key-contain-video-4K", containVideo4K)
            putParcelable("${tag}key-album-item", selectedAlbum)
            putBoolean("${tag}args-contain-camera-btn", containCameraBtn)
            putBoolean("${tag}args-filter-out-gif", filterOutGif)
        }

        publishSelectedList()
    }

    /**
     * The mask colour comes from a theme attribute each time the fragment resumes; the
     * registration here pairs with the unregister in onStop.
     */
    override fun onResume() {
        super.onResume()
        view?.let {
            val maskColor = ViewUtils.getColorAttr(it.context, R.attr.selectMaskColor)
            albumCardMask.setBackgroundColor(maskColor)
        }
        EventBusRegistrar.register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBusRegistrar.register(this)
        // On first creation the child grid is built from the current settings. After recreation
        // the fragment manager has already restored the child, so it is looked up instead of
        // adding a second one.
        if (savedInstanceState == null) {
            selectListFragment = BaseSelectFragment.newInstance(
                arguments,
                maxSelectCount,
                containVideo4K,
                selectedAlbum,
                selectMediaType,
                containCameraBtn,
                containSample,
                filterOutGif
            )

            childFragmentManager.commitFragmentTransaction(false) {
                replace(R.id.select_fragment_container, selectListFragment)
            }
        } else {
            childFragmentManager.forEachFragment {
                if (it is BaseSelectFragment) {
                    selectListFragment = it
                }
            }
        }

        // Every album update refills the card. Only the first one also hides the card, posted to
        // run after the current frame.
        viewModel.albums.observe(viewLifecycleOwner) {
            albumAdapter.setAlbums(it)
            if (pendingCardShow) {
                pendingCardShow = false
                albumCard.post { albumCard.isGone = true }
            }
        }

        // Called directly so the albums for mediaType load now rather than waiting for a
        // MediaChangedEvent.
        onMemoryUpdatedEvent(null)
        val liveData = viewModel.pickedItems
        // One-shot observer: it takes the picks that publishSelectedList saved, then removes
        // itself, so later posts from this fragment never overwrite the live list.
        liveData.observe(viewLifecycleOwner) {
            selectedList.clear()
            selectedList.addAll(it)
            liveData.removeObservers(viewLifecycleOwner)
            updateMultiSelectViews()
        }
    }

    /**
     * Saved values are restored first and the arguments then overwrite the fields they hold.
     * Missing keys read as 0 or false, and with no arguments the type falls back to the current
     * mediaType.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        restoreState(savedInstanceState)
        var type = mediaType
        arguments?.also {
            minSelectCount =
                it.getInt("args-min-select-count")
            maxSelectCount =
                it.getInt("args-max-select-count")
            type = it.getInt("args-media-type")
            containVideo4K =
                it.getBoolean("args-contain-video-4K")
            finishActivity =
                it.getBoolean("args-finish-activity")
            selectBundle = it.getBundle("args-select-bundle")
            fullScreen = it.getBoolean("key-full-screen")
            containCameraBtn =
                it.getBoolean("args-contain-camera-btn")

            containSample = it.getBoolean("args-contain-sample")

            filterOutGif = it.getBoolean("args-filter-out-gif")
        }

        // With bit 1 set the tabbed type 1 is used and the other bits pick the first tab
        mediaType = if ((type and 1) == 1) {
            1
        } else {
            type
        }
        // Worked values (1 all, 2 photos, 4 videos): type 3 gives mediaType 1 with the photo tab
        // first (3 xor 1 = 2), type 5 gives the video tab first (4), type 1 gives all first, and an
        // even type such as 2 is kept as is and shows no tabs.
        selectMediaType = if (mediaType == 1) {
            if (type > 1 && type.and(1) == 1) {
                type.xor(1)
            } else {
                1
            }
        } else {
            type
        }
    }

    /**
     * Fills the same fields that onSaveInstanceState writes; with a null bundle nothing changes
     * and the field defaults stay.
     */
    private fun restoreState(savedInstanceState: Bundle?) {
        savedInstanceState?.also {
            val tag = SelectMediaFragment::class.java.simpleName
            selectMediaType = it.getInt("key-select-media-type")
            mediaType = it.getInt("${tag}key-media-type")
            minSelectCount = it.getInt("${tag}key-min-select-count")
            maxSelectCount = it.getInt("${tag}key-max-select-count")
            finishActivity = it.getBoolean("${tag}key-finish-activity")
            containVideo4K = it.getBoolean("${tag}key-contain-video-4K")

            selectedAlbum = it.getParcelable("${tag}key-album-item")

            containCameraBtn =
                it.getBoolean("${tag}args-contain-camera-btn")
            filterOutGif =
                it.getBoolean("${tag}args-filter-out-gif")
        }
    }

    /**
     * In full-screen mode neither the root nor the grid container fits the system windows, so
     * content can draw behind the bars.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_select_media, container, false)
        bindViews(view)
        view.fitsSystemWindows = !fullScreen
        view.findViewById<ViewGroup>(R.id.select_fragment_container).fitsSystemWindows = !fullScreen
        return view
    }

    /**
     * The first entry becomes the initially selected tab. For example, type 4 opens on videos,
     * then photos, then mixed; any other value gives no tabs.
     */
    private fun getTabIdsForType(type: Int): List<Int> {
        return when (type) {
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

    /**
     * Unregistering here means bus events are not handled while the fragment is stopped.
     */
    override fun onStop() {
        super.onStop()
        EventBusRegistrar.unregister(this)
    }

    private val viewModel: GalleryViewModel by activityViewModels()

    private var selectedAlbum: AlbumItem? = null
    private var filterOutGif = false
    private var containCameraBtn = false
    private var containSample = false
    private var selectBundle: Bundle? = null

    private lateinit var upDownImg: ImageView
    private lateinit var upDownLayout: ViewGroup
    private lateinit var popupText: TextView
    private lateinit var multiLayout: ViewGroup
    private lateinit var multiNext: ImageView
    private lateinit var multiTips: TextView
    private lateinit var multiCount: TextView
    private lateinit var lottieAnimator: LottieAnimationView
    private lateinit var selectedAdapter: SelectedItemsAdapter
    private lateinit var selectedLayoutManager: LinearLayoutManager
    private var fullScreen = false

    private lateinit var albumCard: ViewGroup
    private lateinit var albumCardMask: View
    private lateinit var albumAdapter: AlbumAdapter
    private lateinit var selectListFragment: BaseSelectFragment
    /**
     * False while the card slides; onClick ignores toggle and mask taps until the slide reaches
     * its end.
     */
    private var cardAnimationIdle = true

    /**
     * Defaults hold when no arguments or saved state set these. A maxSelectCount of -1 shows the
     * unlimited tip, and 1 means single-pick mode.
     */
    private var mediaType = 1
    private var selectMediaType = 1
    private var minSelectCount = 1
    private var maxSelectCount = 9
    private var containVideo4K = true
    private var finishActivity = true
    /**
     * The same list object is handed to SelectedItemsAdapter, so every change here must be
     * followed by the matching notify call.
     */
    private val selectedList = ArrayList<MediaItem>()

    /**
     * Next is enabled only when the count reaches minSelectCount. For example, with a minimum of 2
     * and one pick, the badge shows 1 but next stays disabled.
     */
    private fun updateMultiSelectViews() {
        val size = selectedList.size
        if (size > 0) {
            multiCount.text = size.toString()
            multiCount.isVisible = true
            if (size >= minSelectCount) {
                multiNext.isEnabled = true
                multiNext.isSelected = true
            } else {
                multiNext.isSelected = false
                multiNext.isEnabled = false
            }
        } else {
            multiNext.isSelected = false
            multiNext.isEnabled = false
            multiCount.isGone = true
        }
    }

    /**
     * The camera button is shown only if containCameraBtn is set and the mode allows it: for
     * mediaType 1 only on the mixed tab, for 4 never, and for any other type always.
     */
    private fun reloadSelectList() {
        selectListFragment.updateAlbumSelection(
            selectedAlbum,
            selectMediaType,
            containCameraBtn && when (mediaType) {
                1 -> selectMediaType == 1
                4 -> false
                else -> true
            }
        )
    }

    /**
     * True until the first album list arrives, which hides the card once.
     */
    private var pendingCardShow = true
    private fun bindViews(view: View) {
        view.findViewById<View>(R.id.select_back).setOnClickListener(this)
        albumCard = view.findViewById(R.id.select_album_card)
        albumCardMask = view.findViewById(R.id.select_album_card_mask)
        albumCardMask.setOnClickListener(this)
        upDownImg = view.findViewById(R.id.select_up_down)
        upDownLayout = view.findViewById(R.id.select_up_down_layout)
        upDownLayout.setOnClickListener(this)

        lottieAnimator = view.findViewById(R.id.select_lottie_animation)
        // lottieTipShown lives in the companion, so after one toggle dismisses the tip, later
        // instances in the same process skip it.
        if (lottieTipShown) {
            lottieAnimator.playAnimation()
        } else {
            lottieAnimator.isGone = true
        }

        popupText = view.findViewById(R.id.select_popup_txt_single)

        multiNext = view.findViewById(R.id.cgallery_select_multi_next)
        multiNext.setOnClickListener(this)
        multiNext.isEnabled = false

        // Each tab's id is its string resource, which onTabSelected maps back to 2, 4 or 1. The
        // listener is added after the tabs, so the automatic selection of the first tab does not
        // reload the grid.
        if (mediaType == 1) {
            val tabLayout = view.findViewById<TabLayout>(R.id.select_tab_layout)
            tabLayout.isVisible = true
            val tabIds = getTabIdsForType(selectMediaType)
            tabIds.forEach {
                val tab = tabLayout.newTab()
                tab.id = it
                tab.setText(it)
                tabLayout.addTab(tab)
            }
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabUnselected(tab: TabLayout.Tab?) {}

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.let {
                        selectMediaType = when (it.id) {
                            R.string.select_tab_photo -> 2
                            R.string.select_tab_video -> 4
                            else -> 1
                        }
                        reloadSelectList()
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })
        }

        selectedAlbum?.also {
            popupText.text = it.getDisplayName(popupText.context)
        }

        multiLayout = view.findViewById(R.id.select_multi_layout)
        // In single-pick mode the strip stays hidden and a pick finishes at once in
        // onSelectedChangedEvent.
        if (maxSelectCount != 1) {
            multiLayout.isVisible = true
            multiNext.isVisible = true
        }
        multiTips = view.findViewById(R.id.cgallery_select_multi_tips)
        multiCount = view.findViewById(R.id.select_multi_count)
        val albumList = view.findViewById<RecyclerView>(R.id.album_recycler_view)
        albumAdapter = AlbumAdapter(layoutInflater, albumClickListener)
        albumList.adapter = albumAdapter
        albumList.layoutManager = LinearLayoutManager(view.context)

        // This local name hides the field; the adapter below gets this.selectedList, the field.
        val selectedList = view.findViewById<RecyclerView>(R.id.cgallery_select_picked_list)
        selectedLayoutManager = LinearLayoutManager(
            selectedList.context,
            RecyclerView.HORIZONTAL, false
        )
        selectedList.layoutManager = selectedLayoutManager
        selectedAdapter = SelectedItemsAdapter(layoutInflater, this.selectedList, selectedClickListener)
        selectedList.adapter = selectedAdapter
        itemTouchHelper.attachToRecyclerView(selectedList)
        val animator = SlideItemAnimator(OvershootInterpolator(1f))
        selectedList.itemAnimator = animator
        updateMultiTips()
        updateMultiSelectViews()
    }

    /**
     * A -1 maximum gives the unlimited tip. Otherwise equal bounds give the fixed-count text and
     * unequal ones the range text, for example 1 and 9 for mixed. A mediaType outside 1, 2 and 4
     * leaves the tip unchanged.
     */
    private fun updateMultiTips() {
        if (maxSelectCount == -1) multiTips.setText(R.string.select_tips_unlimited)
        else when (mediaType) {
            1 -> if (minSelectCount == maxSelectCount) {
                multiTips.text = getString(R.string.select_tips_mixed_count, minSelectCount)
            } else {
                multiTips.text =
                    getString(R.string.select_tips_mixed_range, minSelectCount, maxSelectCount)
            }

            2 -> if (minSelectCount == maxSelectCount) {
                multiTips.text = getString(R.string.select_tips_photo_count, minSelectCount)
            } else {
                multiTips.text =
                    getString(R.string.select_tips_photo_range, minSelectCount, maxSelectCount)
            }

            4 -> if (minSelectCount == maxSelectCount) {
                multiTips.text = getString(R.string.select_tips_video_count, minSelectCount)
            } else {
                multiTips.text =
                    getString(R.string.select_tips_video_range, minSelectCount, maxSelectCount)
            }
        }
    }

    /**
     * Posts a copy, so observers get a snapshot that later changes to selectedList do not alter;
     * postValue delivers it on the main thread later.
     */
    private fun publishSelectedList() {
        val list = ArrayList<MediaItem>()
        list.addAll(selectedList)
        viewModel.pickedItems.postValue(list)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMemoryUpdatedEvent(event: MediaChangedEvent?) {
        viewModel.loadAlbumsForType(mediaType)
    }

    /**
     * Fills three parallel lists in pick order, so index i in each refers to the same item.
     */
    private fun finishWithResult() {
        val uris = ArrayList<Uri?>()
        val paths = ArrayList<String?>()
        val mimeTypes = ArrayList<String?>()
        selectedList.forEach { mediaItem ->
            uris.add(mediaItem.getQueryUri())
            paths.add(mediaItem.path)
            mimeTypes.add(mediaItem.mimeType)
        }
        if (finishActivity) {
            val data = Intent()
            data.putParcelableArrayListExtra("key-select-uris", uris)
            data.putStringArrayListExtra("key-select-paths", paths)
            data.putStringArrayListExtra("key-select-mime-types", mimeTypes)

            // One pick goes in the intent data and several go in ClipData, the first passed to the
            // constructor and the rest added after; with no picks only the empty extras are sent.
            if (uris.size == 1) {
                data.data = uris[0]
            } else if (uris.size > 1) {
                // Several results go out as clip data
                val firstItem = ClipData.Item(uris[0])
                val clipData = ClipData(
                    ClipDescription("text/uri-list", arrayOf("text/uri-list")),
                    firstItem
                )
                for (i in 1 until uris.size) {
                    clipData.addItem(ClipData.Item(uris[i]))
                }
                data.clipData = clipData
            }
            activity?.setResult(Activity.RESULT_OK, data)
            activity?.overridePendingTransition(0, 0)
            activity?.finish()
        } else {
            // Without a registered proxy the result is not delivered. In single-pick mode the pick
            // is then cleared from both the grid and the list, and bus events stop.
            GalleryCallbackHolder.proxy?.let {
                val callback = it.callback
                callback.onResult(
                    activity,
                    uris,
                    paths,
                    mimeTypes,
                    selectBundle
                )
            }
            if (maxSelectCount == 1) {
                selectListFragment.unselectItem(selectedList[0])
                selectedList.clear()
                EventBusRegistrar.unregister(this)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSampleItemSelected(event: SampleItemSelectedEvent) {
        event.handle()
        throw NullPointerException()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectedChangedEvent(event: SelectionChangeEvent) {
        // ADD_SELECTED_ITEM adds the item; any other value removes it.
        if (event.action == SelectionChangeEvent.ADD_SELECTED_ITEM) {
            selectedList.add(event.mediaItem)
            if (maxSelectCount == 1) {
                finishWithResult()
            } else {
                selectedAdapter.notifyItemInserted(selectedList.size - 1)
            }
        } else {
            val indexOf = selectedList.indexOf(event.mediaItem)
            if (indexOf >= 0 && indexOf < selectedList.size) {
                selectedList.removeAt(indexOf)
                selectedAdapter.notifyItemRemoved(indexOf)
            }
        }
        // Keeps the newest pick in view, then refreshes the badge and saves the list to the view
        // model.
        selectedLayoutManager.scrollToPosition(selectedList.size - 1)
        updateMultiSelectViews()
        publishSelectedList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun restoreSelectAlbumToRecent(event: RestoreSelectAlbumEvent) {
        albumAdapter.getAlbumAt(0)?.let {
            selectedAlbum = it
            reloadSelectList()
            context?.let { ctx ->
                popupText.text = it.getDisplayName(ctx)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.select_back -> {
                activity?.onBackPressed()
            }
            R.id.cgallery_select_multi_next -> {
                finishWithResult()
            }
            R.id.select_up_down_layout -> {
                // Tapping the toggle while the tip animates dismisses it for this and later
                // instances.
                if (lottieAnimator.isAnimating) {
                    lottieAnimator.cancelAnimation()
                    lottieAnimator.isGone = true
                    lottieTipShown = false
                }

                if (!cardAnimationIdle) return
                toggleUpDown()
            }
            R.id.select_album_card_mask -> {
                if (!cardAnimationIdle) return
                upDownImg.isSelected = false
                animateAlbumCard(false)
            }
        }
    }

    /**
     * The arrow's selected state doubles as the card's open flag, so it flips together with the
     * animation.
     */
    private fun toggleUpDown() {
        val selected = upDownImg.isSelected
        animateAlbumCard(show = !selected)
        upDownImg.isSelected = !selected
    }

    /**
     * Three 500 ms animators start together: the card slides by its own height and fades, and the
     * mask fades between 0 and 0.9. For example, with a height of 600, showing runs translation
     * from -600 to 0. Because the first frame of a show sits at -600 with mask alpha 0, those
     * checks make the card and mask visible at once; a hide makes them gone only at its end.
     * cardAnimationIdle turns true only when translation reaches its end value.
     */
    private fun animateAlbumCard(show: Boolean) {
        val cardHeight = albumCard.height.toFloat()

        val maskStartAlpha = if (show) 0f else 0.9f
        val maskEndAlpha = if (show) 0.9f else 0f

        val startY = if (show) -cardHeight else 0f
        val endY = if (show) 0f else -cardHeight

        val cardStartAlpha = if (show) 0f else 1f
        val cardEndAlpha = if (show) 1f else 0f

        val maskAlphaAnimator = ValueAnimator.ofFloat(maskStartAlpha, maskEndAlpha).apply {
            duration = 500
            addUpdateListener {
                albumCardMask.alpha = it.animatedValue as Float
                if (albumCardMask.alpha == 0f) {
                    albumCardMask.isGone = !show
                }
            }
        }

        val cardAlphaAnimator = ValueAnimator.ofFloat(cardStartAlpha, cardEndAlpha).apply {
            duration = 500
            addUpdateListener {
                albumCard.alpha = it.animatedValue as Float
            }
        }

        val translationAnimator = ValueAnimator.ofFloat(startY, endY).apply {
            duration = 500
            addUpdateListener {
                val currentY = it.animatedValue as Float
                cardAnimationIdle = false
                albumCard.translationY = currentY
                if (currentY == -cardHeight) {
                    albumCard.isGone = !show
                }
                cardAnimationIdle =
                    (show && currentY == 0f) || (!show && currentY == -cardHeight)
            }
        }

        translationAnimator.start()
        cardAlphaAnimator.start()
        maskAlphaAnimator.start()
    }

    companion object {
        /**
         * Shared by all instances in the process; a toggle tap sets it to false.
         */
        var lottieTipShown = true

        /**
         * Arguments set here are read in onCreate and kept by the fragment across recreation.
         */
        fun newInstance(args: Bundle?): SelectMediaFragment =
            SelectMediaFragment().apply { arguments = args }
    }
}
