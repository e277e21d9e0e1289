/*
 * Base fragment for a grid of media thumbnails. It builds the RecyclerView with a span-count
 * layout manager, grid spacing and two preloaders, and lets the ScaleRecyclerView zoom callbacks
 * step the column count. It keeps a selection list that is mirrored to the view model, to
 * GalleryState and to EventBus events. Subclasses supply the layout, the adapter and content
 * loading, and tune behaviour through the open hooks. onCreate works out the column count, spacing
 * and item size before onViewCreated builds the list, so the first layout already uses them. The
 * optional fast scroll bar and back-to-top button share drag flags and a main-thread handler that
 * hides the bar after a second of inactivity.
 */
package com.fenvaro.photos.gallery.simple.ui.media

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.GroupAdapter
import ads.preload.AdPreloader
import columns.ColumnHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.fenvaro.photos.gallery.data.GalleryConfig
import com.fenvaro.photos.gallery.data.bean.BaseItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.simple.R
import com.fenvaro.photos.gallery.simple.data.GalleryState
import com.fenvaro.photos.gallery.simple.ext.isWideScreen
import com.fenvaro.photos.gallery.simple.ext.onResultReturned
import com.fenvaro.photos.gallery.simple.ext.setAnimatorEnabled
import com.fenvaro.photos.gallery.simple.ui.RecyclerViewPreloader as ThumbnailPreloader
import com.fenvaro.photos.gallery.simple.ui.detail.SelectDetailActivity
import listener.DetailActivityListener
import listener.GalleryListener
import com.fenvaro.photos.gallery.simple.viewmodel.GalleryViewModel
import com.fenvaro.photos.gallery.simple.widget.FastScrollBar
import com.fenvaro.photos.gallery.simple.widget.ScaleRecyclerView
import gallery.events.ActivityReenterEvent
import events.DetailActivityFinishEvent
import events.EditorGoHomeEvent
import gallery.events.HomeActivityResultEvent
import gallery.events.HomeAppbarExpandEvent
import events.ItemCountEvent
import event.MediaChangedEvent
import events.ScrollStateEvent
import events.SelectModeChangeEvent
import gallery.events.SelectionChangeEvent
import events.SharedElementRefreshEvent
import androidx.core.app.ActivityOptionsCompat
import androidx.core.app.SharedElementCallback
import androidx.core.content.ContextCompat
import com.bumptech.glide.RequestManager
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader as GlidePreloader
import com.bumptech.glide.util.FixedPreloadSizeProvider
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.listener.HolderListener
import locale.LocaleHelper
import org.greenrobot.eventbus.ThreadMode
import selection.SelectTouchListener
import app.selection.SelectionCallback
import app.gallery.ui.DisplayHelper
import app.gallery.ui.EventBusRegistrar
import app.gallery.ui.SettingsHolder
import app.gallery.ui.ToastHelper
import app.gallery.ui.ViewUtils
import kotlin.math.abs

abstract class BaseMediaFragment : Fragment() {
    /**
     * Holds the selectedItems LiveData. updateSelectionInfo writes a copy of mSelectedItems here,
     * and in select mode onViewCreated reads it once to restore the selection after recreation.
     */
    val mViewModel: GalleryViewModel by viewModels()
    /**
     * Created by createAdapter in setupRecyclerView. Because it is lateinit, any method that
     * touches it before onViewCreated throws.
     */
    lateinit var mAdapter: GroupAdapter
    protected lateinit var mRequestBuilder: RequestBuilder<Drawable>
    /**
     * Glide preloader registered as a scroll listener. setColumnCount replaces it, because its
     * preload count (mColumnCount * 10) and its preload size depend on the column count.
     */
    lateinit var mPreload: GlidePreloader<*>
    lateinit var mGridItemDecoration: GridItemDecoration
    /**
     * Stays null until setupRecyclerView runs, so readers fall back to 0 through the elvis
     * operator.
     */
    var mLayoutManager: MediaLayoutManager? = null
    var mRecyclerView: ScaleRecyclerView? = null
    private lateinit var mNoPhotosLayout: RelativeLayout
    private lateinit var mSelectTouchListener: SelectTouchListener
    /**
     * Adapter position of the cell last tapped or returned to. onMapSharedElements uses it to pick
     * the image view for the shared-element transition.
     */
    private var pendingPosition: Int = 0

    // 返回顶部按钮是否可见
    private var mBackTopVisible: Boolean = false
    lateinit var mScrollBarLayout: FastScrollBar

    // 1 为横屏，0 为竖屏
    protected var mOrientation: Int = 0
    /**
     * Main-thread handler that runs the delayed scroll bar hide and clearSelectionDeferred.
     * Calling removeCallbacksAndMessages(null) on it also drops a pending deferred clear.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    // 滚动条上的滚动起点
    private var mDragStartY = 0f
    /**
     * Anchor positions taken at ACTION_DOWN. ACTION_MOVE adds its item offset to the first for
     * downward drags and to the second otherwise.
     */
    private var mDragStartIndex = 0
    private var mDragStartFirst = 0

    // RecyclerView 滚动状态
    private var mIsDragging = false

    // 滚动条状态
    private var mIsScrolling = false
    /**
     * Stays -1 until the first ACTION_MOVE, and a move only scrolls once a previous position is
     * stored. It is only ever written by ACTION_MOVE, so a new drag compares against the final
     * position of the previous drag.
     */
    private var mLastScrollPos: Int = -1

    lateinit var mBackTopBtn: View
    lateinit var mLayoutInflater: LayoutInflater

    /**
     * True while a detail activity opened from this list is showing. It blocks image taps and
     * makes mListListener republish list changes to GalleryState, and it is saved and restored
     * with the instance state.
     */
    private var mInDetail = false
    /**
     * Stays -1 until onCreate copies getDefaultMode into it.
     */
    private var mMode = -1
    protected var mDefaultColumnCount: Int = 0
    /**
     * Result of ColumnHelper.getItemSize for the current spacing. A fast-scroll jump of more than
     * twice this many positions pauses Glide requests.
     */
    var mItemSize = 0
    protected var mFullScreen = false
    /**
     * Written by updateUseLargeLayout and reported to the view holders through isLargeLayout.
     */
    private var mUseLargeLayout: Boolean = false
    private var mPlaceholder: Drawable? = null
    /**
     * Current span count. onCreate replaces the default of 4 before any view exists, and
     * setColumnCount keeps it in step with the layout manager.
     */
    var mColumnCount = 4
    /**
     * Value from ColumnHelper.getSpacing. It is passed to the decoration and the adapter, and used
     * as both preload dimensions.
     */
    private var mSpacing = 0

