/*
 * Shows one media item's detail screen with a toolbar title and date, a bottom control bar, and,
 * for videos, a play button with current and total time labels. The base class calls bindItemInfo
 * when the shown item changes, and calls the playback callbacks. Those callbacks keep the play
 * button's selected state and the isPaused flag in step with the player. Delete and rename act
 * through the shared view model at once, unless StorageConfig.isScopedStorage is set. In that case
 * a request with code 2 (delete) or 3 (rename) goes out first, and onActivityResult finishes the
 * action. setupViews assigns every lateinit view, so it must run before any other method touches
 * them.
 */
package com.fenvaro.photos.gallery.common.lib.ui.view

import android.app.Activity
import android.content.Intent
import android.text.format.DateUtils
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import com.fenvaro.photos.gallery.simple.R
import com.fenvaro.photos.gallery.simple.ext.createThemedContext
import com.fenvaro.photos.gallery.simple.ext.deleteMedia
import com.fenvaro.photos.gallery.simple.ext.openMediaItem
import com.fenvaro.photos.gallery.simple.ext.printMedia
import com.fenvaro.photos.gallery.simple.ext.requestWriteAccess
import com.fenvaro.photos.gallery.simple.ext.shareMediaItem
import com.fenvaro.photos.gallery.simple.ext.shareUri
import com.fenvaro.photos.gallery.simple.ui.detail.BaseDetailFragment
import com.fenvaro.photos.gallery.simple.ui.MediaDialogs
import com.fenvaro.photos.gallery.simple.viewmodel.DetailViewModel
import com.fenvaro.photos.gallery.simple.widget.DetailBottomControlBar
import dialog.MediaItemDialogFragment
import gift.GiftUtils
import app.listener.MediaItemListener
import app.gallery.listener.ViewLifecycleListener
import app.music.util.DurationFormatter
import net.fenvaro.android.xmlparser.widget.view.GiftSwitchView
import utils.StorageConfig

class VideoDetailFragment : BaseDetailFragment() {

    /**
     * Scoped to the activity, so every fragment in that activity that asks for DetailViewModel
     * gets this same instance.
     */
    private val viewModel by activityViewModels<DetailViewModel>()
    private lateinit var mToolbar: Toolbar
    private lateinit var mTitle: TextView
    private lateinit var mSubTitle: TextView
    private lateinit var mBottomControlBar: DetailBottomControlBar
    private lateinit var mPlayBtn: AppCompatImageView
    private lateinit var mVideoProgressLayout: ViewGroup
    private lateinit var mVideoTotalTimeView: TextView
    private lateinit var mVideoCurrentTimeView: TextView
    /**
     * Set from VideoItem.duration in bindItemInfo and written back to the total-time label when
     * playback completes.
     */
    private var videoDuration = 0L
    private var isUserInteracting = false
    /**
     * True whenever the video is not playing; bindItemInfo, the play button and the playback
     * callbacks keep it current, and while it is true the controls are not auto-hidden.
     */
    private var isPaused = false
    /**
     * Set by applyFullScreen and cleared by bindItemInfo; while set, hideControlsIfIdle does
     * nothing.
     */
    private var isFullScreenChanging = false
    /**
     * Passed to renameMediaItem. The new path and file name are copied only when the mediaId
     * matches the item shown now, so a result that arrives after paging away leaves the new page's
     * item unchanged.
     */
    private val itemChangedCallback: MediaItemListener = object : MediaItemListener {
        override fun onItemChanged(newItem: MediaItem) {
            val item = getCurrentMediaItem() ?: return
            if (item.mediaId == newItem.mediaId) {
                item.path = newItem.path
                item.fileName = newItem.fileName
            }
        }
    }

    /**
     * Written only in the scoped-storage branch of renameItem and read when request code 3
     * returns. A code 3 result with no earlier renameItem call in this instance would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var mNewItemName: String
    private lateinit var mNewItemPath: String

    /**
     * Maps the bottom bar's callback slots to actions: onStop shares the content URI, onResume
     * opens the item, onStart asks for delete confirmation, and onViewAttached opens the overflow
     * menu anchored to the given view.
     */
    private val controlBarCallback: ViewLifecycleListener = object : ViewLifecycleListener {
        override fun onCancel() {}

        override fun onStop() {
            val context = context ?: return
            val item = getCurrentMediaItem() ?: return
            shareUri(item.getContentUri(context), item.mimeType)
        }

        override fun onResume() {
            getCurrentMediaItem()?.let {
                openMediaItem(it)
            }
        }

        override fun onStart() {
            context?.let { MediaDialogs.showDeleteDialog(it, false) {
                deleteCurrentItem()
            } }
        }

        override fun onViewAttached(view: View) {
            val activity = activity ?: return
            val themedContext = createThemedContext(activity)
            PopupMenu(themedContext, view).apply {
                inflate(R.menu.g_miscellaneous_media_menu)
                setOnMenuItemClickListener(menuItemClickListener)
                show()
            }
        }

    }

