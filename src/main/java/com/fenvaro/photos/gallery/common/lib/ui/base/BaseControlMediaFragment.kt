/*
 * Adds multi-select actions to a media grid fragment: a bottom bar and a popup menu that delete,
 * share, favourite, make a collage from, copy, move or make private the selected items, plus
 * opening one item in a detail screen. Each action either calls the activity-scoped
 * GalleryViewModel directly or, under scoped storage, first launches a system request whose result
 * comes back through onActivityResult, keyed by the request codes in the companion object. Before
 * such a request the live selection is copied into selectedItems, and the result handler works on
 * that copy. While in select mode, progress from the view model drives a ProgressDialog, and a
 * finished operation clears the selection. Select-mode flags and the PIN setup state are saved and
 * restored across recreation.
 */
package com.fenvaro.photos.gallery.common.lib.ui.base

import analytics.EventTracker
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.fragment.app.activityViewModels
import callback.GalleryCallbackHolder
import com.bumptech.glide.Glide
import app.gallery.listener.MediaFragmentCallback
import app.gallery.listener.MediaListListener
import app.gallery.listener.SelectBarListener
import com.fenvaro.photos.gallery.common.lib.ui.picker.GalleryPickerActivity
import com.fenvaro.photos.gallery.common.lib.viewmodel.GalleryViewModel
import com.fenvaro.photos.gallery.common.lib.widget.SelectBottomControlBar
import com.fenvaro.photos.gallery.data.GalleryStrings
import com.fenvaro.photos.gallery.data.LoadState
import com.fenvaro.photos.gallery.data.bean.AlbumItem
import com.fenvaro.photos.gallery.data.bean.ImageItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.simple.StringRes as SimpleStringRes
import com.fenvaro.photos.gallery.simple.ext.addFragment
import com.fenvaro.photos.gallery.simple.ext.createThemedContext
import com.fenvaro.photos.gallery.simple.ext.deleteMedia
import com.fenvaro.photos.gallery.simple.ext.forEachFragment
import com.fenvaro.photos.gallery.simple.ext.notifyMediaUris
import com.fenvaro.photos.gallery.simple.ext.requestWriteAccess
import com.fenvaro.photos.gallery.simple.ext.shareMediaUris
import com.fenvaro.photos.gallery.simple.ext.trashMediaFiles
import com.fenvaro.photos.gallery.simple.ui.MediaDialogs
import com.fenvaro.photos.gallery.simple.ui.media.BaseMediaFragment
import com.fenvaro.pinview.fragment.PinFragment
import dialogs.ProgressDialog
import pin.PinCallback
import app.prefs.SecurePrefs
import prompts.PrivateConfirmDialog
import app.ids2.MenuRes
import app.ids2.ResourceIds
import app.ids2.StringRes
import utils.StorageConfig

/**
 * Abstract base for the selectable grids; listener is open, so a subclass can replace what the
 * bottom bar buttons do.
 */
abstract class BaseControlMediaFragment : BaseMediaFragment() {

    /**
     * Scoped to the activity, so every fragment of this type in the same activity shares one view
     * model and one progress stream.
     */
    val viewModel: GalleryViewModel by activityViewModels()

    /**
     * Created in onContentViewCreated; any action that sets a title on it must run after that.
     */
    lateinit var mProgressDialog: ProgressDialog
    /**
     * Snapshot of mSelectedItems taken before an asynchronous request, so the matching result in
     * onActivityResult acts on the items that were sent with the request.
     */
    val selectedItems = mutableListOf<MediaItem>()
    /**
     * Destination album of a move that is waiting for write access; read back when
     * WRITE_ACCESS_INTENT_SENDER_REQ_CODE returns.
     */
    private var selectedAlbum: AlbumItem? = null

    lateinit var mSelectBottomControlBar: SelectBottomControlBar

    /**
     * inSelectMode and showZoom are always set together in postSelectModeChanged and restored from
     * saved state.
     */
    private var inSelectMode = false
    private var showZoom = false
    /**
     * -1 until an item is clicked.
     */
    private var sharePosition: Int = -1
    private var sharedView: View? = null
    /**
     * True while the PIN setup screen opened from the private action is pending; it is saved so
     * the callback can be attached again to the PinFragment after recreation.
     */
    private var showSetPinFragment = false
    /**
     * showRecyclerCheck and showCollageButton come from the fragment arguments in onCreate,
     * defaulting to false and true.
     */
    private var showRecyclerCheck = false
    private var showCollageButton = true

    override fun isScrollBarEnabled() = true

