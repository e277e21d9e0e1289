/*
 * Runs the mosaic brush panel of the photo editor. It reads the image and view sizes from its
 * arguments, binds the panel's controls, and forwards brush size, blur radius, eraser mode, preset
 * choice, undo/redo and compare gestures to the AdjustCallback supplied by the host activity. The
 * preset list holds three bundled drawables followed by the downloaded mosaics observed through
 * StickerViewModel; each emission is checked on the IO dispatcher and merged on the main thread.
 * Picking a preset with status 1 enqueues a WorkManager download whose updates refresh that list
 * item. Confirming wraps the controller's visible strokes in a MOSAIC HistoryStep handed to the
 * editor, while cancelling or leaving unconfirmed clears the strokes and reapplies the editor's
 * filters.
 */
package com.fenvaro.lib.photos.editor.view

import android.graphics.PorterDuff
import android.graphics.RectF
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import app.ColorRes
import app.DimenRes
import app.DrawableResources
import app.IconRes
import app.LayoutRes
import app.StringResources
import app.ViewIds
import app.adapters.MosaicAdapter
import app.crop.BrushStroke
import app.editor.callback.AlphaCallback
import app.editor.callback.EditorCallback
import app.editor.callback.EditorCallback.BackgroundType
import app.editor.callback.AdjustCallback
import app.imagecache.HistoryStep
import app.imagecache.EditHistory.StepType
import app.imagecache.SmoothItem
import app.sticker.dao.DownloadDatabaseHelper
import app.sticker.dao.StickerDao
import app.sticker.dao.StickerViewModel
import app.sticker.style.PathEntry
import com.fenvaro.lib.photos.download.remote.DownLoadSingleFileWork
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import filter.ImageProcess
import image.filter.curves.CurveFilter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.Mosaic
import util.ClickUtils
import java.io.File
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Acts as its own click, brush-size seek bar, AlphaCallback and list-item listener, and as a
 * CoroutineScope whose context comes from a MainScope, so coroutines launched here start on the
 * main dispatcher unless they switch.
 */