    private val menuItemClickListener = PopupMenu.OnMenuItemClickListener {
        return@OnMenuItemClickListener onMenuItemClick(it)
    }

    /**
     * Returns false when there is no current item, and also after handling a matched menu id.
     */
    private fun onMenuItemClick(item: MenuItem?): Boolean {
        val currentItem = getCurrentMediaItem() ?: return false
        when (item?.itemId) {
            R.id.g_menu_share_media -> {
                shareMediaItem(currentItem)
            }

            R.id.g_menu_rename_media -> {
                // The dialog supplies the chosen name and path, and renameItem decides whether
                // write access must be requested first.
                context?.let { MediaDialogs.showRenameDialog(it, currentItem) { newName, newPath ->
                    renameItem(currentItem, newName, newPath)
                } }
            }

            R.id.g_print_media -> {
                activity?.let { printMedia(it, currentItem) }
            }

            R.id.g_menu_editor_media -> {
                MediaItemDialogFragment.newInstance(currentItem).show(
                    childFragmentManager,
                    MediaItemDialogFragment::class.simpleName
                )
            }
        }
        return false
    }

    private fun updateTitles(item: MediaItem) {
        mTitle.text = item.title
        // Formats dateTaken as epoch milliseconds, showing both date and time in the device's
        // locale format.
        mSubTitle.text = DateUtils.formatDateTime(mSubTitle.context, item.dateTaken, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME)
    }

    private fun onNavigationClick(view: View?) {
        // Passing 0, 0 turns off the activity transition animation before back is handled.
        activity?.overridePendingTransition(0, 0)
        activity?.onBackPressed()
    }

    /**
     * The button's selected state means "playing", so each click flips between pause and play. If
     * there is no current page, the click changes nothing.
     */
    private fun onPlayButtonClick(view: View?) {
        val detailItemFragment = findCurrentPage() ?: return
        val isSelected = view?.isSelected == true
        if (isSelected) {
            detailItemFragment.pauseVideo()
            isPaused = true
        } else {
            detailItemFragment.playVideo()
            isPaused = false
        }
        view?.isSelected = !isSelected
    }

    /**
     * Hides the controls through playerListener.onTap() only when none of the four blocking
     * conditions holds.
     */
    private fun hideControlsIfIdle() {
        if (!isFullScreen && !isPaused && !isUserInteracting && !isFullScreenChanging) {
            playerListener.onTap()
        }
    }

    override fun getLayoutId() = R.layout.g_video_detail_view

    override fun bindItemInfo(item: MediaItem?) {
        // The flags are reset before the null check, so a null item still leaves the screen in the
        // paused, not-changing state.
        isPaused = true
        isFullScreenChanging = false
        if (item == null) return
        // Posted to the title view's queue, so the text is set on a later pass of the main thread
        // rather than during binding.
        mTitle.post {
            updateTitles(item)
        }
        val isVideo = item is VideoItem
        // Items that are not videos get the play button and progress row hidden.
        setVideoControlsVisible(isVideo)
        if (isVideo) {
            videoDuration = (item as VideoItem).duration
            mPlayBtn.isSelected = false
            mVideoTotalTimeView.text = DurationFormatter.formatDuration(videoDuration)
        }
    }

    override fun onPlaybackStarted() {
        mPlayBtn.isSelected = true
        isPaused = false
        if (!isFullScreen) {
            // The idle check runs 2000 ms after playback starts and reads the flags at that
            // moment, so pausing within those two seconds keeps the controls on screen.
            mPlayBtn.postDelayed({
                hideControlsIfIdle()
            }, 2000L)
        }
    }

    override fun onPlaybackStopped() {
        super.onPlaybackStopped()
        isPaused = true
        mPlayBtn.isSelected = false
        // A stop resets the current-time label to a zero duration.
        val time = 0L
        mVideoCurrentTimeView.text = DurationFormatter.formatDuration(time)
    }

    override fun onProgressChanged(current: Long, total: Long) {
        mVideoCurrentTimeView.text = DurationFormatter.formatDuration(current)
    }