    open val listener: SelectBarListener = object : SelectBarListener {
        override fun onDelete() {
            // The dialog shows a recycle-bin checkbox only when showRecyclerCheck is set, and
            // passes its choice to performDelete as throw2RecyclerBin.
            context?.let { context ->
                MediaDialogs.showDeleteDialog(
                    context = context,
                    withCheckBox = showRecyclerCheck,
                    deleteAction = ::performDelete
                )
            }
        }

        override fun onMore(anchorView: View) {
            activity?.let {
                // The popup is built on a themed context derived from the activity, not on the
                // activity itself.
                val themedContext = createThemedContext(it)
                val newPopupMenu = PopupMenu(
                    themedContext,
                    anchorView
                ).apply {
                    // Picks the private or the normal menu resource from mediaCallback.isPrivate.
                    inflate(collageTextRes)
                    setOnMenuItemClickListener(menuItemListener)
                }
                newPopupMenu.show()
            }
        }

        override fun onCollage() {
            context?.let { context ->
                EventTracker.trackEvent(context, "multi_select_collage")
            }
            // The selection is handed on and then cleared; the deferred clear leaves the
            // handed-over items untouched at this point.
            notifyMediaUris(mSelectedItems)
            clearSelectionDeferred()
        }

        override fun onShare() {
            // Items whose getContentUri returns null are skipped, so the shared list can be
            // shorter than the selection.
            val uris = ArrayList<Uri>().apply {
                val context = this@BaseControlMediaFragment.context
                if (context != null) {
                    mSelectedItems.forEach { item ->
                        item.getContentUri(context)?.also(::add)
                    }
                }
            }
            shareMediaUris(uris, "image/*")
        }

        override fun onFavorite(visible: Boolean) {
            // Only the title is set here; the dialog itself is shown and updated by the progress
            // observer.
            mProgressDialog.setTitleRes(GalleryStrings.addingToFavorite)
            viewModel.add2Favorite(mSelectedItems, visible)
        }
    }

    /**
     * Handles the private, copy and move entries; it returns false for every item, including the
     * handled ones.
     */
    private val menuItemListener = PopupMenu.OnMenuItemClickListener { item ->
        when (item?.itemId) {
            ResourceIds.actionPrivate -> {
                context?.let {
                    PrivateConfirmDialog.show(it) {
                        // The confirm callback may run after the fragment is detached, so it stops
                        // when there is no activity.
                        val activity = activity ?: return@show
                        // Without a password the user has to set up a PIN first
                        if (SecurePrefs.get(activity.applicationContext).getPassword() == null) {
                            // Only an AppCompatActivity can host the PIN fragment; with any other
                            // activity the private action does nothing.
                            if (activity is AppCompatActivity) {
                                showSetPinFragment = true
                                val pinViewFragment = PinFragment.newInstance(true)
                                pinViewFragment.setCallback(pinCallback)
                                activity.addFragment(
                                    pinViewFragment,
                                    ResourceIds.fragmentContainer,
                                    PinFragment::class.simpleName
                                )
                            }
                        } else {
                            mProgressDialog.setTitleRes(StringRes.movingToPrivate)
                            // A new list is passed, so later changes to the selection do not reach
                            // the operation.
                            viewModel.move2Private(ArrayList(mSelectedItems), mediaOperationListener)
                        }
                    }
                }
            }

            ResourceIds.actionCopy -> {
                startPicker(PICK_ALBUM_FOR_COPY_REQ_CODE)
            }

            ResourceIds.actionMove -> {
                startPicker(PICK_ALBUM_FOR_MOVE_REQ_CODE)
            }
        }
        return@OnMenuItemClickListener false
    }

    /**
     * One callback instance, reused both when the PinFragment is first added and when it is found
     * again after recreation.
     */
    private val pinCallback = PinDialogCallback()

    inner class PinDialogCallback : PinCallback {
        // Called once the PIN is set, so the move to private goes ahead with the current
        // selection.
        override fun onPinSuccess() {
            showSetPinFragment = false
            mProgressDialog.setTitleRes(StringRes.movingToPrivate)
            viewModel.move2Private(ArrayList(mSelectedItems), mediaOperationListener)
        }
    }

    private val mediaOperationListener = MediaOperationListener()

    /**
     * Relies on the interface's default members; it is used when neither the activity nor the
     * fragment implements MediaFragmentCallback.
     */
    private open class DefaultMediaCallbackHolder : MediaFragmentCallback