    // 选中的数据项
    val mSelectedItems: ArrayList<MediaItem> = ArrayList()

    /**
     * Called from onDestroyView. The base version does nothing.
     */
    open fun observeData() {}

    /**
     * Called from onCreate before any view exists, on each MediaChangedEvent, and one second after
     * a column change in picker mode.
     */
    abstract fun refreshContent()

    /**
     * Copied to mMode in onCreate. MODE_EM_PICKER also turns on ad loading in onViewCreated and
     * the delayed reload in onSpanCountChanged.
     */
    open fun getDefaultMode(): Int {
        return -1
    }

    @LayoutRes
    abstract fun getLayoutRes(): Int
    abstract fun createAdapter(): GroupAdapter

    abstract fun initViews()
    open fun onColumnChanged(columnCount: Int) {}

    open fun onSpanCountChanged(columnCount: Int) {
        // In picker mode the content reloads one second after a column change. The reload is
        // posted on the root view, so nothing is posted when the fragment has no view.
        if (mMode == MODE_EM_PICKER) {
            view?.postDelayed({ refreshContent() }, 1000)
        }
    }

    open fun onSelectionReset() {}
    open fun onSelectionModeExit() {}
    open fun onAllItemsSelected() {}
    fun getMode(): Int {
        return mMode
    }
    open fun onDataLoaded() {}

    open fun onItemClicked(view: View, position: Int) {}

    /**
     * When this returns false, setupRecyclerView installs no SelectTouchListener and a long press
     * selects nothing.
     */
    open fun supportsSelection(): Boolean {
        return true
    }

    /**
     * Gates ItemCountEvent and SelectModeChangeEvent. SelectionChangeEvent is posted regardless of
     * this value.
     */
    open fun shouldPostSelectEvents(): Boolean {
        return true
    }

    open fun isLongPressSelectEnabled(): Boolean {
        return true
    }

    open fun isSelectionEnabled(): Boolean {
        return false
    }

    /** A picker page: cells show the zoom icon that opens the preview. */
    open fun isSelectPage(): Boolean {
        return false
    }

    /**
     * When true, deselecting or removing an item also rebinds every remaining selected cell, so
     * cells that read getSelectionIndex are redrawn after the indices shift.
     */
    open fun isRefreshAllOnChange(): Boolean {
        return false
    }

    open fun isSelectable(mediaItem: MediaItem): Boolean {
        return true
    }

    /**
     * When true, onViewCreated sets up the fast scroll bar and the back-to-top button. Otherwise
     * their lateinit fields stay unset.
     */
    open fun isScrollBarEnabled(): Boolean {
        return false
    }

    open fun shouldShowScrollBarHint(): Boolean {
        return false
    }

    /**
     * zoomOut raises the column count and zoomIn lowers it. The change is either one step through
     * ColumnHelper.nextColumnCount or previousColumnCount when GalleryConfig.useColumnSteps is
     * set, or plus or minus one otherwise. setColumnCount rejects invalid counts, so the bounds
     * are enforced there. For example, with 4 columns and no steps, zoomOut asks for 5.
     */
    open fun createScaleListener(): ScaleRecyclerView.ZoomListener? {
        return object : ScaleRecyclerView.ZoomListener {
            override fun zoomOut() {
                if (GalleryConfig.useColumnSteps()) {
                    // With no context the wide-screen flag is false, which avoids calling
                    // requireActivity on a detached fragment.
                    val wideScreen = if (context != null) {
                        isWideScreen(requireActivity())
                    } else {
                        false
                    }
                    setColumnCount(
                        ColumnHelper.nextColumnCount(mLayoutManager?.spanCount ?: 0, wideScreen)
                    )
                } else {
                    setColumnCount((mLayoutManager?.spanCount ?: 0) + 1)
                }
            }

            override fun zoomIn() {
                if (GalleryConfig.useColumnSteps()) {
                    val wideScreen = if (context != null) {
                        isWideScreen(requireActivity())
                    } else {
                        false
                    }
                    setColumnCount(
                        ColumnHelper.previousColumnCount(mLayoutManager?.spanCount ?: 0, wideScreen)
                    )
                } else {
                    setColumnCount((mLayoutManager?.spanCount ?: 0) - 1)
                }
            }
        }
    }

    /**
     * -1 means no limit. isSelectLimitReachedNow only compares the count when the value is not -1.
     */
    open val maxSelectCount: Int
        get() = -1

    open fun getDefaultColumnCount(): Int {
        return SettingsHolder.getInstance().maxCount
    }

    open fun isSelectMode(): Boolean {
        return false
    }

    open fun isInDetailMode(): Boolean {
        return mInDetail
    }

    /**
     * Read once in onAttach. Returning false leaves the back callback unregistered.
     */
    open fun isBackPressEnabled(): Boolean {
        return true
    }

    open fun onRestoreState(savedInstanceState: Bundle) {}

    open fun onRecyclerScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {}

    open fun onContentViewCreated(view: View) {}

    /**
     * Publishes the selection: an ItemCountEvent with the count and the all-selected flag when
     * allowed, then a fresh copy in the view model. Every selection change ends here.
     */
    open fun postSelectedList() {
        if (shouldPostSelectEvents()) {
            EventBus.getDefault().post(ItemCountEvent(mSelectedItems.size, isAllSelected()))
        }
        updateSelectionInfo()
    }

    /**
     * Compares counts only, so it is true whenever the two sizes match, whichever items are
     * selected.
     */
    open fun isAllSelected(): Boolean {
        return mSelectedItems.size == mAdapter.getItems().size
    }

    fun getSelectedCount(): Int {
        return mSelectedItems.size
    }

