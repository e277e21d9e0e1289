package com.fenvaro.video.editor.ui.ui.main

import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.view.doOnNextLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import app.provider.DatabaseProvider
import app.video.state.EffectState
import androidx.lifecycle.lifecycleScope
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.ListUpdateCallback
import app.video.state.StickerState
import app.video.state.TextLayer
import callback.GroupItemListener
import com.fenvaro.iab.viewmodel.InAppBillingViewModel
import com.fenvaro.media.matrix.ui.seekbar.timeline.TimeLineSeekbar
import com.fenvaro.promotion.ads.helper.AdsHelper
import com.fenvaro.video.editor.base.player.Player
import com.fenvaro.video.editor.ui.EditAction
import com.fenvaro.video.editor.ui.R
import com.fenvaro.video.editor.ui.state.EditorState
import com.fenvaro.video.editor.ui.state.StateKeyHolder
import com.fenvaro.video.editor.ui.state.StateListDiffer
import com.fenvaro.video.editor.ui.state.VideoStateViewModule
import com.fenvaro.video.editor.ui.ui.dialog.ShareVideoDialog
import com.fenvaro.video.editor.ui.ui.main.music.MusicBottomFragment
import com.fenvaro.video.editor.ui.ui.main.text.TextBottomFragment
import com.fenvaro.video.editor.ui.ui.view.ClipEdgeView
import com.fenvaro.video.editor.ui.ui.view.VideoSurfaceView
import com.fenvaro.video.sticker.editor.layers.CEditorView
import com.fenvaro.video.editor.ui.ui.view.TimelineBinder
import com.fenvaro.video.editor.ui.ui.viewmodels.EndingViewModel
import com.fenvaro.video.editor.ui.ui.viewmodels.SharedViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import model.Sticker
import sticker.layers.bean.StickerBean
import sticker.layers.bean.TextBean
import sticker.ui.StickerPickerFragment

/**
 * The editor's start destination: the preview and its player controls, undo and redo, saving the
 * draft, export, and below the clip panel (HomeBottomFragment) or a tool's panel (music, transitions,
 * text, the sticker picker). The texts and stickers of the state are drawn over the preview.
 */