    private val collageTextRes: Int
        get() = if (mediaCallback.isPrivate) MenuRes.selectMorePrivate else MenuRes.selectMore

    /**
     * Replaced in onAttach, so targetClass and isPrivate reflect the host from then on.
     */
    private var mediaCallback: MediaFragmentCallback = DefaultMediaCallbackHolder()

    override fun isSelectionEnabled() = showZoom

    override fun isSelectMode() = inSelectMode

    override fun onContentViewCreated(contentView: View) {
        super.onContentViewCreated(contentView)
        val context = contentView.context
        mProgressDialog = ProgressDialog(context)

        // After recreation the existing PinFragment still holds a callback bound to the old
        // fragment instance, so it gets this instance's pinCallback.
        if (showSetPinFragment) {
            val activity = activity
            if (activity != null) {
                activity.supportFragmentManager.forEachFragment {
                    if (it is PinFragment) {
                        it.setCallback(pinCallback)
                    }
                }
            }
        }

        mSelectBottomControlBar = contentView.findViewById(ResourceIds.bottomSelectControlBar)
                mSelectBottomControlBar.mCallback = listener
        mSelectBottomControlBar.showCollage = showCollageButton
        // Restores the bar and its button state when the view is recreated in select mode.
        if (inSelectMode) {
            mSelectBottomControlBar.visibility = View.VISIBLE
            mSelectBottomControlBar.updateState(mSelectedItems)
        }

        // Progress events outside select mode are ignored; otherwise a finished event clears the
        // selection and closes the dialog, and an intermediate one, for example 3 of 10, shows "3
        // / 10".
        viewModel.progressLiveData.observe(viewLifecycleOwner) { progress ->
            if (isSelectMode()) {
                if (progress.isCancelled()) {
                    mProgressDialog.setMax(progress.getTotalCount())
                    mProgressDialog.setProgress(0)
                    mProgressDialog.setProgressText("0 / ${progress.getTotalCount()}")
                    mProgressDialog.show()
                } else if (progress.isFinished()) {
                    clearSelectionDeferred()
                    if (mProgressDialog.isShowing) mProgressDialog.dismiss()
                } else if (mProgressDialog.isShowing) {
                    mProgressDialog.setProgress(progress.getProgress())
                    mProgressDialog.setProgressText("${progress.getProgress()} / ${progress.getTotalCount()}")
                }

            }
        }
    }

    /**
     * Keeps the zoom flag and the bottom bar visibility in step with select mode.
     */
    override fun postSelectModeChanged(isSelectMode: Boolean) {
        super.postSelectModeChanged(isSelectMode)
        inSelectMode = isSelectMode
        showZoom = isSelectMode
        mSelectBottomControlBar.visibility = if (isSelectMode) View.VISIBLE else View.GONE
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.run {
            // Keys are prefixed with the runtime class name, so a subclass named X writes
            // "Xkey-in-select-mode" and two subclasses sharing a bundle do not overwrite each
            // other.
            this@BaseControlMediaFragment.javaClass.simpleName.let { keyPrefix ->
                putBoolean("${keyPrefix}key-in-select-mode", inSelectMode)
                putBoolean("${keyPrefix}key-show-zoom", showZoom)
                putInt("${keyPrefix}key-share-position", sharePosition)
                putBoolean("${keyPrefix}key-show-set-pin-fragment", showSetPinFragment)
            }
        }
        viewModel.resetProgress()
    }

    override fun onItemClicked(view: View, position: Int) {
        sharePosition = position
        sharedView = view
        val activity = activity
        if (activity != null) {
            openMediaDetail(view, sharePosition)
        }
    }

    override fun onRestoreState(savedInstanceState: Bundle) {
        super.onRestoreState(savedInstanceState)
        savedInstanceState.run {
            this@BaseControlMediaFragment.javaClass.simpleName.let { keyPrefix ->
                inSelectMode = getBoolean("${keyPrefix}key-in-select-mode", false)
                showZoom = getBoolean("${keyPrefix}key-show-zoom", false)
                // No default is given, so a missing key yields 0 rather than -1.
                sharePosition = getInt("${keyPrefix}key-share-position")
                showSetPinFragment = getBoolean("${keyPrefix}key-show-set-pin-fragment")
            }
        }
    }

