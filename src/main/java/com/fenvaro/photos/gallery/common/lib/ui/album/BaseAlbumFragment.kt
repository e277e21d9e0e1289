/*
 * Shows a grid of albums and lets the user open one, or select several to delete, rename or pin to
 * the top; subclasses supply the layout, the album LiveData and the child screens. Album data and
 * sort settings arrive through LiveData observed in observeViewModel, taps come through
 * albumListener, and bottom bar actions come through bottomBarListener. Delete and rename first
 * ask the view model for the selected albums' media through getAlbumDetail. MediaPickCallback then
 * either runs the work in the view model or, under scoped storage, starts a system request whose
 * result returns to onActivityResult. Select mode is left only through clearSelectionDeferred, and
 * selection and flags survive recreation through the saved-state bundle.
 */
package com.fenvaro.photos.gallery.common.lib.ui.album

import app.gallery.adapter.MediaAdapter
import app.album.AlbumListAdapter
import albumdata.AlbumData
import albumdata.AlbumSortLiveData
import albumdialog.showCreateAlbumDialog
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.photos.gallery.common.lib.ui.child.ChildAlbumFragment
import com.fenvaro.photos.gallery.common.lib.ui.child.PrivateAlbumFragment
import com.fenvaro.photos.gallery.common.lib.ui.child.RecycleBinFragment
import com.fenvaro.photos.gallery.common.lib.ui.picker.GalleryPickerActivity
import com.fenvaro.photos.gallery.common.lib.viewmodel.GalleryViewModel
import com.fenvaro.photos.gallery.common.lib.widget.SelectAlbumControlBar
import com.fenvaro.photos.gallery.data.bean.AlbumItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.simple.R as SimpleR
import com.fenvaro.photos.gallery.simple.ext.canHandleCallback
import com.fenvaro.photos.gallery.simple.ext.deleteMedia
import com.fenvaro.photos.gallery.simple.ext.forEachFragment
import com.fenvaro.photos.gallery.simple.ext.getParcelableList
import com.fenvaro.photos.gallery.simple.ext.putParcelableList
import com.fenvaro.photos.gallery.simple.ext.replaceFragment
import com.fenvaro.photos.gallery.simple.ext.requestWriteAccess
import com.fenvaro.photos.gallery.simple.ext.setChangeAnimationsEnabled
import com.fenvaro.photos.gallery.simple.ext.trashMediaFiles
import com.fenvaro.photos.gallery.simple.ui.MediaDialogs
import com.fenvaro.pinview.fragment.SetPinFragment
import com.fenvaro.promotion.ads.helper.AdsHelper
import app.ui.adapter.GridSpacingItemDecoration
import dialogs.ProgressDialog
import event.MediaChangedEvent
import events.ItemCountEvent
import events.SelectModeChangeEvent
import app.gallery.listener.AlbumActionListener
import app.listener.ItemSelectionListener
import app.gallery.listener.AlbumDetailListener
import com.fenvaro.photos.gallery.data.bean.BaseItem
import listener.SelectAlbumCallback
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pin.PinCallback
import app.prefs.SecurePrefs
import res.R
import sort.SortManager
import utils.StorageConfig
import app.gallery.ui.EventBusRegistrar
import app.gallery.ui.ThemeManager
import app.gallery.ui.ToastHelper

/**
 * Subclasses must provide getLayoutResId, getAlbumLiveData and onSortManagerChanged. The inflated
 * layout must contain R.id.album_list and R.id.bottom_select_control_bar, because onCreateView
 * looks both up without null checks.
 */
abstract class BaseAlbumFragment : Fragment() {
    companion object {
        // Request codes of the system delete / trash / write-access dialogs
        private const val REQUEST_CODE_DELETE = 2
        private const val REQUEST_CODE_TRASH = 4
        private const val REQUEST_CODE_RENAME = 6

        // Modes passed to the view model when loading the media of the selected albums
        private const val MODE_DELETE = 0
        /**
         * MediaPickCallback.onAlbumDetailLoaded acts only on these two mode values and does
         * nothing for any other.
         */
        private const val MODE_RENAME = 1
    }

