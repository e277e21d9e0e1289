/*
 * Runs the bottom editing panel of a template editor and passes edits to the activity-scoped
 * TemplateEditorViewModel. The panel has three tabs: a horizontal list of image or video sections,
 * a list of texts and a music row, plus a seek bar and a play button. Collectors started in
 * onViewCreated keep the seek bar, labels, buttons and the local imageItems list in step with the
 * view model's flows. Tapping the section that is already selected opens a popup menu, which can
 * replace, clip, change the volume of, delete or copy that section. Gallery and music picker
 * results return through onActivityResult, and the clip and volume screens report back through the
 * callback interfaces this class implements.
 */
package com.fenvaro.template.editor.ui.panel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.fenvaro.media.matrix.editor_v2.data.TemplateImage
import com.fenvaro.media.matrix.editor_v2.data.TemplateText
import com.fenvaro.music.selector.MusicSelectorApi
import com.fenvaro.photos.gallery.simple.SimpleGallery
import com.fenvaro.promotion.ads.helper.AdsHelper
import com.fenvaro.template.editor.ui.clip.AudioClipFragment
import com.fenvaro.template.editor.ui.clip.TemplateImageClipFragment
import com.fenvaro.template.editor.ui.clip.TemplateVideoClipFragment
import com.fenvaro.template.editor.ui.edit.SpacingItemDecoration
import com.fenvaro.template.editor.ui.edit.TemplateEditFragment
import com.fenvaro.template.editor.ui.edit.TemplateEditorViewModel
import com.fenvaro.template.editor.ui.edit.TemplateImageAdapter
import com.fenvaro.template.editor.ui.edit.TemplateTextAdapter
import cover.CoverModels
import ui.binding.AudioPanelBinding
import app.audio.ui.ProgressDialog
import kotlinx.coroutines.launch
import util.FragmentUtils
import resources.R
import com.fenvaro.covideoeditor.common.util.utils.LogUtils
import util.DensityUtil
import app.music.util.DurationFormatter
import volume.VolumeDialogFragment
import java.util.Collections

/**
 * Acts as the click listener for every tab, panel button and popup menu button. It is also the
 * callback target the video clip, image clip and volume screens are created with.
 */