    /**
     * Opens the album picker in album-selection mode; the chosen album comes back as
     * PARAMS_KEY_RESULT_PICK_ALBUM under the given request code.
     */
    fun startPicker(requestCode: Int) {
        val intent = Intent(context, GalleryPickerActivity::class.java)
        // True only when no selected item is an ImageItem, for example a selection of videos only.
        val supportMoviesDir = !hasImageItems()
        // When arguments exist, this is the fragment's own arguments bundle, so the keys written
        // and removed here stay changed in it afterwards.
        val bundle = arguments ?: Bundle()
        bundle.putBoolean("supportMoviesDir", supportMoviesDir)
        bundle.putBoolean("key-select-album", true)
        bundle.remove("key-album-name")
        intent.putExtras(bundle)
        startActivityForResult(intent, requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed results are ignored, and the selection stays as it was.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // The user approved the system delete request, so the view model is told to remove
                // the snapshot items.
                DELETE_REQ_CODE -> {
                    viewModel.deleteMedia(ArrayList(selectedItems))
                    clearSelectionDeferred()
                }

                PICK_ALBUM_FOR_COPY_REQ_CODE -> {
                    data?.getParcelableExtra<AlbumItem>(PARAMS_KEY_RESULT_PICK_ALBUM)
                        ?.let { dstAlbum ->
                            mProgressDialog.setTitleRes(StringRes.copying)
                            viewModel.addMediaToAlbum(dstAlbum, ArrayList(mSelectedItems))
                        }
                }

                // Under scoped storage the trashed items are also dropped from the view model; in
                // both cases the selection is cleared.
                DELETE_BIN_REQ_CODE -> {
                    if (StorageConfig.isScopedStorage) {
                        viewModel.dropMedia(ArrayList(selectedItems))
                    }
                    clearSelectionDeferred()
                }

                // Approval of the deletion started by MediaOperationListener.onMediaListLoaded.
                DELETE_MULTIPLE_REQ_CODE -> {
                    viewModel.onSourcesDeleted(ArrayList(selectedItems))
                    clearSelectionDeferred()
                }

                WRITE_ACCESS_INTENT_SENDER_REQ_CODE -> {
                    // Null when no move is pending, in which case the result is ignored and the
                    // selection kept.
                    val dstAlbum = selectedAlbum
                    if (dstAlbum != null) {
                        viewModel.moveMediaToAlbum(dstAlbum, ArrayList(selectedItems), mediaOperationListener)
                        clearSelectionDeferred()
                    }
                }

                PICK_ALBUM_FOR_MOVE_REQ_CODE -> {
                    data?.getParcelableExtra<AlbumItem>(PARAMS_KEY_RESULT_PICK_ALBUM)
                        ?.let { dstAlbum ->
                            this@BaseControlMediaFragment.selectedAlbum = dstAlbum
                            mProgressDialog.setTitleRes(StringRes.moving)
                            // Snapshot taken before asking for write access, because the move only
                            // runs when that request returns.
                            selectedItems.apply {
                                clear()
                                addAll(mSelectedItems)
                            }
                            if (StorageConfig.isScopedStorage) {
                                // A RuntimeException while building the write request is only
                                // logged; the move then does not start and the progress title
                                // stays set.
                                try {
                                    requestWriteAccess(
                                        selectedItems,
                                        WRITE_ACCESS_INTENT_SENDER_REQ_CODE
                                    )
                                } catch (e: RuntimeException) {
                                    Log.e(TAG, "Request modify permission failed: $e")
                                }
                            } else viewModel.moveMediaToAlbum(
                                dstAlbum,
                                ArrayList(selectedItems),
                                mediaOperationListener
                            )
                        }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity is preferred over the fragment itself; if neither implements
        // MediaFragmentCallback the default holder stays in place.
        if (activity is MediaFragmentCallback) {
            mediaCallback = activity as MediaFragmentCallback
        } else if (this is MediaFragmentCallback) {
            mediaCallback = this
        }
    }

    override fun postSelectedList() {
        super.postSelectedList()
        // Refreshes the bottom bar buttons whenever the selected list changes.
        mSelectBottomControlBar.updateState(mSelectedItems)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            showRecyclerCheck = getBoolean("key-show-recycler_check", false)
            showCollageButton = getBoolean("key-show-collage-btn", true)
        }
    }

    /**
     * Scoped storage with the bin goes through trashMediaFiles with DELETE_BIN_REQ_CODE, and
     * without it through deleteMedia with DELETE_REQ_CODE, both finished in onActivityResult;
     * otherwise the view model trashes or deletes at once, with progress shown by the observer.
     */
    fun performDelete(throw2RecyclerBin: Boolean) {
        selectedItems.apply {
            clear()
            addAll(mSelectedItems)
        }
        if (StorageConfig.isScopedStorage) {
            if (throw2RecyclerBin) trashMediaFiles(
                selectedItems,
                DELETE_BIN_REQ_CODE
            ) else deleteMedia(selectedItems, DELETE_REQ_CODE)
        } else {
            mProgressDialog.setTitleRes(SimpleStringRes.deleting)
            if (throw2RecyclerBin) viewModel.moveMediaToTrash(ArrayList(selectedItems)) else viewModel.deleteMediaPermanently(
                ArrayList(selectedItems)
            )
        }
    }

    fun openMediaDetail(view: View, position: Int) {
        val activity = activity ?: return
        // Clicks on adapter entries that are not MediaItem, such as headers, do nothing.
        val item = mAdapter.getItem(position)
        if (item is MediaItem) {
            // Image loading in this fragment is paused while the detail screen opens.
            Glide.with(this@BaseControlMediaFragment).pauseRequests()

            // The detail activity class comes from mediaCallback, so the host decides which screen
            // opens.
            val targetClass = mediaCallback.targetClass
            val intent = Intent(activity, targetClass)

            updateDetailDataSource(item)
            updateDetailPosition(position)

            val fromSimpleName = this::class.simpleName
            // As in startPicker, the fragment's own arguments bundle receives the clicked item and
            // the source fragment name.
            val bundle = arguments ?: Bundle()
            bundle.putParcelable("args-items", item)
            bundle.putString("args-from-fragment", fromSimpleName)
            intent.putExtras(bundle)

            // The shared-element name is the media id as a string, for example mediaId 42 gives
            // "42", so the detail screen has to tag its view with the same name.
            val options =
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                    activity,
                    Pair.create(view, item.mediaId.toString())
                )

            startActivityForResult(intent, REQUEST_CODE_MEDIA_DETAIL, options.toBundle())

            viewModel.recordMediaClick(item)

            // The global gallery callback is notified only when a proxy has been set.
            val proxy = GalleryCallbackHolder.proxy
            if (proxy != null) {
                val callback = proxy.cGalleryCallback
                callback.onOpenMedia(activity.applicationContext, item)
            }
        }

    }

