/*
 * Runs the picker's full-screen preview: a pager over the shared item list, and a top bar with a
 * selection count and a check button that picks or unpicks the current page. Play and mute buttons
 * appear for video pages. observeData takes the items and the position from GalleryState. When the
 * limit is not 1, the shared selection is mirrored into selectedList, and each check tap posts a
 * SelectionChangeEvent on EventBus for the grid to apply. The limit comes from newInstance or
 * saved state, while fullScreenMode and the minimum video duration come from the arguments.
 * updateCheckBtn recomputes the check button on each page bind, selection change and tap.
 */
package com.fenvaro.photos.gallery.simple.ui.detail

import android.media.AudioManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.fenvaro.photos.gallery.data.bean.ImageItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import com.fenvaro.photos.gallery.simple.R
import com.fenvaro.photos.gallery.simple.data.GalleryState
import com.fenvaro.photos.gallery.simple.ext.isLandscape
import com.fenvaro.photos.gallery.simple.widget.video.PlayerController
import events.MinVideoDurationEvent
import gallery.events.SelectionChangeEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.gallery.ui.EventBusRegistrar
import app.gallery.ui.ToastHelper
import app.gallery.ui.ViewUtils

/**
 * Acts as the click listener for the back button, the toolbar and the check button. onClick has no
 * branch for the toolbar, so taps on the bar are only consumed and don't reach the pager below.
 */
class SelectDetailFragment : BaseDetailFragment(), View.OnClickListener {

