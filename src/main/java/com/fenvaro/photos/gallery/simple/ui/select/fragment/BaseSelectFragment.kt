/*
 * Runs a media-picking grid whose options (max count, media type, album, camera button, samples)
 * come from newInstance or, after recreation, from onRestoreState. refreshContent asks the view
 * model to load media, and the observer set up in initViews pushes each result into the adapter,
 * emptying it first when the album type or media type has changed. The camera button goes through
 * selectListener.onClick, a permission request with code 21, the settings screen with code 23, and
 * a capture result with code 22. The path and uri of a capture are kept in cameraPath and
 * cameraUri between these steps. Detail screens get the full list and a matching position through
 * GalleryState.
 */
package com.fenvaro.photos.gallery.simple.ui.select.fragment

import gallery.adapter.MediaAdapter
import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.widget.Toast
import androidx.core.app.ActivityCompat
import callback.GalleryCallbackHolder
import com.fenvaro.photos.gallery.data.LoadState
import com.fenvaro.photos.gallery.data.bean.AlbumItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import com.fenvaro.photos.gallery.simple.R
import com.fenvaro.photos.gallery.simple.StringRes
import com.fenvaro.photos.gallery.simple.data.GalleryState
import com.fenvaro.photos.gallery.simple.ext.prepareCameraCapture
import com.fenvaro.photos.gallery.simple.ui.media.BaseMediaFragment
import com.fenvaro.photos.gallery.simple.widget.ScaleRecyclerView
import event.ScanCompletedEvent
import adapters.GroupAdapter
import app.listener.ActionListener
import android.util.Log
import org.greenrobot.eventbus.EventBus
import app.gallery.ui.EventBusRegistrar
import app.gallery.ui.PermissionHelper
import java.io.File
import java.util.Collections

/**
 * 选择fragment
 *
 */
open class BaseSelectFragment : BaseMediaFragment() {

    /**
     * Kept with the other selection options in onSaveInstanceState, so it survives recreation.
     */
    var albumItem: AlbumItem? = null

    /**
     * Album in use at the last adapter reset; initViews compares its albumType with albumItem's to
     * decide whether to empty the adapter first.
     */
    private var previousAlbumItem: AlbumItem? = null

    /**
     * Path of the pending capture, taken from prepareCameraCapture's result; on result code 22 it
     * is scanned, or the entry behind cameraUri is deleted.
     */
    private var cameraPath: String? = null

    private var cameraUri: Uri? = null

    /**
     * A value of 1 turns on single-select through isSingleSelectMode and is one of the conditions
     * for loading samples.
     */
    public override var maxSelectCount = 9

    /**
     * When false, isSelectable refuses videos whose larger checked dimension reaches 3840.
     */
    var containVideo4K = true

    /**
     * Forwarded to loadSampleMedia on each refresh; the value 2 is also one of the conditions in
     * shouldLoadSampleItems.
     */
    var mediaType = 1

    /**
     * Paired with previousAlbumItem so initViews can tell when the media type changed since the
     * last reset.
     */
    private var previousMediaType = 1

    /**
     * Forwarded to loadSampleMedia on each refresh and replaced by updateAlbumSelection.
     */
    var containCameraBtn = false

    /**
     * Can be written only inside this class, which means in newInstance and onRestoreState.
     */
    var containSample = false
        private set

    /**
     * The full media list of the last emission, which the detail screen pages through.
     * updateDetailPosition binary-searches it, so it must stay sorted by MediaItem.defaultComparator.
     */
    private var selectedItems: List<MediaItem> = emptyList()

    /**
     * Filled by loadSampleItems and passed to every refreshContent; addAll only appends, and
     * nothing here clears it.
     */
    val sampleItems = mutableListOf<MediaItem>()

    /**
     * Set only through newInstance and not written by onSaveInstanceState, so after recreation it
     * falls back to false.
     */
    private var filterOutGif = false

    override fun getDefaultMode(): Int = -1

