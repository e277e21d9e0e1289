/*
 * Drives the video detail screen: it binds a media item's title and date and, for videos, a play
 * button, a mute toggle and a horizontal thumbnail strip that also serves as a seek bar. Playback
 * callbacks from the base class update shared flags such as mIsPaused and mIsScrubbing and scroll
 * the strip to follow progress. Touching the strip pauses playback, previews the frame at the
 * dragged position and resumes once scrolling settles. Bottom-bar and popup-menu actions share,
 * open, print, rename or delete the current item; under scoped storage, rename and delete first
 * request write access and finish in onActivityResult with request codes 3 and 2.
 */
package com.fenvaro.photos.gallery.simple.ui.detail.camera

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import com.fenvaro.photos.gallery.simple.LayoutRes
import com.fenvaro.photos.gallery.simple.MiscIds
import com.fenvaro.photos.gallery.simple.ViewIds
import com.fenvaro.photos.gallery.simple.ext.createThemedContext
import com.fenvaro.photos.gallery.simple.ext.deleteMedia
import com.fenvaro.photos.gallery.simple.ext.openMediaItem
import com.fenvaro.photos.gallery.simple.ext.printMedia
import com.fenvaro.photos.gallery.simple.ext.requestWriteAccess
import com.fenvaro.photos.gallery.simple.ext.shareMediaItem
import com.fenvaro.photos.gallery.simple.ext.shareUri
import com.fenvaro.photos.gallery.simple.ui.MediaDialogs
import com.fenvaro.photos.gallery.simple.ui.detail.BaseDetailFragment
import com.fenvaro.photos.gallery.simple.viewmodel.DetailViewModel
import com.fenvaro.photos.gallery.simple.widget.DetailBottomControlBar
import com.fenvaro.photos.gallery.simple.widget.video.PlayerController
import com.fenvaro.photos.gallery.simple.widget.video.frame.VideoThumbnailView
import dialog.MediaItemDialogFragment
import app.listener.MediaItemListener
import app.gallery.listener.ViewLifecycleListener
import app.music.util.DurationFormatter
import app.prefs.SecurePrefs
import util.MediaTypes
import utils.StorageConfig
import gift.GiftUtils
import kotlin.math.abs
import net.fenvaro.android.xmlparser.widget.view.GiftSwitchView

class VideoDetailFragment : BaseDetailFragment() {

    companion object {
        fun create() = VideoDetailFragment()
    }

    private lateinit var mToolbar: Toolbar
    private lateinit var mTitle: TextView
    private lateinit var mSubTitle: TextView
    private lateinit var mBottomControlBar: DetailBottomControlBar
    private lateinit var mPlayBtn: AppCompatImageView
    private lateinit var mVideoProgressLayout: ViewGroup
    private lateinit var mVideoTotalTimeView: TextView
    /**
     * Video length from the bound VideoItem; it sets the total-time label and turns a strip
     * fraction back into a time while scrubbing.
     */
    private var mVideoDuration: Long = 0
    /**
     * True from a touch on the thumbnail strip until its scroll goes idle; while it is set, the
     * delayed hide in onPlaybackStarted is skipped.
     */
    private var mIsScrubbing: Boolean = false

    private lateinit var mVideoCurrentTimeView: TextView
    private lateinit var mVideoThumbView: VideoThumbnailView
    private lateinit var mVideoTimeLayout: View
    /**
     * Snapshot of mIsPaused taken when a drag starts, so settling only resumes playback that was
     * running before the drag; it is set to true after resuming so a later idle scroll does not
     * resume again.
     */
    private var mWasPaused = false
    /**
     * Full scrollable width of the strip in pixels, item width times item count; progress
     * fractions are mapped onto it and back.
     */
    private var mThumbTotalWidth: Int = 0

    private val viewModel by activityViewModels<DetailViewModel>()

    /** Pending rename target, applied once write access has been granted */
    private lateinit var mNewItemName: String
    /**
     * Must be set by renameItem before request code 3 returns, since a lateinit field throws when
     * read unset.
     */
    private lateinit var mNewItemPath: String

