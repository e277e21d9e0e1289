/*
 * Shows a grid of albums and lets the user either return one album to the calling activity
 * (select-album mode) or open a child GalleryPickerFragment to pick media items for the album
 * named in the arguments. The selection lives in selectedMedia, which SelectionChangeEvent
 * messages on the event bus change. It is mirrored into the shared GalleryViewModel.pickedItems so
 * it outlives view recreation, and is read back once when the view is made. Tapping an album swaps
 * the child picker into a container and enables a back callback that pops it again. The OK button
 * opens a dialog that hands albumName and the selection to the view model, sometimes only after a
 * write-access request whose result returns through onActivityResult with code 8; view-model
 * progress then drives a progress dialog until the activity finishes.
 */
package com.fenvaro.photos.gallery.common.lib.ui.picker

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.album.AlbumListAdapter
import dialogs.ProgressDialog
import app.gallery.listener.AlbumActionListener
import app.gallery.ui.EventBusRegistrar
import app.gallery.ui.ThemeManager
import app.ids2.DimenRes
import app.ids2.LayoutRes
import app.ids2.ResourceIds
import app.ids2.StringRes
import app.ids2.StyleResources
import app.prefs.SecurePrefs
import sort.SortManager
import utils.StorageConfig
import app.ui.adapter.GridSpacingItemDecoration
import com.fenvaro.photos.gallery.data.LoadState
import com.fenvaro.photos.gallery.data.bean.AlbumItem
import com.fenvaro.photos.gallery.data.bean.ImageItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import com.fenvaro.photos.gallery.simple.ColorIds
import com.fenvaro.photos.gallery.simple.DrawableRes
import com.fenvaro.photos.gallery.simple.ext.commitFragmentTransaction
import com.fenvaro.photos.gallery.simple.ext.forEachFragment
import com.fenvaro.photos.gallery.simple.ext.requestWriteAccess
import com.fenvaro.photos.gallery.simple.viewmodel.GalleryViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import gallery.events.PickerFinishedEvent
import gallery.events.SelectionChangeEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registered on the event bus from onAttach to onDetach; acts as the click listener for the back
 * and OK buttons that bindViews wires up.
 */
class AlbumPickerFragment : Fragment(), View.OnClickListener {
    /**
     * Created in onAttach, so it already exists when observeViewModel's progress observer and the
     * dialog item handlers use it.
     */
    private lateinit var progressDialog: ProgressDialog