    /**
     * Selecting an item that is already selected, or deselecting one that is not, posts nothing
     * and rebinds nothing. Non-media positions are ignored. The select limit is not checked here;
     * selectItemAt checks it before calling.
     */
    fun setItemSelectedState(position: Int, selected: Boolean) {
        val item = mAdapter.getItem(position)
        if (item is MediaItem) {
            val isSelected = mSelectedItems.contains(item)
            var updated = false
            if (selected && !isSelected) {
                mSelectedItems.add(item)
                EventBus.getDefault().post(SelectionChangeEvent(TYPE_SELECT, item))
                updated = true
            } else if (!selected && isSelected) {
                mSelectedItems.remove(item)
                EventBus.getDefault().post(SelectionChangeEvent(TYPE_DESELECT, item))
                updated = true
            }
            if (updated) {
                mAdapter.notifyItemChanged(position)
                postSelectedList()
            }
        }
    }

    /**
     * A true result also shows the limit toast. Example: with maxSelectCount 9 and 9 items
     * selected, it returns true and toasts; with maxSelectCount -1 it is always false.
     */
    private fun isSelectLimitReachedNow(): Boolean {
        val maxSelectCount = this.maxSelectCount
        val limitReached = maxSelectCount != -1 && mSelectedItems.size >= maxSelectCount
        if (limitReached) {
            showSelectLimitToast()
        }
        return limitReached
    }

    fun showSelectLimitToast() {
        ToastHelper.showMaxSelectToast(context, maxSelectCount)
    }

    /**
     * Slides the bar out by its own width over 500 ms, then hides it and resets translationX so
     * the next show starts in place.
     */
    private fun hideScrollBarAnimated() {

        // Unless the fragment is resumed, the bar is hidden at once, with no animation.
        if (!isResumed) {
            mScrollBarLayout.visibility = View.GONE
            return
        }

        // In right-to-left locales the distance is negated, so the bar slides out toward the left
        // edge.
        var scrollBarWidth = mScrollBarLayout.width
        if (context != null) {
            scrollBarWidth =
                mScrollBarLayout.width * if (LocaleHelper.isRtl(requireContext())) -1 else 1
        }

        val animator =
            ValueAnimator.ofFloat(0f, scrollBarWidth.toFloat())
        animator.addUpdateListener { animation ->
            if (mIsDragging) {
                return@addUpdateListener
            }
            val value = animation.animatedValue as Float
            mScrollBarLayout.translationX = value
            // The bar becomes GONE only when the animation reaches its end value.
            if (value == scrollBarWidth.toFloat()) {
                mScrollBarLayout.visibility = View.GONE
                mScrollBarLayout.translationX = 0f
            }
        }
        animator.duration = 500
        animator.start()
    }

    /**
     * 显示 FAB 按钮
     */
    private fun showBackTop() {
        // The flag keeps repeated scroll callbacks from setting the visibility again.
        if (mBackTopVisible) {
            return
        }
        mBackTopVisible = true
        mBackTopBtn.visibility = View.VISIBLE
    }

    /**
     * 隐藏 FAB 按钮
     */
    private fun hideBackTop() {
        if (!mBackTopVisible) {
            return
        }
        mBackTopVisible = false
        mBackTopBtn.visibility = View.GONE
    }

    /**
     * Order matters here: the column count, spacing and item size must be ready before
     * onViewCreated builds the list, and restoreState runs before mMode is read from
     * getDefaultMode. refreshContent is called here, before any view exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mOrientation = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            1
        } else {
            0
        }
        var column = getDefaultColumnCount()
        // Example: in landscape the default count is passed through ColumnHelper.toLandscapeColumn
        // before spacing is derived from it.
        if (mOrientation == 1) {
            column = ColumnHelper.toLandscapeColumn(column)
        }
        mColumnCount = column
        // A saved bundle replaces the count with getRestoreColumnCount's result. Without one, the
        // orientation-adjusted default stays.
        mColumnCount = savedInstanceState?.let {
            getRestoreColumnCount(it, column)
        } ?: column
        mSpacing = ColumnHelper.getSpacing(mColumnCount, mOrientation)
        mItemSize = ColumnHelper.getItemSize(mSpacing, mOrientation)
        restoreState(savedInstanceState)
        mMode = getDefaultMode()

        // KEY_FULL_SCREEN in the arguments later decides whether the root view fits system
        // windows.
        arguments?.let {
            mFullScreen = it.getBoolean(KEY_FULL_SCREEN, false)
        }
        refreshContent()
    }

    /**
     * Keys are prefixed with the concrete class's simple name, so subclasses keep separate values.
     * A missing key reads as 0 and is treated as absent. Example: a count of 4 saved in portrait
     * and restored in landscape gives toLandscapeColumn(4). A restore in the same orientation it
     * was saved in returns defaultColumnCount.
     */
    fun getRestoreColumnCount(savedInstanceState: Bundle, defaultColumnCount: Int): Int {
        val className = javaClass.simpleName
        val portraitColumn = savedInstanceState.getInt(className + KEY_COLUMN_PORTRAIT)
        val column =
            if (portraitColumn != 0 && resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ColumnHelper.toLandscapeColumn(portraitColumn)
            } else {
                defaultColumnCount
            }
        val landColumn = savedInstanceState.getInt(className + KEY_COLUMN_LAND)
        // onSaveInstanceState writes only the key for the orientation active at save time. A
        // saved landscape value read now in portrait is converted back; otherwise the
        // portrait-derived value is returned.
        return if (landColumn != 0 && resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ColumnHelper.toPortraitColumn(landColumn)
        } else {
            column
        }
    }