    /**
     * Mirrors the player for this fragment: true after binding, stopping, releasing or a strip
     * touch, and false once playback starts; onScrolled previews frames only while it is true.
     */
    private var mIsPaused = false
    /**
     * Kept apart from the base class's isFullScreen: it is cleared on every bind, assigned in
     * applyFullScreen and checked again when the two-second hide timer fires.
     */
    private var mIsFullScreen = false

    private lateinit var mSharePreferenceManager: SecurePrefs
    private lateinit var mMuteBtn: AppCompatImageView
    /**
     * Loaded from SecurePrefs in onAttach and written back on every toggle, so the choice carries
     * over to later screens.
     */
    private var mIsMuted = false

    /**
     * Resets the pause and full-screen flags even when item is null, then fills the title and
     * subtitle on mTitle's message queue; a null title falls back to text formatted from
     * dateTaken.
     */
    override fun bindItemInfo(item: MediaItem?) {
        mIsPaused = true
        mIsFullScreen = false
        if (item == null) return
        mTitle.post {
            mTitle.text = if (item.title == null) {
                MediaTypes.formatTitle(item.dateTaken)
            } else {
                item.title
            }
            mSubTitle.text = MediaTypes.formatSubtitle(item.dateTaken)
        }

        val isVideo = item is VideoItem
        setVideoControlsVisible(isVideo)
        if (isVideo) {
            mVideoDuration = (item as VideoItem).duration
            mPlayBtn.isSelected = false
            mVideoTotalTimeView.text = DurationFormatter.formatDuration(mVideoDuration)
            mVideoCurrentTimeView.text = DurationFormatter.formatDuration(0)
            // Thumbnail count is half the length in whole seconds, capped at 20 and at least 1:
            // 90000 ms gives 45 and so 20, 15000 ms gives 7, and 1500 ms gives 0 and so 1.
            val halfSeconds = mVideoDuration / 1000 / 2
            val count = if (20 <= halfSeconds) {
                20
            } else if (halfSeconds > 0) {
                halfSeconds.toInt()
            } else {
                1
            }
            // With an item width of 60 px and 20 thumbnails the strip spans 1200 px; the width
            // listener in setupThumbList overwrites this when the strip reports a different
            // layout.
            mThumbTotalWidth = mVideoThumbView.mItemWidth * count

            val itemUri = item.getQueryUri()
            itemUri?.let {
                // Asks for count thumbnails between time 0 and the duration multiplied by 1000;
                // nothing is loaded when the item gives no query URI.
                mVideoThumbView.loadThumbnails(it, 0, mVideoDuration * 1000, count)
            }
        }

    }

    /**
     * Video controls stay hidden in full screen even for a video item, and are hidden for every
     * non-video item.
     */
    private fun setVideoControlsVisible(show: Boolean) {
        if (show && !isFullScreen) {
            mPlayBtn.visibility = View.VISIBLE
            mVideoProgressLayout.visibility = View.VISIBLE
        } else {
            mPlayBtn.visibility = View.GONE
            mVideoProgressLayout.visibility = View.GONE
        }
    }