class TemplateEditPanelFragment : Fragment(), View.OnClickListener,
    VolumeDialogFragment.Callback,
    TemplateVideoClipFragment.TemplateVideoClipCallback,
    TemplateImageClipFragment.ClipCallback {

    /**
     * Activity-scoped, so this panel and the other fragments of the same activity share one editor
     * state.
     */
    private val viewModel: TemplateEditorViewModel by activityViewModels()
    /**
     * Request code for the single-item gallery pick started by the menu's replace action.
     * onActivityResult matches it and calls replaceImageAt.
     */
    private val REQUEST_CODE_REPLACE_IMAGE = 1001

    /**
     * Created once and handed to the image adapter. onImageItemClick casts the clicked view's tag
     * to Int, so any view routed here must carry its position as its tag.
     */
    private val imageItemClickListener by lazy(LazyThreadSafetyMode.NONE) {
        View.OnClickListener {
            onImageItemClick(it)
        }
    }
    /**
     * Handed to the text adapter. Like the image listener, it relies on the clicked view's tag
     * being its Int position in viewModel.allTexts.
     */
    private val textItemClickListener by lazy(LazyThreadSafetyMode.NONE) {
        View.OnClickListener {
            onTextItemClick(it)
        }
    }

    /**
     * Given to TemplateImageAdapter at setup and only changed in place: clear and addAll on
     * refresh, swaps during a drag. Each change is followed by a notify call on the adapter.
     */
    private val imageItems by lazy(LazyThreadSafetyMode.NONE) {
        mutableListOf<TemplateImage>()
    }

    /**
     * Given to TemplateTextAdapter. It is refilled from viewModel.allTexts in setupTextList and
     * after an insert result.
     */
    private val textItems by lazy(LazyThreadSafetyMode.NONE) {
        mutableListOf<TemplateText>()
    }

    private var _binding: AudioPanelBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that span throws,
     * because of the non-null assertion.
     */
    private val binding get() = _binding!!

    /**
     * Inflated in onCreateView before the binding, so onViewCreated can look up the menu buttons
     * in it. It becomes the content of editMenu.
     */
    private lateinit var imageMenuView: View
    private lateinit var btnMenuReplace: AppCompatTextView
    private lateinit var btnMenuClip: AppCompatTextView
    private lateinit var btnMenuVolume: AppCompatTextView
    private lateinit var btnMenuDelete: AppCompatTextView
    private lateinit var btnMenuCopy: AppCompatTextView
    /**
     * Built in onViewCreated. showEditMenu dims the window while it is open, and its dismiss
     * listener restores full alpha.
     */
    private lateinit var editMenu: PopupWindow
    private lateinit var imageAdapter: TemplateImageAdapter
    private lateinit var textAdapter: TemplateTextAdapter
    /**
     * Position of the last image item tapped. Replace and clip use it, while volume, delete and
     * copy use imageAdapter.selectedPosition. The two match whenever the menu is open, because the
     * menu only opens on the adapter's selected item.
     */
    private var selectedImageIndex = 0
    /**
     * Index into viewModel.allTexts of the last text item tapped. setTextContent writes to this
     * item.
     */
    private var selectedTextIndex = 0
    private lateinit var loadingDialog: ProgressDialog
    /**
     * Drag bookkeeping. The start position is recorded when the item is picked up and the latest
     * target after each onMove. onClearView commits the move once and resets both values to -1.
     */
    private var moveFromPosition = -1
    private var moveTargetPosition = -1
    /**
     * Section to seek to and scroll to when the next ImageListState.Success arrives, set after an
     * insert, a copy or a committed drag. -1 means nothing is pending.
     */
    private var pendingImageIndex: Int = -1

    /**
     * Pauses playback on every resume, including the return from the gallery or the music picker,
     * and shows the play icon so the button matches the paused state.
     */
    override fun onResume() {
        super.onResume()
        viewModel.pausePlayback()
        binding.iconFive.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_play))
    }

    /**
     * Called by TemplateVideoClipFragment. It writes the new clip window to the video component of
     * the section at the adapter's selected position. A null contentROI keeps the previous crop
     * and transform but still applies the new start and end. If no video component is found for
     * that section, nothing changes.
     */
    override fun onClipChanged(
        clipStart: Long,
        clipEnd: Long,
        contentROI: RectF?,
        scale: Float,
        translationX: Float,
        translationY: Float
    ) {
        viewModel.pausePlayback()
        val editableImages = viewModel.getEditableImages()
        // The adapter's selected position must still be a valid index into getEditableImages(), or
        // this lookup throws.
        val templateImage = editableImages[imageAdapter.selectedPosition]
        val videoComponent = viewModel.findVideoComponent(templateImage)
        if (videoComponent != null) {
            if (contentROI != null) {
                videoComponent.setContentRoi(contentROI)
                templateImage.scale = scale
                templateImage.translationX = translationX
                templateImage.translationY = translationY
            }
            videoComponent.setClipStartTime(clipStart)
            videoComponent.setClipEndTime(clipEnd)
        }

    }


    /**
     * Wires the menu and panel buttons, the seek bar, both lists and the drag helper, then starts
     * one collector per view-model flow. Each collector runs in repeatOnLifecycle(CREATED) on the
     * view lifecycle owner. Its collect is therefore cancelled when the view is destroyed, before
     * binding becomes null.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        btnMenuReplace = imageMenuView.findViewById(R.id.btn_menu_replace)
        btnMenuClip = imageMenuView.findViewById(R.id.btn_menu_clip)
        btnMenuVolume = imageMenuView.findViewById(R.id.btn_menu_volume)
        btnMenuDelete = imageMenuView.findViewById(R.id.btn_menu_delete)
        btnMenuCopy = imageMenuView.findViewById(R.id.btn_menu_copy)
        // Created focusable, so the popup takes key input, such as back, while it is shown.
        editMenu = PopupWindow(imageMenuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        btnMenuReplace.setOnClickListener(this)
        btnMenuClip.setOnClickListener(this)
        btnMenuVolume.setOnClickListener(this)
        btnMenuDelete.setOnClickListener(this)
        btnMenuCopy.setOnClickListener(this)
        binding.layoutVideo.setOnClickListener(this)
        binding.layoutText.setOnClickListener(this)
        binding.layoutMusic.setOnClickListener(this)
        binding.iconFive.setOnClickListener(this)
        binding.iconTwo.setOnClickListener(this)
        binding.iconThree.setOnClickListener(this)
        binding.iconOne.setOnClickListener(this)
        // The remove-music button starts disabled. It is enabled when the music picker returns an
        // item, and disabled again when clicked.
        binding.iconFour.isEnabled = false
        binding.iconFour.setOnClickListener(this)
        binding.volumeSeekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // Maps progress linearly onto the timeline. With a max of 1000, progress 250 and a
            // duration of 8000, the seek goes to 2000. fromUser is not checked, so this runs both
            // for drags and for the progress writes made by the frame collector.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                seekBar?.let {
                    viewModel.seekTo(
                        ((progress.toFloat() / seekBar.max)
                                * viewModel.getDuration()).toLong()
                    )
                }
            }

            // A drag is bracketed by startEngine on touch down and stopEngine on release. The
            // seeks from onProgressChanged happen between the two.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                viewModel.startEngine()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                viewModel.stopEngine()
            }
        })

        // Sets the icon from the current state before the first playState emission arrives.
        updatePlayButton(viewModel.isPlaying)
        setupImageList()
        setupTextList()

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.frameUpdateFlow.collect { state ->
                    binding.volumeSeekBar.progress =
                        (state.progress * binding.volumeSeekBar.max).toInt()
                    // current and duration are divided by 1000 before they go to
                    // DurationFormatter. progress is scaled by the bar's max, so it is used as a
                    // fraction between 0 and 1.
                    binding.titleText.text = DurationFormatter.formatDuration(state.current / 1000)
                    binding.labelOne.text = DurationFormatter.formatDuration(state.duration / 1000)
                }
            }
        }

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Completed resets the position to 0 and plays again, so playback repeats until it
                // is paused. Started and Paused only swap the icon.
                viewModel.playState.collect { state ->
                    when (state) {
                        is TemplateEditorViewModel.PlayState.Started -> updatePlayButton(true)
                        is TemplateEditorViewModel.PlayState.Paused -> updatePlayButton(false)
                        is TemplateEditorViewModel.PlayState.Completed -> {
                            viewModel.currentPosition = 0L
                            viewModel.play()
                        }
                    }
                }
            }
        }

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // iconOne opens the gallery to insert sections. It is enabled while remainCount is
                // above 0, or always for templateType 2, and shown at half alpha when disabled.
                viewModel.flexState.collect {
                    binding.iconOne.isEnabled = it.remainCount > 0
                            || (viewModel.templateModel?.templateType == 2)
                    if (binding.iconOne.isEnabled) {
                        binding.iconOne.alpha = 1f
                    } else {
                        binding.iconOne.alpha = 0.5f
                    }
                    // On each flex change, the audio's clip end is set again from the current
                    // timeline length. For example, with a clip start of 3000 and a duration of
                    // 10000, the clip ends at 13000. The engine end then takes getClipDuration().
                    viewModel.audio?.let { audio ->
                        audio.setEngineStartTime(0L)
                        audio.setClipStartTime(audio.getClipStartTime())
                        audio.setClipEndTime(
                            audio.getClipStartTime() + viewModel.getDuration()
                        )
                        audio.setEngineEndTime(audio.getClipDuration())
                    }
                }
            }
        }

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Music taken from a video uses frame 0 of that video as its cover, and other
                // music uses CoverModels.forItem. The new track then plays with its engine and
                // clip windows both spanning 0 to the template duration.
                viewModel.musicItem.collect {
                    if (it.isFromVideo) {
                        Glide.with(this@TemplateEditPanelFragment)
                            .load(it.path)
                            .placeholder(R.drawable.ic_music_placeholder)
                            .transform(RoundedCorners(DensityUtil.dpToPx(requireContext(), 3)))
                            .frame(0L)
                            .centerCrop()
                            .into(binding.coverImage)
                    } else {
                        Glide.with(this@TemplateEditPanelFragment)
                            .load(CoverModels.forItem(it))
                            .transform(RoundedCorners(DensityUtil.dpToPx(requireContext(), 3)))
                            .placeholder(R.drawable.ic_music_placeholder)
                            .centerCrop()
                            .into(binding.coverImage)
                    }
                    binding.labelThree.text = it.title
                    viewModel.playAudio(it.path, { audio ->
                        audio.setEngineStartTime(0L)
                        audio.setEngineEndTime(viewModel.getDuration())
                        audio.setClipStartTime(0L)
                        audio.setClipEndTime(viewModel.getDuration())
                    })
                    viewModel.currentPosition = viewModel.currentPosition
                    binding.labelThree.requestFocus()
                }
            }
        }

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Loading shows the dialog, and every other state closes it. Only Success touches
                // the list: it replaces imageItems completely, then handles any pending section.
                viewModel.imageListState.collect { state ->
                    when (state) {
                        is TemplateEditorViewModel.ImageListState.Loading -> loadingDialog.show()
                        is TemplateEditorViewModel.ImageListState.Success -> {
                            imageItems.clear()
                            imageItems.addAll(state.templateImages)
                            imageAdapter.notifyDataSetChanged()
                            if (pendingImageIndex != -1) {
                                // pendingImageIndex must fall inside the new list. For example, a
                                // copy after position 2 in a list of 4 queues index 3, and the
                                // list now has 5 items.
                                val image = imageItems[pendingImageIndex]
                                viewModel.currentPosition = image.startTime
                                val layoutManager =
                                    binding.listView.layoutManager as LinearLayoutManager
                                // The position seek and this scroll happen only once, because the
                                // pending index is cleared straight after.
                                layoutManager.scrollToPosition(pendingImageIndex)
                                pendingImageIndex = -1
                            }
                            loadingDialog.dismiss()
                        }
                        is TemplateEditorViewModel.ImageListState.Failure -> {
                            loadingDialog.dismiss()
                        }
                        is TemplateEditorViewModel.ImageListState.Dynamic -> {
                            loadingDialog.dismiss()
                        }
                    }
                }
            }
        }
        // Turns the add button on at start for templateType 2, matching the rule the flexState
        // collector applies later.
        if (viewModel.templateModel?.templateType == 2) {
            binding.iconOne.isEnabled = true
            binding.iconOne.alpha = 1f
        }

        // Drag-to-reorder for the image list. During the drag only the local list and the adapter
        // move, and the view model is told once, on release.
        val listener = object : TemplateItemTouchCallback.ItemTouchListener {
            // Swipes are ignored; only drags reorder.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int, position: Int) {

            }

            // Runs when the dragged item is released and restores its scale. Only a real move,
            // with a target that was set and differs from the start, is committed. It selects the
            // new slot, queues it as pendingImageIndex and calls moveImage. For a drag from 1 to
            // 4, selectedPosition becomes 4, and the next Success seeks to that section's start.
            override fun onClearView(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ) {
                viewHolder.itemView.scaleX = 1f
                viewHolder.itemView.scaleY = 1f
                if (moveTargetPosition != moveFromPosition && moveTargetPosition != -1) {
                    imageAdapter.selectedPosition = moveTargetPosition
                    pendingImageIndex = moveTargetPosition
                    viewModel.moveImage(moveFromPosition, moveTargetPosition)
                    moveFromPosition = -1
                    moveTargetPosition = -1
                }
                if (viewHolder is TemplateImageAdapter.ImageViewHolder) {
                    viewHolder.updateSelection()
                }
            }

            // May be called several times during one drag. The local list follows each step, while
            // moveFromPosition stays at the start and moveTargetPosition keeps the latest target.
            override fun onMove(fromPosition: Int, targetPosition: Int) {
                moveItem(imageAdapter, imageItems, fromPosition, targetPosition)
                LogUtils.debug(
                    TAG,
                    "onMove: fromPosition = $fromPosition, targetPosition = $targetPosition"
                )
                moveTargetPosition = targetPosition
            }

            // When an item is picked up: enlarges it, pauses playback, hides the controls on the
            // currently selected item and records the adapter position the drag starts from.
            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder, actionState: Int) {
                viewHolder.itemView.scaleX = 1.1f
                viewHolder.itemView.scaleY = 1.1f
                viewModel.pausePlayback()
                val holder = binding.listView.findViewHolderForAdapterPosition(
                    imageAdapter.selectedPosition
                )
                if (holder is TemplateImageAdapter.ImageViewHolder) {
                    holder.hideControls()
                }
                moveFromPosition =
                    binding.listView.getChildAdapterPosition(viewHolder.itemView)
                LogUtils.debug(TAG, "onSelectedChanged: mMoveFromPosition = $moveFromPosition")
            }

        }
        showImageTab()
        val templateItemTouchCallback = TemplateItemTouchCallback(listener)
        ItemTouchHelper(templateItemTouchCallback).attachToRecyclerView(binding.listView)
        // Hides the Text tab completely when the template has no texts.
        if (viewModel.allTexts.isEmpty()) {
            binding.layoutText.visibility = View.GONE
        }
    }

    /**
     * Called by TemplateImageClipFragment. Unlike the video case, there is no clip window: the
     * crop and transform are written only when both an image component and a crop region exist.
     */
    override fun onClipConfirmed(
        contentROI: RectF?,
        scale: Float,
        translationX: Float,
        translationY: Float
    ) {
        viewModel.pausePlayback()
        val editableImages = viewModel.getEditableImages()
        val templateImage = editableImages[imageAdapter.selectedPosition]
        val imageComponent = viewModel.findImageComponent(templateImage)
        if (imageComponent != null && contentROI != null) {
            imageComponent.setContentRoi(contentROI)
            templateImage.scale = scale
            templateImage.translationX = translationX
            templateImage.translationY = translationY
        }
    }

    /**
     * The chosen volume is divided by 100 before it is stored on the video's audio, so 75 becomes
     * 0.75. Sections without video audio are left unchanged.
     */
    override fun onVolumeChanged(volume: Int) {
        viewModel.pausePlayback()
        val editableImages = viewModel.getEditableImages()
        val templateImage = editableImages[imageAdapter.selectedPosition]
        val videoComponent = viewModel.findVideoComponent(templateImage)
        videoComponent?.audio?.let {
            it.volume = volume / 100f
        }
        viewModel.currentPosition = viewModel.currentPosition
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The dialog is created at attach time, so it exists before the image list collector or a
        // menu action calls show or dismiss.
        loadingDialog = ProgressDialog(context)
    }

    /**
     * Handles three request codes, and only for RESULT_OK with data. Replace writes the first
     * chosen file into selectedImageIndex. The music result enables the remove-music button and
     * passes the item on. 1010101 inserts the chosen files after the selected section.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_REPLACE_IMAGE) {
                val paths = SimpleGallery.getSelectedPaths(data)
                val mimeTypes = SimpleGallery.getSelectedMimeTypes(data)
                // Both lists must be non-empty, and only their first entries are used, since the
                // replace pick asks for a single item.
                if (paths.isNotEmpty() && mimeTypes.isNotEmpty()) {
                    viewModel.pausePlayback()
                    val path = paths[0]
                    val mimeType = mimeTypes[0]
                    viewModel.replaceImageAt(selectedImageIndex, path, mimeType)
                    viewModel.currentPosition = viewModel.currentPosition
                    // Refreshes just the one row; the section count is unchanged.
                    imageAdapter.notifyItemChanged(selectedImageIndex)
                }
            } else if (requestCode == 1915102) {
                val musicItem = MusicSelectorApi.getMusicItem(requestCode, resultCode, data)
                if (musicItem != null) {
                    binding.iconFour.isEnabled = true
                    binding.iconFour.setImageResource(R.drawable.ic_remove_music)
                    viewModel.setMusicItem(musicItem)
                }
            } else if (requestCode == 1010101
            ) {
                loadingDialog.show()
                // The new list arrives later through imageListState, so the dialog is shown here
                // and closed by that collector. For example, with section 2 selected, the files go
                // after it, and index 3 is queued and becomes the selection.
                pendingImageIndex = imageAdapter.selectedPosition + 1
                val selectedPaths = SimpleGallery.getSelectedPaths(data)
                val selectedMimeTypes = SimpleGallery.getSelectedMimeTypes(data)
                viewModel.insertImages(
                    selectedPaths,
                    selectedMimeTypes,
                    imageAdapter.selectedPosition
                )
                imageAdapter.selectedPosition =
                    imageAdapter.selectedPosition + 1
                // Texts are refilled right away from allTexts, instead of waiting for a flow.
                textItems.clear()
                textItems.addAll(viewModel.allTexts)
                textAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Horizontal list with 12dp spacing. It renders imageItems, which stays empty until the first
     * ImageListState.Success.
     */
    private fun setupImageList() {
        imageAdapter = TemplateImageAdapter(imageItems, imageItemClickListener)
        binding.listView.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.listView.setHasFixedSize(true)
        binding.listView.addItemDecoration(SpacingItemDecoration(DensityUtil.dpToPx(requireContext(), 12)))
        binding.listView.adapter = imageAdapter
    }

    /**
     * Unlike images, texts are filled synchronously from viewModel.allTexts here, with no flow
     * behind them.
     */
    private fun setupTextList() {
        textAdapter = TemplateTextAdapter(textItems, textItemClickListener)
        binding.effectList.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.effectList.setHasFixedSize(true)
        binding.effectList.addItemDecoration(SpacingItemDecoration(DensityUtil.dpToPx(requireContext(), 12)))
        binding.effectList.adapter = textAdapter
        textItems.clear()
        textItems.addAll(viewModel.allTexts)
        textAdapter.notifyDataSetChanged()
    }

    /**
     * Keeps imageItems in line with the row being dragged and leaves an empty list alone. Moving
     * forward from 1 to 3 swaps (1,2) and then (2,3), so the dragged item ends at 3.
     */
    private fun moveItem(
        adapter: RecyclerView.Adapter<*>,
        data: MutableList<TemplateImage>,
        fromPosition: Int,
        targetPosition: Int
    ) {
        if (data.isEmpty()) {
            return
        }
        // Swap neighbour by neighbour so the items in between shift by one
        if (fromPosition < targetPosition) {
            for (i in fromPosition until targetPosition) {
                Collections.swap(data, i, i + 1)
            }
        } else {
            for (i in targetPosition until fromPosition) {
                Collections.swap(data, i, i + 1)
            }
        }
        adapter.notifyItemMoved(fromPosition, targetPosition)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.layout_video -> showImageTab()
            R.id.layout_text -> showTextTab()
            R.id.layout_music -> showMusicTab()
            // Toggles based on viewModel.isPlaying rather than on the icon, and sets the icon at
            // once instead of waiting for playState.
            R.id.icon_five -> {
                if (viewModel.isPlaying) {
                    viewModel.pausePlayback()
                    binding.iconFive.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_play
                        )
                    )
                } else {
                    viewModel.play()
                    binding.iconFive.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_pause
                        )
                    )
                }
            }
            R.id.btn_menu_replace -> {
                editMenu.dismiss()
                // AdsHelper is told about the external activity before the gallery is started.
                activity?.let {
                    AdsHelper.getInstance(it.application).onStartExternalActivity()
                }
                // The result comes back under REQUEST_CODE_REPLACE_IMAGE. The third argument is 2
                // when video is not supported and 5 otherwise.
                SimpleGallery.startSelectFromFragmentWithOptions(
                    this,
                    REQUEST_CODE_REPLACE_IMAGE,
                    if (!viewModel.isVideoSupported()) 2 else 5,
                    1,
                    1,
                    containVideo4K = false,
                    finishActivity = false,
                    fullScreen = false,
                    darkTheme = true,
                    filterOutGif = true
                )
            }
            // Picks the clip editor from the section's replaceFileMime. A mime containing "image"
            // opens TemplateImageClipFragment. Any other mime opens TemplateVideoClipFragment with
            // the video's current clip start, or 0 when there is no video component. A section
            // with no mime opens nothing.
            R.id.btn_menu_clip -> {
                editMenu.dismiss()
                activity?.let {
                    val templateImage = viewModel.getEditableImages()[selectedImageIndex]
                    val mime = templateImage.replaceFileMime
                    if (mime != null) {
                        if (mime.contains("image")) {
                            FragmentUtils.addFragment(
                                it,
                                TemplateImageClipFragment.newInstance(
                                    templateImage,
                                    this,
                                    0L
                                ),
                                R.id.root_panel,
                                "javaClass",
                                true
                            )
                        } else {
                            val videoComponent = viewModel.findVideoComponent(templateImage)
                            val duration = videoComponent?.getClipStartTime() ?: 0L
                            FragmentUtils.addFragment(
                                it,
                                TemplateVideoClipFragment.create(
                                    templateImage,
                                    this,
                                    duration
                                ),
                                R.id.root_panel,
                                "javaClass",
                                true
                            )
                        }
                    }
                }
            }
            // Opens the volume dialog with the current volume of the video's audio, or 0 when
            // there is none. The choice comes back in onVolumeChanged.
            R.id.btn_menu_volume -> {
                editMenu.dismiss()
                val editableImages = viewModel.getEditableImages()
                val templateImage = editableImages[imageAdapter.selectedPosition]
                val videoComponent = viewModel.findVideoComponent(templateImage)
                val audio = videoComponent?.audio
                val volume = audio?.volume ?: 0F
                VolumeDialogFragment.newInstance(this, volume)
                    .show(childFragmentManager, VolumeDialogFragment::class.java.simpleName)
            }
            R.id.btn_menu_delete -> {
                editMenu.dismiss()
                // isLast is read before deleting, because the list is shorter afterwards.
                val isLast = imageAdapter.selectedPosition == imageItems.size - 1
                val editableImages = viewModel.getEditableImages()
                val templateImage = editableImages[imageAdapter.selectedPosition]
                viewModel.deleteImage(templateImage, imageAdapter.selectedPosition)
                // The local list is refilled synchronously from the view model, not through
                // imageListState.
                imageItems.clear()
                imageItems.addAll(viewModel.getEditableImages())
                // If the last of 4 sections (position 3) is deleted, the selection moves to 2 and
                // playback seeks to the start of the new last section. A deletion from the middle
                // keeps the same index, which now points at the next section.
                if (isLast) {
                    imageAdapter.selectedPosition = imageAdapter.selectedPosition - 1
                }
                imageAdapter.notifyDataSetChanged()
                if (isLast && imageItems.isNotEmpty()) {
                    val image = imageItems[imageItems.size - 1]
                    viewModel.currentPosition = image.startTime
                }
            }
            // addSectionAfter is answered through imageListState. The dialog stays open until
            // Success, which then seeks to and scrolls to the queued copy at selected + 1.
            R.id.btn_menu_copy -> {
                editMenu.dismiss()
                loadingDialog.show()
                pendingImageIndex = imageAdapter.selectedPosition + 1
                viewModel.addSectionAfter(imageAdapter.selectedPosition)
                imageAdapter.selectedPosition = imageAdapter.selectedPosition + 1
            }
            // Starts playback and adds AudioClipFragment into the parent fragment's root_clip
            // container. Without a parent fragment, it only plays.
            R.id.icon_two -> {
                viewModel.play()
                parentFragment?.let { fragment ->
                    FragmentUtils.addChildFragment(
                        fragment,
                        AudioClipFragment.newInstance(),
                        R.id.root_clip,
                        AudioClipFragment::class.java.simpleName,
                        true
                    )
                }
            }
            // Pauses playback before the music picker opens. The picker's result is handled under
            // request code 1915102.
            R.id.icon_three -> {
                viewModel.pausePlayback()
                activity?.let {
                    MusicSelectorApi.startSelectMusic(it)
                }
            }
            R.id.icon_one -> {
                activity?.let {
                    // No template model, or templateType 0, means the picker is never opened.
                    val model = viewModel.templateModel ?: return
                    if (model.templateType == 0) return
                    var maxCount = -1
                    // Type 1 passes mode 1 and caps the pick at the number of unreplaced images.
                    // Other types pass -1 for both values. The result is handled under 1010101.
                    val mode = if (model.templateType == 1) {
                        maxCount = viewModel.getUnreplacedImages().size
                        1
                    } else -1
                    AdsHelper.getInstance(it.application).onStartExternalActivity()
                    SimpleGallery.startSelectFromFragmentWithOptions(
                        this,
                        1010101,
                        if (!viewModel.isVideoSupported()) 2 else 5,
                        mode,
                        maxCount,
                        containVideo4K = false,
                        finishActivity = false,
                        fullScreen = false,
                        darkTheme = true,
                        filterOutGif = true
                    )

                }
            }
            // Shows the play icon, disables the button until the next music pick and passes the
            // removal to updateMusicItem.
            R.id.icon_four -> {
                updatePlayButton(false)
                binding.iconFour.isEnabled = false
                binding.iconFour.setImageResource(R.drawable.ic_remove_music_disabled)
                viewModel.updateMusicItem()
            }
        }

    }

    /**
     * Public entry point for text input. It updates the text model and its material layer for the
     * item at selectedTextIndex, then seeks to the item's start. selectedTextIndex must be a valid
     * index into allTexts.
     */
    fun setTextContent(text: String) {
        val templateText = viewModel.allTexts[selectedTextIndex]
        templateText.text = text
        val materialLayer = templateText.materialLayer
        materialLayer.setText(text)
        viewModel.currentPosition = templateText.startTime
    }

    /**
     * Only changes the icon; it does not start or pause playback.
     */
    private fun updatePlayButton(isPlaying: Boolean) {
        if (isPlaying) {
            binding.iconFive.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_pause
                )
            )
        } else {
            binding.iconFive.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_play
                )
            )
        }
    }

    /**
     * Opens the popup above the tapped item and dims the activity window to 0.8 alpha. The dismiss
     * listener restores it to 1 through restoreWindowAlpha.
     */
    private fun showEditMenu(view: View) {
        // Show the menu above the clicked item instead of below it
        val offsetY = -view.height - view.height
        // The popup is anchored at the item's bottom edge. For a 60px item, it is moved up by
        // 120px plus 5dp, which puts its top 60px and 5dp above the item's top.
        editMenu.showAsDropDown(
            view,
            0,
            offsetY - DensityUtil.dpToPx(view.context, 5)
        )
        // The window attributes are read, changed and assigned back; assigning them back is what
        // applies the new alpha to the window.
        val lp = requireActivity().window.attributes
        lp.alpha = 0.8f
        requireActivity().window.attributes = lp
        editMenu.setOnDismissListener {
            restoreWindowAlpha()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent, because it is shown in the PopupWindow rather than in the
        // panel layout.
        imageMenuView = View.inflate(requireContext(), R.layout.layout_editor_menu, null)
        _binding = AudioPanelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding after the view is gone; the collectors tied to the view lifecycle have
        // already stopped.
        _binding = null
    }

    /**
     * Each tab method sets the same group of views: which list or row is visible, the selected
     * state of each tab header's children and which label is bold. The image tab hides iconOne for
     * templateType 0, and shows it for other types or when there is no model.
     */
    private fun showImageTab() {
        binding.listView.visibility = View.VISIBLE
        viewModel.templateModel?.let {
            binding.iconOne.visibility = if (it.templateType == 0) View.GONE else View.VISIBLE
        } ?: run {
            binding.iconOne.visibility = View.VISIBLE
        }
        binding.effectList.visibility = View.GONE
        binding.rowTwo.visibility = View.GONE
        binding.layoutVideo.children.forEach {
            it.isSelected = true
        }
        binding.layoutText.children.forEach {
            it.isSelected = false
        }
        binding.layoutMusic.children.forEach {
            it.isSelected = false
        }
        binding.labelFive.typeface = Typeface.DEFAULT_BOLD
        binding.labelFour.typeface = Typeface.DEFAULT
        binding.labelTwo.typeface = Typeface.DEFAULT
    }

    /**
     * Text tab: shows effectList, bolds labelFour and hides iconOne.
     */
    private fun showTextTab() {
        binding.listView.visibility = View.GONE
        binding.iconOne.visibility = View.GONE
        binding.effectList.visibility = View.VISIBLE
        binding.rowTwo.visibility = View.GONE
        binding.layoutVideo.children.forEach {
            it.isSelected = false
        }
        binding.layoutText.children.forEach {
            it.isSelected = true
        }
        binding.layoutMusic.children.forEach {
            it.isSelected = false
        }
        binding.labelFive.typeface = Typeface.DEFAULT
        binding.labelFour.typeface = Typeface.DEFAULT_BOLD
        binding.labelTwo.typeface = Typeface.DEFAULT
    }

    /**
     * Music tab: shows rowTwo, bolds labelTwo and hides both lists and iconOne.
     */
    private fun showMusicTab() {
        binding.listView.visibility = View.GONE
        binding.iconOne.visibility = View.GONE
        binding.effectList.visibility = View.GONE
        binding.rowTwo.visibility = View.VISIBLE
        binding.layoutVideo.children.forEach {
            it.isSelected = false
        }
        binding.layoutText.children.forEach {
            it.isSelected = false
        }
        binding.layoutMusic.children.forEach {
            it.isSelected = true
        }
        binding.labelFive.typeface = Typeface.DEFAULT
        binding.labelFour.typeface = Typeface.DEFAULT
        binding.labelTwo.typeface = Typeface.DEFAULT_BOLD
    }

    /**
     * Tapping the text that is already selected opens the input with its current text. Tapping
     * another text first submits any open input, while selectedTextIndex still points at the old
     * item. In both cases, the selection moves to the tapped text, playback seeks to its start and
     * the play icon is shown.
     */
    private fun onTextItemClick(view: View?) {
        view?.run {
            // The parent must be a TemplateEditFragment, or this cast throws.
            val templatePanelFragment =
                parentFragment as TemplateEditFragment
            val position = tag as Int
            val textItem = viewModel.allTexts[position]
            if (position == textAdapter.selectedPosition) {
                templatePanelFragment.showTextInput(textItem.text)
            } else {
                if (templatePanelFragment.isFloatInputVisible()) {
                    templatePanelFragment.submitEditText()
                }
            }
            selectedTextIndex = position
            viewModel.currentPosition = textItem.startTime
            updatePlayButton(false)
        }
    }

    /**
     * A tap on a section seeks to its start and shows the play icon. Only a tap on the section
     * that is already the adapter's selection opens the edit menu, after its buttons are set up.
     */
    private fun onImageItemClick(view: View?) {
        view?.let {
            val position = it.tag as Int
            selectedImageIndex = position
            if (position >= 0 && position < viewModel.getEditableImages().size) {
                val image = viewModel.getEditableImages()[position]
                viewModel.currentPosition = image.startTime
                updatePlayButton(false)
                if (position == imageAdapter.selectedPosition) {
                    // Volume is offered only when replaceFileMime contains "video", ignoring case;
                    // a null mime disables it.
                    btnMenuVolume.isEnabled = image.replaceFileMime?.contains("video", true) ?: false
                    viewModel.templateModel?.let {
                        // Type 0 hides delete and copy. Type 1 keeps the count between minSection
                        // and replaceCount: with minSection 3 and replaceCount 6, 4 items enable
                        // both, 3 items allow only copy and 6 items allow only delete. Type 2 only
                        // needs at least one item to remain.
                        when (it.templateType) {
                            0 -> {
                                btnMenuDelete.visibility = View.GONE
                                btnMenuCopy.visibility = View.GONE
                            }
                            1 -> {
                                if (imageItems.size > it.minSection && imageItems.size < it.replaceCount) {
                                    btnMenuCopy.isEnabled = true
                                    btnMenuDelete.isEnabled = true
                                } else if (imageItems.size <= it.minSection) {
                                    btnMenuCopy.isEnabled = true
                                    btnMenuDelete.isEnabled = false
                                } else {
                                    btnMenuCopy.isEnabled = false
                                    btnMenuDelete.isEnabled = true
                                }
                            }
                            2 -> {
                                if (imageItems.size > 1) {
                                    btnMenuCopy.isEnabled = true
                                    btnMenuDelete.isEnabled = true
                                } else {
                                    btnMenuCopy.isEnabled = true
                                    btnMenuDelete.isEnabled = false
                                }
                            }
                        }
                    }
                    showEditMenu(it)
                }
            }
        }
    }

    /**
     * Undoes the 0.8 dim set by showEditMenu; it runs from the popup's dismiss listener.
     */
    private fun restoreWindowAlpha() {
        val lp = requireActivity().window.attributes
        lp.alpha = 1.0f
        requireActivity().window.attributes = lp
    }

    companion object {
        /**
         * Log tag for the drag trace messages in onMove and onSelectedChanged.
         */
        private const val TAG = "MainPanelFragment"

        /**
         * Takes no arguments; the panel reads all its state from the activity-scoped view model.
         */
        fun newInstance(): TemplateEditPanelFragment {
            return TemplateEditPanelFragment()
        }
    }

}