    override fun getDefaultColumnCount(): Int {
            return if (LoadState.isLargeScreen()) 5 else 3
    }

    override fun isSelectionEnabled(): Boolean {
        return true
    }

    override fun isSelectPage(): Boolean {
        return true
    }

    override fun getLayoutRes(): Int = R.layout.gallery_fragment_base_media_select

    override fun isSelectMode(): Boolean = true

    override fun isBackPressEnabled(): Boolean = false

    /**
     * Subclasses may override this; selectListener exposes the result as isEditMode.
     */
    open fun isSingleSelectMode(): Boolean {
        return maxSelectCount == 1
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keys carry the runtime class name as a prefix, e.g. "GridSelectFragmentkey-media-type",
        // so different subclasses do not share entries.
        var key = javaClass.simpleName
        outState.putInt("${key}key-max-select-count", maxSelectCount)
        outState.putBoolean("${key}key-contain-video-4K", containVideo4K)
        outState.putParcelable("${key}key-album-item", albumItem)
        outState.putInt("${key}key-media-type", mediaType)
        outState.putBoolean("${key}key-contain-camera-btn", containCameraBtn)
        outState.putBoolean("${key}key-contain-sample", containSample)
    }

    override fun onRestoreState(savedInstanceState: Bundle) {
        var key = javaClass.simpleName
        // A missing key falls back to 0, false or null; filterOutGif, the previous values and the
        // camera fields are not read back.
        maxSelectCount = savedInstanceState.getInt("${key}key-max-select-count")
        containVideo4K = savedInstanceState.getBoolean("${key}key-contain-video-4K")
        albumItem = savedInstanceState.getParcelable("${key}key-album-item")
        mediaType = savedInstanceState.getInt("${key}key-media-type")
        containCameraBtn = savedInstanceState.getBoolean("${key}key-contain-camera-btn")
        containSample = savedInstanceState.getBoolean("${key}key-contain-sample")
    }

    override fun createAdapter(): GroupAdapter {
        return MediaAdapter(layoutInflater, mListListener, mItemCallback, selectListener)
    }

    override fun createScaleListener(): ScaleRecyclerView.ZoomListener? {
        return null
    }

    override fun isSelectable(mediaItem: MediaItem): Boolean {
        // Only videos are checked, and only when containVideo4K is false; images always pass.
        if (!containVideo4K && mediaItem is VideoItem) {
            // E.g. width 3840 gives max 3840, so a toast is shown and the item is refused, while
            // width 1920 with a smaller orientation passes.
            val max = kotlin.math.max(mediaItem.orientation, mediaItem.width)
            // 不允许选择4K视频
            if (max >= 3840) {
                Toast.makeText(
                    requireContext(), StringRes.video4kNotSupportedTip, Toast.LENGTH_SHORT
                ).show()
                return false
            }
        }
        return true
    }

    override fun initViews() {
        // Bound to viewLifecycleOwner, so the observer ends with the view and is added again each
        // time initViews runs.
        mViewModel.mediaItems.observe(viewLifecycleOwner) { mediaData ->
            if (mediaData != null) {
                updateNoPhotosVisibility(mediaData.result.isEmpty())
                // Stored even when the result is empty, because updateDetailDataSource hands this
                // list to the detail screen.
                selectedItems = mediaData.mediaList
                // Only albumType is compared, so moving between two albums of the same type does
                // not empty the adapter first.
                if (previousMediaType != mediaType || albumItem?.albumType != previousAlbumItem?.albumType) {
                    // Submitting null first empties the adapter, so the new list is not merged
                    // with the items of the old album or type.
                    mAdapter.submitList(null)
                    previousMediaType = mediaType
                    previousAlbumItem = albumItem
                }
                mAdapter.submitList(mediaData.result)
            }
        }
    }

    override fun refreshContent() {
        // The 0 and mColumnCount are passed as they stand; the loaded list arrives later through
        // mediaItems in initViews.
        mViewModel.loadSampleMedia(
            albumItem,
            mediaType,
            0,
            mColumnCount,
            containCameraBtn,
            sampleItems,
            filterOutGif
        )
    }