class MosaicFragment : Fragment(), View.OnClickListener, SeekBar.OnSeekBarChangeListener, AlphaCallback,
    MosaicAdapter.OnItemSelectedListener, CoroutineScope {

    /** Tracks which of the undo and redo buttons are enabled based on history state */
    private var undoState: Int = UndoStateAnnotation.BOTH_EMPTY

    /** Brush size seek bar used for mosaic stroke thickness */
    private lateinit var mMosaicSeekbar: AppCompatSeekBar

    /** Recycler showing all available mosaic presets */
    private lateinit var mosaicRecycler: RecyclerView

    /** Adapter for the mosaic list */
    private var mosaicAdapter: MosaicAdapter? = null
    /**
     * Glide options built in setupMosaicView: center-crop plus rounded corners of itemSpacing
     * pixels, resized to the square item-size dimension, then handed to the adapter for the
     * thumbnails.
     */
    private var requestOptions: RequestOptions? = null
    private lateinit var ivMosaicBrush: AppCompatImageView
    private lateinit var ivMosaicEraser: AppCompatImageView
    private lateinit var ibMosaicCancel: AppCompatImageButton
    private lateinit var ibMosaicOk: AppCompatImageButton
    /**
     * Set only when the host activity implements EditorCallback; every call through it is skipped
     * while it is null.
     */
    private var editorListener: EditorCallback? = null
    private lateinit var tvMosaicTitle: AppCompatTextView
    private lateinit var ibMosaicUndo: AppCompatImageButton
    private lateinit var ibMosaicRedo: AppCompatImageButton
    private lateinit var ivMosaicCompare: AppCompatImageView
    private lateinit var llMosaicMain: LinearLayoutCompat
    private lateinit var tvMosaicSizeText: AppCompatTextView
    private lateinit var ivMosaicMore: AppCompatImageView
    private lateinit var mosaicDegreeSeekbar: AppCompatSeekBar
    /**
     * Corner radius in pixels, read from the item-radius dimension and used for the RoundedCorners
     * transformation.
     */
    private var itemSpacing = 0
    /**
     * Set by both the OK button and closeMosaicEditor; if it is still false when the view is
     * destroyed, onDestroyView clears the strokes and restores the editor itself.
     */
    private var confirmed = false
    /**
     * Backs coroutineContext, so launch in launchMosaicLoad runs in this scope.
     */
    private val scope: CoroutineScope = MainScope()
    /**
     * Progress value copied into the downloading mosaic after each WorkInfo update; it is 100
     * after success and 0 after failure.
     */
    private var downloadProgress = 0
    /**
     * True from the first RUNNING update until the next list load or a failure; while it is true,
     * loadMosaicsSuspend keeps displayedMosaics as it is and applies the selected preset instead.
     */
    private var downloading = false
    private val exceptionHandler = MosaicExceptionHandler()
    private var dataViewModel: StickerViewModel? = null
    private var mosaicRepository: StickerDao? = null
    /**
     * Style reported by the host: WHITE swaps in the white-mode colors in onCreate, and any
     * non-default value recolors the panel in applyColors.
     */
    private var typeStyle: BackgroundType = BackgroundType.DEFAULT
    /**
     * ARGB ints for opaque black and opaque white, replaced by the white-mode colors in onCreate.
     */
    private var textColor = -0x1000000
    private var backgroundColor = -0x1

    /** Aggregated list (defaults + downloaded) shown in horizontally scroll list */
    private val displayedMosaics: MutableList<Mosaic> = ArrayList()

    /** Defaults plus downloaded entries, refreshed on every database update */
    private val downloadedMosaics: MutableList<Mosaic> = ArrayList()

    /** Built-in mosaic presets bundled with the app */
    private val defaultMosaics: MutableList<Mosaic> = ArrayList()

    /** Processor list copied from the editor's current step */
    private val baseProcs: MutableList<Any> = ArrayList()

    /** Filter parameters attached to the mosaic history step */
    private var mosaicOperationData = CurveFilter()

    private var procParams = SmoothItem()

    /** Collected history steps that describe the mosaic edit stack */
    private val procList: MutableList<HistoryStep> = ArrayList()
    /**
     * Image and view sizes default to 720×1280 until readArguments overwrites them;
     * commitMosaicEdits copies them into the committed SmoothItem.
     */
    private var imageWidth = 720
    private var imageHeight = 1280
    private var viewWidth = 720f
    private var viewHeight = 1280f

    /**
     * Preset settings passed to the picture layer; the first preset, shown picked, until another
     * is picked.
     */
    private var mosaicParams = PathEntry(index = 0)

    /** Current brush size */
    private var brushSize = 30f

    /** Tint applied to the seekbar thumb */
    private var thumbColor = -0x1000000

    /** Tint applied to the seekbar progress */
    private var progressColor = -0x1000000
    /**
     * Replaced through setCropRect and attached to each step built by commitMosaicEdits.
     */
    private var cropRect = RectF()
    /**
     * Chooses which seek bar is visible: SEEKBAR_MODE shows the brush-size bar and DEGREE_MODE
     * shows the degree bar; the more icon and the size label toggle it.
     */
    private var seekMode = SeekModeAnnotation.SEEKBAR_MODE
    /**
     * Last value of the degree seek bar, forwarded to the controller as the blur radius when a
     * drag ends.
     */
    private var mosaicSize = 10
    /**
     * Drawable ids of the three bundled presets. Each becomes a placeholder Mosaic at the front of
     * the list, and the first id is also written into mosaicParams.count when the list is first
     * shown.
     */
    private var presetSizes = intArrayOf(
        DrawableResources.editor_mosaic_preset_one,
        DrawableResources.editor_mosaic_preset_two,
        DrawableResources.editor_mosaic_preset_three
    )
    /**
     * List position of the chosen preset; the brush button selects it again in the adapter after
     * the eraser has cleared the highlight.
     */
    private var selectedPosition = 0
    /**
     * Panel from the host that receives all drawing commands; most calls use ?. and are skipped
     * when it is null, but the seek bar callbacks and undo/redo use !!.
     */
    private var mosaicController: AdjustCallback? = null
    /**
     * Delegates to scope, so coroutines launched through this fragment share the MainScope
     * context.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * The order matters: the arguments are read first, and setupMosaicView relies on the view
     * references that bindViews has just assigned.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Handle read arguments
        readArguments()
        // Binds view references and listeners, then sets up the list, colors and data.
        bindViews(view)
        setupMosaicView()
    }

    /**
     * AlphaCallback hook through which the host pushes a new undo state code; the buttons refresh
     * right away, so the views must already be bound.
     */
    override fun setUndoState(state: Int) {
        undoState = state
        updateUndoRedo()
    }

    /**
     * Runs before onViewCreated, so typeStyle, the colors and baseProcs are ready when applyColors
     * and commitMosaicEdits later read them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host activity provides the editor callbacks.
        val activity = activity
        if (activity is EditorCallback) {
            editorListener = activity
        }
        editorListener?.let { callback ->
            typeStyle = callback.touchListener
            mosaicController = callback.adjustPanel
            // Copy the processor list of the current step.
            callback.imageSource?.getCurrentStep()?.let { baseProcs.addAll(it.processList) }
        }
        // White style uses its own text and background colors.
        if (typeStyle == BackgroundType.WHITE) {
            textColor = activity?.let { ContextCompat.getColor(it, ColorRes.editor_white_mode_text_color) }!!
            backgroundColor = activity?.let { ContextCompat.getColor(it, ColorRes.editor_white_mode_background_color) }!!
        }
    }

    /**
     * Runs on every view teardown, including after OK or cancel. The confirmed flag keeps the
     * restore from running a second time, while clearBitmaps always runs.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Leaving without confirming restores the editor's previous state.
        if (!confirmed) {
            mosaicController?.clearStrokes(true)
            editorListener?.let {
                it.filterPanel?.let { listener -> it.applyStickers(listener.filters, true) }
                it.attachFragment(this)
            }
        }
        // Reset the mosaic controller.
        mosaicController?.clearBitmaps()
    }

    /**
     * Builds the list, thumbnail options and view model, sets the initial brush and undo state,
     * and must run after bindViews because it touches the bound views.
     */
    private fun setupMosaicView() {
        thumbColor = ContextCompat.getColor(requireContext(), ColorRes.editor_seekbar_thumb_color)
        progressColor = ContextCompat.getColor(requireContext(), ColorRes.editor_seekbar_progress_color)
        // brushSize starts at 30 and is converted by dpToPx here, once per call; later sizes come
        // from the seek bar and are converted the same way.
        brushSize = ClickUtils.dpToPx(requireContext(), brushSize)
        itemSpacing = resources
            .getDimensionPixelOffset(DimenRes.editor_mosaic_item_radius)
        val thumbSize = resources
            .getDimensionPixelSize(DimenRes.editor_mosaic_item_size)
        // Glide applies the transformations in order, so each thumbnail is center-cropped first
        // and then has its corners rounded.
        val mosaicTransformation = MultiTransformation(
            CenterCrop(),
            RoundedCorners(itemSpacing)
        )
        requestOptions = RequestOptions()
            .transform(mosaicTransformation)
            .override(thumbSize, thumbSize)

        // The list scrolls horizontally and is not reversed.
        val context = requireActivity()
        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // Horizontal list of mosaic styles.
        mosaicRecycler.layoutManager = layoutManager
        mosaicAdapter =
            MosaicAdapter(
                requireContext(),
                requestOptions
            )
        mosaicRecycler.adapter = mosaicAdapter
        mosaicAdapter!!.setOnItemClickListener(this)
        // Repository used to store reset download states.
        mosaicRepository = DownloadDatabaseHelper
            .getInstance(activity)
            .dao
        val nativeApp = requireActivity().application
        // Because the provider is scoped to this fragment, the StickerViewModel lives as long as
        // the fragment, not the activity.
        val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(nativeApp)
        // View model providing the downloaded mosaics
        dataViewModel = ViewModelProvider(
            this,
            factory
        ).get(StickerViewModel::class.java)

        // Brush mode is shown selected at start; eraser mode is entered only through its button.
        ivMosaicBrush.isSelected = true
        ivMosaicEraser.isSelected = false
        // undoState starts as BOTH_EMPTY, so both buttons start disabled unless the host has
        // already pushed a state.
        updateUndoRedo()
        if (mosaicOperationData == null) {
            mosaicOperationData = CurveFilter()
        }
        // Mark the filter parameters as mosaic.
        mosaicOperationData.filterId = ImageProcess.FilterType.MOSAIC
        // The degree seek bar applies its value when the drag ends.
        mosaicDegreeSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Intermediate positions are ignored, so the blur radius changes once per drag rather
            // than on every step.
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Store the value and pass it to the controller.
                mosaicSize = seekBar!!.progress
                mosaicController?.setBlurRadius(mosaicSize.toFloat())
            }
        })
        // List preparation needs dataViewModel, which is set above; colors are applied last, once
        // thumbColor and progressColor are known.
        prepareMosaicList()
        applyColors()
    }

    /**
     * Routes every click to onClick and sends brush-size bar changes to this fragment's own seek
     * bar callbacks; the degree bar gets a separate listener in setupMosaicView.
     */
    private fun bindViews(view: View) {
        ivMosaicBrush = view.findViewById(ViewIds.editor_mosaic_brush)
        ivMosaicEraser = view.findViewById(ViewIds.editor_mosaic_eraser)
        mosaicRecycler = view.findViewById(ViewIds.editor_mosaic_recycler)
        mMosaicSeekbar = view.findViewById(ViewIds.editor_mosaic_seekbar)
        ibMosaicCancel = view.findViewById(ViewIds.editor_mosaic_cancel)
        ibMosaicOk = view.findViewById(ViewIds.editor_mosaic_ok)
        tvMosaicTitle = view.findViewById(ViewIds.editor_mosaic_title)
        ibMosaicUndo = view.findViewById(ViewIds.editor_mosaic_undo)
        ibMosaicRedo = view.findViewById(ViewIds.editor_mosaic_redo)
        ivMosaicCompare = view.findViewById(ViewIds.editor_mosaic_compare)
        llMosaicMain = view.findViewById(ViewIds.editor_mosaic_main)
        tvMosaicSizeText = view.findViewById(ViewIds.editor_mosaic_size_text)
        ivMosaicMore = view.findViewById(ViewIds.editor_mosaic_more)
        mosaicDegreeSeekbar = view.findViewById(ViewIds.editor_mosaic_degree_seekbar)
        ibMosaicCancel.setOnClickListener(this)
        ibMosaicOk.setOnClickListener(this)
        ivMosaicBrush.setOnClickListener(this)
        ivMosaicEraser.setOnClickListener(this)
        mMosaicSeekbar.setOnSeekBarChangeListener(this)
        ibMosaicUndo.setOnClickListener(this)
        ibMosaicRedo.setOnClickListener(this)
        ivMosaicCompare.setOnClickListener(this)
        tvMosaicSizeText.setOnClickListener(this)
        ivMosaicMore.setOnClickListener(this)
        // The touch listener returns true for every event, so pressing and releasing the compare
        // button is what drives the compare state.
        ivMosaicCompare.setOnTouchListener { v: View?, event: MotionEvent? ->
            onMosaicTouch(
                v, event!!
            )
        }
    }

    /**
     * Adds the bundled presets and observes the downloaded mosaics.
     */
    private fun prepareMosaicList() {
        // Build placeholder entries for these preset identifiers.
        for (i in presetSizes.indices) {
            // Each placeholder has id -1 and status 0, so onItemSelected applies it directly
            // instead of downloading; resId points at the bundled drawable.
            val defaultMosaic = Mosaic(-1, "", "")
            defaultMosaic.resId = presetSizes[i]
            defaultMosaic.status = 0
            defaultMosaics.add(defaultMosaic)
        }
        // Each emission of the downloaded-mosaic query reruns the whole load, and observation
        // stops with the view lifecycle.
        val liveData = dataViewModel!!.queryMosaicDownLoadedLiveData()
        liveData.observe(viewLifecycleOwner) { mosaics ->
            launchMosaicLoad(mosaics)
        }
    }

    /**
     * Only down and up change the busy flag; moves and any other action are consumed without
     * effect.
     */
    private fun onMosaicTouch(
        v: View?,
        event: MotionEvent
    ): Boolean {
        // The compare state is on while the compare button is held.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                mosaicController?.setBusy(true)
            }

            MotionEvent.ACTION_UP -> {
                mosaicController?.setBusy(false)
            }
        }
        return true
    }

    /**
     * Exceptions thrown during the load go to MosaicExceptionHandler, which logs them instead of
     * rethrowing.
     */
    private fun launchMosaicLoad(mosaics: List<Mosaic>) {
        launch(exceptionHandler) {
            loadMosaicsSuspend(mosaics)
        }
    }

    /**
     * prepareMosaics changes the emitted objects in place on the IO dispatcher before the
     * main-thread step uses them. A status 2 entry whose file has vanished is therefore already
     * shown with status 1.
     */
    private suspend fun loadMosaicsSuspend(mosaics: List<Mosaic>) {
        withContext(Dispatchers.IO) {
            prepareMosaics(mosaics)
        }
        withContext(Dispatchers.Main) {
            // Defaults come first, followed by the downloaded mosaics.
            if (!downloading) {
                displayedMosaics.clear()
                displayedMosaics.addAll(defaultMosaics)
                displayedMosaics.addAll(mosaics)
            }
            // downloadedMosaics is refreshed on every emission, even during a download, so
            // onItemSelected and findMatchingMosaic see the newest objects.
            downloadedMosaics.clear()
            downloadedMosaics.addAll(defaultMosaics)
            downloadedMosaics.addAll(mosaics)
            if (downloading) {
                // A download has finished: apply the selected mosaic.
                if (downloadedMosaics != null && mosaicParams.index < downloadedMosaics.size) {
                    selectedPosition = mosaicParams.index
                    val selectedMosaic = downloadedMosaics[mosaicParams.index]
                    mosaicParams.path = selectedMosaic.localPath
                    mosaicController!!.applyEffect(6, mosaicParams, false)
                }
                // Clearing the flag here lets the next emission rebuild the visible list.
                downloading = false
            } else {
                // Show the list and initialise the controller with the first preset.
                mosaicAdapter!!.setItems(displayedMosaics)
                mosaicController?.let {
                    // count takes the drawable id of the first preset, matching the index 0 that
                    // mosaicParams starts with.
                    mosaicParams.count = presetSizes[0]
                    it.setStrokeSize(brushSize)
                    it.setShowIndicators(false)
                    it.setEditMode(6)
                }
            }
        }
    }

    /**
     * Nothing changes for the DEFAULT style, so the layout's own colors and icons stay in place.
     */
    private fun applyColors() {
        if (typeStyle !== BackgroundType.DEFAULT) {
            // Recolor the panel for the host's non-default style.
            llMosaicMain.setBackgroundColor(backgroundColor)
            tvMosaicSizeText.setTextColor(textColor)
            tintSeekBar(mMosaicSeekbar)
            ivMosaicBrush.setColorFilter(textColor)
            ivMosaicEraser.setColorFilter(textColor)
            ibMosaicCancel.setColorFilter(textColor)
            ibMosaicOk.setColorFilter(textColor)
            tvMosaicTitle.setTextColor(textColor)
            ivMosaicCompare.setImageResource(IconRes.editor_ic_compare_styled)
            ibMosaicUndo.setImageResource(DrawableResources.editor_ic_undo_styled)
            ibMosaicRedo.setImageResource(DrawableResources.editor_ic_redo_styled)
        }
    }

    /**
     * Uses the colors read in setupMosaicView before applyColors runs; SRC_ATOP keeps each
     * drawable's shape and alpha while replacing its color.
     */
    private fun tintSeekBar(seekBar: SeekBar) {
        // Tint thumb and progress using SRC_ATOP blending.
        val thumbDrawable = seekBar.thumb
        if (thumbDrawable != null) {
            thumbDrawable.setColorFilter(thumbColor, PorterDuff.Mode.SRC_ATOP)
        }
        val progressDrawable = seekBar.progressDrawable
        if (progressDrawable != null) {
            progressDrawable.setColorFilter(progressColor, PorterDuff.Mode.SRC_ATOP)
        }
    }

    /**
     * Maps the controller's state codes to button enablement: 1 disables undo, 2 disables redo, 3
     * disables both, and any other value enables both.
     */
    private fun updateUndoRedo() {
        when (undoState) {
            UndoStateAnnotation.UNDO_EMPTY -> {
                // No more entries to undo; only redo should remain enabled when available.
                ibMosaicUndo.isEnabled = false
                ibMosaicRedo.isEnabled = true
            }

            UndoStateAnnotation.REDO_EMPTY -> {
                // The redo stack is exhausted so restrict the buttons accordingly.
                ibMosaicUndo.isEnabled = true
                ibMosaicRedo.isEnabled = false
            }

            UndoStateAnnotation.BOTH_EMPTY -> {
                // Neither stack has content; disable both affordances to signal inactivity.
                ibMosaicUndo.isEnabled = false
                ibMosaicRedo.isEnabled = false
            }

            else -> {
                // Default state means both undo and redo are currently available to the user.
                ibMosaicUndo.isEnabled = true
                ibMosaicRedo.isEnabled = true
            }
        }
    }

    /**
     * Dispatches on the clicked view's id; v must not be null.
     */
    override fun onClick(v: View?) {
        val id = v!!.id
        /*desc:画笔*/
        if (id == ViewIds.editor_mosaic_brush) {
            ivMosaicBrush.setSelected(true)
            ivMosaicEraser.setSelected(false)
            // Restores the adapter highlight to the preset chosen last, which the eraser branch
            // cleared.
            mosaicAdapter!!.setSelectedPosition(selectedPosition)
            mosaicController?.setEraser(false)
        } else if (id == ViewIds.editor_mosaic_eraser) {
            /*desc:橡皮*/ivMosaicBrush.isSelected = false
            ivMosaicEraser.isSelected = true
            // Position -1 matches no list item, so no preset shows as selected while erasing.
            mosaicAdapter!!.setSelectedPosition(-1)
            mosaicController?.setEraser(true)
        } else if (id == ViewIds.editor_mosaic_ok) {
            /*desc:完成*/confirmed = true
            // confirmed is already true, so onDestroyView will not undo the edit; setNeedsReset is
            // set back to false when nothing is committed.
            mosaicController?.setNeedsReset(true)
            if (commitMosaicEdits()) {
                editorListener?.let {
                    // procList, which now ends with the new mosaic step, goes to the filter panel,
                    // and its result is shown by the editor.
                    it.filterPanel?.let { listener ->
                        it.showStickers(listener.applyFilters(procList, true, false))
                    }
                }
                editorListener?.attachFragment(this)
            } else {
                mosaicController?.setNeedsReset(false)
                closeMosaicEditor()
            }
        } else if (id == ViewIds.editor_mosaic_cancel) {
            /*desc:取消*/closeMosaicEditor()
        } else if (id == ViewIds.editor_mosaic_undo) {
            /*desc:撤销*/undoState = mosaicController?.undo()!!
            updateUndoRedo()
        } else if (id == ViewIds.editor_mosaic_redo) {
            /*desc:重做*/undoState = mosaicController?.redo()!!
            updateUndoRedo()
        } else if (id == ViewIds.editor_mosaic_more || id == ViewIds.editor_mosaic_size_text) {
            // Swaps which of the two seek bars is visible, and updates the label to match the new
            // mode.
            if (seekMode == SeekModeAnnotation.SEEKBAR_MODE) {
                mMosaicSeekbar.visibility = View.GONE
                mosaicDegreeSeekbar.visibility = View.VISIBLE
                tvMosaicSizeText.setText(StringResources.editor_mosaic_degree)
                seekMode = SeekModeAnnotation.DEGREE_MODE
            } else {
                mMosaicSeekbar.visibility = View.VISIBLE
                mosaicDegreeSeekbar.visibility = View.GONE
                tvMosaicSizeText.setText(StringResources.editor_mosaic_size)
                seekMode = SeekModeAnnotation.SEEKBAR_MODE
            }
        }
    }

    /**
     * Pushes the current strokes to the editor as a mosaic history step.
     *
     * @return true when a step was added, false when there is nothing to commit.
     */
    fun commitMosaicEdits(): Boolean {
        // Abort early if no controller or editor is attached.
        if (mosaicController == null || editorListener == null) {
            return false
        }
        // Pull the in-memory drawing stack from the controller.
        val modificationData = mosaicController!!.visibleStrokes
        // An empty stroke list means nothing was drawn, so no step is pushed and the OK handler
        // closes the panel instead.
        if (modificationData.isEmpty()) {
            return false
        }
        // Wrap the drawing in a HistoryStep.
        val progress = HistoryStep()
        progress.type = StepType.MOSAIC
        progress.processList = ArrayList()
        // extras holds the processor list copied from the editor's current step in onCreate.
        progress.extras = baseProcs
        progress.gpuParameter = mosaicOperationData
        val step = SmoothItem()
        // The SmoothItem fields are used as storage: feather and strength hold the image width and
        // height, while offsetY and sharpness hold the view width and height. With the default
        // sizes, for example, feather is 720 and strength is 1280.
        step.feather = imageWidth.toFloat()
        step.strength = imageHeight.toFloat()
        step.id = StepType.MOSAIC
        step.replacePoints(modificationData as List<BrushStroke>)
        step.offsetY = viewWidth
        step.sharpness = viewHeight
        // The radius is a fixed 10 converted by dpToPx; it does not depend on the brush seek bar.
        step.radius = ClickUtils.dpToPx(activity, 10f)
        // mode records the preset index, and path records the preset's local file, or an empty
        // string for parameterised or bundled presets.
        step.mode = mosaicParams.index
        step.path = mosaicParams.path
        step.cropRect = cropRect
        progress.smooth = step
        // procList collects every step committed by this fragment instance; the same step is also
        // passed to the editor through setImageSink.
        procList.add(progress)
        editorListener!!.setImageSink(progress)
        return true
    }

    /**
     * The view is inflated without attaching it to container; the fragment manager adds it to the
     * container.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            LayoutRes.editor_fragment_mosaic,
            container,
            false
        )
    }

    /**
     * Reads the image and view sizes from the fragment arguments.
     */
    private fun readArguments() {
        // Without an arguments bundle the 720×1280 defaults remain; with a bundle, a missing key
        // reads as 0 or 0f.
        val arguments = arguments
        if (arguments != null) {
            imageWidth = arguments.getInt("key_image_width")
            imageHeight = arguments.getInt("key_image_height")
            viewWidth = arguments.getFloat("key_view_width")
            viewHeight = arguments.getFloat("key_view_height")
        }
    }

    /**
     * Both lists begin with the same three defaults, so a position refers to the same entry in
     * each; the position must be valid in both lists.
     */
    override fun onItemSelected(position: Int) {
        selectedPosition = position
        val currentMosaic = downloadedMosaics[position]
        val mosaic = displayedMosaics[position]
        // When the two lists hold objects with different statuses, the adapter receives the
        // fresher object from downloadedMosaics.
        if (currentMosaic.status != mosaic.status) {
            mosaicAdapter!!.updateItem(currentMosaic, position)
        }
        // Choosing a preset always leaves eraser mode.
        if (!ivMosaicBrush.isSelected) {
            ivMosaicBrush.isSelected = true
            ivMosaicEraser.isSelected = false
            mosaicController?.setEraser(false)
        }
        // The index is stored before any download starts, so the list load that follows the
        // download applies this preset.
        mosaicParams.index = position
        if (currentMosaic.status == 1) {
            // Not downloaded yet: start the download.
            downloadMosaic(currentMosaic, position)
        } else {
            mosaicController?.let {
                // Presets with a positive mosaicType are parameterised: the position goes into the
                // curve filter's extra and count becomes the type. All other presets use their
                // local file path.
                if (currentMosaic.mosaicType > 0) {
                    mosaicOperationData.extra = position.toFloat()
                    mosaicParams.path = ""
                    mosaicParams.count = currentMosaic.mosaicType
                    mosaicParams.parameter = mosaicOperationData
                } else {
                    //path
                    if (mosaicParams != null && !currentMosaic.localPath.isNullOrEmpty()) {
                        mosaicParams.path = currentMosaic.localPath
                    } else {
                        mosaicParams.path = ""
                    }
                }
                // For a preset that still needs downloading this branch is skipped; applying it
                // happens later, in loadMosaicsSuspend.
                it.applyEffect(6, mosaicParams, false)
            }
        }
    }

    /**
     * Null or empty paths are skipped; a failed delete is ignored, because File.delete only
     * reports failure through its return value.
     */
    private fun deleteLocalFile(localPath: String) {
        if (!localPath.isNullOrEmpty()) {
            val file = File(localPath)
            file.delete()
        }
    }

    /**
     * Only a mosaic with downloadState 0 starts a download, so taps while the state is 1 or 2 are
     * ignored; updates are observed for as long as the view exists.
     */
    fun downloadMosaic(
        mosaic: Mosaic?,
        position: Int
    ) {
        if (mosaic == null || mosaic.downloadState != 0) return
        mosaic.downloadState = 1
        // When the returned LiveData is null, no observer is registered, and downloadState stays
        // 1.
        val liveData = DownLoadSingleFileWork.enqueueDownload(
            activity,
            mosaic
        ) as LiveData<WorkInfo>?
        liveData?.observe(viewLifecycleOwner) { workInfo ->
            val outputData = workInfo!!.progress
            // Starts from the mosaic's stored progress, so states without a branch keep the
            // previous value.
            downloadProgress = mosaic.progress
            when (workInfo.state) {
                WorkInfo.State.ENQUEUED -> {

                }

                WorkInfo.State.RUNNING -> {
                    downloading = true
                    // Reads the worker's progress data and falls back to 0 when the key is absent.
                    downloadProgress = outputData.getInt(
                        "key-download-progress", 0
                    )
                    mosaic.downloadState = 1
                }

                WorkInfo.State.BLOCKED -> {

                }

                WorkInfo.State.CANCELLED -> {

                }

                WorkInfo.State.SUCCEEDED -> {
                    // Status 0 makes later taps apply the mosaic instead of downloading it; the
                    // visible list is replaced with downloadedMosaics, and the matching object
                    // from that list is shown at position.
                    downloadProgress = 100
                    mosaic.status = 0
                    mosaic.downloadState = 2
                    val result = findMatchingMosaic(mosaic)
                    displayedMosaics.clear()
                    displayedMosaics.addAll(downloadedMosaics)
                    mosaicAdapter!!.updateItem(result, position)
                }

                WorkInfo.State.FAILED -> {
                    // Resetting downloadState and status to their starting values lets a later tap
                    // retry the download.
                    downloading = false
                    mosaic.status = 1
                    mosaic.progress = 0
                    mosaic.downloadState = 0
                    downloadProgress = 0
                    Toast
                        .makeText(
                            activity,
                            "Download failed ",
                            Toast.LENGTH_SHORT
                        )
                        .show()
                }
            }
            // After every update, including success, the observed mosaic object itself is written
            // back with its progress and shown at position.
            mosaic.progress = downloadProgress
            mosaicAdapter!!.updateItem(mosaic, position)
        }
    }

    /**
     * Searches downloadedMosaics for an entry with an equal id and returns the given object when
     * none matches.
     */
    private fun findMatchingMosaic(mosaic: Mosaic): Mosaic {
        for (u in downloadedMosaics) {
            if (u.id.equals(mosaic.id)) return u
        }
        return mosaic
    }

    /**
     * Only user drags change the size; the raw progress is treated as dp, and the size indicator
     * stays visible during the drag.
     */
    override fun onProgressChanged(
        seekBar: SeekBar?,
        progress: Int,
        fromUser: Boolean
    ) {
        if (fromUser) {
            brushSize = ClickUtils.dpToPx(requireContext(), seekBar!!.progress.toFloat())
            mosaicController!!.setStrokeSize(brushSize)
            mosaicController!!.setShowIndicators(true)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    /**
     * Sets the final size once more and hides the indicator that was shown during the drag.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        brushSize = ClickUtils.dpToPx(requireContext(), seekBar!!.progress.toFloat())
        mosaicController!!.setStrokeSize(brushSize)
        mosaicController!!.setShowIndicators(false)
    }

    /**
     * Leaves the mosaic editor and restores the editor's previous state.
     */
    fun closeMosaicEditor() {
        // Setting confirmed here stops onDestroyView from clearing and restoring the editor a
        // second time.
        confirmed = true
        mosaicController?.clearStrokes(true)
        editorListener?.let {
            it.filterPanel?.let { listener -> it.applyStickers(listener.filters, true) }
            it.attachFragment(this)
        }
    }

    /**
     * Called on a plain background thread started from prepareMosaics; the write is skipped when
     * there is no repository.
     */
    private fun persistMosaic(mosaic: Mosaic) {
        // Store the reset download state.
        mosaicRepository?.updateMosaic(mosaic)
    }

    private fun persistLocalMosaic(mosaic: Mosaic) {
        //保存数据
        mosaicRepository?.updateMosaic(mosaic)
    }

    /**
     * The given rect is stored as-is and attached to the next step built by commitMosaicEdits.
     */
    fun setCropRect(cropRectF: RectF) {
        cropRect = cropRectF
    }

    /** Annotation describing every state that the undo button can express. */
    annotation class UndoStateAnnotation {
        /**
         * Plain Int constants compared by value in updateUndoRedo; BOTH_EMPTY is also the starting
         * undoState.
         */
        companion object {
            val UNDO_EMPTY = 1
            val REDO_EMPTY = 2
            val BOTH_EMPTY = 3
        }
    }

    /** Annotation for the seek bar modes exposed by the degree control. */
    annotation class SeekModeAnnotation {
        /**
         * SEEKBAR_MODE, 0, is the starting seekMode, so the brush-size bar is visible first.
         */
        companion object {
            val DEGREE_MODE = 1
            val SEEKBAR_MODE = 0
        }
    }

    /**
     * Checks only status 2 entries and changes them in place. An entry whose file is missing or
     * shorter than 1000 bytes, such as a 512-byte partial file, is reset, its file deleted and its
     * path cleared; entries with any other status pass unchanged.
     */
    private fun prepareMosaics(mLoad: List<Mosaic>) {
        for (i in mLoad.indices) {
            val mosaic = mLoad[i]

            if (mosaic.status == 2) {
                if (!mosaic.localPath.isNullOrEmpty()) {
                    val path = File(mosaic.localPath)
                    if (!path.exists() || path.length() < 1000) {
                        // The file is missing or incomplete: reset to the not-downloaded state.
                        mosaic.status = 1
                        mosaic.progress = 0
                        mosaic.downloadState = 0
                        if (!path.exists() || path.length() < 1000) {
                            path.delete()
                        }
                        mosaic.localPath = ""
                        // Each reset is saved on its own thread, so the database write does not
                        // block the coroutine and may finish after the list is shown.
                        Thread { persistMosaic(mosaic) }.start()
                    }
                } else {
                    // No local path recorded: reset to the not-downloaded state.
                    mosaic.status = 1
                    mosaic.progress = 0
                    mosaic.downloadState = 0
                    deleteLocalFile(mosaic.localPath)
                    Thread { persistLocalMosaic(mosaic) }.start()
                }
            }
        }
    }

    /**
     * Installed for the coroutine launched by launchMosaicLoad; it logs the message under the
     * Fragment's tag, which is null unless the fragment was added with a tag.
     */
    private inner class MosaicExceptionHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {
        override fun handleException(
            context: CoroutineContext,
            exception: Throwable
        ) {
            // Keep the failure visible for diagnostics but avoid crashing the editor session.
            Log.e(tag, "error  =" + exception.message)
        }
    }
}