class VideoEditorFragment : MainFragment(), ShareVideoDialog.ShareActionListener, GroupItemListener,
    CEditorView.OverlayListener {
    val state by lazy { ViewModelProvider(requireActivity())[VideoStateViewModule::class.java] }
    /** The activity's billing model: its subscription state decides the banner (AdBannerCollector). */
    val editorViewModel: InAppBillingViewModel by activityViewModels()
    val playerViewModel: SharedViewModel by activityViewModels()
    val endingViewModel by lazy { ViewModelProvider(requireActivity())[EndingViewModel::class.java] }
    private var timelineBinder: TimelineBinder? = null
    lateinit var binding: Binding

    class Binding(val root: View) {
        val mainDisplayView: VideoSurfaceView = root.findViewById(R.id.mainDisplayView)
        val controlsLayout: View = root.findViewById(R.id.controlsLayout)
        val clipEdgeView: ClipEdgeView = root.findViewById(R.id.clipEdgeView)
        val viewSurfaceCover: View = root.findViewById(R.id.viewSurfaceCover)
        val videoViewControl: View = root.findViewById(R.id.videoViewControl)
        val playButton: Button = root.findViewById(R.id.vePlay)
        val seekBar: SeekBar = root.findViewById(R.id.veSeekBar)
        val timelineSeekbar: TimeLineSeekbar = root.findViewById(R.id.veTimeline)
        val cooAdContainer: FrameLayout = root.findViewById(R.id.cooAdContainer)
        val timeText: TextView = root.findViewById(R.id.veTime)
        val undoButton: Button = root.findViewById(R.id.veUndo)
        val redoButton: Button = root.findViewById(R.id.veRedo)
        val saveButton: Button = root.findViewById(R.id.veSave)
        val exportButton: Button = root.findViewById(R.id.veExport)
        val musicButton: Button = root.findViewById(R.id.veMusic)
        val canvasButton: Button = root.findViewById(R.id.veCanvas)
        val transitionButton: Button = root.findViewById(R.id.veTransition)
        val textButton: Button = root.findViewById(R.id.veText)
        val stickerButton: Button = root.findViewById(R.id.veSticker)
        val overlays: CEditorView = root.findViewById(R.id.veOverlays)
    }

    /** The texts and stickers the overlay view was last given. */
    private var shownTexts: List<TextLayer> = emptyList()
    private var shownStickers: List<StickerState> = emptyList()

    /**
     * Keeps the seek bar and the time on the player's position (microseconds; the bar in ms); a
     * seek may come from the engine's thread after the timeline changed, so it redraws both.
     */
    private val playerListener = object : Player.PlayerListener() {
        override fun onPositionChanged(playing: Boolean, position: Long) = showPosition(position)
        override fun onSeekCompleted(seeking: Boolean, position: Long) {
            binding.root.post { refreshTimeline() }
        }
    }

    fun videoEditor() = editor

    /** Whether a drag moves the clip along each axis; lifted a moment where it meets the centre or an edge. */
    private var horizontalLock = true
    private var verticalLock = true

    fun canScrollHorizontal() = horizontalLock
    fun canScrollVertical() = verticalLock
    fun setHorizontalLock(lock: Boolean) { horizontalLock = lock }
    fun setVerticalLock(lock: Boolean) { verticalLock = lock }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.ve_video_editor, container, false).also { binding = Binding(it) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleScope.launch { editor.attachSurface(binding.mainDisplayView) }
        SurfaceCoverHider(this).invoke(binding.mainDisplayView.width, binding.mainDisplayView.height)
        editor.addListener(playerListener)
        // made now, it has loaded the app's ending by the time an export (ExportSizeListener) reads it
        endingViewModel.endings()
        // Dragging the clip strip seeks the player; the time follows the finger.
        timelineBinder = TimelineBinder(editor, binding.timelineSeekbar) { _, time -> showPosition(time) }
        StartEditorCollectors(this).invoke(viewLifecycleOwner.lifecycleScope)
        // A saved edit adds its step after the state changed: the history's posted step updates too.
        editor.state.observe(viewLifecycleOwner) {
            binding.undoButton.isEnabled = editor.canUndo()
            binding.redoButton.isEnabled = editor.canRedo()
        }
        // A new view starts with no overlays: the state's come to it through showOverlays.
        shownTexts = emptyList()
        shownStickers = emptyList()
        editor.stateLiveData.observe(viewLifecycleOwner) {
            timelineBinder?.initWithClips(it?.timeline?.clips ?: emptyList())
            binding.undoButton.isEnabled = editor.canUndo()
            binding.redoButton.isEnabled = editor.canRedo()
            lifecycleScope.launch { DelayedTimelineRefresh(this@VideoEditorFragment).invoke() }
            showOverlays(it)
        }
        binding.overlays.listener = this
        // A pinch on the preview scales the clip selected in the clip panel; one finger moves overlays.
        val zoom = ScaleGestureDetector(requireContext(), object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                editor.execute(edit = ZoomStateUpdater(this@VideoEditorFragment, detector))
                return true
            }
            override fun onScaleEnd(detector: ScaleGestureDetector) = editor.saveState(EditAction.SCALE_CLIP)
        })
        // A drag that starts off the texts and stickers moves the selected clip; its end saves the move.
        var dragging = false
        var moved = false
        val drag = GestureDetector(requireContext(), object : GestureDetector.SimpleOnGestureListener() {
            override fun onDown(e: MotionEvent) = selectedClipKey() != null
            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, dx: Float, dy: Float): Boolean {
                val key = selectedClipKey()?.leafKey() ?: return false
                editor.execute(edit = ScrollStateUpdater(key, this@VideoEditorFragment, dx, dy, e2))
                moved = true
                return true
            }
        })
        binding.overlays.setOnTouchListener { view, event ->
            if (zoom.onTouchEvent(event) && event.pointerCount > 1) return@setOnTouchListener true
            val action = event.actionMasked
            if (action == MotionEvent.ACTION_DOWN) {
                moved = false
                dragging = !view.onTouchEvent(event) && drag.onTouchEvent(event)
            } else if (!dragging) {
                view.onTouchEvent(event)
            } else {
                drag.onTouchEvent(event)
                val key = selectedClipKey()?.leafKey()
                if (moved && key != null && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
                    // the guides go once the finger is up
                    editor.execute(edit = ScrollStateUpdater(key, this, 0f, 0f, event))
                    editor.saveState(EditAction.MOVE_CLIP)
                }
            }
            true
        }
        binding.playButton.setOnClickListener {
            editor.summitAsync { if (it.isPlaying()) it.abandonAudioFocus() else it.requestAudioFocus() }
        }
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) editor.summitAsync { it.seekTo(progress * 1000L) }
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) = editor.summitAsync { it.abandonAudioFocus() }
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        binding.undoButton.setOnClickListener { editor.undo(null) }
        binding.redoButton.setOnClickListener { editor.redo(null) }
        binding.saveButton.setOnClickListener { state.saveDraft() }
        binding.exportButton.setOnClickListener { export(EXPORT_SIZE) }
        // A tool's panel takes the clip panel's place until back.
        binding.musicButton.setOnClickListener { openPanel(MusicBottomFragment()) }
        // The canvas panel edits the clip at the play position.
        binding.canvasButton.setOnClickListener {
            val args = BackgroundBottomFragmentArgs(editor.clipAtTime(editor.getPosition())?.key?.leafKey())
            openPanel(BackgroundBottomFragment().apply { arguments = args.toBundle() })
        }
        // The transition goes from the clip selected in the clip panel (else the first) into the next.
        binding.transitionButton.setOnClickListener {
            val selected = (childFragmentManager.findFragmentById(R.id.veBottomContainer) as? HomeBottomFragment)
                ?.clipAdapter?.selectedIndex ?: -1
            openPanel(TransitionBottomFragment.newInstance(selected.coerceAtLeast(0)))
        }
        // A new text at the play position, then its panel.
        binding.textButton.setOnClickListener {
            val timeline = editor.stateLiveData.value?.timeline ?: return@setOnClickListener
            val start = editor.getPosition()
            val layer = TextLayer(timeline.key.append(), getString(R.string.ve_default_text), start, overlayEnd(start))
            editor.execute { it.timeline.texts.add(layer) }
            editor.saveState(EditAction.ADD_TEXT)
            openPanel(TextBottomFragment.newInstance(layer.key.leafKey()))
        }
        binding.stickerButton.setOnClickListener { openPanel(StickerPickerFragment()) }
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().replace(R.id.veBottomContainer, HomeBottomFragment()).commit()
            // the effect applied from the shop comes as its id
            arguments?.getString("key_special_request_value")?.toLongOrNull()?.let(::applyEffect)
        }
    }

    /** Adds the effect with this id over the whole project, once the project's clips are in. */
    private fun applyEffect(id: Long) = lifecycleScope.launch {
        val context = requireContext()
        val effect = DatabaseProvider.getDatabase(context).effectDao().getEffectById(id) ?: return@launch
        editor.stateLiveData.asFlow().first { it != null }
        editor.execute {
            it.timeline.effects += EffectState(it.timeline.key.append(), effect.id, effect.title, effect.effectMode,
                effect.isOnlyContent, effect.effectGl, effect.getPagSFilePath(context), effect.getPagVFilePath(context),
                null, 0L, editor.offsetBefore(null), 0, scaleMode = effect.scaleMode, blendMode = effect.blendMode,
                forVip = effect.isForVip, freeNow = effect.isFreeNow, forSell = effect.isForSell, price = effect.price,
                requestAd = effect.isRequestAd)
        }
    }

    /** The banner for users who have not bought the app's product (AdBannerCollector decides). */
    fun attachBanner(container: ViewGroup) {
        AdsHelper.getInstance(requireActivity().application).showBannerAd(requireContext(), container)
    }

    /** The key of the clip selected in the clip panel; null with none. */
    fun selectedClipKey() = (childFragmentManager.findFragmentById(R.id.veBottomContainer) as? HomeBottomFragment)
        ?.clipAdapter?.let { editor.clipList()?.getOrNull(it.selectedIndex)?.key }

    private fun openPanel(panel: Fragment) {
        childFragmentManager.beginTransaction().replace(R.id.veBottomContainer, panel).addToBackStack(null).commit()
    }

    /**
     * Keeps the overlay view on the state's texts and stickers, after an edit, an undo or a loaded
     * draft.
     */
    private fun showOverlays(state: EditorState?) {
        val texts = state?.timeline?.texts.orEmpty()
        val stickers = state?.timeline?.stickers.orEmpty()
        StateListDiffer.applyDiff(shownTexts, texts, OverlayUpdates(shownTexts) { start, count ->
            TextLayerRestoreListener(start, count, texts)
        })
        StateListDiffer.applyDiff(shownStickers, stickers, OverlayUpdates(shownStickers) { start, count ->
            StickerLayerRestoreListener(start, count, stickers)
        })
        shownTexts = texts.toList()
        shownStickers = stickers.toList()
        binding.overlays.requestLayout()
    }

    /**
     * New and changed overlays go to the view at its next layout, when its size places them; removed
     * ones leave it then too, in the order of the edits.
     */
    private inner class OverlayUpdates(
        private val old: List<StateKeyHolder>,
        private val restore: (Int, Int) -> View.OnLayoutChangeListener
    ) : ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) = binding.overlays.addOnLayoutChangeListener(restore(position, count))
        override fun onChanged(position: Int, count: Int, payload: Any?) = onInserted(position, count)
        override fun onRemoved(position: Int, count: Int) {
            val keys = old.subList(position, position + count).map { it.key.leafKey() }
            binding.overlays.doOnNextLayout { keys.forEach(binding.overlays::removeOverlay) }
        }
        override fun onMoved(fromPosition: Int, toPosition: Int) {}
    }

    /** An overlay lasts from its start to the video's end, or 3 s past a start at the end. */
    private fun overlayEnd(start: Long) = editor.getDuration().takeIf { it > start } ?: (start + 3_000_000L)

    override fun onTextChanged(bean: TextBean) {
        editor.execute(edit = TextBeanUpdater(bean))
        editor.saveState(EditAction.MOVE_TEXT)
    }

    override fun onStickerChanged(bean: StickerBean) {
        editor.execute(edit = StickerBeanUpdater(bean))
        editor.saveState(EditAction.MOVE_STICKER)
    }

    override fun onTextClicked(bean: TextBean) = openPanel(TextBottomFragment.newInstance(bean.key))

    override fun onStickerLongClicked(bean: StickerBean) {
        editor.execute(edit = StickerRemovalAction(bean))
        editor.saveState(EditAction.REMOVE_STICKER)
    }

    /** A sticker picked in the picker goes over the video from the play position. */
    override fun onStickerSelected(sticker: Sticker, position: Int) {
        val timeline = editor.stateLiveData.value?.timeline ?: return
        val start = editor.getPosition()
        val state = StickerState(timeline.key.append(), sticker.localPath, sticker.isSvg, start, overlayEnd(start), 0)
        editor.execute { it.timeline.stickers.add(state) }
        editor.saveState(EditAction.ADD_STICKER)
    }

    override fun onPickerCancel() {}

    override fun onPickerConfirm() {}

    override fun onPickerDismiss(picker: Fragment) {
        childFragmentManager.popBackStack()
    }

    /** Sets the seek bar's range to the timeline's length once the engine has taken the clips. */
    fun refreshTimeline() {
        binding.seekBar.max = (editor.getDuration() / 1000).toInt()
        showPosition(editor.getPosition())
    }

    /** Exports the project at the given size; progress, then the share dialog (ExportCallback). */
    fun export(size: Size) = ExportSizeListener(requireActivity(), this).onSizeSelected(size)

    /** The canvas's width over its height, which picks an ending's files. */
    fun aspectRatio(): Float {
        val canvas = editor.stateLiveData.value?.timeline?.canvas ?: return 1f
        return if (canvas.originHeight == 0) 1f else canvas.originWidth.toFloat() / canvas.originHeight
    }

    override fun onBackToHome(dialog: ShareVideoDialog) {
        dialog.dismiss()
        requireActivity().finish()
    }

    override fun onReEdit() {}

    private fun showPosition(position: Long) {
        binding.seekBar.progress = (position / 1000).toInt()
        binding.overlays.timeUs = position
        binding.timeText.text = "%d.%01d s".format(position / 1_000_000, position / 100_000 % 10)
    }

    override fun onDestroyView() {
        editor.removeListener(playerListener)
        timelineBinder?.release()
        AdsHelper.getInstance(requireActivity().application).destroyBannerAd(binding.cooAdContainer)
        super.onDestroyView()
    }

    /**
     * Leaving the editor for good (finished, or destroyed by the system: anything but a
     * configuration change, which keeps the retained editor) releases it: its clips leave the
     * process-wide engine, its history goes.
     */
    override fun onDestroy() {
        if (!requireActivity().isChangingConfigurations) editor.releaseEditor()
        super.onDestroy()
    }

    companion object {
        val TAG: String = VideoEditorFragment::class.java.simpleName

        /** No export-size chooser is in the tree yet: exports are 720p. */
        private val EXPORT_SIZE = Size(1280, 720)
    }
}