    override fun setupViews(view: View) {
        mToolbar = view.findViewById(ViewIds.detailToolbar)
        mToolbar.setNavigationOnClickListener {
            // Zero enter and exit animations suppress the window transition on going back,
            // matching isTransitionEnabled and isDismissAnimated returning false.
            activity?.overridePendingTransition(0, 0)
            activity?.onBackPressed()
        }
        // The gift action is wired only when supported and not hidden; its visibility then follows
        // GiftUtils.shouldShowGift.
        if (GiftUtils.isGiftEnabled() && !GiftUtils.isGiftHidden()) {
            activity?.let { ac ->
                val item = mToolbar.menu.findItem(ViewIds.menuGift)
                val actionView = item.actionView as GiftSwitchView
                actionView.bindLifecycle(lifecycle)
                GiftUtils.bindGiftMenuItem(
                    ac, item, actionView
                )
                item.isVisible = GiftUtils.shouldShowGift()
            }
        }
        mTitle = view.findViewById(ViewIds.tvTitle)
        mSubTitle = view.findViewById(ViewIds.tvSubtitle)
        mBottomControlBar = view.findViewById(ViewIds.detailBottomBar)
        mBottomControlBar.mCallback = mBottomBarCallback

        mPlayBtn = view.findViewById(ViewIds.detailPlayBtn)
        // Selected means playing: a tap while selected pauses the current page, otherwise
        // resetVideo starts it, and mIsPaused takes the old selected state before the button
        // flips.
        mPlayBtn.setOnClickListener {
            findCurrentPage()?.let { fragment ->
                val isSelected = it.isSelected
                if (isSelected) {
                    fragment.pauseVideo()
                } else {
                    fragment.resetVideo()
                }
                mIsPaused = isSelected
                it.isSelected = !isSelected
            }
        }
        mVideoProgressLayout = view.findViewById(ViewIds.videoProgressLayout)
        mVideoTotalTimeView = view.findViewById(ViewIds.videoProgressTotalTime)
        mVideoCurrentTimeView = view.findViewById(ViewIds.videoProgressCurrentTime)
        mVideoThumbView = view.findViewById(ViewIds.videoThumbList)
        mVideoTimeLayout = view.findViewById(ViewIds.videoTimeLayout)
        setupThumbList(mVideoThumbView)

        mMuteBtn = view.findViewById(ViewIds.videoMute)
        // The selected state is the inverse of mute, so a selected button means sound on; the
        // shared PlayerController gets the stored mute state before any tap.
        mMuteBtn.isSelected = !mIsMuted
        val player = PlayerController.obtain(mMuteBtn.context)
        player.setMute(mIsMuted)
        mMuteBtn.setOnClickListener {
            mIsMuted = !mIsMuted
            mMuteBtn.isSelected = !mIsMuted
            mSharePreferenceManager.setVideoPlayMute(mIsMuted)
            player.setMute(mIsMuted)

            // 静音的情况下要abandon掉系统的焦点
            if (!mIsMuted && player.isPlaying) {
                // Focus is requested only when sound comes back during playback; unmuting a player
                // that is not playing abandons focus just as muting does.
                audioManager?.requestAudioFocus(
                    null,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN
                )
            } else {
                audioManager?.abandonAudioFocus(null)
            }
        }
    }

    /**
     * Copies the new path and file name into the current item only when the media ids match, so a
     * rename result that arrives after paging to another item leaves that item untouched.
     */
    private val mItemUpdateListener = object : MediaItemListener {
        override fun onItemChanged(newItem: MediaItem) {
            getCurrentMediaItem()?.let { item ->
                if (item.mediaId == newItem.mediaId) {
                    item.path = newItem.path
                    item.fileName = newItem.fileName
                }
            }
        }
    }

    override fun getOverlayView(): ViewGroup = mBottomControlBar

    /**
     * Handles the popup built in onViewAttached; each branch acts on the item that is current at
     * click time, and a null item or an unlisted id does nothing.
     */
    private val mMenuItemClickListener = PopupMenu.OnMenuItemClickListener { item ->
        getCurrentMediaItem()?.let { mediaItem ->
            when (item?.itemId) {
                ViewIds.menuShare -> {
                    shareMediaItem(mediaItem)
                }
                ViewIds.menuInfo -> {
                    MediaItemDialogFragment.newInstance(mediaItem).show(
                        childFragmentManager,
                        MediaItemDialogFragment::class.simpleName
                    )
                }
                ViewIds.menuRename -> {
                    context?.let {
                        MediaDialogs.showRenameDialog(it, mediaItem) { newName, newPath ->
                            renameItem(mediaItem, newName, newPath)
                        }
                    }
                }
                ViewIds.menuPrint -> {
                    activity?.let {
                        printMedia(it, mediaItem)
                    }
                }
            }
        }
        false
    }

    /**
     * Bottom bar events map to actions under these names: onViewAttached opens the more-menu
     * anchored on the given view, onStart confirms and deletes, onResume opens the item, onStop
     * shares its content URI with its MIME type, and onCancel does nothing.
     */
    private val mBottomBarCallback = object : ViewLifecycleListener {
        override fun onCancel() {}

        override fun onViewAttached(view: View) {
            activity?.let {
                val menu = PopupMenu(createThemedContext(it), view)
                menu.inflate(MiscIds.detailMoreMenu)
                menu.setOnMenuItemClickListener(mMenuItemClickListener)
                menu.show()
            }
        }

        override fun onStart() {
            context?.let {
                MediaDialogs.showDeleteDialog(it, false) {
                    deleteCurrentItem()
                }
            }
        }

        override fun onResume() {
            getCurrentMediaItem()?.let { mediaItem ->
                openMediaItem(mediaItem)
            }
        }

        override fun onStop() {
            context?.let { context ->
                getCurrentMediaItem()?.let { item ->
                    shareUri(
                        item.getContentUri(context),
                        item.mimeType
                    )
                }
            }
        }

    }