    /**
     * Any single ImageItem in the selection makes this true.
     */
    fun hasImageItems() = mSelectedItems.any { it is ImageItem }

    /**
     * Receives results of the view model's move and make-private calls.
     */
    inner class MediaOperationListener : MediaListListener {
        /**
         * Replaces the snapshot with the given list and deletes those items: under scoped storage
         * through a system request finished by DELETE_MULTIPLE_REQ_CODE, otherwise directly,
         * clearing the selection at once.
         */
        override fun onMediaListLoaded(mediaList: List<MediaItem>) {
            selectedItems.apply {
                clear()
                addAll(mediaList)
            }
            if (StorageConfig.isScopedStorage) deleteMedia(
                selectedItems,
                DELETE_MULTIPLE_REQ_CODE
            ) else {
                viewModel.deleteMediaPermanently(ArrayList(selectedItems))
                clearSelectionDeferred()
            }
        }

        override fun onMediaListDiffed(
            oldList: List<MediaItem>,
            newList: List<MediaItem>
        ) {
            super.onMediaListDiffed(oldList, newList)
            if (StorageConfig.isScopedStorage) {
                // The tip appears only when the old list has as many items as the snapshot, for
                // example 5 items moved out of a 5-item selection.
                if (oldList.size == selectedItems.size && context != null) {
                    Toast.makeText(context, StringRes.moveResultTip, Toast.LENGTH_SHORT).show()
                }
                if (mProgressDialog.isShowing) mProgressDialog.dismiss()
            } else {
                // Without scoped storage the selection is cleared here and the view model swaps
                // the old items for the new ones.
                clearSelectionDeferred()
                viewModel.replaceMediaItems(oldList, newList)
            }
        }

    }

    companion object {
        private const val TAG = "BaseControlMediaFragment"

        private const val PARAMS_KEY_RESULT_PICK_ALBUM = "key-result-pick-album"

        // Request codes used with startActivityForResult and the system permission requests
        private const val REQUEST_CODE_MEDIA_DETAIL = 1
        private const val DELETE_REQ_CODE = 2
        private const val DELETE_BIN_REQ_CODE = 4
        private const val DELETE_MULTIPLE_REQ_CODE = 5
        private const val WRITE_ACCESS_INTENT_SENDER_REQ_CODE = 8
        private const val PICK_ALBUM_FOR_MOVE_REQ_CODE = 9
        private const val PICK_ALBUM_FOR_COPY_REQ_CODE = 16
    }

}
