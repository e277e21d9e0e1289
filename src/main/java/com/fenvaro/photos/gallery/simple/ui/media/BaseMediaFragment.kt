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
import adapter.GroupAdapter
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
import com.fenvaro.photos.gallery.simple.ui.ThumbnailPreloader
import com.fenvaro.photos.gallery.simple.ui.detail.SelectDetailActivity
import com.fenvaro.photos.gallery.simple.viewmodel.GalleryViewModel
import com.fenvaro.photos.gallery.simple.widget.FastScrollBar
import com.fenvaro.photos.gallery.simple.widget.ScaleRecyclerView
import gallery.events.ActivityReenterEvent
import events.DetailActivityFinishEvent
import events.EditorGoHomeEvent
import gallery.events.HomeActivityResultEvent
import gallery.events.HomeAppbarExpandEvent
import events.ItemCountEvent
import events.MemoryUpdatedEvent
import events.ScrollStateEvent
import events.SelectModeChangeEvent
import gallery.events.SelectionChangeEvent
import events.SharedElementRefreshEvent
import g0.v_2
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
    val mViewModel: GalleryViewModel by viewModels()
    lateinit var mAdapter: GroupAdapter
    protected lateinit var mRequestBuilder: RequestBuilder<Drawable>
    lateinit var mPreload: u3.b_2<*>
    lateinit var mGridItemDecoration: GridItemDecoration
    var mLayoutManager: MediaLayoutManager? = null
    var mRecyclerView: ScaleRecyclerView? = null
    private lateinit var mNoPhotosLayout: RelativeLayout
    private lateinit var mSelectTouchListener: SelectTouchListener
    /**
     * Position of the last clicked or previewed item. The shared-element callback reads it to find
     * the view to map when returning from the detail screen.
     */
    private var pendingPosition: Int = 0

    // 返回顶部按钮是否可见
    private var mBackTopVisible: Boolean = false
    lateinit var mScrollBarLayout: FastScrollBar

    // 1 为横屏，0 为竖屏
    protected var mOrientation: Int = 0
    private val mHandler = Handler(Looper.getMainLooper())
    // 滚动条上的滚动起点
    private var mDragStartY = 0f
    private var mDragStartIndex = 0
    private var mDragStartFirst = 0

    // RecyclerView 滚动状态
    private var mIsDragging = false

    // 滚动条状态
    private var mIsScrolling = false
    /**
     * -1 means no position has been recorded yet, so the next scrollbar move only records a
     * position and does not scroll.
     */
    private var mLastScrollPos: Int = -1

    lateinit var mBackTopBtn: View
    lateinit var mLayoutInflater: LayoutInflater

    private var mInDetail = false
    private var mMode = -1
    protected var mDefaultColumnCount: Int = 0
    var mItemSize = 0
    protected var mFullScreen = false
    private var mUseLargeLayout: Boolean = false
    private var mPlaceholder: Drawable? = null
    var mColumnCount = 4
    private var mSpacing = 0

    // 选中的数据项
    val mSelectedItems: ArrayList<MediaItem> = ArrayList()

    abstract fun observeData()

    abstract fun refreshContent()

    open fun getDefaultMode(): Int {
        return -1
    }

    @LayoutRes
    abstract fun getLayoutRes(): Int
    abstract fun createAdapter(): GroupAdapter

    abstract fun initViews()
    open fun onColumnChanged(columnCount: Int) {}

    open fun onSpanCountChanged(columnCount: Int) {
        if (mMode == MODE_EM_PICKER) {
            // In picker mode the content is reloaded one second after a span change, not at once.
            Q3()?.postDelayed({ refreshContent() }, 1000)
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

    open fun supportsSelection(): Boolean {
        return true
    }

    open fun shouldPostSelectEvents(): Boolean {
        return true
    }

    open fun isLongPressSelectEnabled(): Boolean {
        return true
    }

    open fun isSelectionEnabled(): Boolean {
        return false
    }

    open fun isRefreshAllOnChange(): Boolean {
        return false
    }

    open fun isSelectable(mediaItem: MediaItem): Boolean {
        return true
    }

    open fun isScrollBarEnabled(): Boolean {
        return false
    }

    open fun shouldShowScrollBarHint(): Boolean {
        return false
    }

    open fun createScaleListener(): ScaleRecyclerView.OnScaleListener {
        return object : ScaleRecyclerView.OnScaleListener {
            override fun onZoomOut() {
                if (GalleryConfig.useColumnSteps()) {
                    val wideScreen = if (j3() != null) {
                        isWideScreen(j3()!!)
                    } else {
                        false
                    }
                    // The zoom handlers only propose a count; setColumnCount drops invalid or
                    // unchanged values, so pinching past the limit does nothing. With no layout
                    // manager, zoom out proposes 1 and zoom in proposes -1.
                    setColumnCount(
                        ColumnHelper.nextColumnCount(mLayoutManager?.a3() ?: 0, wideScreen)
                    )
                } else {
                    setColumnCount((mLayoutManager?.a3() ?: 0) + 1)
                }
            }

            override fun onZoomIn() {
                if (GalleryConfig.useColumnSteps()) {
                    val wideScreen = if (j3() != null) {
                        isWideScreen(j3()!!)
                    } else {
                        false
                    }
                    setColumnCount(
                        ColumnHelper.previousColumnCount(mLayoutManager?.a3() ?: 0, wideScreen)
                    )
                } else {
                    setColumnCount((mLayoutManager?.a3() ?: 0) - 1)
                }
            }
        }
    }

    open fun getMaxSelectCount(): Int {
        return -1
    }

    open fun getDefaultColumnCount(): Int {
        return SettingsHolder.getInstance().getColumnCount()
    }

    open fun isSelectMode(): Boolean {
        return false
    }

    open fun isInDetailMode(): Boolean {
        return mInDetail
    }

    open fun isBackPressEnabled(): Boolean {
        return true
    }

    open fun onRestoreState(savedInstanceState: Bundle) {}

    open fun onRecyclerScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {}

    open fun onContentViewCreated(view: View) {}

    open fun postSelectedList() {
        if (shouldPostSelectEvents()) {
            // ItemCountEvent is only sent when shouldPostSelectEvents() allows it, but the view
            // model copy is always refreshed.
            un.c_2.c().l(ItemCountEvent(mSelectedItems.size, isAllSelected()))
        }
        updateSelectionInfo()
    }

    open fun isAllSelected(): Boolean {
        return mSelectedItems.size == mAdapter.getItems().size
    }

    fun getSelectedCount(): Int {
        return mSelectedItems.size
    }

    private fun setItemSelectedState(position: Int, selected: Boolean) {
        val item = mAdapter.getItem(position)
        if (item is MediaItem) {
            val isSelected = mSelectedItems.contains(item)
            // Events and redraws happen only on a real change, so drag-selecting over an item
            // already in the wanted state posts nothing.
            var updated = false
            if (selected && !isSelected) {
                mSelectedItems.add(item)
                un.c_2.c().l(SelectionChangeEvent(TYPE_SELECT, item))
                updated = true
            } else if (!selected && isSelected) {
                mSelectedItems.remove(item)
                un.c_2.c().l(SelectionChangeEvent(TYPE_DESELECT, item))
                updated = true
            }
            if (updated) {
                mAdapter.notifyItemChanged(position)
                postSelectedList()
            }
        }
    }

    private fun isSelectLimitReachedNow(): Boolean {
        val maxSelectCount = getMaxSelectCount()
        // -1 means there is no limit. Calling this also shows the limit toast when the limit is
        // reached, so it is not a pure check.
        val limitReached = maxSelectCount != -1 && mSelectedItems.size >= maxSelectCount
        if (limitReached) {
            showSelectLimitToast()
        }
        return limitReached
    }

    fun showSelectLimitToast() {
        ToastHelper.showMaxSelectToast(j3(), getMaxSelectCount())
    }

    private fun hideScrollBarAnimated() {

        // Unless d4() holds, the bar is hidden at once, with no animation.
        if (!d4()) {
            mScrollBarLayout.visibility = View.GONE
            return
        }

        var scrollBarWidth = mScrollBarLayout.width
        // In right-to-left layouts the width is negated, so the bar slides out the other way.
        if (j3() != null) {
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
            // The last frame lands exactly on the end value. At that point the bar is hidden and
            // its offset reset, so it reappears in place next time.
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

    override fun o4(savedInstanceState: Bundle?) {
        super.o4(savedInstanceState)
        // 1 means landscape and 0 means portrait. Spacing, item size and the saved column key all
        // depend on this value.
        mOrientation = if (F3().configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            1
        } else {
            0
        }
        var column = getDefaultColumnCount()
        if (mOrientation == 1) {
            // The default count is stored per portrait, so it is converted for landscape.
            column = ColumnHelper.toLandscapeColumn(column)
        }
        mColumnCount = column
        // A saved count overrides the default. getRestoreColumnCount converts it when the
        // orientation has changed since saving.
        mColumnCount = savedInstanceState?.let {
            getRestoreColumnCount(it, column)
        } ?: column
        // Spacing depends on the column count and orientation, and item size depends on spacing.
        // Both must be recomputed whenever the count changes.
        mSpacing = ColumnHelper.getSpacing(mColumnCount, mOrientation)
        mItemSize = ColumnHelper.getItemSize(mSpacing, mOrientation)
        restoreState(savedInstanceState)
        // mMode is not saved; it is always reset from getDefaultMode() after the restore.
        mMode = getDefaultMode()

        arguments?.let {
            mFullScreen = it.getBoolean(KEY_FULL_SCREEN, false)
        }
        refreshContent()
    }

    fun getRestoreColumnCount(savedInstanceState: Bundle, defaultColumnCount: Int): Int {
        val className = javaClass.simpleName
        // Keys are prefixed with the class simple name, so several fragments can share one Bundle.
        // getInt returns 0 when a key is absent, and 0 is treated as "not saved". For example, a
        // saved portrait value of 4 read now in landscape becomes toLandscapeColumn(4).
        val portraitColumn = savedInstanceState.getInt(className + KEY_COLUMN_PORTRAIT)
        val column =
            if (portraitColumn != 0 && F3().configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ColumnHelper.toLandscapeColumn(portraitColumn)
            } else {
                defaultColumnCount
            }
        val landColumn = savedInstanceState.getInt(className + KEY_COLUMN_LAND)
        // K4 writes only the key for the orientation active at save time. A saved landscape value
        // read now in portrait is converted back; otherwise the portrait-derived value is
        // returned.
        return if (landColumn != 0 && F3().configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ColumnHelper.toPortraitColumn(landColumn)
        } else {
            column
        }
    }

    override fun N4(view: View, savedInstanceState: Bundle?) {
        super.N4(view, savedInstanceState)
        // In full screen the root view ignores system window insets.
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
        d3()?.I1(mSharedElementCallback)

        val modeEM = getDefaultMode()
        if (modeEM == MODE_EM_PICKER) {
            val adPreloader = AdPreloader.getInstance()
            adPreloader.loadAds(view.context)
            adPreloader.getAdsLiveData().observe(viewLifecycleOwner) {
                mAdapter.setAdItems(it)
                mAdapter.refresh()
            }
        }
        if (isSelectMode()) {
            val resultLiveData = mViewModel.getSelectedItems()
            // The observer removes itself after the first value. updateSelectionInfo writes this
            // same LiveData later, and a lasting observer would clear and refill mSelectedItems on
            // every change.
            resultLiveData.observe(viewLifecycleOwner) { result ->
                mSelectedItems.clear()
                mSelectedItems.addAll(result)
                GalleryState.getSelectedItems().o(mSelectedItems)
                postSelectedList()
                onDataLoaded()
                resultLiveData.removeObservers(viewLifecycleOwner)
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun j4(requestCode: Int, resultCode: Int, data: Intent?) {
        super.j4(requestCode, resultCode, data)
        onResultReturned(this, true)
    }

    override fun s4(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        mLayoutInflater = inflater
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun l4(context: Context) {
        super.l4(context)
        // The back callback is registered only when d3() is non-null and isBackPressEnabled() is
        // true.
        d3()?.takeIf { isBackPressEnabled() }?.apply {
            w().c(this@BaseMediaFragment, mBackPressedCallback)
        }
        mPlaceholder = h0.b_2.e(context, R.drawable.placeholder)
        mDefaultColumnCount = getDefaultColumnCount()
        y3()
    }

    private val mBackPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(false) {
            override fun b() {
                if (isSelectMode()) {
                    clearSelectionDeferred()
                    f(false)
                }
            }
        }

    override fun v4() {
        super.v4()
        EventBusRegistrar.unregister(this)
        observeData()
    }

    fun clearSelection() {
        mSelectedItems.clear()
        postSelectedList()
        onSelectionReset()
        mAdapter.refresh()
    }

    fun clearSelectionDeferred() {
        // The work is posted to the main looper, so it runs after the current event. The
        // mode-change event goes out before the list is emptied.
        mHandler.post {
            postSelectModeChanged(false)
            mSelectedItems.clear()
            postSelectedList()
            onSelectionModeExit()
            mBackPressedCallback.f(false)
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
        // The cast assumes every adapter item is a MediaItem when the detail list is published.
        val items = mAdapter.getItems() as List<MediaItem>
        if (isSelectMode()) {
            GalleryState.getSelectDetailItems().o(items)
        } else {
            GalleryState.getDetailItems().o(items)
        }
        mInDetail = true
    }

    open fun updateDetailPosition(position: Int) {
        if (isSelectMode()) {
            GalleryState.getSelectDetailPosition().o(position)
        } else {
            GalleryState.getDetailPosition().o(position)
        }
    }

    @Suppress("DEPRECATION")
    open fun openDetailActivity(view: View, position: Int) {
        val fromFragmentName = this::class.simpleName
        d3()?.let {
            val item = mAdapter.getItem(position)
            if (item is MediaItem) {
                // The transition name is the mediaId as a string. The shared-element callback
                // finds the same view by the mediaId tag.
                val options = g0.d_2.a(
                    it, r0.d_2.a(view, item.mediaId.toString())
                )
                // The selection is only published for multi-select; a limit of 1 skips it.
                if (isSelectMode() && getMaxSelectCount() != 1) {
                    GalleryState.getSelectedItems().o(mSelectedItems)
                }
                val intent = Intent(it, SelectDetailActivity::class.java)

                // 更新点击数据和位置
                updateDetailDataSource(item)
                updateDetailPosition(position)

                // 数据传递
                (arguments ?: Bundle()).apply {
                    putParcelable(KEY_ITEM, item)
                    putString(KEY_FRAGMENT, fromFragmentName)
                    putInt(
                        KEY_MAX_ITEM_COUNT,
                        getMaxSelectCount(),
                    )
                }.also { intent.putExtras(it) }

                startActivityForResult(intent, REQUEST_CODE_DETAIL, options.b())
            }
        }
    }

    private fun isPositionSelected(position: Int): Boolean {
        val item = mAdapter.getItem(position)
        if (item is MediaItem) {
            return mSelectedItems.contains(item)
        }
        return false
    }

    /**
     * 共享元素转场回调
     */
    private val mSharedElementCallback: v_2 =
        object : v_2() {
            override fun b(
                view: View?,
                matrix: Matrix?,
                rect: RectF?,
            ): Parcelable {
                // The shared view's alpha is forced back to 1 before the snapshot is taken.
                view?.alpha = 1f
                return super.b(view, matrix, rect)
            }

            // The mapping is replaced with the image view of the item at pendingPosition. If that
            // item's view is not found by its mediaId tag, the default mapping is left unchanged.
            override fun d(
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

    fun updateSelectionInfo() {
        val liveData = mViewModel.getSelectedItems()
        // A copy is posted so the LiveData value does not change when mSelectedItems is edited
        // later.
        val items: MutableList<MediaItem> = ArrayList()
        items.addAll(mSelectedItems)
        liveData.o(items)
    }

    fun removeSelectedItem(mediaItem: MediaItem) {
        if (mSelectedItems.contains(mediaItem)) {
            mSelectedItems.remove(mediaItem)
            mViewModel.getSelectedItems().o(ArrayList<MediaItem>())
            if (isRefreshAllOnChange()) {
                mAdapter.notifyItemChanged(mAdapter.getItemPosition(mediaItem))
                for (selected in mSelectedItems) {
                    mAdapter.notifyItemChanged(mAdapter.getItemPosition(selected))
                }
            } else {
                val firstVisibleItemPosition = mLayoutManager?.d2() ?: 0
                val lastVisibleItemPosition = mLayoutManager?.g2() ?: 0
                mAdapter.notifyItemRangeChanged(
                    firstVisibleItemPosition,
                    lastVisibleItemPosition - firstVisibleItemPosition
                )
            }
        }
    }

    fun setColumnCount(column: Int) {
        // Counts that are invalid for the orientation, or equal to the current one, are ignored.
        if (ColumnHelper.isValidColumn(column, mOrientation) && mColumnCount != column) {
            mColumnCount = column
            mSpacing = ColumnHelper.getSpacing(column, mOrientation)
            mItemSize = ColumnHelper.getItemSize(mSpacing, mOrientation)
            mGridItemDecoration.setSpacing(mSpacing)
            mAdapter.setSpacing(mSpacing)
            mRecyclerView?.W1(mPreload)
            // mPreload is rebuilt because its size argument follows the spacing and its count is
            // ten per column; 4 columns gives 40. The view cache size is set to the same number.
            mPreload = u3.b_2(
                Glide.with(this),
                mAdapter,
                q4.f_2(mSpacing, mSpacing),
                mColumnCount * 10
            )
            mRecyclerView?.S(mPreload)
            mRecyclerView?.setItemViewCacheSize(mColumnCount * 10)
            mLayoutManager?.h3(column)
            updateUseLargeLayout(column)
            mAdapter.notifyItemRangeChanged(0, mAdapter.itemCount)
            mRecyclerView?.m1()
            // onColumnChanged only runs in portrait, while onSpanCountChanged runs in both
            // orientations.
            if (mOrientation == 0) {
                onColumnChanged(column)
            }
            onSpanCountChanged(column)
        }
    }

    fun setupRecyclerView(view: View) {
        mRequestBuilder = Glide.with(this).asDrawable()
        mRecyclerView = view.findViewById(R.id.recycler_view)
        mRecyclerView?.let { setAnimatorEnabled(it, false) }
        mLayoutManager = MediaLayoutManager(view.context, mColumnCount)
        mRecyclerView?.setLayoutManager(mLayoutManager)
        mAdapter = createAdapter()
        mRecyclerView?.setAdapter(mAdapter)
        // The span lookup needs the adapter, so it is set only after createAdapter().
        mLayoutManager?.setSpanSizeLookup(mAdapter.createSpanSizeLookup(mLayoutManager!!))
        mAdapter.setSpacing(mSpacing)
        mGridItemDecoration = GridItemDecoration(
            ViewUtils.dimenToPixel(view.context, R.dimen.grid_spacing)
        )
        mGridItemDecoration.setSpacing(mSpacing)
        mRecyclerView?.O(mGridItemDecoration)
        mPreload = u3.b_2(
            Glide.with(this),
            mAdapter,
            q4.f_2(mSpacing, mSpacing),
            mColumnCount * 10
        )
        mRecyclerView?.S(mPreload)
        mRecyclerView?.setItemViewCacheSize(mColumnCount * 10)
        mRecyclerView?.setOnScaleListener(createScaleListener())
        val thumbnailPreloader = ThumbnailPreloader(
            view.context,
            mAdapter,
            mColumnCount * 10,
            lifecycleScope,
        )
        mAdapter.setPreloader(thumbnailPreloader)
        mRecyclerView?.S(thumbnailPreloader)

        updateUseLargeLayout(mColumnCount)

        // Drag-select is attached only when selection is supported. mSelectTouchListener stays
        // uninitialised otherwise, and onItemLongClick checks supportsSelection() before touching
        // it.
        if (supportsSelection()) {
            mSelectTouchListener = SelectTouchListener.create(
                requireContext(),
                mItemSelectionCallback,
                null,
            )
            mRecyclerView?.R(mSelectTouchListener)
        }
    }

    fun updateUseLargeLayout(newColumnCount: Int) {
        mUseLargeLayout = try {
            // More than 5 columns in portrait, or more than toLandscapeColumn(5) in landscape,
            // switches to the large layout.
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

    val mItemCallback: HolderListener =
        object : HolderListener {
            override fun onItemClick(view: View, position: Int) {
                // Clicks are ignored while the detail screen is open, which stops a second open
                // from a quick double tap.
                if (!isInDetailMode()) {
                    if (this@BaseMediaFragment.isSelectMode()) {
                        toggleItemSelectionAt(position)
                    } else {
                        pendingPosition = position
                        onItemClicked(view, position)
                    }
                }
            }

            override fun onPreviewClick(view: View, position: Int) {
                pendingPosition = position
                openDetailActivity(view, position)
            }

            override fun onItemLongClick(view: View, position: Int) {
                if (!isLongPressSelectEnabled()) return
                // The limit check runs before entering select mode, so a full selection blocks the
                // long press entirely. The touch listener is activated even when select mode is
                // already on, so a long press can start a drag-select.
                if (supportsSelection() && !isSelectLimitReachedNow()) {
                    if (!this@BaseMediaFragment.isSelectMode()) {
                        postSelectModeChanged(true)
                        toggleItemSelectionAt(position)
                        mBackPressedCallback.f(true)
                        mAdapter.refresh()
                    }
                    mSelectTouchListener.setActive(true, position)
                }
            }

            override fun getSelectedIndex(mediaItem: MediaItem): Int {
                // The index in mSelectedItems is the selection order. That is why removing an item
                // redraws the remaining selected items when isRefreshAllOnChange() is true.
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
                return mLayoutManager?.a3() ?: 0
            }

            override fun getRequestBuilder(): RequestBuilder<Drawable> {
                return mRequestBuilder
            }

            override fun isSelectMode(): Boolean {
                return this@BaseMediaFragment.isSelectMode()
            }

            override fun getMaxSelectCount(): Int {
                return this@BaseMediaFragment.getMaxSelectCount()
            }

            override fun isSelectionEnabled(): Boolean {
                return this@BaseMediaFragment.isSelectionEnabled()
            }
        }

    private val mItemSelectionCallback: SelectionCallback =
        object : SelectionCallback {
            override fun isItemSelectable(position: Int): Boolean {
                return mAdapter.getItem(position) is MediaItem
            }

            override fun isItemSelected(position: Int): Boolean {
                return isPositionSelected(position)
            }

            override fun setItemSelected(
                position: Int,
                selected: Boolean,
            ) {
                selectItemAt(position, selected)
            }
        }

    private fun selectItemAt(position: Int, selected: Boolean) {
        // Only selecting checks the limit; deselecting is always allowed.
        if (selected && isSelectLimitReachedNow()) {
            return
        }
        setItemSelectedState(position, selected)
    }

    private fun toggleItemSelectionAt(position: Int) {
        val item = mAdapter.getItem(position)
        if (item is MediaItem && isSelectable(item)) {
            if (mSelectedItems.contains(item)) {
                mSelectedItems.remove(item)
                un.c_2.c().l(SelectionChangeEvent(TYPE_DESELECT, item))
                // Removing an item shifts the order of the ones after it, so all remaining
                // selected items are redrawn.
                if (isRefreshAllOnChange()) {
                    for (selected in mSelectedItems) {
                        mAdapter.notifyItemChanged(mAdapter.getItemPosition(selected))
                    }
                }
            } else if (!isSelectLimitReachedNow()) {
                mSelectedItems.add(item)
                un.c_2.c().l(SelectionChangeEvent(TYPE_SELECT, item))
            }
            // This runs even when the limit blocked the selection.
            mAdapter.notifyItemChanged(position)
            postSelectedList()
        }
    }

    fun selectAll() {
        // The list is cleared first so items are not added twice. Only MediaItem entries are
        // added, and no per-item SelectionChangeEvent is sent.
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
            un.c_2.c().l(SelectModeChangeEvent(selectMode))
        }
    }

    fun setupScrollBar(view: View) {
        mScrollBarLayout = view.findViewById(R.id.scrollbar_lay)
        mScrollBarLayout.setup()
        mRecyclerView?.let { mScrollBarLayout.attachRecyclerView(it) }
        if (shouldShowScrollBarHint()) {
            mScrollBarLayout.showHint()
        }
        mRecyclerView?.S(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        mIsDragging = true
                        (recyclerView.layoutManager as? LinearLayoutManager)?.let {
                            // The bar is shown on drag only when e2() is before the last adapter
                            // position or Z1() is above 0.
                            if (it.e2() < mAdapter.itemCount - 1 || it.Z1() > 0) {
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
                            // Earlier pending messages are dropped so only the latest hide
                            // remains. The hide checks the flags again because a new drag may
                            // start within the 1000 ms.
                            mHandler.removeCallbacksAndMessages(null)
                            mHandler.postDelayed({
                                if (mIsDragging || mIsScrolling) return@postDelayed
                                hideScrollBarAnimated()
                            }, 1000)
                        }
                        (recyclerView.layoutManager as? LinearLayoutManager)?.let {
                            if (it.Z1() > 0) showBackTop() else hideBackTop()
                        }
                    }
                    else -> {}
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                onRecyclerScrolled(recyclerView, dx, dy)
                mScrollBarLayout.updateThumbPosition()
            }
        })
        // oldHeight is measured against the new top. The items are re-sent to the bar only when
        // its height changes.
        mScrollBarLayout.addOnLayoutChangeListener { _, _, top, _, bottom, _, _, _, oldBottom ->
            val height = bottom - top
            val oldHeight = oldBottom - top
            if (height != oldHeight) {
                mScrollBarLayout.setItems(mAdapter.getItems())
            }
        }
        mScrollBarLayout.scrollbar.setOnTouchListener { view, event ->
            event?.let {
                when (it.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        un.c_2.c().l(HomeAppbarExpandEvent(false))
                        if (shouldShowScrollBarHint()) {
                            mScrollBarLayout.hideHint()
                        }
                        un.c_2.c().l(ScrollStateEvent(false))
                        mIsScrolling = true
                        mDragStartY = it.rawY
                        // The start points are taken at touch down. Downward drags are measured
                        // from g2() minus the span count, and upward or zero drags from d2().
                        mDragStartIndex = (mLayoutManager?.g2() ?: 0) - (mLayoutManager?.a3() ?: 0)
                        mDragStartFirst = mLayoutManager?.d2() ?: 0
                    }

                    MotionEvent.ACTION_MOVE -> {
                        mIsScrolling = true
                        // The drag distance as a fraction of the bar height is mapped onto the
                        // item count. With a bar of 1000 px, a 250 px drag and 400 items, the
                        // offset is 100 items past the start index.
                        val dragOffset = (it.rawY - mDragStartY) / mScrollBarLayout.height
                        val itemOffset = (mAdapter.itemCount * dragOffset).toInt()
                        var position = itemOffset +
                                if (itemOffset > 0) mDragStartIndex else mDragStartFirst
                        if (position < 0) {
                            position = 0
                        }
                        if (position > mAdapter.itemCount) {
                            position = mAdapter.itemCount - 1
                        }

                        // The list scrolls only when a previous position exists and differs;
                        // otherwise the position is just recorded. A jump of more than twice
                        // mItemSize positions calls u() on Glide, and the other branch calls y().
                        if (mLastScrollPos >= 0 && mLastScrollPos != position) {
                            mRecyclerView?.f2(position)
                            if (abs(position - mLastScrollPos) > mItemSize * 2) {
                                Glide.with(view.context).u()
                            }
                            if (position != 0 && mLastScrollPos < position) {
                                showBackTop()
                            }
                        } else {
                            Glide.with(view.context).y()
                        }
                        mLastScrollPos = position
                    }

                    else -> {
                        Glide.with(view.context).y()
                        mIsScrolling = false
                        mScrollBarLayout.onTouchUp()
                        un.c_2.c().l(ScrollStateEvent(true))
                        mHandler.removeCallbacksAndMessages(null)
                        mHandler.postDelayed({
                            if (mIsDragging || mIsScrolling) return@postDelayed
                            hideScrollBarAnimated()
                        }, 1000)

                        mLayoutManager?.let { manager ->
                            if (manager.Z1() == 0) {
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
        mBackTopBtn.setOnClickListener { scrollToTop() }
    }

    fun scrollToTop() {
        val screenHeight = j3()?.resources?.displayMetrics?.heightPixels ?: 0
        // Far from the top, the layout is first moved to two screen heights from the start, and
        // then o2(0) runs in every case. "Far" means Z1() above ten times the span count, for
        // example 40 with 4 columns, and more than two screen heights scrolled; with a 2000 px
        // screen that is 4000 px.
        if ((mLayoutManager?.Z1() ?: 0) > (mLayoutManager?.a3() ?: 0) * 10 &&
            (mRecyclerView?.computeVerticalScrollOffset() ?: 0) > screenHeight * 2
        ) {
            mLayoutManager?.E2(0, -screenHeight * 2)
        }
        mRecyclerView?.o2(0)
    }

    fun restoreState(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            val classSimpleName = javaClass.simpleName

            val restoredSelectMode =
                it.getBoolean(
                    "$classSimpleName${KEY_SELECT_MODE}",
                    false,
                )
            if (restoredSelectMode) {
                // A saved select mode turns the back callback on before any selection is restored.
                mBackPressedCallback.f(true)
            }
            mInDetail = it.getBoolean("$classSimpleName${KEY_IN_DETAIL}")
            onRestoreState(it)
        }
    }

    override fun K4(outState: Bundle) {
        super.K4(outState)
        val className = javaClass.simpleName
        // The selection itself is not put in the Bundle; it is pushed to the view model. The
        // column count is saved under the key for the current orientation only.
        outState.putBoolean("$className${KEY_SELECT_MODE}", isSelectMode())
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

    override fun J4() {
        super.J4()
        if (isSelectMode()) {
            postSelectedList()
        }
    }

    @un.l_2(threadMode = ThreadMode.MAIN)
    open fun onSelectedChangedEvent(event: SelectionChangeEvent) {
        // Events are ignored when d4() holds or outside select mode. Removing an item that is not
        // in the list does nothing.
        if (d4() || !isSelectMode()) {
            return
        }
        if (event.type == TYPE_SELECT) {
            mSelectedItems.add(event.item)
        } else {
            val index = mSelectedItems.indexOf(event.item)
            if (index >= 0 && index < mSelectedItems.size) {
                mSelectedItems.removeAt(index)
            }
        }
        val position = mAdapter.getItemPosition(event.item)
        // Only positions inside the adapter are redrawn and reported.
        if (position >= 0 && position < mAdapter.itemCount) {
            mAdapter.notifyItemChanged(position)
            postSelectedList()
        }
    }

    /**
     * Handle return result
     */
    @un.l_2(threadMode = ThreadMode.MAIN)
    fun onActivityResultEvent(event: HomeActivityResultEvent) {
        j4(event.requestCode, event.resultCode, event.data)
    }

    /**
     * 图片预览页返回时，跳转到图片所在的位置
     */
    @un.l_2(threadMode = ThreadMode.MAIN)
    fun onActivityReenterEvent(event: ActivityReenterEvent) {
        // Events carry the fragment's simple name, so only the fragment with that class name
        // reacts.
        if (event.fragmentName == this::class.simpleName) {
            scrollToItemAfterReenter(event.item as MediaItem)
        }
    }

    fun scrollToItemAfterReenter(shareResult: MediaItem) {
        val item = mAdapter.getItemPosition(shareResult)
        if (item >= 0 && item < mAdapter.getItems().size) {
            pendingPosition = item
            val firstVisibleItemPosition = mLayoutManager?.d2() ?: 0
            val lastVisibleItemPosition = mLayoutManager?.g2() ?: 0
            d3()?.I1(mSharedElementCallback)
            d3()?.J1()
            // When the target is off screen, the list scrolls there first. M1() then waits for the
            // next layout, so the view exists when the shared-element callback looks it up by tag.
            // The listener removes itself so it runs only once.
            if (item < firstVisibleItemPosition || item > lastVisibleItemPosition) {
                mRecyclerView?.f2(item)
                mRecyclerView?.requestLayout()
                // 当要定位的元素不在屏幕中时
                mRecyclerView?.viewTreeObserver?.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        mRecyclerView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                        d3()?.M1()
                    }
                })
            } else {
                d3()?.M1()
            }
        }
    }

    @un.l_2(threadMode = ThreadMode.MAIN)
    fun onDetailActivityFinishEvent(event: DetailActivityFinishEvent) {
        if (event.fragmentName == this::class.simpleName) {
            // If the detail screen stays open, the grid stays in detail mode.
            if (!event.isStayInDetail) {
                mInDetail = false
                Glide.with(this).z()
            }
        }
    }

    override fun t4() {
        super.t4()
        // Posting this event makes every registered fragment set its shared-element callback again
        // through onRefreshSharedElementCallback.
        un.c_2.c().l(SharedElementRefreshEvent())
    }

    @un.l_2(threadMode = ThreadMode.MAIN)
    fun onRefreshSharedElementCallback(event: SharedElementRefreshEvent) {
        d3()?.I1(mSharedElementCallback)
    }

    @un.l_2(threadMode = ThreadMode.MAIN)
    fun onEditorGo2Home(event: EditorGoHomeEvent) {
        mInDetail = false
        Glide.with(this).z()
    }

    @un.l_2(threadMode = ThreadMode.MAIN)
    fun onMemoryUpdatedEvent(event: MemoryUpdatedEvent) {
        refreshContent()
    }

    companion object {
        private const val KEY_SELECT_MODE = "key-select-mode"
        protected const val KEY_FRAGMENT = "args-from-fragment"
        protected const val KEY_ITEM = "args-items"
        private const val KEY_COLUMN_PORTRAIT = "key-column-portrait"
        private const val KEY_COLUMN_LAND = "key-column-land"
        private const val KEY_IN_DETAIL = "key-in-detail"
        private const val KEY_FULL_SCREEN = "key-full-screen"
        protected const val KEY_MAX_ITEM_COUNT = "args-max-select-count"
        protected const val REQUEST_CODE_DETAIL = 0x1

        /**
         * The picker mode also loads ads into the adapter and delays the reload after a column
         * change.
         */
        const val MODE_EM_PICKER = 1

        // Selection change event type
        const val TYPE_SELECT = 0
        const val TYPE_DESELECT = 1
    }
}