    /**
     * Without scoped storage the view model renames at once; with it, the target is held in fields
     * until onActivityResult sees request code 3 return OK.
     */
    private fun renameItem(mediaItem: MediaItem, newName: String, newPath: String) {
        val list = listOf(mediaItem)
        if (StorageConfig.isScopedStorage) {
            mNewItemName = newName
            mNewItemPath = newPath
            // request code 3: rename after write access
            requestWriteAccess(list, 3)
        } else {
            viewModel.renameMediaItem(mediaItem, newName, newPath, mItemUpdateListener)
        }
    }

    /**
     * Under scoped storage the item is removed from the list only after code 2 returns OK in
     * onActivityResult; otherwise the view model is updated directly.
     */
    private fun deleteCurrentItem() {
        getCurrentMediaItem()?.let { mediaItem ->
            val list = listOf(mediaItem)
            if (StorageConfig.isScopedStorage) {
                // request code 2: delete after write access
                deleteMedia(list, 2)
            } else {
                viewModel.updateMediaItems(list)
            }
        }
    }

    override fun onPlaybackStarted() {
        mPlayBtn.isSelected = true
        mIsPaused = false
        if (!isFullScreen) {
            // Conditions are checked again when the timer fires, because the user may have paused,
            // started dragging or changed full-screen state during the two seconds.
            mPlayBtn.postDelayed({
                // 播放两秒后隐藏控制条
                if (!isFullScreen && !mIsPaused && !mIsScrubbing && !mIsFullScreen) {
                    playerListener.onTap()
                }
            }, 2000)
        }
    }

    override fun onPlaybackStopped() {
        super.onPlaybackStopped()
        mIsPaused = true
        mPlayBtn.isSelected = false
        mVideoCurrentTimeView.text = DurationFormatter.formatDuration(0)
        mVideoThumbView.scrollToPosition(0)
    }

    override fun onPlaybackReleased() {
        super.onPlaybackReleased()
        mPlayBtn.isSelected = false
        mIsPaused = true
    }

    /**
     * Maps playback progress onto the strip; the first position is treated as half a screen wide
     * and every later one as one thumbnail wide.
     */
    override fun onProgressChanged(currentTime: Long, total: Long) {
        mVideoCurrentTimeView.text = DurationFormatter.formatDuration(currentTime)
        val layoutManager = mVideoThumbView.layoutManager as LinearLayoutManager

        // With a 1200 px strip, 75% progress gives scrollX 900; with a half-screen width of 540
        // and an item width of 60, correctX is 360, index is 360/60+1 = 7 and offset is 0, while
        // 25% (300 px) stays at index 0 with offset 300.
        val scrollX = mThumbTotalWidth * (currentTime * 1f / total)
        val offsetX: Int
        val index: Int
        if (scrollX <= mVideoThumbView.mHalfScreenWidth) {
            index = 0
            offsetX = scrollX.toInt()
        } else {
            val correctX = scrollX - mVideoThumbView.mHalfScreenWidth
            index = (correctX / mVideoThumbView.mItemWidth).toInt() + 1
            offsetX = (correctX % mVideoThumbView.mItemWidth).toInt()
        }
        // The negative offset shifts position index left by offsetX pixels; onScrolled reads the
        // same layout back into a fraction.
        layoutManager.scrollToPositionWithOffset(index, -offsetX)
    }

    override fun onPlaybackCompleted() {
        super.onPlaybackCompleted()
        mVideoTotalTimeView.text = DurationFormatter.formatDuration(mVideoDuration)
    }

    override fun isTransitionEnabled(): Boolean = false

    override fun isDismissAnimated(): Boolean = false