    /**
     * Assigned in onCreateView and assigned again from the same id in initRecyclerView.
     */
    lateinit var mRecyclerView: RecyclerView
    /**
     * Created in initRecyclerView during onViewCreated, so touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: MediaAdapter
    lateinit var mBottomControlBar: SelectAlbumControlBar
    /**
     * A new dialog is built on every onAttach, using the attaching context.
     */
    lateinit var mProgressDialog: ProgressDialog
    lateinit var mLayoutInflater: LayoutInflater

    /**
     * Scoped to the activity, so every fragment in the same activity shares this view model and
     * its progress LiveData.
     */
    val viewModel: GalleryViewModel by activityViewModels()

    /**
     * Taken from the latest AlbumData. Before the first load it is 0, so isAllSelected reports
     * true for an empty selection (0 == 0).
     */
    private var totalCount = 0
    private var isSelectMode = false
    /**
     * Set from the delete dialog's choice and read later in MediaPickCallback to choose between
     * trashing and deleting.
     */
    private var moveToRecycleBin = true
    private var scrolledFromTop = false
    /**
     * True while an interstitial ad covers the screen. onResume then opens mClickAlbumItem through
     * checkInterstitialAd instead of the click opening it.
     */
    var showInterstitialAd = false
    /**
     * True from opening the PIN screen until pinFragmentCallback hands out the private album. It
     * is saved so onViewCreated can reattach the callback after recreation.
     */
    var showSetPinFragment = false
    /**
     * Read once from the arguments in onCreate and forwarded to the delete dialog.
     */
    private var showRecyclerCheck = false
    /**
     * Starts with the sort mode and order from SecurePrefs in onAttach. It is replaced whenever
     * AlbumSortLiveData emits a non-null value.
     */
    private var sortManager = SortManager()
    /**
     * Written by RenameAlbumCallback and read when the rename write-access request returns OK; a
     * null value makes that result do nothing.
     */
    private var pendingAlbumName: String? = null
    /**
     * Set on every normal click and on restore. checkInterstitialAd reads it only while
     * showInterstitialAd is true.
     */
    private lateinit var mClickAlbumItem: AlbumItem

    /**
     * Membership checks and removals rely on AlbumItem equality, through `in`, `remove` and `+=`.
     */
    private val selectedAlbumItems = arrayListOf<AlbumItem>()
    /**
     * A scratch list refilled from the current selection right before each view model call that
     * takes a list of albums.
     */
    private val albumItems = arrayListOf<AlbumItem>()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Media waiting for the write-access result under scoped storage. A copy of it goes to
     * renameAlbumAfterAndroidR.
     */
    private val pendingMediaList = arrayListOf<MediaItem>()

    /**
     * Called by SetPinFragment: it clears the pending-PIN flag, supplies the private album screen,
     * and asks for that screen to replace the PIN screen.
     */
    private val pinFragmentCallback = object : PinCallback {
        override fun getNextFragment(): Fragment {
            showSetPinFragment = false
            return createPrivateAlbumFragment()
        }

        override fun shouldReplace(): Boolean = true
    }