    companion object {
        /**
         * onCreate reads the media type, album name, movies-dir flag and select-album flag from
         * this bundle; the bundle is also passed on to the child picker.
         */
        fun newInstance(bundle: Bundle): AlbumPickerFragment {
            val fragment = AlbumPickerFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Keeps 1 only when there are no arguments; otherwise onCreate overwrites it, and
     * Bundle.getInt gives 0 for a missing key.
     */
    private var mediaType = 1
    /**
     * When null, bindViews shows only the album title, and the OK dialog's item handler returns
     * without doing anything.
     */
    private var albumName: String? = null
    private var supportsMoviesDir = true
    private var selectAlbumMode = false
    /**
     * Only passed to viewModel.loadAlbums; the RecyclerView's own column count comes from screen
     * orientation in bindViews.
     */
    private var gridSpanCount = 3
    /**
     * True while the child picker is on screen; it is saved across recreation and decides whether
     * back closes the child or the activity.
     */
    private var pickerShowChild = false
    /**
     * Makes the first album tap build the child fragment and later taps reuse it through
     * updateAlbum.
     */
    private var childCreated = false
    private val selectedMedia = mutableListOf<MediaItem>()
    /**
     * A separate copy handed to requestWriteAccess, so later edits to selectedMedia do not change
     * the list being processed.
     */
    private val writeAccessMedia = mutableListOf<MediaItem>()

    private var selectedAlbum: AlbumItem? = null
    private val mediaFilter = SortManager()

    private lateinit var tipsView: AppCompatTextView
    private lateinit var titleView: AppCompatTextView
    private lateinit var okButton: AppCompatTextView
    private lateinit var albumTitleView: AppCompatTextView
    private lateinit var cancelButton: AppCompatImageView

    private lateinit var albumAdapter: AlbumListAdapter
    private lateinit var pickerListFragment: GalleryPickerFragment

    private val viewModel: GalleryViewModel by activityViewModels()

    private val albumCallback = object : AlbumActionListener {
        override fun onItemClick(view: View, position: Int) {
            super.onItemClick(view, position)
            val albumItem = albumAdapter.getItem(position)
            albumItem?.let {
                // In select-album mode the tapped album is returned straight to the caller;
                // otherwise it opens the child item picker.
                if (!selectAlbumMode) {
                    selectedAlbum = it
                    // While the child is already showing, a tap only replaces selectedAlbum.
                    if (!pickerShowChild) {
                        pickerShowChild = true
                        backPressCallback.isEnabled = true

                        // The same child instance is kept across album taps; re-opening swaps its
                        // album instead of building a new fragment.
                        if (!childCreated) {
                            pickerListFragment =
                                GalleryPickerFragment.newInstance(arguments, -1, selectedAlbum, mediaType)
                            childCreated = true
                        } else {
                            selectAlbumInPicker(it)
                        }

                        // Hands over the current selection before the transaction, so items
                        // already picked show as selected in the child.
                        pickerListFragment.replaceItems(selectedMedia)

                        // The back stack entry is what exitChildPickerMode's popBackStack later
                        // removes.
                        childFragmentManager.commitFragmentTransaction(false) {
                            replace(ResourceIds.pickerListContainer, pickerListFragment)
                            addToBackStack(GalleryPickerFragment::class.java.simpleName)
                        }

                        titleView.text = it.getDisplayName(titleView.context)
                        cancelButton.setImageResource(DrawableRes.iconClose)
                    }
                } else {
                    // The album goes back under "key-result-pick-album", and the activity ends at
                    // once.
                    val result = Intent().apply { putExtra("key-result-pick-album", it) }
                    activity?.setResult(Activity.RESULT_OK, result)
                    activity?.finish()
                }
            }
        }
    }

    /**
     * Starts disabled, so back presses reach the activity until an album tap shows the child
     * picker.
     */
    private val backPressCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            if (pickerShowChild) {
                exitChildPickerMode()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.let {
            // Bound to this fragment as lifecycle owner, so the dispatcher drops the callback when
            // the fragment is destroyed.
            it.onBackPressedDispatcher.addCallback(this, backPressCallback)
        }
        EventBusRegistrar.register(this)

        progressDialog = ProgressDialog(context)

        // Loads the stored album sort mode and order into mediaFilter here, before onViewCreated
        // passes it to loadAlbums.
        SecurePrefs.get(context).let {
            mediaFilter.setSortMode(it.getAlbumSortMode(3))
            mediaFilter.setSortOrder(it.getAlbumSortOrder(2))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            mediaType = getInt("args-media-type")
            albumName = getString("key-album-name")
            supportsMoviesDir = getBoolean("supportMoviesDir")
            selectAlbumMode = getBoolean("key-select-album")
        }

        // Runs after the arguments are read, so the saved child-visible flag and album win on
        // recreation.
        savedInstanceState?.let {
            restoreState(it)
        }

        // Only in this state is 14 passed to loadAlbums instead of the default 3.
        if (LoadState.state == 5) {
            gridSpanCount = 14
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutRes.albumPickerFragment, container, false).also {
            bindViews(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        loadAlbums()

        // After recreation the child fragment manager has already restored the child, so it is
        // found again and given the current selection, title and back handling.
        if (pickerShowChild) {
            childFragmentManager.forEachFragment {
                if (it is GalleryPickerFragment) {
                    pickerListFragment = it
                    pickerListFragment.replaceItems(selectedMedia)
                }
            }
            selectedAlbum?.let {
                titleView.text = it.getDisplayName(titleView.context)
            }
            backPressCallback.isEnabled = true
            updateTipsText(tipsView)
            updateOkButton()
        }

        // One-shot read: the first value fills selectedMedia, then observers are removed, so later
        // writes from saveSelection do not feed back into the list.
        viewModel.pickedItems.apply {
            observe(viewLifecycleOwner) { list ->
                selectedMedia.clear()
                selectedMedia.addAll(list)
                removeObservers(viewLifecycleOwner)
                updateOkButton()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 8 matches the requestWriteAccess call in the OK dialog; once write access
        // is granted, the same refresh as the non-scoped path runs.
        if (requestCode == 8 && resultCode == Activity.RESULT_OK) {
            albumName?.let { viewModel.refreshAlbumLists(it, selectedMedia) }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keys carry the class name as prefix; the selection itself goes to the view model through
        // saveSelection, not to the bundle.
        val prefix = AlbumPickerFragment::class.java.simpleName
        outState.putBoolean(prefix + "key-picker-show-child", pickerShowChild)
        selectedAlbum?.let { outState.putParcelable(prefix + "key-album-item", it) }
        saveSelection()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            ResourceIds.multiPickerBackBtn -> {
                if (pickerShowChild) {
                    exitChildPickerMode()
                } else {
                    // With no child showing, the back callback is disabled, so this reaches the
                    // activity's default back handling.
                    activity?.onBackPressed()
                }
            }

            ResourceIds.multiPickerOk -> {
                // Does nothing with an empty selection; updateOkButton also keeps the button
                // disabled then.
                if (selectedMedia.isNotEmpty()) {
                    context?.let { ctx ->
                        val isNight = ThemeManager.getInstance(ctx).isNightMode
                        val theme = if (isNight) StyleResources.dialogThemeDark else StyleResources.dialogThemeLight
                        val dialogBuilder = MaterialAlertDialogBuilder(ctx, theme)
                        val dialogView = layoutInflater.inflate(LayoutRes.createAlbumDialog, null)

                        val tipsText = dialogView.findViewById<AppCompatTextView>(ResourceIds.createAlbumDialogTips)
                        tipsText.isSelected = true
                        updateTipsText(tipsText)

                        dialogBuilder.apply {
                            setView(dialogView)
                            setItems(
                                arrayOf(
                                    getString(StringRes.newAlbum),
                                    getString(StringRes.existingAlbum)
                                )
                            ) { _, index ->
                                val albumName = albumName ?: return@setItems
                                // Index 0 is the first item ("new album"), index 1 the second
                                // ("existing album"), following the array order above.
                                when (index) {
                                    0 -> {
                                        progressDialog.setProgressText(getString(StringRes.loadingMessage))
                                        viewModel.addMediaToAlbum(albumName, selectedMedia)
                                    }

                                    1 -> {
                                        progressDialog.setProgressText(getString(StringRes.loadingMessage))
                                        // Under scoped storage write access must be asked for
                                        // first; the answer arrives in onActivityResult with
                                        // request code 8.
                                        if (StorageConfig.isScopedStorage) {
                                            writeAccessMedia.clear()
                                            writeAccessMedia.addAll(selectedMedia)
                                            requestWriteAccess(
                                                writeAccessMedia,
                                                8
                                            )
                                        } else {
                                            viewModel.refreshAlbumLists(albumName, selectedMedia)
                                        }
                                    }
                                }
                            }
                            setNegativeButton(android.R.string.cancel, null)
                        }

                        val dialog = dialogBuilder.create()
                        dialog.show()
                        // Dialog buttons are looked up after show(), and only then is the negative
                        // button recolored.
                        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                            .setTextColor(ContextCompat.getColor(ctx, ColorIds.dialogButtonText))
                        dialog.window?.setBackgroundDrawableResource(DrawableRes.dialogBackground)
                    }
                }
            }
        }
    }

    /**
     * Delivered on the main thread, so it can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectSizeChange(event: SelectionChangeEvent) {
        val mediaItem = event.mediaItem
        // Checked first so an add never duplicates an item and a remove only runs for a present
        // item.
        val isAdded = selectedMedia.contains(mediaItem)
        // The contains() check keeps duplicates out. Any other action leaves the list alone, but
        // the UI is still refreshed and the selection is still published.
        when (event.action) {
            SelectionChangeEvent.ADD_SELECTED_ITEM -> if (!isAdded) selectedMedia.add(mediaItem)
            SelectionChangeEvent.REMOVE_SELECTED_ITEM -> if (isAdded) selectedMedia.remove(mediaItem)
        }
        updateTipsText(tipsView)
        updateOkButton()

        // Publishes each change so the selection survives view recreation and the next
        // onViewCreated can read it back.
        saveSelection()
    }

    override fun onDetach() {
        super.onDetach()
        // Pairs with the register call in onAttach.
        EventBusRegistrar.unregister(this)
    }

    private fun restoreState(savedInstanceState: Bundle) {
        val prefix = AlbumPickerFragment::class.java.simpleName
        pickerShowChild = savedInstanceState.getBoolean(prefix + "key-picker-show-child")
        selectedAlbum = savedInstanceState.getParcelable(prefix + "key-album-item")
    }

    private fun loadAlbums() {
        viewModel.loadAlbums(gridSpanCount, mediaType, supportsMoviesDir, mediaFilter)
    }

    private fun selectAlbumInPicker(albumItem: AlbumItem) {
        pickerListFragment.updateAlbum(albumItem, mediaType)
    }

    private fun observeViewModel() {
        // Albums are shown by replacing the adapter's items with each new list.
        viewModel.albums.observe(viewLifecycleOwner) {
            albumAdapter.setAlbumItems(it)
        }

        viewModel.progressLiveData.observe(viewLifecycleOwner) {
            // A cancelled report resets the dialog to 0 of the total and shows it; a finished one
            // closes it and the activity; any other report only moves the bar while the dialog is
            // showing.
            when {
                it.isCancelled() -> {
                    progressDialog.setMax(it.getTotalCount())
                    progressDialog.setProgress(0)
                    progressDialog.setProgressText("0 / ${it.getTotalCount()}")
                    progressDialog.show()
                }
                it.isFinished() -> {
                    if (progressDialog.isShowing) {
                        progressDialog.dismiss()
                    }
                    // PickerFinishedEvent is posted before the activity is finished.
                    EventBus.getDefault().post(PickerFinishedEvent())
                    activity?.finish()
                }
                else -> {
                    if (progressDialog.isShowing) {
                        progressDialog.setProgress(it.getProgress())
                        progressDialog.setProgressText("${it.getProgress()} / ${it.getTotalCount()}")
                    }
                }
            }
        }
    }

    private fun updateOkButton() {
        // Keeps OK enabled only while at least one item is selected.
        okButton.isEnabled = selectedMedia.isNotEmpty()
    }

    /**
     * Picks the hint by how many images and videos are selected; for example 2 images and 1 video
     * use the mixed text with a count of 3, and a single video uses the singular video text.
     */
    private fun updateTipsText(view: TextView) {
        if (selectedMedia.isEmpty()) {
            view.text = getString(StringRes.addToAlbumHint, albumName)
            return
        }
        var images = 0
        var videos = 0

        selectedMedia.forEach {
            when (it) {
                is ImageItem -> images++
                is VideoItem -> videos++
                else -> {}
            }
        }
        when {
            images == 0 && videos != 0 -> {
                if (videos == 1) {
                    view.text = getString(StringRes.videoSelectedSingle, videos, albumName)
                } else {
                    view.text = getString(StringRes.videoSelectedPlural, videos, albumName)
                }
            }
            images != 0 && videos == 0 -> {
                if (images == 1) {
                    view.text = getString(StringRes.imageSelectedSingle, images, albumName)
                } else {
                    view.text = getString(StringRes.imageSelectedPlural, images, albumName)
                }
            }
            // Reached only when both counts are non-zero, since the two branches above take the
            // single-kind cases.
            images != 0 -> view.text = getString(StringRes.mixedSelected, selectedMedia.size, albumName)
        }
    }

    /**
     * Disables the callback first so the next back press goes to the activity; the child stays
     * referenced and is reused on the next album tap.
     */
    private fun exitChildPickerMode() {
        backPressCallback.isEnabled = false
        pickerShowChild = false
        childFragmentManager.popBackStack()
        titleView.text = getString(StringRes.selectItemsTitle)
        cancelButton.setImageResource(DrawableRes.iconBack)
    }

    private fun saveSelection() {
        // Stores a copy, so later edits to selectedMedia do not change the value the LiveData
        // holds.
        viewModel.pickedItems.value = selectedMedia.toMutableList()
    }

    /**
     * Runs from onCreateView, so albumAdapter exists before observeViewModel sends albums to it.
     */
    private fun bindViews(view: View) {
        albumTitleView = view.findViewById(ResourceIds.albumPickerTitle)
        titleView = view.findViewById(ResourceIds.multiPickerTitle)
        tipsView = view.findViewById(ResourceIds.multiPickerTips)

        cancelButton = view.findViewById(ResourceIds.multiPickerBackBtn)
        cancelButton.setOnClickListener(this)

        okButton = view.findViewById(ResourceIds.multiPickerOk)
        okButton.setOnClickListener(this)
        okButton.isEnabled = false

        view.findViewById<RecyclerView>(ResourceIds.albumRecyclerView).apply {
            albumAdapter = AlbumListAdapter(layoutInflater, albumCallback)
            adapter = albumAdapter

            val ctx = view.context
            val spacing = DimenRes.albumGridSpacing
            // Landscape shows 6 album columns, portrait 3.
            layoutManager = if (view.context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                GridLayoutManager(ctx, 6)
            } else {
                GridLayoutManager(ctx, 3)
            }

            addItemDecoration(
                GridSpacingItemDecoration(
                    ctx,
                    spacing,
                    DimenRes.albumGridEdgeSpacing,
                    DimenRes.albumGridTopSpacing
                )
            )
        }

        // With no target album, or in select-album mode, only the album title shows and OK is
        // hidden; the close icon replaces back.
        if (albumName == null || selectAlbumMode) {
            albumTitleView.visibility = View.VISIBLE
            titleView.visibility = View.GONE
            okButton.visibility = View.GONE
            cancelButton.setImageResource(DrawableRes.iconClose)
        } else {
            // Marked as selected together with the title below; otherwise they keep the layout's
            // values and OK stays disabled until items are picked.
            tipsView.text = getString(StringRes.addToAlbumHint, albumName)
            tipsView.isSelected = true

            titleView.text = getString(StringRes.selectItemsTitle)
            titleView.isSelected = true
        }
    }
}