    override fun onPlaybackCompleted() {
        super.onPlaybackCompleted()
        mVideoTotalTimeView.text = DurationFormatter.formatDuration(videoDuration)
    }

    override fun setupViews(view: View) {
        mToolbar = view.findViewById(R.id.cgallery_extra_simple_detail_toolbar)
        mToolbar.setNavigationOnClickListener(this::onNavigationClick)

        // The toolbar setting item is bound only when the gift feature is enabled and not hidden.
        // Its action view is cast to GiftSwitchView and tied to this fragment's lifecycle.
        if (GiftUtils.isGiftEnabled()) {
            if (!GiftUtils.isGiftHidden()) {
                activity?.let {
                    val settingsItem = mToolbar.menu.findItem(R.id.g_menu_setting)
                    val switchView = settingsItem.actionView as GiftSwitchView
                    switchView.bindLifecycle(lifecycle)
                    GiftUtils.bindGiftMenuItem(it, settingsItem, switchView)
                }
            }
        }
        mTitle = view.findViewById(R.id.tv_title)
        mSubTitle = view.findViewById(R.id.tv_subtitle)
        mBottomControlBar = view.findViewById(R.id.cgallery_extra_simple_detail_bottom_bar)
        // Lets the bottom bar reach the share, open, delete and menu actions above.
        mBottomControlBar.mCallback = controlBarCallback
        mPlayBtn = view.findViewById(R.id.cgallery_extra_simple_detail_play_btn)
        mPlayBtn.setOnClickListener(this::onPlayButtonClick)
        mVideoProgressLayout = view.findViewById(R.id.video_progress_layout)
        mVideoTotalTimeView = view.findViewById(R.id.video_progress_total_time)
        mVideoCurrentTimeView = view.findViewById(R.id.video_progress_current_time)
    }

    /**
     * Under scoped storage, deleteMedia is called with request code 2 and the view model deletes
     * in onActivityResult; otherwise updateMediaItems is called directly.
     */
    fun deleteCurrentItem() {
        getCurrentMediaItem()?.let { item ->
            val list = listOf(item)
            if (StorageConfig.isScopedStorage) {
                // request code 2: delete
                deleteMedia(list, 2)
            } else {
                viewModel.updateMediaItems(list)
            }
        }
    }

    override fun getOverlayView(): ViewGroup {
        return mBottomControlBar
    }

    override fun isDismissAnimated(): Boolean {
        return false
    }

    override fun isTransitionEnabled(): Boolean {
        return false
    }

    override fun getContentView(): ViewGroup {
        return mToolbar
    }

    override fun applyFullScreen(full: Boolean) {
        // The base behaviour runs first. The flag is set even for items that are not videos, and
        // it stops auto-hide until the next bindItemInfo.
        super.applyFullScreen(full)
        isFullScreenChanging = true
        val item = getCurrentMediaItem() ?: return
        if (item !is VideoItem) return
        // In full screen the play button and progress row are hidden, and they reappear on exit.
        mPlayBtn.isVisible = !full
        mVideoProgressLayout.isVisible = !full
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed requests are dropped, so the item stays as it was.
        if (resultCode != Activity.RESULT_OK) return
        val item = getCurrentMediaItem() ?: return
        when (requestCode) {
            // delete
            2 -> {
                if (StorageConfig.isScopedStorage) {
                    viewModel.deleteMediaItems(mutableListOf(item))
                }
            }

            // rename
            3 -> {
                // Uses the name and path that renameItem stored before it requested write access.
                viewModel.renameMediaItem(item, mNewItemName, mNewItemPath, itemChangedCallback)
            }
        }
    }

    fun setVideoControlsVisible(visible: Boolean) {
        // Shown only for videos outside full screen; every other case hides both views.
        if (visible && !isFullScreen) {
            mPlayBtn.isVisible = true
            mVideoProgressLayout.isVisible = true
        } else {
            mPlayBtn.isVisible = false
            mVideoProgressLayout.isVisible = false
        }
    }

    fun renameItem(mediaItem: MediaItem, newName: String, newPath: String) {
        val list = listOf(mediaItem)
        // Under scoped storage the new name and path are kept in fields, because they must survive
        // until onActivityResult handles request code 3.
        if (StorageConfig.isScopedStorage) {
            mNewItemName = newName
            mNewItemPath = newPath
            // request code 3: rename
            requestWriteAccess(list, 3)
        } else {
            viewModel.renameMediaItem(mediaItem, newName, newPath, itemChangedCallback)
        }
    }

    companion object {
        fun newInstance(): VideoDetailFragment {
            return VideoDetailFragment()
        }
    }
}
