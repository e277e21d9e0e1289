/*
 * Hosts a full-screen media pager that lets the user swipe between gallery items, play media and
 * drag a page away to close the screen. The item list and position come from GalleryState
 * observers, and each page change goes through moveToIndex, which records the index, tells the
 * resumed page to show its media and hands the item to the subclass. Page fragments report back
 * through playerListener for playback, taps and audio focus, and through dismissListener for
 * drag-to-dismiss. A shared-element enter transition is postponed in onCreate and started once the
 * page for the launch item reports its media.
 */
package com.fenvaro.photos.gallery.simple.ui.detail

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.transition.Transition
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.app.SharedElementCallback
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.simple.R
import com.fenvaro.photos.gallery.simple.data.GalleryState
import com.fenvaro.photos.gallery.simple.ext.animateAlpha
import com.fenvaro.photos.gallery.simple.ext.setAdsSuspended
import com.fenvaro.photos.gallery.simple.ext.setImmersiveMode
import com.fenvaro.photos.gallery.simple.widget.DismissFrameLayout
import com.fenvaro.promotion.ads.helper.AdsHelper

import util.ApplicationResolver
import app.listener.PagerCallback
import listener.TransitionEndListener
import transition.DetailTransition
import app.gallery.ui.ViewUtils
import com.fenvaro.photos.gallery.simple.ext.isLandscape

import java.util.Collections
import kotlin.math.absoluteValue

/**
 * Subclasses supply the content and overlay views, bind item details and opt into playback or drag
 * behaviour by overriding the hooks below. The defaults report nothing playable, nothing playing,
 * transitions on and dragging off.
 */
abstract class BaseDetailFragment : Fragment() {

    /**
     * Set in the constructor so that the activity transition framework finds both shared-element
     * transitions on the fragment before it is attached.
     */
    init {
        sharedElementEnterTransition = DetailTransition()
        sharedElementReturnTransition = DetailTransition()
        allowEnterTransitionOverlap = true
        allowReturnTransitionOverlap = true
    }