    /**
     * Subscribes to EventBus, then builds the list. Scroll bar setup needs mRecyclerView, and
     * initViews runs once the adapter exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Full-screen pages do not apply the system-window inset padding.
        view.fitsSystemWindows = !mFullScreen
        EventBusRegistrar.register(this)
        setupRecyclerView(view)
        if (isScrollBarEnabled()) {
            setupScrollBar(view)
            setupBackTop(view)
        }
        mNoPhotosLayout = view.findViewById(R.id.cgallery_no_photos_layout)
        onContentViewCreated(view)
        initViews()
        // Installs the exit transition callback so returning from detail maps the shared image
        // view.
        activity?.setExitSharedElementCallback(mSharedElementCallback)

        if (getDefaultMode() == MODE_EM_PICKER) {
            // In picker mode the adapter receives ad items from AdPreloader's LiveData and
            // refreshes on each update, bound to the view lifecycle.
            val adPreloader = AdPreloader.getInstance()
            adPreloader.loadAd(view.context)
            adPreloader.liveData.observe(viewLifecycleOwner) {
                mAdapter.setAdItems(it)
                mAdapter.refresh()
            }
        }
        if (isSelectMode()) {
            // In select mode the view model's saved selection is restored once. The observer
            // copies and publishes it, then removes every observer of that LiveData for this
            // owner.
            val resultLiveData = mViewModel.selectedItems
            resultLiveData.observe(viewLifecycleOwner) { result ->
                mSelectedItems.clear()
                mSelectedItems.addAll(result)
                GalleryState.getSelectedItems().value = mSelectedItems
                postSelectedList()
                onDataLoaded()
                resultLiveData.removeObservers(viewLifecycleOwner)
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        onResultReturned(this, true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Kept for subclasses that inflate more views later.
        mLayoutInflater = inflater
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onAttach(context: Context) {
        // Runs before onCreate, so mDefaultColumnCount and the placeholder are ready early. The
        // callback starts disabled; a long press entering select mode or a restored select mode
        // enables it.
        super.onAttach(context)
        // The back callback is registered only when activity is non-null and isBackPressEnabled() is
        // true.
        activity?.takeIf { isBackPressEnabled() }?.apply {
            onBackPressedDispatcher.addCallback(this@BaseMediaFragment, mBackPressedCallback)
        }
        mPlaceholder = ContextCompat.getDrawable(context, R.drawable.placeholder)
        mDefaultColumnCount = getDefaultColumnCount()
        parentFragment
    }

    /**
     * Acts only while enabled. clearSelectionDeferred and the select-mode branch disable it, so
     * the next back press goes to the activity.
     */
    private val mBackPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                if (isSelectMode()) {
                    clearSelectionDeferred()
                    isEnabled = false
                }
            }
        }

    override fun onDestroyView() {
        // Unregisters from EventBus to match the registration in onViewCreated, then calls the
        // observeData hook.
        super.onDestroyView()
        EventBusRegistrar.unregister(this)
        observeData()
    }

    /**
     * Clears at once without posting a select-mode change or disabling the back callback;
     * clearSelectionDeferred does both.
     */
    fun clearSelection() {
        mSelectedItems.clear()
        postSelectedList()
        onSelectionReset()
        mAdapter.refresh()
    }

    fun clearSelectionDeferred() {
        // Posted to the main handler so it runs after the current callback, such as the back
        // press, has returned. SelectModeChangeEvent(false) is posted before the list is cleared.
        mHandler.post {
            postSelectModeChanged(false)
            mSelectedItems.clear()
            postSelectedList()
            onSelectionModeExit()
            mBackPressedCallback.isEnabled = false
            mAdapter.refresh()
        }
    }

    fun updateNoPhotosVisibility(isShow: Boolean) {
        if (isShow) {
            mNoPhotosLayout.visibility = View.VISIBLE
        } else {
            mNoPhotosLayout.visibility = View.GONE
        }
    }

    @Suppress("UNCHECKED_CAST")
    open fun updateDetailDataSource(clickItem: MediaItem?) {
        val items = mAdapter.getItems() as List<MediaItem>
        if (isSelectMode()) {
            GalleryState.getSelectDetailItems().value = items
        } else {
            GalleryState.getDetailItems().value = items
        }
        mInDetail = true
    }

    open fun updateDetailPosition(position: Int) {
        if (isSelectMode()) {
            GalleryState.getSelectDetailPosition().value = position
        } else {
            GalleryState.getDetailPosition().value = position
        }
    }

    @Suppress("DEPRECATION")
    open fun openDetailActivity(view: View, position: Int) {
        // Sent as KEY_FRAGMENT. ActivityReenterEvent and DetailActivityFinishEvent are matched
        // against this name.
        val fromFragmentName = this::class.simpleName
        activity?.let {
            val item = mAdapter.getItem(position)
            if (item is MediaItem) {
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    it, androidx.core.util.Pair.create(view, item.mediaId.toString())
                )
                // With a single-select limit the current selection is not handed to the detail
                // page.
                if (isSelectMode() && maxSelectCount != 1) {
                    GalleryState.getSelectedItems().value = mSelectedItems
                }
                // The host names its viewer (the gallery's LibMediaDetailActivity); the picker
                // previews in SelectDetailActivity.
                val intent = Intent(it, (it as? GalleryListener)?.getDetailActivityClass()
                    ?: (it as? DetailActivityListener)?.detailActivityClass
                    ?: SelectDetailActivity::class.java)

                // 更新点击数据和位置
                updateDetailDataSource(item)
                updateDetailPosition(position)

                // 数据传递
                (arguments ?: Bundle()).apply {
                    putParcelable(KEY_ITEM, item)
                    putString(KEY_FRAGMENT, fromFragmentName)
                    putInt(
                        KEY_MAX_ITEM_COUNT,
                        maxSelectCount,
                    )
                }.also { intent.putExtras(it) }

                // The result comes back through onActivityResult, or through
                // HomeActivityResultEvent when the host forwards it.
                startActivityForResult(intent, REQUEST_CODE_DETAIL, options.toBundle())
            }
        }
    }

    private fun isPositionSelected(position: Int): Boolean {
        // Non-media positions are never selected.
        val item = mAdapter.getItem(position)
        if (item is MediaItem) {
            return mSelectedItems.contains(item)
        }
        return false
    }

    /**
     * 共享元素转场回调
     */
    private val mSharedElementCallback: SharedElementCallback =
        object : SharedElementCallback() {
            override fun onCaptureSharedElementSnapshot(
                view: View?,
                matrix: Matrix?,
                rect: RectF?,
            ): Parcelable {
                // The view is made fully opaque before its snapshot is captured.
                view?.alpha = 1f
                return super.onCaptureSharedElementSnapshot(view, matrix, rect)
            }

            // Replaces the framework's mapping with the image view of the cell at pendingPosition,
            // found by a tag equal to its mediaId. If that cell is not attached, the item is not
            // media or the view has no transition name, the mapping is left as it was.
            override fun onMapSharedElements(
                names: MutableList<String>,
                sharedElements: MutableMap<String, View>,
            ) {
                (mAdapter.getItem(pendingPosition) as? MediaItem)?.let { item ->
                    val itemView = mRecyclerView?.findViewWithTag<View>(item.mediaId) ?: return
                    val linkView: View = itemView.findViewById(R.id.iv_image)
                    if (linkView.transitionName != null) {
                        names.clear()
                        names.add(linkView.transitionName)
                        sharedElements.clear()
                        sharedElements[linkView.transitionName] = linkView
                    }
                }
            }
        }

    /**
     * Posts a copy, so observers of the LiveData do not hold mSelectedItems itself.
     */
    fun updateSelectionInfo() {
        val liveData = mViewModel.selectedItems
        val items: MutableList<MediaItem> = ArrayList()
        items.addAll(mSelectedItems)
        liveData.value = items
    }

    /**
     * Sets the view model's selection to an empty list, not the remaining items, then rebinds
     * cells. It rebinds either the removed cell plus each remaining selected cell, or the visible
     * range. Example: with first visible 8 and last visible 27, the range starts at 8 with a count
     * of 19.
     */
    fun removeSelectedItem(mediaItem: MediaItem) {
        if (mSelectedItems.contains(mediaItem)) {
            mSelectedItems.remove(mediaItem)
            mViewModel.selectedItems.value = ArrayList<MediaItem>()
            if (isRefreshAllOnChange()) {
                mAdapter.notifyItemChanged(mAdapter.getItemPosition(mediaItem))
                for (selected in mSelectedItems) {
                    mAdapter.notifyItemChanged(mAdapter.getItemPosition(selected))
                }
            } else {
                val firstVisibleItemPosition = mLayoutManager?.findFirstVisibleItemPosition() ?: 0
                val lastVisibleItemPosition = mLayoutManager?.findLastVisibleItemPosition() ?: 0
                mAdapter.notifyItemRangeChanged(
                    firstVisibleItemPosition,
                    lastVisibleItemPosition - firstVisibleItemPosition
                )
            }
        }
    }

    /**
     * Does nothing for an invalid count or for the current count. Otherwise it updates spacing and
     * item size, rebuilds the Glide preloader, sets the span count and rebinds every item.
     * Example: switching to 5 columns makes the preload count and the view cache 50 items.
     */
    fun setColumnCount(column: Int) {
        if (ColumnHelper.isValidColumn(column, mOrientation) && mColumnCount != column) {
            mColumnCount = column
            mSpacing = ColumnHelper.getSpacing(column, mOrientation)
            mItemSize = ColumnHelper.getItemSize(mSpacing, mOrientation)
            mGridItemDecoration.setSpacing(mSpacing)
            mAdapter.setSpacing(mSpacing)
            // The old preloader is removed before the reference is replaced; otherwise it would
            // stay attached as a scroll listener.
            mRecyclerView?.removeOnScrollListener(mPreload)
            mPreload = GlidePreloader(
                Glide.with(this),
                mAdapter,
                FixedPreloadSizeProvider(mSpacing, mSpacing),
                mColumnCount * 10
            )
            mRecyclerView?.addOnScrollListener(mPreload)
            mRecyclerView?.setItemViewCacheSize(mColumnCount * 10)
            mLayoutManager?.spanCount = column
            updateUseLargeLayout(column)
            mAdapter.notifyItemRangeChanged(0, mAdapter.itemCount)
            mRecyclerView?.invalidateItemDecorations()
            if (mOrientation == 0) {
                onColumnChanged(column)
            }
            onSpanCountChanged(column)
        }
    }

    fun setupRecyclerView(view: View) {
        // Item animations are turned off. The adapter must exist before the span size lookup,
        // because the adapter builds it from the layout manager.
        mRequestBuilder = Glide.with(this).asDrawable()
        mRecyclerView = view.findViewById(R.id.recycler_view)
        mRecyclerView?.let { setAnimatorEnabled(it, false) }
        mLayoutManager = MediaLayoutManager(view.context, mColumnCount)
        mRecyclerView?.setLayoutManager(mLayoutManager)
        mAdapter = createAdapter()
        mRecyclerView?.setAdapter(mAdapter)
        mLayoutManager?.setSpanSizeLookup(mAdapter.createSpanSizeLookup(mLayoutManager!!))
        mAdapter.setSpacing(mSpacing)
        mGridItemDecoration = GridItemDecoration(
            ViewUtils.getDimenPixelSize(view.context, R.dimen.grid_spacing)
        )
        mGridItemDecoration.setSpacing(mSpacing)
        mRecyclerView?.addItemDecoration(mGridItemDecoration)
        mPreload = GlidePreloader(
            Glide.with(this),
            mAdapter,
            FixedPreloadSizeProvider(mSpacing, mSpacing),
            mColumnCount * 10
        )
        mRecyclerView?.addOnScrollListener(mPreload)
        mRecyclerView?.setItemViewCacheSize(mColumnCount * 10)
        mRecyclerView?.onScaleListener = createScaleListener()
        // Uses the initial column count. setColumnCount rebuilds only the Glide preloader, not
        // this one.
        val thumbnailPreloader = ThumbnailPreloader(
            view.context,
            mAdapter,
            mColumnCount * 10,
            lifecycleScope,
        )
        mAdapter.setPreloader(thumbnailPreloader)
        mRecyclerView?.addOnScrollListener(thumbnailPreloader)

        updateUseLargeLayout(mColumnCount)

        // The touch listener turns long-press drags into setSelected calls on
        // mItemSelectionCallback.
        if (supportsSelection()) {
            mSelectTouchListener = SelectTouchListener.create(
                requireContext(),
                mItemSelectionCallback,
                null,
            )
            mRecyclerView?.addOnItemTouchListener(mSelectTouchListener)
        }
    }

    /**
     * Large layout means more than 5 columns in portrait, or more than toLandscapeColumn(5) in
     * landscape. requireContext throws IllegalStateException when the fragment is detached, and
     * the portrait rule is used then. Example: 6 portrait columns give true.
     */
    fun updateUseLargeLayout(newColumnCount: Int) {
        mUseLargeLayout = try {
            if (DisplayHelper.isLandscape(requireContext())) {
                newColumnCount > ColumnHelper.toLandscapeColumn(5)
            } else {
                newColumnCount > 5
            }
        } catch (e: IllegalStateException) {
            newColumnCount > 5
        }
    }

    // 详情页打开时，列表变化后同步详情数据
    val mListListener: AsyncListDiffer.ListListener<BaseItem> =
        AsyncListDiffer.ListListener { _, _ ->
            if (isInDetailMode()) {
                updateDetailDataSource(null)
            }
        }

    /**
     * Bridge the view holders use to read fragment state and report clicks.
     */
    val mItemCallback: HolderListener =
        object : HolderListener {
            override fun onImageClick(view: View, position: Int) {
                // Taps are ignored while a detail page is open. In select mode they toggle the
                // item; otherwise the position is stored for the shared-element mapping and passed
                // to onItemClicked.
                if (!isInDetailMode()) {
                    if (this@BaseMediaFragment.isSelectMode()) {
                        toggleItemSelectionAt(position)
                    } else {
                        pendingPosition = position
                        onItemClicked(view, position)
                    }
                }
            }

            override fun onZoomClick(view: View, position: Int) {
                // Always opens the detail page, even in select mode.
                pendingPosition = position
                openDetailActivity(view, position)
            }

            // Outside select mode, a long press enters select mode with the pressed item selected
            // and enables the back callback. In either mode the touch listener then starts from
            // this position so a drag can extend the selection. Nothing happens once the limit is
            // reached.
            override fun onImageLongClick(view: View, position: Int) {
                if (!isLongPressSelectEnabled()) return
                if (supportsSelection() && !isSelectLimitReachedNow()) {
                    if (!this@BaseMediaFragment.isSelectMode()) {
                        postSelectModeChanged(true)
                        toggleItemSelectionAt(position)
                        mBackPressedCallback.isEnabled = true
                        mAdapter.refresh()
                    }
                    mSelectTouchListener.setActive(true, position)
                }
            }

            override fun getSelectionIndex(mediaItem: MediaItem): Int {
                return mSelectedItems.indexOf(mediaItem)
            }

            override fun isLargeLayout(): Boolean {
                return mUseLargeLayout
            }

            override fun isItemSelected(position: Int): Boolean {
                return isPositionSelected(position)
            }

            override fun getPlaceholder(): Drawable? {
                return mPlaceholder
            }

            override fun getSpanCount(): Int {
                return mLayoutManager?.spanCount ?: 0
            }

            override fun getRequestManager(): RequestManager {
                return Glide.with(this@BaseMediaFragment)
            }

            override fun isZoomEnabled(): Boolean {
                return isSelectPage()
            }

            override fun isSelectEnabled(position: Int): Boolean {
                // Non-media positions count as selectable.
                return (mAdapter.getItem(position) as? MediaItem)?.let { isSelectable(it) } ?: true
            }

            override fun isSelectMode(): Boolean {
                return this@BaseMediaFragment.isSelectMode()
            }

            override fun getMaxSelectCount(): Int {
                return this@BaseMediaFragment.maxSelectCount
            }

            override fun isSelectionEnabled(): Boolean {
                return this@BaseMediaFragment.isSelectionEnabled()
            }
        }

    /**
     * SelectTouchListener calls this during a drag. Selection requests pass through the limit
     * check in selectItemAt.
     */
    private val mItemSelectionCallback: SelectionCallback =
        object : SelectionCallback {
            override fun canSelect(position: Int): Boolean {
                return mAdapter.getItem(position) is MediaItem
            }

            override fun isSelected(position: Int): Boolean {
                return isPositionSelected(position)
            }

            override fun setSelected(
                position: Int,
                selected: Boolean,
            ) {
                selectItemAt(position, selected)
            }
        }

    /**
     * Deselecting is always allowed. Selecting stops with a toast once the limit is reached.
     */
    private fun selectItemAt(position: Int, selected: Boolean) {
        if (selected && isSelectLimitReachedNow()) {
            return
        }
        setItemSelectedState(position, selected)
    }

    /**
     * Unselectable and non-media items are ignored. A deselect always succeeds, while a select is
     * skipped with a toast at the limit. In both cases the cell is rebound and the selection
     * republished.
     */
    private fun toggleItemSelectionAt(position: Int) {
        val item = mAdapter.getItem(position)
        if (item is MediaItem && isSelectable(item)) {
            if (mSelectedItems.contains(item)) {
                mSelectedItems.remove(item)
                EventBus.getDefault().post(SelectionChangeEvent(TYPE_DESELECT, item))
                if (isRefreshAllOnChange()) {
                    for (selected in mSelectedItems) {
                        mAdapter.notifyItemChanged(mAdapter.getItemPosition(selected))
                    }
                }
            } else if (!isSelectLimitReachedNow()) {
                mSelectedItems.add(item)
                EventBus.getDefault().post(SelectionChangeEvent(TYPE_SELECT, item))
            }
            mAdapter.notifyItemChanged(position)
            postSelectedList()
        }
    }

    /**
     * Replaces the selection with every media item in the adapter. Neither maxSelectCount nor
     * isSelectable is consulted, and no per-item SelectionChangeEvent is posted.
     */
    fun selectAll() {
        mSelectedItems.clear()
        for (index in 0 until mAdapter.itemCount) {
            val item = mAdapter.getItem(index)
            if (item is MediaItem) {
                mSelectedItems.add(item)
            }
        }
        postSelectedList()
        onAllItemsSelected()
        mAdapter.refresh()
    }

    fun setInDetail(value: Boolean) {
        mInDetail = value
    }

    open fun postSelectModeChanged(selectMode: Boolean) {
        if (shouldPostSelectEvents()) {
            EventBus.getDefault().post(SelectModeChangeEvent(selectMode))
        }
    }

    /**
     * Must run after setupRecyclerView, because the bar is attached to mRecyclerView and the
     * listeners read the adapter.
     */
    fun setupScrollBar(view: View) {
        mScrollBarLayout = view.findViewById(R.id.scrollbar_lay)
        mScrollBarLayout.inflateViews()
        mRecyclerView?.let { mScrollBarLayout.setRecyclerView(it) }
        if (shouldShowScrollBarHint()) {
            mScrollBarLayout.showAll()
        }
        // Dragging shows the bar and going idle schedules its hide; the idle state also toggles
        // the back-to-top button.
        mRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        mIsDragging = true
                        (recyclerView.layoutManager as? LinearLayoutManager)?.let {
                            // The bar is shown on drag only when the last completely visible
                            // item is before the last adapter position or the first is above 0.
                            if (it.findLastCompletelyVisibleItemPosition() < mAdapter.itemCount - 1 || it.findFirstCompletelyVisibleItemPosition() > 0) {
                                if (mScrollBarLayout.visibility != View.VISIBLE) {
                                    mScrollBarLayout.visibility = View.VISIBLE
                                }
                                mScrollBarLayout.translationX = 0f
                            }
                        }
                    }
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        mIsDragging = false
                        if (!mIsScrolling) {
                            // Pending callbacks are dropped first, so only the latest one-second
                            // hide timer runs.
                            mHandler.removeCallbacksAndMessages(null)
                            mHandler.postDelayed({
                                if (mIsDragging || mIsScrolling) return@postDelayed
                                hideScrollBarAnimated()
                            }, 1000)
                        }
                        (recyclerView.layoutManager as? LinearLayoutManager)?.let {
                            if (it.findFirstCompletelyVisibleItemPosition() > 0) showBackTop() else hideBackTop()
                        }
                    }
                    else -> {}
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The subclass hook runs first, then the bar's thumb follows the list.
                onRecyclerScrolled(recyclerView, dx, dy)
                mScrollBarLayout.updateFromRecyclerView()
            }
        })
        // When the bar's height changes, the item list is given to the bar again.
        mScrollBarLayout.addOnLayoutChangeListener { _, _, top, _, bottom, _, _, _, oldBottom ->
            val height = bottom - top
            val oldHeight = oldBottom - top
            if (height != oldHeight) {
                mScrollBarLayout.setItems(mAdapter.getItems())
            }
        }
        // Every non-null event is consumed, so the bar keeps the whole gesture; a null event
        // returns false.
        mScrollBarLayout.getScrollbar().setOnTouchListener { view, event ->
            event?.let {
                when (it.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        // Touching the bar collapses the app bar, hides the hint views and posts
                        // ScrollStateEvent(false) before the drag starts.
                        EventBus.getDefault().post(HomeAppbarExpandEvent(false))
                        if (shouldShowScrollBarHint()) {
                            mScrollBarLayout.hideAll()
                        }
                        EventBus.getDefault().post(ScrollStateEvent(false))
                        mIsScrolling = true
                        mDragStartY = it.rawY
                        // The start points are taken at touch down. Downward drags are measured
                        // from the last visible item minus the span count, and upward or zero
                        // drags from the first visible item.
                        mDragStartIndex = (mLayoutManager?.findLastVisibleItemPosition() ?: 0) - (mLayoutManager?.spanCount ?: 0)
                        mDragStartFirst = mLayoutManager?.findFirstVisibleItemPosition() ?: 0
                    }

                    MotionEvent.ACTION_MOVE -> {
                        mIsScrolling = true
                        // Example: with 1000 items and a 500 px bar, dragging 100 px down gives an
                        // offset of 0.2, that is 200 items, which are added to mDragStartIndex.
                        val dragOffset = (it.rawY - mDragStartY) / mScrollBarLayout.height
                        val itemOffset = (mAdapter.itemCount * dragOffset).toInt()
                        var position = itemOffset +
                                if (itemOffset > 0) mDragStartIndex else mDragStartFirst
                        // The position is clamped at the low end to 0.
                        if (position < 0) {
                            position = 0
                        }
                        if (position > mAdapter.itemCount) {
                            position = mAdapter.itemCount - 1
                        }

                        // The list scrolls only when a previous position exists and differs;
                        // otherwise the position is just recorded. A jump of more than twice
                        // mItemSize positions pauses all Glide requests, and the other branch resumes them.
                        if (mLastScrollPos >= 0 && mLastScrollPos != position) {
                            mRecyclerView?.scrollToPosition(position)
                            // Example: with mItemSize 30, a jump of more than 60 positions pauses
                            // Glide until a later move or the end of the drag resumes it.
                            if (abs(position - mLastScrollPos) > mItemSize * 2) {
                                Glide.with(view.context).pauseAllRequests()
                            }
                            if (position != 0 && mLastScrollPos < position) {
                                showBackTop()
                            }
                        } else {
                            Glide.with(view.context).resumeRequests()
                        }
                        mLastScrollPos = position
                    }

                    else -> {
                        // Up, cancel and any other action end the drag: requests resume, the data
                        // view hides, ScrollStateEvent(true) is posted and the bar hides one
                        // second later unless another drag has started.
                        Glide.with(view.context).resumeRequests()
                        mIsScrolling = false
                        mScrollBarLayout.hideDataView()
                        EventBus.getDefault().post(ScrollStateEvent(true))
                        mHandler.removeCallbacksAndMessages(null)
                        mHandler.postDelayed({
                            if (mIsDragging || mIsScrolling) return@postDelayed
                            hideScrollBarAnimated()
                        }, 1000)

                        mLayoutManager?.let { manager ->
                            if (manager.findFirstCompletelyVisibleItemPosition() == 0) {
                                hideBackTop()
                            }
                        }
                    }
                }
                true
            } ?: false
        }
    }

    protected fun setupBackTop(view: View) {
        mBackTopBtn = view.findViewById(R.id.back_top)
        // The button scrolls the list to the top through scrollToTop.
        mBackTopBtn.setOnClickListener { scrollToTop() }
    }

    fun scrollToTop() {
        // Without a context the screen height is 0.
        val screenHeight = context?.resources?.displayMetrics?.heightPixels ?: 0
        // Far from the top, the layout is first moved to two screen heights from the start, and
        // then smoothScrollToPosition(0) runs in every case. "Far" means the first completely
        // visible item above ten times the span count, for example 40 with 4 columns, and more
        // than two screen heights scrolled; with a 2000 px screen that is 4000 px.
        if ((mLayoutManager?.findFirstCompletelyVisibleItemPosition() ?: 0) > (mLayoutManager?.spanCount ?: 0) * 10 &&
            (mRecyclerView?.computeVerticalScrollOffset() ?: 0) > screenHeight * 2
        ) {
            mLayoutManager?.scrollToPositionWithOffset(0, -screenHeight * 2)
        }
        mRecyclerView?.smoothScrollToPosition(0)
    }

    /**
     * Called from onCreate. Only the back callback state and mInDetail are restored here;
     * subclasses restore the rest in onRestoreState.
     */
    fun restoreState(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            val classSimpleName = javaClass.simpleName

            val restoredSelectMode =
                it.getBoolean(
                    "$classSimpleName${KEY_SELECT_MODE}",
                    false,
                )
            if (restoredSelectMode) {
                mBackPressedCallback.isEnabled = true
            }
            mInDetail = it.getBoolean("$classSimpleName${KEY_IN_DETAIL}")
            onRestoreState(it)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val className = javaClass.simpleName
        outState.putBoolean("$className${KEY_SELECT_MODE}", isSelectMode())
        // In select mode the selection is copied into the view model, which the viewModels
        // delegate keeps across configuration changes, so onViewCreated can restore it.
        if (isSelectMode()) {
            updateSelectionInfo()
        }
        if (mOrientation == 1) {
            outState.putInt("$className${KEY_COLUMN_LAND}", mColumnCount)
        } else {
            outState.putInt("$className${KEY_COLUMN_PORTRAIT}", mColumnCount)
        }

        outState.putBoolean("$className${KEY_IN_DETAIL}", mInDetail)
    }

    override fun onResume() {
        super.onResume()
        // Republishes the selection so listeners catch up when this page becomes visible again.
        if (isSelectMode()) {
            postSelectedList()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onSelectedChangedEvent(event: SelectionChangeEvent) {
        // Events are ignored while the fragment is resumed (it posted them itself) or outside select mode. Removing an item that is not
        // in the list does nothing.
        if (isResumed || !isSelectMode()) {
            return
        }
        if (event.action == TYPE_SELECT) {
            mSelectedItems.add(event.mediaItem)
        } else {
            val index = mSelectedItems.indexOf(event.mediaItem)
            if (index >= 0 && index < mSelectedItems.size) {
                mSelectedItems.removeAt(index)
            }
        }
        // The cell is rebound and the selection republished only when the item is in this adapter.
        val position = mAdapter.getItemPosition(event.mediaItem)
        if (position >= 0 && position < mAdapter.itemCount) {
            mAdapter.notifyItemChanged(position)
            postSelectedList()
        }
    }

    /**
     * Handle return result
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActivityResultEvent(event: HomeActivityResultEvent) {
        // Routes results the host forwards through onActivityResult, and from there to
        // onResultReturned.
        onActivityResult(event.requestCode, event.resultCode, event.data)
    }

    /**
     * 图片预览页返回时，跳转到图片所在的位置
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActivityReenterEvent(event: ActivityReenterEvent) {
        // Only the fragment whose class name matches the one sent as KEY_FRAGMENT reacts.
        if (event.fromFragment == this::class.simpleName) {
            scrollToItemAfterReenter(event.data as MediaItem)
        }
    }

    fun scrollToItemAfterReenter(shareResult: MediaItem) {
        // If the item is no longer in the adapter, nothing is postponed and nothing scrolls.
        val item = mAdapter.getItemPosition(shareResult)
        if (item >= 0 && item < mAdapter.getItems().size) {
            // Stored so onMapSharedElements maps the returning item's view.
            pendingPosition = item
            val firstVisibleItemPosition = mLayoutManager?.findFirstVisibleItemPosition() ?: 0
            val lastVisibleItemPosition = mLayoutManager?.findLastVisibleItemPosition() ?: 0
            activity?.setExitSharedElementCallback(mSharedElementCallback)
            // The enter transition is postponed before any scrolling, and each branch below starts
            // it again.
            activity?.supportPostponeEnterTransition()
            // When the target is off screen, the list scrolls there first. The postponed enter
            // transition then waits for the next layout, so the view exists when the
            // shared-element callback looks it up by tag.
            // The listener removes itself so it runs only once.
            if (item < firstVisibleItemPosition || item > lastVisibleItemPosition) {
                mRecyclerView?.scrollToPosition(item)
                mRecyclerView?.requestLayout()
                // 当要定位的元素不在屏幕中时
                mRecyclerView?.viewTreeObserver?.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        mRecyclerView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                        activity?.supportStartPostponedEnterTransition()
                    }
                })
            } else {
                activity?.supportStartPostponedEnterTransition()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDetailActivityFinishEvent(event: DetailActivityFinishEvent) {
        // Unless the detail page stays open, the fragment leaves detail mode and resumes Glide
        // requests for itself and its child fragments, which a fast-scroll jump may have paused.
        if (event.fragmentName == this::class.simpleName) {
            if (!event.isStayInDetail) {
                mInDetail = false
                Glide.with(this).resumeRequestsRecursive()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The activity keeps a single exit shared-element callback, which may be this fragment's.
        // Other registered fragments are told to reinstall theirs.
        EventBus.getDefault().post(SharedElementRefreshEvent())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshSharedElementCallback(event: SharedElementRefreshEvent) {
        // Reinstalls this fragment's callback on the host activity.
        activity?.setExitSharedElementCallback(mSharedElementCallback)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEditorGo2Home(event: EditorGoHomeEvent) {
        // Leaves detail mode and resumes Glide requests, as onDetailActivityFinishEvent does.
        mInDetail = false
        Glide.with(this).resumeRequestsRecursive()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMemoryUpdatedEvent(event: MediaChangedEvent) {
        // Any media change reloads the content.
        refreshContent()
    }

    companion object {
        /**
         * Saved-state keys are prefixed with the class simple name where they are used. The
         * argument keys are used as they are.
         */
        private const val KEY_SELECT_MODE = "key-select-mode"
        protected const val KEY_FRAGMENT = "args-from-fragment"
        protected const val KEY_ITEM = "args-items"
        private const val KEY_COLUMN_PORTRAIT = "key-column-portrait"
        private const val KEY_COLUMN_LAND = "key-column-land"
        private const val KEY_IN_DETAIL = "key-in-detail"
        private const val KEY_FULL_SCREEN = "key-full-screen"
        protected const val KEY_MAX_ITEM_COUNT = "args-max-select-count"
        /**
         * Request code for the detail activity. onActivityResult does not check it.
         */
        protected const val REQUEST_CODE_DETAIL = 0x1

        const val MODE_EM_PICKER = 1

        // Selection change event type
        const val TYPE_SELECT = 0
        const val TYPE_DESELECT = 1
    }
}