    companion object {
        /**
         * The bundle becomes the arguments unchanged, so the activity's extras supply the
         * arguments that onCreate reads. For example, newInstance(3, extras) gives a limit of 3
         * whatever the extras hold.
         */
        fun newInstance(
            maxSelectCount: Int = 9,
            bundle: Bundle? = null
        ): SelectDetailFragment {
            val fragment = SelectDetailFragment()
            fragment.maxSelectCount = maxSelectCount
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var topBar: ViewGroup
    private lateinit var titleView: TextView
    private lateinit var checkBtn: ImageView
    private lateinit var backBtn: ImageView
    private lateinit var playBtn: AppCompatImageView
    private var muteBtn: ImageView? = null
    /**
     * Stays 0 until newInstance or restoreState sets it. In onClick, -1 removes the cap and 1
     * turns the check into pick-and-close.
     */
    private var maxSelectCount: Int = 0
    /**
     * The observer in setupViews fills this list, and onClick also edits it directly so the button
     * and title change before any new shared list arrives.
     */
    private val selectedList = mutableListOf<MediaItem>()
    private var dismissEnabled = true
    private var fullScreenMode = false
    private lateinit var topView: ViewGroup
    private lateinit var toolbarTopView: View
    /**
     * At 0 or below, every item gets the check button. It is set from the arguments and later by
     * MinVideoDurationEvent.
     */
    private var minVideoDuration: Long = 0L
    private var statusBarSpacer: View? = null
    private var topBarContainer: ViewGroup? = null

    // 播放控制
    private var playerController: PlayerController? = null
    /**
     * Starts true and flips on each mute tap. Its value is passed to setMute both at setup and on
     * every toggle.
     */
    private var soundEnabled: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // maxSelectCount is set on the field in newInstance, not in the arguments, so after
        // recreation only the saved state restores it. Any restore also turns dismissEnabled off,
        // which disables isTransitionEnabled.
        restoreState(savedInstanceState)
        // Missing keys read as false and 0, so a fragment without arguments is not in
        // fullScreenMode and has no duration filter.
        arguments?.let { args ->
            fullScreenMode = args.getBoolean("key-full-screen")
            minVideoDuration = args.getLong("args-min-video-duration")
        }
        // Registered here and unregistered in onDestroy, so events arrive even while the fragment
        // has no view.
        EventBusRegistrar.register(this)
    }

    override fun observeData() {
        // Both observers are bound to the view's lifecycle, so they are dropped with the view and
        // added again for each new view.
        GalleryState.getDetailItems().observe(
            viewLifecycleOwner
        ) {
            // A null or empty list closes the activity. Otherwise items are replaced, then IDs are
            // refreshed before notifying so containsItem matches the new data.
            if (it != null && it.isNotEmpty()) {
                items.clear()
                items.addAll(it)
                mPagerAdapter.refreshIds()
                mPagerAdapter.notifyDataSetChanged()
            }else{
                activity?.finish()
            }
        }
        GalleryState.getDetailPosition()
            .observe(viewLifecycleOwner) { position ->
                currentIndex = position
                // currentIndex is stored even when the position is out of range. For example,
                // position 5 with 3 items sets currentIndex to 5 but leaves the pager where it is.
                // The jump passes false, so it is not animated.
                if (items.isNotEmpty() && currentIndex >= 0 && currentIndex < items.size) {
                    mViewPager.setCurrentItem(currentIndex, false)
                }
            }
    }

    /**
     * Undoes onDismissStartHook after a drag that did not dismiss: the top bar comes back, and
     * play and mute show only for a video page. In full screen nothing is shown.
     */
    override fun onAfterDragCancel() {
        if (!isFullScreen) {
            topBar.isVisible = true
            val currentItem = getCurrentMediaItem()
            val isVideo = currentItem is VideoItem
            playBtn.isVisible = isVideo
            muteBtn?.isVisible = isVideo
        }
    }

    /**
     * The check button is refreshed even for a null item. A video page's play button is reset to
     * not-playing, and stays that way until onPlaybackStarted marks it.
     */
    override fun bindItemInfo(item: MediaItem?) {
        updateCheckBtn()
        item?.let {
            val isVideo = item is VideoItem
            setPlayControlsVisible(isVideo)
            if (isVideo) {
                playBtn.isSelected = false
            }
        }
    }

    override fun onDismissStartHook() {
        if (!isFullScreen) {
            topBar.isVisible = false
            playBtn.isVisible = false
            muteBtn?.isVisible = false

        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key is the class's simple name followed by the suffix, e.g.
        // "SelectDetailFragmentkey-max-select-count", the same string restoreState builds to read
        // it back.
        outState.putInt(
            "${SelectDetailFragment::class.java.simpleName}key-max-select-count",
            maxSelectCount
        )
        // Writing the index back to shared state lets the currentPosition observer of a recreated
        // fragment return to this page.
        GalleryState.getDetailPosition().setValue(currentIndex)
    }

    /**
     * checkBtn and titleView are assigned before the selection observer is registered, because its
     * callback uses both.
     */
    override fun setupViews(view: View) {
        backBtn = view.findViewById<ImageView>(R.id.select_detail_back).apply {
            setOnClickListener(this@SelectDetailFragment)
        }
        topBar = view.findViewById<ViewGroup>(R.id.select_detail_toolbar).apply {
            setOnClickListener(this@SelectDetailFragment)
        }
        checkBtn = view.findViewById<ImageView>(R.id.select_detail_check).apply {
            setOnClickListener(this@SelectDetailFragment)
            // With a single-pick limit, the check shows the platform's checked-box image, since a
            // tap confirms the pick rather than toggling it.
            if (maxSelectCount == 1) {
                setImageResource(android.R.drawable.checkbox_on_background)
            }
        }
        titleView = view.findViewById<TextView>(R.id.select_detail_title)

        // With maxSelectCount == 1 the shared selection is not observed, so selectedList stays
        // empty, the check button never shows as selected, and a tap selects and finishes instead.
        if (maxSelectCount != 1) {
            GalleryState.getSelectedItems().observe(viewLifecycleOwner) { list ->
                selectedList.clear()
                selectedList.addAll(list)
                updateCheckBtn()
                updateTitle()
            }
        }

        // 视频播放控制按钮
        playBtn = view.findViewById<AppCompatImageView>(R.id.detail_play_btn).apply {
            // The button's selected state doubles as the playing flag. A tap on a selected button
            // pauses the page; otherwise it calls resetVideo. The flag flips only when a current
            // page is found, and onPlaybackStarted and onPlaybackStopped also set it.
            setOnClickListener { itemView ->
                val currentFragment = findCurrentPage()
                currentFragment?.let { fragment ->
                    val isCurrentlyPlaying = itemView.isSelected
                    if (isCurrentlyPlaying) {
                        fragment.pauseVideo()
                    } else {
                        fragment.resetVideo()
                    }
                    itemView.isSelected = !isCurrentlyPlaying
                }
            }
        }

        // The layout may have no mute button, so the field is nullable and every use goes through
        // ?.
        muteBtn = view.findViewById<ImageView>(R.id.detail_mute_btn)?.apply {
            setOnClickListener { muteView ->
                soundEnabled = !soundEnabled
                // A selected mute button means sound is off. Audio focus is requested only when
                // muting during playback, and every other toggle abandons it.
                muteView.isSelected = !soundEnabled
                playerController?.setMute(soundEnabled)
                if (!soundEnabled) {
                    // 正在播放时请求音频焦点，否则放弃
                    if (playerController?.isPlaying == true) {
                        audioManager?.requestAudioFocus(
                            null,
                            AudioManager.STREAM_MUSIC,
                            AudioManager.AUDIOFOCUS_GAIN
                        )
                    } else {
                        audioManager?.abandonAudioFocus(null)
                    }
                } else {
                    audioManager?.abandonAudioFocus(null)
                }
            }
        }

        // 初始化视频播放控制
        val appContext = view.context.applicationContext
        // Obtained from the application context, the same call the hosting BaseDetailActivity
        // makes when it ties the player to its lifecycle. The mute listener reads this field at
        // tap time, so setting it after the listener is attached is enough.
        playerController = PlayerController.obtain(appContext).also {
            it.setMute(soundEnabled)
        }

        // 屏幕方向
        val ctx = mViewPager.context
        val isLandscape = isLandscape(ctx)
        // In landscape, the pager and container fit the system windows and are padded clear of the
        // bars; in portrait they stay edge to edge.
        if (isLandscape) { // 如果是横屏
            mViewPager.fitsSystemWindows = true
            view.findViewById<ViewGroup>(R.id.detail_container).fitsSystemWindows = true
        }

        if (fullScreenMode) {
            // Only looked up in fullScreenMode mode and otherwise left null, which addStatusBarSpacer
            // and applyFullScreen rely on. It must be set before addStatusBarSpacer runs.
            topBarContainer =
                view.findViewById<ViewGroup>(R.id.detail_top_bar_container)
        }
        addStatusBarSpacer(view)

        topView = view.findViewById<ViewGroup>(R.id.detail_top_view)
        toolbarTopView = view.findViewById<View>(R.id.toolbar_top_view)
        // Sizes the toolbar's top view to the status bar height in every mode, unlike the spacer,
        // which is added only in fullScreenMode.
        toolbarTopView.run {
            val statusBarHeight = ViewUtils.getStatusBarHeight(context)
            val layoutParams = layoutParams
            layoutParams.height = statusBarHeight
            setLayoutParams(layoutParams)
        }
    }

    override fun onPlaybackStarted() {
        super.onPlaybackStarted()
        // 更新播放按钮状态为播放中
        playBtn.isSelected = true
    }

    override fun onPlaybackStopped() {
        super.onPlaybackStopped()
        // 更新播放按钮状态为未播放
        playBtn.isSelected = false
    }

    override fun isTransitionEnabled(): Boolean = dismissEnabled

    override fun isDismissAnimated(): Boolean = true

    override fun applyFullScreen(fullScreen: Boolean) {
        super.applyFullScreen(fullScreen)
        val currentItem = getCurrentMediaItem()
        currentItem?.let { item ->
            if (item is VideoItem) {
                // Play visibility follows the fixed fullScreenMode argument, while mute follows the
                // current fullScreen flag.
                playBtn.isVisible = !fullScreenMode
                muteBtn?.isVisible = !fullScreen
            }
        }

        // Only in fullScreenMode is the whole top container toggled: fullScreen true hides it, and
        // false shows it.
        if (fullScreenMode) {
            topBarContainer?.isVisible = !fullScreen
        }
    }

    /**
     * 检查当前项目是否选中
     */
    private fun isCurrentSelected(): Boolean {
        val currentItem = getCurrentMediaItem()
        // Matches by the item's equals. A null current item counts as not selected.
        return currentItem != null && selectedList.contains(currentItem)
    }

    override fun getLayoutId(): Int = R.layout.gallery_fragment_select_detail

    /**
     * 更新选择按钮状态
     */
    private fun updateCheckBtn() {
        val selected = isCurrentSelected()

        val currentItem = getCurrentMediaItem()
        if (currentItem != null) {
            // 设置了最短视频时长时，只有非 GIF 图片、达到时长的视频或已选中的项目显示选择按钮
            val shouldShow = minVideoDuration <= 0L || when {
                currentItem is VideoItem -> {
                    currentItem.duration >= minVideoDuration || selected
                }

                currentItem is ImageItem -> {
                    if (TextUtils.equals(currentItem.mimeType, "image/gif")) {
                        selected
                    } else {
                        true
                    }
                }

                else -> selected
            }
            // Visibility is set only when there is a current item; otherwise the button keeps its
            // previous visibility.
            checkBtn.isVisible = shouldShow
        }
        // Runs even with no current item, where selected is false.
        checkBtn.isSelected = selected
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectMinVideoDurationChanged(event: MinVideoDurationEvent) {
        // Only stores the value. The button reflects it at the next updateCheckBtn, and no views
        // are touched, so events arriving without a view are harmless.
        minVideoDuration = event.duration
    }

    /**
     * 更新标题
     */
    private fun updateTitle() {
        // The count is passed as a string, e.g. "2" after two picks. With a limit of 1 this is
        // never called, so the title keeps the layout's text.
        val string =
            getString(R.string.gallery_select_detail_title, selectedList.size.toString())
        titleView.text = string
    }

    private fun restoreState(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            maxSelectCount =
                savedInstanceState.getInt("${SelectDetailFragment::class.java.simpleName}key-max-select-count")
            // Marks a restored instance so the enter transition is not replayed.
            dismissEnabled = false
        }
    }

    /**
     * 添加状态栏占位视图
     * 在沉浸式模式下，为 topBarContainer 添加 margin，避免被状态栏遮挡
     */
    private fun addStatusBarSpacer(view: View) {
        // Nothing is added outside fullScreenMode, and topBarContainer stays null there.
        if (fullScreenMode) {
            val context = view.context
            val statusBarHeight = ViewUtils.getStatusBarHeight(context)
            // 给 topBarContainer 添加 margin，避免被状态栏遮挡
            topBarContainer?.let {
                val params = it.layoutParams
                if (params is ConstraintLayout.LayoutParams) {
                    // The margin is applied only to ConstraintLayout params, and other param types
                    // are reassigned unchanged.
                    params.topMargin = statusBarHeight
                }
                topBarContainer?.layoutParams = params
                topBarContainer?.fitsSystemWindows = false
            }

            // 创建状态栏占位视图，设置与状态栏等高的 View 放在状态栏位置
            val statusBarSpacer = View(context).apply {
                // No constraints are set, so a ConstraintLayout root places the spacer at its
                // top-left corner, at the full width and the status bar's height.
                layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    statusBarHeight
                )
                // The colour comes from the theme's systemBarColor attribute, so day and night
                // themes can differ.
                setBackgroundColor(ViewUtils.getColorAttr(context, R.attr.systemBarColor))
            }

            // 将状态栏占位视图添加到 root 的顶部
            if (view is ViewGroup) {
                // Added as the last child, so it draws above earlier siblings. A non-ViewGroup
                // root gets no spacer, though the reference is still kept.
                view.addView(statusBarSpacer)
            }

            // 保存引用，方便管理
            this.statusBarSpacer = statusBarSpacer
        }
    }

    private fun setPlayControlsVisible(visible: Boolean) {
        // In full screen both controls stay hidden, even for a video.
        if (visible && !isFullScreen) {
            playBtn.isVisible = true
            muteBtn?.isVisible = true
        } else {
            playBtn.isVisible = false
            muteBtn?.isVisible = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusRegistrar.unregister(this)
    }

    /**
     * topView is lateinit and assigned in setupViews, so calling this before then throws
     * UninitializedPropertyAccessException.
     */
    override fun getContentView(): ViewGroup {
        return topView
    }

    override fun isPlayable(): Boolean = true

    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            R.id.select_detail_back -> {
                // A host that is not a ComponentActivity makes this tap do nothing.
                val activity = (activity as? ComponentActivity)
                activity?.onBackPressed()
            }

            R.id.select_detail_check -> {
                // 事件类型：0 为选中，1 为取消选中
                if (maxSelectCount == 1) {
                    val currentItem = getCurrentMediaItem()
                    if (currentItem != null) {
                        // Single selection posts a select event and closes without touching
                        // selectedList.
                        EventBus.getDefault()
                            .post(
                                SelectionChangeEvent(
                                    0,
                                    currentItem
                                )
                            )
                    }
                    activity?.finish()
                } else {
                    val currentItem = getCurrentMediaItem()
                    if (currentItem != null) {
                        if (isCurrentSelected()) {
                            // 取消选中
                            selectedList.remove(currentItem)
                            EventBus.getDefault()
                                .post(
                                    SelectionChangeEvent(
                                        1,
                                        currentItem
                                    )
                                )
                        } else {
                            // 选中
                            if (selectedList.size >= maxSelectCount && maxSelectCount != -1) {
                                context?.let {
                                    ToastHelper.showMaxSelectToast(
                                        it,
                                        maxSelectCount
                                    )
                                }
                            } else {
                                selectedList.add(currentItem)
                                EventBus.getDefault()
                                    .post(
                                        SelectionChangeEvent(
                                            0,
                                            currentItem
                                        )
                                    )
                            }
                        }
                        // Runs after every branch, including the blocked one where nothing
                        // changed.
                        updateCheckBtn()
                        updateTitle()
                    }
                }
            }
        }
    }
}