    private lateinit var mMainView: View
    lateinit var mViewPager: ViewPager2
    lateinit var mBannerAdLayout: FrameLayout
    lateinit var mPagerAdapter: DetailPagerAdapter
    /**
     * Filled only by the detail-items observer and passed by reference to the pager adapter, so
     * the adapter sees each refill once refreshIds is called.
     */
    val items = mutableListOf<MediaItem>()
    var currentIndex = 0
    /**
     * Taken from the "args-items" argument; this is the launch item, which decides when the
     * postponed enter transition may start.
     */
    var initialItem: MediaItem? = null
        private set
    /**
     * True when the fragment is rebuilt from saved state, so the enter animation is skipped and
     * the chrome is shown directly.
     */
    private var isRestored = false
    var isFullScreen = false // 全屏状态
    /**
     * Lets observeData find the shown item again after the list is replaced, even if its position
     * has shifted.
     */
    var currentItem: MediaItem? = null
    var isDragging = false
    var audioManager: AudioManager? = null
        private set
    /**
     * Main-thread handler used only to retry ensureDetailShown until a page is resumed.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Stays at 1 until onAttach reads the real height; pages read it through getStatusBarHeight.
     */
    private var statusBarHeight = 1
    /**
     * Passed to every page through the adapter; it forwards page events to the open hooks below
     * and manages audio focus, requesting it when playback starts and abandoning it on release or
     * stop.
     */
    val playerListener = object : PagerCallback {

        override fun onProgressChanged(currentTime: Long, totalTime: Long) =
            this@BaseDetailFragment.onProgressChanged(currentTime, totalTime)

        override fun onRelease() {
            onPlaybackReleased()
            audioManager?.abandonAudioFocus(null)
        }

        override fun onPlaybackStarted() {
            this@BaseDetailFragment.onPlaybackStarted()
            audioManager?.requestAudioFocus(
                null,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
            )
        }

        // Ignores every item except the launch item. On a first launch with transitions enabled it
        // starts the enter transition postponed in onCreate; after a restore, or with transitions
        // off, it shows the chrome and image at once.
        override fun onMediaChanged(mediaItem: MediaItem) {
            if (initialItem?.mediaId == mediaItem.mediaId) {
                if (isTransitionEnabled() && !isRestored) {
                    activity?.startPostponedEnterTransition()
                } else {
                    showChrome()
                    findCurrentPage()?.showImageOnSelect()
                }
            }
        }

        // A tap during playback only pauses it; otherwise it toggles full screen, switching
        // immersive mode and the background, banner and overlays together.
        override fun onTap() {
            if (this@BaseDetailFragment.isPlaying()) {
                this@BaseDetailFragment.onPlaybackPaused()
            } else {
                this@BaseDetailFragment.isFullScreen = !this@BaseDetailFragment.isFullScreen
                this@BaseDetailFragment.setImmersiveMode(this@BaseDetailFragment.isFullScreen)
                applyFullScreen(this@BaseDetailFragment.isFullScreen)
            }
        }

        // onTap runs here only when not playing, so it takes the toggle branch and turns full
        // screen off before the subclass hook and focus release run.
        override fun onPlaybackStopped() {
            // Leave full screen before the playback stops
            if (this@BaseDetailFragment.isFullScreen && !this@BaseDetailFragment.isPlaying()) {
                onTap()
            }
            this@BaseDetailFragment.onPlaybackStopped()
            audioManager?.abandonAudioFocus(null)
        }

        override fun onPlaybackCompleted() = this@BaseDetailFragment.onPlaybackCompleted()
        override fun getStatusBarHeight(): Int = this@BaseDetailFragment.statusBarHeight
        override fun isFullScreen(): Boolean = this@BaseDetailFragment.isFullScreen
        override fun isPlaying(): Boolean = this@BaseDetailFragment.isPlaying()
        override fun onImageSizeChanged(imageWidth: Int, imageHeight: Int) =
            this@BaseDetailFragment.onImageSizeChanged(imageWidth, imageHeight)

        override fun isPlayable(): Boolean = this@BaseDetailFragment.isPlayable()
    }
    /**
     * Passed to every page's DismissFrameLayout. It answers the layout's questions through
     * subclass hooks and dims the background while a page is dragged away.
     */
    private val dismissListener = object : DismissFrameLayout.Listener {
        override fun onDismissStarted() = this@BaseDetailFragment.onDismissDrag()
        override fun onDragStarted(): Float = this@BaseDetailFragment.getDragProgress()
        override val canDismiss: Boolean get() = this@BaseDetailFragment.isDismissAnimated()
        override fun onDragRelease(progressFloat: Float) =
            this@BaseDetailFragment.onDragDistance(progressFloat)

        override val isDragEnabled: Boolean get() = this@BaseDetailFragment.canDragVertical()
        override val canSwipe: Boolean get() = this@BaseDetailFragment.isSwipeDismissEnabled()

        // Pager swiping stays off until onCancel or onDismiss. The alpha shrinks with the absolute
        // drag, so progress 0.5 gives 255 - 127 = 128 and progress -0.2 gives 255 - 51 = 204. The
        // pager turns transparent so the faded root colour shows through.
        override fun onDrag(progress: Float) {
            isDragging = true
            mViewPager.isUserInputEnabled = false
            // The background fades out as the page is dragged away
            val alpha = 255 - (Math.abs(progress) * 255).toInt()
            val base = if (isFullScreen) {
                Color.BLACK
            } else {
                ViewUtils.getColorAttr(mViewPager.context, R.attr.detailRootBackground)
            }
            mMainView.setBackgroundColor(
                Color.argb(
                    alpha,
                    Color.red(base),
                    Color.green(base),
                    Color.blue(base)
                )
            )
            mViewPager.setBackgroundColor(Color.TRANSPARENT)
            mBannerAdLayout.visibility = View.GONE
            if (isDismissAnimated()) {
                onDismissStartHook()
            }
        }

        // Undoes everything onDrag changed: dragging flag, pager input, both backgrounds and the
        // banner.
        override fun onCancel() {
            isDragging = false
            mViewPager.isUserInputEnabled = true
            // Restores the opaque colours that onDrag replaced. The root and pager use
            // different theme attributes.
            mMainView.setBackgroundColor(
                if (isFullScreen) Color.BLACK
                else ViewUtils.getColorAttr(mViewPager.context, R.attr.detailRootBackground)
            )
            mViewPager.setBackgroundColor(
                if (isFullScreen) Color.BLACK
                else ViewUtils.getColorAttr(mViewPager.context, R.attr.detailBackground)
            )
            // The banner comes back only in portrait outside full screen, the same rule
            // applyFullScreen uses.
            val isLand = isLandscape(mBannerAdLayout.context) || isFullScreen
            mBannerAdLayout.isVisible = !isLand
            if (isDismissAnimated()) {
                onAfterDragCancel()
            }
        }

        // Finishes with the return transition, so the shared element can animate back into the
        // gallery.
        override fun onDismiss() {
            isDragging = false
            activity?.finishAfterTransition()
        }
    }