    /**
     * Request code 21 is issued by selectListener's onClick.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 21: 相机权限请求
        if (requestCode == 21) {
            // With no attached activity the result is dropped.
            val activity = activity ?: return
            val deniedPermissions = ArrayList<String>()
            val grantedPermissions = ArrayList<String>()
            for (i in grantResults.indices) {
                // Permissions that were not granted are sorted by shouldShowRequestPermissionRationale. Those for which it
                // returns false go into grantedPermissions, and they lead to the settings dialog.
                if (grantResults[i] != PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                        deniedPermissions.add(permissions[i])
                    } else {
                        grantedPermissions.add(permissions[i])
                    }
                }
            }
            // Returning from settings arrives in onActivityResult with request code 23.
            if (grantedPermissions.size > 0) {
                // 权限被永久拒绝，引导用户去设置页开启
                PermissionHelper.showPermissionDialog(
                    activity,
                    StringRes.cameraPermissionTip
                ) {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    val uri = Uri.fromParts("package", activity.packageName, null);
                    intent.data = uri;
                    startActivityForResult(intent, 23);
                }
            } else if (deniedPermissions.size <= 0) {
                // A null result keeps the earlier path and uri.
                val result = prepareCameraCapture()
                if (result != null) {
                    cameraPath = result.path
                    cameraUri = result.uri
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 22: 拍照返回；23: 从设置页返回
        if (requestCode == 22) {
            // Both must already be set, so a result that arrives without a prepared capture is
            // ignored.
            if (cameraPath != null && cameraUri != null) {
                val path = cameraPath!!
                val file = File(path)
                val context = context ?: return
                // The entry behind cameraUri is deleted unless the result is RESULT_OK and the
                // file exists, e.g. a cancelled shot or an OK result with no file.
                var shouldDelete = true
                if (resultCode == RESULT_OK) {
                    if (file.exists()) {
                        // When the scan finishes, the grid reloads and a ScanCompletedEvent is
                        // posted on the default EventBus.
                        MediaScannerConnection.scanFile(
                            context,
                            arrayOf(path),
                            arrayOf("image/jpeg")
                        ) { _, _ ->
                            refreshContent()
                            EventBus.getDefault().post(ScanCompletedEvent())
                        }
                        shouldDelete = false
                    }
                }
                if (shouldDelete) {
                    try {
                        // A SecurityException from the delete is logged and swallowed.
                        context.contentResolver.delete(cameraUri!!, null, null)
                    } catch (e: SecurityException) {
                        Log.e("HomeFragment", "SecurityException ${e.message}")
                    }
                }
            }
        } else if (requestCode == 23) {
            val context = context ?: return
            // The boolean result is ignored here, unlike in selectListener.onClick, so no new
            // request follows if permission is still missing.
            PermissionHelper.checkCameraPermission(context) {
                val result = prepareCameraCapture()
                if (result != null) {
                    cameraPath = result.path
                    cameraUri = result.uri
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (shouldLoadSampleItems()) {
            loadSampleItems()
        }
        // Seeds the previous values with the current ones, so the first emission in initViews does
        // not empty the adapter needlessly.
        previousMediaType = mediaType
        previousAlbumItem = albumItem
    }

    open fun shouldLoadSampleItems(): Boolean {
        // All three must hold: containSample true, mediaType 2 and maxSelectCount 1 loads samples,
        // while maxSelectCount 9 does not.
        return containSample && mediaType == 2 && maxSelectCount == 1
    }

    fun loadSampleItems() {
        val context = context ?: return
        // With no proxy or callback, sampleItems stays as it is.
        val galleryCallback = GalleryCallbackHolder.getGeneratedProxy()?.cGalleryCallback
        if (galleryCallback != null) {
            // Every item is cast with as, so an item that is not a MediaItem throws
            // ClassCastException.
            val list = galleryCallback.getSampleItems(context).map { item -> item as MediaItem }
            sampleItems.addAll(list)
        }
    }

    fun unselectItem(mediaItem: MediaItem) {
        removeSelectedItem(mediaItem)
        EventBusRegistrar.unregister(this)
    }

    fun updateAlbumSelection(albumItem: AlbumItem?, mediaType: Int, containCamera: Boolean) {
        // Current values become the previous ones before being overwritten, so the next emission
        // sees the change and empties the adapter.
        this.previousMediaType = this.mediaType
        this.previousAlbumItem = this.albumItem
        this.albumItem = albumItem
        this.mediaType = mediaType
        this.containCameraBtn = containCamera
        refreshContent()
    }

    override fun updateDetailDataSource(clickItem: MediaItem?) {
        // The whole list is published, not just the clicked item; clickItem is not used.
        GalleryState.getDetailItems().value = selectedItems
    }

    override fun updateDetailPosition(position: Int) {
        // Adapter positions need not match indices in selectedItems, so a MediaItem is looked up
        // by the comparator.
        val media = mAdapter.getItem(position)
        var newPosition = position
        if (media is MediaItem) {
            newPosition = Collections.binarySearch(selectedItems, media, MediaItem.defaultComparator())
        }
        // binarySearch returns a negative value for a missing item, and a non-MediaItem keeps the
        // raw position; any value out of range, e.g. -3, becomes 0.
        if (newPosition !in selectedItems.indices) {
            newPosition = 0
        }
        GalleryState.getDetailPosition().value = newPosition
    }

    fun swapItems(src: Int, dst: Int) {
        // Reorders the selection list in place, then redraws every item so the change is shown.
        Collections.swap(mSelectedItems, src, dst)
        mAdapter.notifyAllChanged()
    }

    /**
     * Registered on every onStart and unregistered in unselectItem.
     */
    override fun onStart() {
        super.onStart()
        EventBusRegistrar.register(this)
    }