    /**
     * Only video items toggle the play button and progress layout; other items keep what
     * setVideoControlsVisible set.
     */
    override fun applyFullScreen(fullscreen: Boolean) {
        super.applyFullScreen(fullscreen)
        mIsFullScreen = true
        getCurrentMediaItem()?.let { item ->
            if (item is VideoItem) {
                mPlayBtn.visibility = if (fullscreen) View.GONE else View.VISIBLE
                mVideoProgressLayout.visibility = if (fullscreen) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * Results act on whichever item is current when the result arrives; any result other than
     * RESULT_OK does nothing, so a pending rename is left unused.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            getCurrentMediaItem()?.let { item ->
                when (requestCode) {
                    2 -> {
                        // Delete current media item from list
                        if (StorageConfig.isScopedStorage) {
                            viewModel.deleteMediaItems(mutableListOf(item))
                        }
                    }
                    3 -> viewModel.renameMediaItem(
                        item, mNewItemName, mNewItemPath, mItemUpdateListener
                    )
                }
            }
        }
    }

    /**
     * Attach comes before view creation, so mIsMuted already holds the stored value when the mute
     * button and player are set up from it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mSharePreferenceManager = SecurePrefs(context)
        mIsMuted = mSharePreferenceManager.isVideoPlayMute()
    }

    override fun getLayoutId(): Int = LayoutRes.detailVideo

    override fun getContentView(): ViewGroup = mToolbar

    private fun setupThumbList(thumbView: VideoThumbnailView) {
        thumbView.mItemWidthChangeListener =
            object : VideoThumbnailView.ItemWidthChangeListener {
                override fun onItemWidthChanged(itemWidth: Int, itemCount: Int) {
                    // Keeps the pixel-to-time mapping in onProgressChanged and onScrolled in step
                    // with the strip's actual layout.
                    mThumbTotalWidth = itemWidth * itemCount
                }
            }
        // Returning false lets RecyclerView handle the drag itself, so this listener only records
        // state: on down it saves whether playback was paused, shows the time label, pauses the
        // page and marks scrubbing.
        thumbView.setOnTouchListener { _, ev ->
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    mWasPaused = mIsPaused
                    mVideoTimeLayout.visibility = View.VISIBLE
                    findCurrentPage()?.pauseVideo()
                    mPlayBtn.isSelected = false
                    mIsScrubbing = true
                    mIsPaused = true
                }
                MotionEvent.ACTION_UP -> {
                    // The time label stays visible for one second after the finger lifts.
                    mVideoTimeLayout.postDelayed({
                        mVideoTimeLayout.visibility = View.GONE
                    }, 1000)
                }
            }
            false
        }
        thumbView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mIsScrubbing = false
                    // 滑动停止后开始播放
                    if (mIsPaused && !mWasPaused) {//当前是暂停状态的话，需要恢复播放
                        // Playback resumes 400 ms after scrolling settles, and only if the drag
                        // began while the video was playing.
                        mVideoTimeLayout.postDelayed({
                            findCurrentPage()?.resetVideo()
                            mPlayBtn.isSelected = true
                            mIsPaused = false
                            mWasPaused = true
                        }, 400)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Reverses onProgressChanged: at index 0 only the scrolled-off part counts, and
                // later positions add the half-screen lead plus whole items; index 7 with left 0
                // gives 540 + 6*60 = 900 px, which is 0.75 of 1200.
                var scrollX = 0
                val linearLayoutManager =
                    recyclerView.layoutManager as LinearLayoutManager
                val index = linearLayoutManager.findFirstVisibleItemPosition()
                val item = linearLayoutManager.findViewByPosition(index)
                item?.let {
                    if (index < 1) {
                        scrollX = abs(item.left)
                    } else {
                        scrollX += mVideoThumbView.mHalfScreenWidth + ((index - 1)
                                * mVideoThumbView.mItemWidth) + abs(item.left)
                    }
                }
                val currentPos = (scrollX * 1f / mThumbTotalWidth)
                // Frames are previewed only while paused; during playback mIsPaused is false, so
                // scrolls made by onProgressChanged do not feed back into seeking.
                if (mIsPaused) {
                    findCurrentPage()?.showVideo(currentPos)
                    mVideoCurrentTimeView.text = DurationFormatter.formatDuration((mVideoDuration * currentPos).toLong())
                }
            }
        })
    }
}