    /**
     * Playback hooks called through playerListener; the base fragment does nothing and reports
     * nothing playable or playing.
     */
    protected open fun onProgressChanged(currentTime: Long, totalTime: Long) {}
    protected open fun onImageSizeChanged(width: Int, height: Int) {}
    protected open fun onPlaybackStopped() {}
    protected open fun onPlaybackStarted() {}
    protected open fun onPlaybackReleased() {}
    protected open fun onPlaybackPaused() {}
    protected open fun onPlaybackCompleted() {}
    protected open fun isPlayable(): Boolean = false
    protected open fun isPlaying() = false
    protected open fun isTransitionEnabled(): Boolean = true

    /**
     * Called from moveToIndex on every page change; the item is null when the index is out of
     * range.
     */
    abstract fun bindItemInfo(item: MediaItem?)
    protected abstract fun setupViews(view: View)
    protected abstract fun isDismissAnimated(): Boolean
    protected abstract fun getContentView(): ViewGroup
    protected open fun getOverlayView(): ViewGroup? = null

    /**
     * Drag hooks called through dismissListener. Vertical drag and swipe dismiss are off unless a
     * subclass turns them on.
     */
    protected open fun onDismissStartHook() {}
    protected open fun onDismissDrag() {}
    protected open fun onDragDistance(totalDistanceY: Float) {}
    protected open fun getDragProgress(): Float = 0f
    protected open fun onAfterDragCancel() {}
    protected open fun canDragVertical(): Boolean = false
    protected open fun isSwipeDismissEnabled(): Boolean = false