    /**
     * Starts disabled and is enabled on entering select mode. While enabled it consumes back
     * presses, so leaving select mode does not also pop the fragment.
     */
    private val backPressCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            if (isSelectMode()) {
                clearSelectionDeferred()
                isEnabled = false
            }
        }
    }

    private val albumListener = object : AlbumActionListener {
        override fun isSelectionMode(): Boolean = isSelectMode

        // In select mode a tap toggles the item. Otherwise the item is remembered and an
        // interstitial is requested; if one is shown, opening waits until onResume.
        override fun onItemClick(view: View, position: Int) {
            super.onItemClick(view, position)
            if (isSelectMode) {
                toggleItemSelection(position)
            } else {
                val item = mAdapter.getItem(position) ?: return
                mClickAlbumItem = item
                activity?.let {
                    val adsHelper = AdsHelper.getInstance(it.application)
                    showInterstitialAd = adsHelper.showInterstitialAd(it)
                    if (!showInterstitialAd) {
                        openAlbum(item)
                    }
                }
            }
        }

        // Enters select mode only for an item whose isHidden is true, and only when not already
        // selecting. Other items show the max-select toast with the current count instead.
        override fun onItemLongClick(position: Int) {
            if (!canSelect()) return
            mAdapter.getItem(position)?.let { item ->
                if (item.isHidden) {
                    if (!isSelectMode) {
                        isSelectMode = true
                        updateSelectMode(true)
                        backPressCallback.isEnabled = true
                        selectedAlbumItems += item
                        updateSelectionUi()
                        mAdapter.notifySelectionChanged()
                    }
                } else {
                    context?.let { ToastHelper.showMaxSelectToast(it, selectedAlbumItems.size) }
                }
            }
        }

        // The name typed in the create-album dialog is passed to AlbumNameInputHandler.
        override fun onAddAlbumClick() {
            context?.let {
                showCreateAlbumDialog(it, AlbumNameInputHandler(it, this@BaseAlbumFragment))
            }
        }

        // Returns true when the album is already selected. toggleItemSelection uses this to decide
        // whether to remove or add the album.
        override fun canSelectAlbum(albumItem: AlbumItem): Boolean = albumItem in selectedAlbumItems
    }

    private val bottomBarListener: SelectAlbumCallback = object : SelectAlbumCallback {
        // The chosen trash-or-delete option reaches DeleteAlbumCallback, which loads the selected
        // albums' media.
        override fun onDelete() {
            context?.let {
                MediaDialogs.showDeleteDialog(it, showRecyclerCheck, DeleteAlbumCallback(this@BaseAlbumFragment))
            }
        }

        // Renames only the first selected album. With an empty selection nothing happens.
        override fun onRename() {
            if (selectedAlbumItems.size > 0) {
                val item = selectedAlbumItems[0]
                context?.let {
                    MediaDialogs.showRenameDialog(it, item, RenameAlbumCallback(this@BaseAlbumFragment, item))
                }
            }
        }

        // Only the first selected album is pinned to the top. Select mode is left in every case,
        // including an empty selection.
        override fun onMarkTop() {
            albumItems.clear()
            albumItems.addAll(selectedAlbumItems)
            if (albumItems.isNotEmpty()) {
                viewModel.setTopAlbum(albumItems[0])
            }
            clearSelectionDeferred()
        }
    }

    /**
     * A single instance shared by the delete and rename flows; it receives media loaded through
     * viewModel.getAlbumDetail.
     */
    private val mediaPickCallback = MediaPickCallback(this)

    abstract fun getLayoutResId(): Int

    /**
     * Passed to AlbumFragment.newInstance when the more-albums screen opens.
     */
    open fun getColumnCount(): Int = 5

    /**
     * When false, a long press never starts select mode.
     */
    open fun canSelect(): Boolean = true

    /**
     * Besides posting the mode change on the EventBus, this shows the bottom bar in select mode
     * and hides it with GONE otherwise.
     */
    open fun updateSelectMode(isSelectMode: Boolean) {
        EventBus.getDefault().post(SelectModeChangeEvent(isSelectMode))
        mBottomControlBar.visibility = if (isSelectMode) View.VISIBLE else View.GONE
    }

    abstract fun getAlbumLiveData(): LiveData<AlbumData>

    /**
     * Each of these factories is called by openAlbum for one album type; subclasses override them
     * to supply their own screens.
     */
    open fun createMoreAlbumFragment(bundle: Bundle?): AlbumFragment {
        return AlbumFragment.newInstance(bundle, getColumnCount())
    }

    open fun createAlbumChildFragment(bundle: Bundle?): ChildAlbumFragment {
        return ChildAlbumFragment.create(bundle)
    }

    open fun createRecyclerBinFragment(bundle: Bundle?): RecycleBinFragment {
        return RecycleBinFragment.newInstance(arguments)
    }

    open fun createPrivateAlbumFragment(): PrivateAlbumFragment {
        return PrivateAlbumFragment.create()
    }

    /**
     * Used with a GridLayoutManager of 12 spans, so for example a span size of 3 puts four items
     * on a row.
     */
    open fun createSpanSizeLookup(orientation: Int): GridLayoutManager.SpanSizeLookup {
        return AlbumSpanSizeLookup(mAdapter, orientation)
    }

    open fun createItemDecoration(context: Context): RecyclerView.ItemDecoration {
        return GridSpacingItemDecoration(
            context,
            R.dimen.album_grid_horizontal_spacing,
            R.dimen.album_grid_vertical_spacing,
            R.dimen.album_grid_edge_spacing
        )
    }

    open fun createAdapter(): MediaAdapter {
        return AlbumListAdapter(mLayoutInflater, albumListener)
    }

    /**
     * Called before the adapter receives the new items, so overrides see the data first.
     */
    open fun onAlbumDataLoaded(albumData: AlbumData) {}

    open fun onSpecialAlbumClicked() {}

    open fun onRestoreExtra(bundle: Bundle) {}

    /**
     * Posts the selected count together with the isAllSelected flag, then refreshes the bottom bar
     * with the current selection.
     */
    open fun updateSelectionUi() {
        EventBus.getDefault().post(ItemCountEvent(selectedAlbumItems.size, isAllSelected()))
        mBottomControlBar.updateSelection(selectedAlbumItems)
    }

    /**
     * The flag tracks whether the first visible item is past position 0. It is updated from the
     * scroll listener when scrolling stops.
     */
    fun clearScrollFlag() {
        if (!scrolledFromTop) return
        scrolledFromTop = false
    }

    abstract fun onSortManagerChanged(sortManager: SortManager)

    open fun initViews(view: View) {}

    /**
     * Saved state is restored before the arguments are read. Only the recycle-check flag comes
     * from the arguments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        restoreState(savedInstanceState)
        arguments?.let {
            showRecyclerCheck = it.getBoolean("key-show-recycler_check")
        }
    }

    /**
     * The inflater is cloned with a light or dark album theme. Both this layout and the adapter
     * built from mLayoutInflater pick up that theme.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val styleRes = if (ThemeManager.getInstance(inflater.context).isNightMode) {
            R.style.Theme_Album_Dark
        } else {
            R.style.Theme_Album_Light
        }
        mLayoutInflater = inflater.cloneInContext(ContextThemeWrapper(inflater.context, styleRes))
        return mLayoutInflater.inflate(getLayoutResId(), container, false).also {
            mRecyclerView = it.findViewById(R.id.album_list)
            mBottomControlBar = it.findViewById(R.id.bottom_select_control_bar)
        }
    }

    /**
     * The order matters: the adapter must exist before observers deliver data, and observers start
     * before the first sort pass.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBusRegistrar.register(this)
        mBottomControlBar.mCallback = bottomBarListener
        initRecyclerView(view)
        initViews(view)
        observeViewModel()
        onSortManagerChanged(sortManager)
        // After recreation with a saved select mode, the bar, the count event and back handling
        // are restored without any new selection.
        if (isSelectMode) {
            updateSelectMode(true)
            updateSelectionUi()
            backPressCallback.isEnabled = true
        }
        // The PIN screen survives recreation with a callback from the old instance, so it is
        // pointed at this instance's callback.
        if (showSetPinFragment) {
            activity?.supportFragmentManager?.forEachFragment { fragment ->
                if (fragment is SetPinFragment) {
                    fragment.setCallback(pinFragmentCallback)
                }
            }
        }
    }

    /**
     * If an interstitial covered the screen, the remembered album is opened now that the fragment
     * is visible again.
     */
    override fun onResume() {
        super.onResume()
        checkInterstitialAd()
    }

    /**
     * The back callback is tied to this fragment's lifecycle. The sort prefs are read with 3 and 2
     * passed as defaults.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mProgressDialog = ProgressDialog(context)
        if (activity != null) {
            val fragmentActivity = activity as FragmentActivity
            fragmentActivity.onBackPressedDispatcher.addCallback(this, backPressCallback)
        }
        val prefs = SecurePrefs.get(context)
        sortManager.albumSortMode = prefs.getAlbumSortMode(3)
        sortManager.albumSortOrder = prefs.getAlbumSortOrder(2)
        setHasOptionsMenu(true)
    }

    /**
     * Keys are prefixed with the runtime class's simple name, so different subclasses in the same
     * activity keep separate entries.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val prefix = javaClass.simpleName
        outState.putBoolean("${prefix}key-select-mode", isSelectMode)
        outState.putParcelableList("${prefix}key-select-album-items", selectedAlbumItems)
        outState.putBoolean("${prefix}key-show-interstitial-ad", showInterstitialAd)
        // The clicked album is saved only while an ad is pending, since only checkInterstitialAd
        // needs it after restore.
        if (showInterstitialAd) {
            outState.putParcelable("${prefix}key-album-item", mClickAlbumItem)
        }
        outState.putBoolean("${prefix}key-show-set-pin-fragment", showSetPinFragment)
        // Resets the shared progress in the view model whenever state is saved.
        viewModel.resetProgress()
    }

    /**
     * Balances the EventBus registration made in onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBusRegistrar.unregister(this)
    }

    /**
     * Any media change reruns onSortManagerChanged with the current sort settings.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMemoryUpdate(event: MediaChangedEvent) {
        onSortManagerChanged(sortManager)
    }

    /**
     * Non-OK results are ignored and leave the selection in place. Delete and trash results end
     * select mode.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_CODE_DELETE -> clearSelectionDeferred()
            REQUEST_CODE_TRASH -> clearSelectionDeferred()
            // Both a stored name and a non-empty media list are required; otherwise the rename
            // stops silently.
            REQUEST_CODE_RENAME -> {
                val name = pendingAlbumName ?: return
                if (pendingMediaList.isNotEmpty()) {
                    mProgressDialog.setTitleRes(R.string.album_progress_title)
                    viewModel.renameAlbumAfterAndroidR(name, ArrayList(pendingMediaList))
                }
            }
        }
    }

    /**
     * Compares counts only, e.g. 3 selected out of a totalCount of 3 counts as all selected.
     */
    fun isAllSelected(): Boolean = selectedAlbumItems.size == totalCount

    /**
     * The grid always uses 12 spans; the span size lookup and the item decoration come from
     * overridable factories.
     */
    fun initRecyclerView(view: View) {
        mRecyclerView = view.findViewById(R.id.album_list)
        mRecyclerView.setChangeAnimationsEnabled(false)
        mAdapter = createAdapter()
        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = GridLayoutManager(view.context, 12).apply {
            spanSizeLookup = createSpanSizeLookup(view.context.resources.configuration.orientation)
        }
        mRecyclerView.addItemDecoration(createItemDecoration(view.context))
        // GridLayoutManager extends LinearLayoutManager, so this check matches the grid set above.
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        if (layoutManager.findFirstVisibleItemPosition() > 0) {
                            markScrolledFromTop()
                        } else {
                            clearScrollFlag()
                        }
                    }
                }
            }
        })
    }

    /**
     * Called from onCreate with the saved bundle. A null bundle leaves every field at its default.
     */
    fun restoreState(bundle: Bundle?) {
        bundle?.let {
            val prefix = javaClass.simpleName
            isSelectMode = it.getBoolean("${prefix}key-select-mode")
            // Appended to the list rather than replacing it; the list is empty on a fresh
            // instance.
            selectedAlbumItems.addAll(it.getParcelableList("${prefix}key-select-album-items").filterIsInstance<AlbumItem>())
            showInterstitialAd = it.getBoolean("${prefix}key-show-interstitial-ad")
            it.getParcelable<AlbumItem>("${prefix}key-album-item")?.let { item ->
                mClickAlbumItem = item
            }
            showSetPinFragment = it.getBoolean("${prefix}key-show-set-pin-fragment")
            onRestoreExtra(it)
        }
    }

    /**
     * All three observers use viewLifecycleOwner, so they stop when the view is destroyed and are
     * added again on the next onViewCreated.
     */
    fun observeViewModel() {
        AlbumSortLiveData.get().observe(viewLifecycleOwner) { sort ->
            sort?.let { manager ->
                sortManager = manager
                onSortManagerChanged(manager)
            }
        }
        // totalCount is updated before the adapter, so later isAllSelected calls compare against
        // the new total.
        getAlbumLiveData().observe(viewLifecycleOwner) { albumData ->
            totalCount = albumData.totalCount
            onAlbumDataLoaded(albumData)
            mAdapter.setAlbumItems(albumData.albumItems)
        }
        // Progress is ignored outside select mode. Delete and rename progress therefore only shows
        // while the selection that started it is active.
        viewModel.progressLiveData.observe(viewLifecycleOwner) { progress ->
            if (!isSelectMode()) return@observe
            when {
                // In the cancelled state the dialog is reset to 0 of the total and shown.
                progress.isCancelled() -> {
                    mProgressDialog.setMax(progress.getTotalCount())
                    mProgressDialog.setProgress(0)
                    mProgressDialog.setProgressText("0 / ${progress.getTotalCount()}")
                    mProgressDialog.show()
                }

                // A finished state ends select mode, and the dialog is dismissed only if it is
                // showing.
                progress.isFinished() -> {
                    clearSelectionDeferred()
                    if (mProgressDialog.isShowing) {
                        mProgressDialog.dismiss()
                    }
                }

                // Otherwise the numbers update only while the dialog is visible, e.g. "5 / 20".
                mProgressDialog.isShowing -> {
                    mProgressDialog.setProgress(progress.getProgress())
                    mProgressDialog.setProgressText("${progress.getProgress()} / ${progress.getTotalCount()}")
                }
            }
        }
    }

    /**
     * Each destination replaces this fragment in R.id.fragment_container, with the target class's
     * simple name as its tag.
     */
    fun openAlbum(albumItem: AlbumItem) {
        // Album type 18 is handled by subclasses
        if (albumItem.albumType == 18) {
            onSpecialAlbumClicked()
            return
        }
        // Album types: 4 recycle bin, 5 more albums, 8 private album behind a PIN
        val (fragment, tag) = when (albumItem.albumType) {
            4 -> createRecyclerBinFragment(arguments) to RecycleBinFragment::class.java.simpleName
            5 -> createMoreAlbumFragment(arguments) to AlbumFragment::class.java.simpleName
            // The flag is set before the PIN screen opens, so a recreated fragment knows to
            // reattach pinFragmentCallback.
            8 -> {
                showSetPinFragment = true
                SetPinFragment.newInstance(true).also {
                    it.setCallback(pinFragmentCallback)
                } to SetPinFragment::class.java.simpleName
            }
            else -> {
                // When arguments exist, the album item is written into that same bundle, which is
                // then also given to the child.
                val bundle = arguments ?: Bundle()
                bundle.putParcelable("key-album-item", albumItem)
                createAlbumChildFragment(bundle) to ChildAlbumFragment::class.java.simpleName
            }
        }
        activity?.let {
            (it as AppCompatActivity).replaceFragment(fragment, R.id.fragment_container, tag)
        }
    }

    /**
     * Runs only when an ad was pending and canHandleCallback returns false. The flag is cleared
     * first, so the album opens once.
     */
    fun checkInterstitialAd() {
        if (showInterstitialAd && !canHandleCallback()) {
            showInterstitialAd = false
            openAlbum(mClickAlbumItem)
        }
    }

    fun getSelectedCount(): Int = selectedAlbumItems.size

    /**
     * Select all albums
     */
    fun selectAll() {
        selectedAlbumItems.clear()
        for (i in 0 until mAdapter.itemCount) {
            mAdapter.getItem(i)?.let {
                if (it.isHidden) {
                    selectedAlbumItems += it
                }
            }
        }
        updateSelectionUi()
        mAdapter.notifySelectionChanged()
    }

    /**
     * Only this row is redrawn, and the bar and count are refreshed; the mode does not change when
     * the selection becomes empty.
     */
    fun toggleItemSelection(position: Int) {
        mAdapter.getItem(position)?.let {
            if (albumListener.canSelectAlbum(it)) {
                selectedAlbumItems.remove(it)
            } else {
                selectedAlbumItems += it
            }
            mAdapter.notifyItemChanged(position)
            updateSelectionUi()
        }
    }

    /**
     * Empties the selection but stays in select mode.
     */
    fun clearSelection() {
        selectedAlbumItems.clear()
        updateSelectionUi()
        mAdapter.notifySelectionChanged()
    }

    /**
     * The reset is posted to the main looper, so it runs after the current callback, dialog or
     * observer returns.
     */
    fun clearSelectionDeferred() {
        mainHandler.post { resetSelectionState(this) }
    }

    /**
     * Leaves select mode completely: the bar and event first, then the flag, the selection, the
     * rows and the back callback.
     */
    private fun resetSelectionState(fragment: BaseAlbumFragment) {
        fragment.updateSelectMode(false)
        fragment.isSelectMode = false
        fragment.selectedAlbumItems.clear()
        fragment.updateSelectionUi()
        fragment.mAdapter.notifySelectionChanged()
        fragment.backPressCallback.isEnabled = false
    }

    /**
     * Set only on the first transition, which keeps repeated idle events from rewriting the flag.
     */
    fun markScrolledFromTop() {
        if (scrolledFromTop) return
        scrolledFromTop = true
    }

    fun isSelectMode(): Boolean = isSelectMode

    /**
     * Non-media entries are dropped. If no media remain, nothing happens and the selection stays.
     */
    private class MediaPickCallback(private val owner: BaseAlbumFragment) : AlbumDetailListener {
        override fun onAlbumDetailLoaded(items: MutableList<BaseItem>, mode: Int) {
            val mediaList = items.filterIsInstance<MediaItem>()
            if (mediaList.isEmpty()) return
            val list = mediaList.toMutableList()
            when (mode) {
                MODE_DELETE -> {
                    // Under scoped storage a system request is launched and its result returns to
                    // onActivityResult. Otherwise the view model does the work directly and
                    // progress shows through progressLiveData.
                    if (StorageConfig.isScopedStorage) {
                        if (owner.moveToRecycleBin) {
                            owner.trashMediaFiles(list, REQUEST_CODE_TRASH)
                        } else {
                            owner.deleteMedia(list, REQUEST_CODE_DELETE)
                        }
                    } else {
                        owner.mProgressDialog.setTitleRes(SimpleR.string.delete_progress_title)
                        if (owner.moveToRecycleBin) {
                            owner.viewModel.moveMediaToTrash(list)
                        } else {
                            owner.viewModel.deleteMedia(list)
                        }
                    }
                }

                // Acts only under scoped storage. Without it, RenameAlbumCallback has already
                // called renameAlbum.
                MODE_RENAME -> {
                    if (StorageConfig.isScopedStorage) {
                        owner.pendingMediaList.clear()
                        owner.pendingMediaList.addAll(list)
                        owner.requestWriteAccess(list, REQUEST_CODE_RENAME)
                    }
                }
            }
        }
    }

    /**
     * Opens GalleryPickerActivity with the new album name. When the fragment has arguments, that
     * same bundle is extended and reused as the extras.
     */
    private class AlbumNameInputHandler(
        private val ctx: Context,
        private val owner: BaseAlbumFragment,
    ) : (String) -> Unit {
        override fun invoke(albumName: String) {
            val intent = Intent(ctx, GalleryPickerActivity::class.java)
            val bundle = (owner.arguments ?: Bundle()).apply {
                putString("key-album-name", albumName)
                putBoolean("key-select-album", false)
                putInt("args-media-type", 1)
            }
            intent.putExtras(bundle)
            owner.startActivity(intent)
        }
    }

    /**
     * Stores the new name first, so onActivityResult can use it after the write-access request.
     */
    private class RenameAlbumCallback(
        private val owner: BaseAlbumFragment,
        private val albumItem: AlbumItem,
    ) : (String, String) -> Unit {
        override fun invoke(newName: String, oldName: String) {
            owner.pendingAlbumName = newName
            if (StorageConfig.isScopedStorage) {
                owner.albumItems.clear()
                owner.albumItems.addAll(owner.selectedAlbumItems)
                // Loads the media of every selected album, not only albumItem, for the scoped
                // storage rename.
                owner.viewModel.getAlbumDetail(owner.albumItems, owner.mediaPickCallback, MODE_RENAME)
            } else {
                owner.mProgressDialog.setTitleRes(R.string.album_progress_title)
                owner.viewModel.renameAlbum(albumItem, newName)
            }
        }
    }

    /**
     * Saves the trash-or-delete choice before loading the selected albums' media.
     * MediaPickCallback reads the choice once the media arrives.
     */
    private class DeleteAlbumCallback(private val owner: BaseAlbumFragment) : (Boolean) -> Unit {
        override fun invoke(moveToRecycleBin: Boolean) {
            owner.moveToRecycleBin = moveToRecycleBin
            owner.albumItems.clear()
            owner.albumItems.addAll(owner.selectedAlbumItems)
            owner.viewModel.getAlbumDetail(owner.albumItems, owner.mediaPickCallback, MODE_DELETE)
        }
    }
}