    override fun onSelectionReset() {
        super.onSelectionReset()
        // With no layout manager both ends are 0, so the range count is 0.
        val first = mLayoutManager?.findFirstVisibleItemPosition() ?: 0
        val last = mLayoutManager?.findLastVisibleItemPosition() ?: 0
        mAdapter.notifyItemRangeChanged(first, last - first)
    }

    companion object {

        /**
         * Requested with code 21 from selectListener.onClick.
         */
        val cameraPermissions = arrayOf(Manifest.permission.CAMERA)

        fun newInstance(
            bundle: Bundle?,
            maxSelectCount: Int,
            containVideo4K: Boolean,
            albumItem: AlbumItem?,
            mediaType: Int,
            containCameraBtn: Boolean,
            containSample: Boolean,
            filterOutGif: Boolean
        ): BaseSelectFragment {
            // setArguments is called before the fields are set. This is the only factory that sets
            // containSample.
            return BaseSelectFragment().apply {
                setArguments(bundle)
                this.maxSelectCount = maxSelectCount
                this.containVideo4K = containVideo4K
                this.albumItem = albumItem
                this.mediaType = mediaType
                this.containCameraBtn = containCameraBtn
                this.containSample = containSample
                this.filterOutGif = filterOutGif
            }
        }
    }

    val selectListener = object : ActionListener {
        // True only when isSingleSelectMode is true, which GridSelectFragment never reports.
        override val isEditMode: Boolean
            get() = isSingleSelectMode()

        override fun onItemClick(position: Int) {
            mAdapter.getItem(position)
        }

        override fun onClick() {
            val context = context ?: return
            // 已有相机权限时直接拍照，否则先请求权限
            if (!PermissionHelper.checkCameraPermission(context) {
                    val result = prepareCameraCapture()
                    if (result != null) {
                        cameraPath = result.path
                        cameraUri = result.uri
                    }
                }) {
                // The outcome comes back in onRequestPermissionsResult under the same code 21.
                requestPermissions(cameraPermissions, 21)
            }
        }
    }
}