    /**
     * Read here because both values need a Context and are used by later callbacks.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        audioManager =
            context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        statusBarHeight = ViewUtils.getStatusBarHeight(context)
    }

    protected open fun getLayoutId(): Int = R.layout.fragment_detail

    /**
     * Runs before any view exists, so the launch item and restored position are ready before the
     * first observer fires.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            initialItem = it.getParcelable("args-items")
        }

        // The activity's enter transition stays postponed until onMediaChanged starts it. When it
        // ends, the current page shows its image and the chrome fades in.
        activity?.apply {
            postponeEnterTransition()
            window.sharedElementEnterTransition?.addListener(object : TransitionEndListener() {
                override fun onTransitionEnd(transition: Transition) {
                    findCurrentPage()?.showImageOnSelect()
                    showChrome()
                }
            })
        }

        isRestored = savedInstanceState != null
        // Keys carry the runtime class's simple name, matching those written in
        // onSaveInstanceState.
        savedInstanceState?.let {
            val key = javaClass.simpleName
            currentIndex = it.getInt("${key}key-detail-index")
            currentItem = it.getParcelable("${key}key-detail-item")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The pager id must exist in every layout that getLayoutId returns.
        mMainView = inflater.inflate(getLayoutId(), container, false)
        mViewPager = mMainView.findViewById(R.id.detail_pager)
        return mMainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBannerAdLayout = view.findViewById(R.id.detail_banner_ad_layout)
        // The banner is shown only when an Application can be resolved from the context, and is
        // kept hidden in landscape.
        ApplicationResolver.getApplication(view.context)?.let { application ->
            AdsHelper.getInstance(application).showBannerAd(view.context, mBannerAdLayout)
        }
        mBannerAdLayout.isVisible = !isLandscape(view.context)

        // The adapter gets the child fragment manager and the view lifecycle, so pages live and
        // die with this fragment's view.
        mPagerAdapter = DetailPagerAdapter(
            childFragmentManager,
            viewLifecycleOwner.lifecycle,
            items,
            playerListener,
            dismissListener
        )
        mViewPager.adapter = mPagerAdapter
        // Keeps one page on each side alive, so a neighbouring page is usually built before it is
        // selected.
        mViewPager.offscreenPageLimit = 1
        mViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                moveToIndex(position)
            }
        })

        setupViews(view)
        observeData()

        // With transitions on, the chrome starts invisible and showChrome fades it in after the
        // enter animation; otherwise it is shown at full opacity straight away.
        if (isTransitionEnabled()) {
            getContentView().alpha = 0f
            getOverlayView()?.alpha = 0f
            activity?.window?.statusBarColor = Color.TRANSPARENT
            prepareSharedElementTransition()
        } else {
            getContentView().alpha = 1f
            getOverlayView()?.alpha = 1f
        }
    }

    /**
     * Must run after mPagerAdapter exists, because both observers use the adapter or pager.
     */
    open fun observeData() {
        GalleryState.getDetailItems().observe(
            viewLifecycleOwner
        ) { list ->
            if (list.isNullOrEmpty()) {
                // An empty or null list closes the whole activity, since there is nothing left to
                // show.
                activity?.finish()
                return@observe
            }
            // Captured before the list is replaced, so the old item can be compared with whatever
            // ends up at the same index.
            val curItem = getCurrentMediaItem()
            items.clear()
            items.addAll(list)
            mPagerAdapter.refreshIds()

            val oldIndex = currentIndex
            // The search assumes the new list is sorted by MediaItem.defaultComparator(). A
            // negative result means the item is gone and the index stays. For example, if the item
            // moves from 4 to 3 because an earlier item was deleted, the pager jumps to 3 with no
            // animation.
            currentItem?.let { cur ->
                val newIndex = Collections.binarySearch(list, cur, MediaItem.defaultComparator())
                if (newIndex >= 0 && newIndex != currentIndex) {
                    currentIndex = newIndex
                    mViewPager.setCurrentItem(currentIndex, false)
                }
            }

            // This path is taken only when the index did not move. If a different item now sits at
            // that index, for example the shown item was deleted, moveToIndex rebinds it, because
            // onPageSelected will not fire for an unchanged position.
            if ((oldIndex - currentIndex).absoluteValue == 0) {
                mPagerAdapter.notifyDataSetChanged()
                val newCurItem = getCurrentMediaItem()
                if (curItem != null && !curItem.isSameItem(newCurItem)) {
                    moveToIndex(currentIndex)
                } else {
                    if (mViewPager.currentItem != currentIndex) {
                        mViewPager.setCurrentItem(
                            currentIndex,
                            false
                        )
                    }
                }
            }
        }
        // Positions outside the current list are stored but not applied; the list observer later
        // uses the stored index.
        GalleryState.getDetailPosition().observe(viewLifecycleOwner) { index ->
            currentIndex = index
            if (items.isEmpty() || currentIndex !in items.indices) return@observe
            mViewPager.setCurrentItem(currentIndex, false)
        }
    }

    /**
     * Saves the item as well as the index, so that after a restore the list observer can find the
     * item by value if its position has changed.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val key = javaClass.simpleName
        outState.putInt("${key}key-detail-index", currentIndex)
        getCurrentMediaItem()?.let {
            outState.putParcelable("${key}key-detail-item", it)
        }
    }

    /**
     * Every activity result suspends ads, whatever the request or result code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        setAdsSuspended(true)
    }

    /**
     * Returns null for any index outside the list, including before the first list arrives.
     */
    protected fun getCurrentMediaItem(): MediaItem? {
        return if (currentIndex in items.indices) items[currentIndex] else null
    }

    /**
     * Returns a page only while both this fragment and the page are attached and the page is
     * resumed; otherwise callers get null.
     */
    fun findCurrentPage(): DetailItemFragment? {
        if (!isAdded || isDetached) return null
        // ViewPager2 tags its page fragments as "f" + item id
        val fragment = childFragmentManager
            .findFragmentByTag("f${mPagerAdapter.getItemId(currentIndex)}") as? DetailItemFragment
            ?: return null
        if (fragment.isDetached || !fragment.isResumed) return null
        return fragment
    }

    /**
     * Maps only the current item's image for the enter and return animations. With no valid item
     * both lists are cleared so nothing animates; if the image view or its transition name is
     * missing, the default mapping is left as it is.
     */
    private fun prepareSharedElementTransition() {
        activity?.setEnterSharedElementCallback(object : SharedElementCallback() {
            override fun onMapSharedElements(
                names: MutableList<String>,
                sharedElements: MutableMap<String, View>
            ) {
                if (items.isEmpty() || currentIndex >= items.size) {
                    sharedElements.clear()
                    names.clear()
                    return
                }
                val tag = items[currentIndex].mediaId
                val sharedView = mViewPager.findViewWithTag<View>(tag)
                    ?.findViewById<ImageView>(R.id.iv_image)
                if (sharedView == null || sharedView.transitionName == null) return
                sharedElements.clear()
                names.clear()
                names.add(sharedView.transitionName)
                sharedElements[sharedView.transitionName] = sharedView
            }
        })
    }

    /**
     * The single place where a page change is applied; called from onPageSelected and from
     * observeData when the item at an unchanged index has changed.
     */
    private fun moveToIndex(position: Int) {
        currentIndex = position
        val item = getCurrentMediaItem()
        currentItem = item
        ensureDetailShown()
        bindItemInfo(item)
    }

    /**
     * Keeps retrying every 100 ms until findCurrentPage returns a resumed page, then asks it to
     * show its media.
     */
    private fun ensureDetailShown() {
        val detail = findCurrentPage()
        if (detail == null) {
            // The page fragment may not be attached yet, retry shortly
            handler.postDelayed({ ensureDetailShown() }, 100)
        } else {
            detail.showMedia()
        }
    }

    /**
     * Does nothing when transitions are off, because the chrome is already fully visible from
     * onViewCreated.
     */
    protected fun showChrome() {
        if (!isTransitionEnabled()) return
        getContentView().animateAlpha(0f, 1f)
        getOverlayView()?.animateAlpha(0f, 1f)
    }

    /**
     * Full screen uses black for both the root and the pager and hides the banner, overlay and
     * content. Leaving it restores the pager colour from the theme.
     */
    protected open fun applyFullScreen(fullScreen: Boolean) {
        val color = if (fullScreen) {
            Color.BLACK
        } else {
            ViewUtils.getColorAttr(mViewPager.context, R.attr.detailBackground)
        }
        view?.setBackgroundColor(color)
        mViewPager.setBackgroundColor(color)
        mBannerAdLayout.isVisible = !fullScreen
        getOverlayView()?.isVisible = !fullScreen
        getContentView().isVisible = !fullScreen
        // Landscape keeps the banner hidden even after leaving full screen.
        if (isLandscape(mBannerAdLayout.context)) mBannerAdLayout.visibility = View.GONE
    }

    /**
     * Releases the banner ad with the view; it runs only while a context is still available.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        context?.let {
            ApplicationResolver.getApplication(it)?.let { application ->
                AdsHelper.getInstance(application).destroyBannerAd(mBannerAdLayout)
            }
        }
    }
}
