/*
 * Runs a bottom panel that edits the background of one timeline clip, chosen by the id in the
 * navigation arguments. On creation it finds that clip's key and time range and hands them to the
 * shared model. The recent, color, gradient and pattern lists, the mode buttons, the color popup
 * and the gallery result all go through applyBackground, which swaps the selected clip's
 * background inside an editor edit. A seek bar sets intensity in tenths, and a state comparator
 * listener feeds background changes back into the controls. Done and Back save the state, Cancel
 * calls editor().reapply(), and the center button copies one background to every clip.
 */
package com.fenvaro.video.editor.ui.ui.main

import analytics.EventTracker
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.BackgroundPanelBinding
import appmodule.VideoEditorCallbackProvider
import colorpicker.CustomColorItem
import com.bumptech.glide.Glide
import com.fenvaro.photos.gallery.simple.SimpleGallery
import com.fenvaro.video.editor.base.data.dao.CoBackground
import com.fenvaro.video.editor.ui.R
import com.fenvaro.video.editor.ui.state.StateKey
import com.fenvaro.video.editor.ui.state.VideoClip
import com.fenvaro.video.editor.ui.state.comparator.StateComparator
import com.fenvaro.video.editor.ui.ui.adapter.ColorAdapter
import com.fenvaro.video.editor.ui.ui.adapter.GradientAdapter
import com.fenvaro.video.editor.ui.ui.adapter.PatternAdapter
import com.fenvaro.video.editor.ui.ui.adapter.RecentBackgroundAdapter
import com.fenvaro.video.editor.ui.ui.view.BottomControlView
import com.fenvaro.video.editor.ui.ui.view.color.ColorPopup
import com.fenvaro.video.editor.ui.ui.viewmodels.PlayerEvent
import com.fenvaro.video.editor.ui.ui.viewmodels.SharedViewModel
import com.fenvaro.video.editor.ui.ui.viewmodels.VideoBackgroundViewModel
import app.shop.SpacingItemDecoration
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mapper.VideoBackgroundMapper
import app.video.state.VideoBackground

class BackgroundBottomFragment : MainFragment(), View.OnClickListener, BottomControlView.Listener {
    /**
     * Assigned in onCreateView; it must not be read before then.
     */
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Set to null in onDestroyView, so every binding?.run block after that does nothing.
     */
    internal var binding: BackgroundPanelBinding? = null
    /**
     * Defaults of 0 and Long.MAX_VALUE stand until the clipByLeafKey callback in observeViewModels
     * overwrites them with the clip's own range.
     */
    private var clipStart = 0L
    private var clipEnd = Long.MAX_VALUE
    /**
     * Key of the clip being edited; while it is null, every find by key misses, so applyBackground
     * and onCenterClick leave the state unchanged.
     */
    internal var selectedKey: StateKey? = null
    private val sharedViewModel: SharedViewModel by activityViewModels()
    // The panel's own model, made by the activity's Hilt factory from the activity's creation extras
    // (this Fragment version gives none of its own).
    internal val viewModel: VideoBackgroundViewModel by lazy {
        ViewModelProvider(viewModelStore, requireActivity().defaultViewModelProviderFactory,
            requireActivity().defaultViewModelCreationExtras)[VideoBackgroundViewModel::class.java]
    }
    val navArgs by lazy { BackgroundBottomFragmentArgs.fromBundle(requireArguments()) }

    override val fragmentTag: String = TAG

    /**
     * Back confirms the edits like Done, and it does not call editor().reapply().
     */
    override fun onBackPressed() {
        onDoneClick()
    }

    /**
     * Runs from onCreate. It reads the clip's start and duration in microseconds, so a clip
     * starting at 2,000,000 with duration 3,000,000 gives the range 2,000,000 to 5,000,000.
     */
    private fun observeViewModels() {
        editor().clipByLeafKey(navArgs.id) { clip, _, startTimeUs, durationUs ->
            clipStart = startTimeUs
            clipEnd = startTimeUs + durationUs
            selectedKey = clip.key
        }
        // Both shared-model calls come after clipByLeafKey, so they see the values that its
        // callback set if it ran.
        sharedViewModel.select(navArgs.id)
        sharedViewModel.setTimeRange(PlayerEvent.ViewModelTimeRange(clipStart, clipEnd))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts collection only after a 200 ms delay, then repeats while the view lifecycle is at
        // least CREATED.
        lifecycleScope.launch {
            delay(200)
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                SelectedBackgroundObserver()
            }
        }
    }

    /**
     * Maps the background onto the controls: type 2 selects timelineButton, type 1 selects
     * closeButton, and only those two types enable the seek bar and its label. Intensity is scaled
     * by ten, so 0.5 becomes progress 5 and a null background gives 0.
     */
    private fun updateControls(background: VideoBackground?) {
        binding?.run {
            timelineButton.isSelected = background?.type == 2
            closeButton.isSelected = background?.type == 1
            progressSeekBar.isEnabled = background?.type == 2 || background?.type == 1
            subtitleText.isEnabled = progressSeekBar.isEnabled
            progressSeekBar.progress = ((background?.intensity ?: 0F) * 10F).toInt()
            subtitleText.text = progressSeekBar.progress.toString()
            // A type 1 background with a coverUrl shows that image on closeButton; the tag keeps
            // the last loaded URL so the same image is not loaded again.
            if (background?.type == 1 && background?.coverUrl != null) {
                if (closeButton.tag != background!!.coverUrl) {
                    Glide.with(closeButton).load(background.coverUrl).centerCrop().into(closeButton)
                    closeButton.tag = background.coverUrl
                }
            } else {
                // Any other case restores the default icon and clears the tag, so a later cover
                // image is loaded again.
                closeButton.setImageResource(R.drawable.operate_flip)
                closeButton.tag = null
            }
        }
    }

    override fun onCenterClick() {
        // copies the selected clip's background onto every clip
        editor().execute(32) { state ->
            state.timeline.clips.find { it.key == selectedKey }?.let { clip ->
                if (clip.background.id != -1L) {
                    // An id of -1 is never passed on to updateBackgroundRange.
                    viewModel.updateBackgroundRange(clip.background.id)
                }
                for (item in state.timeline.clips) {
                    // withKey keeps each clip's own background key while copying the rest of the
                    // selected clip's background.
                    item.background = clip.background.withKey(item.background.key)
                }
            }
        }
        dismissPanels()
        editor().saveState("background")
        // The hint is switched off for good the first time "apply to all" is used while the hint
        // is showing.
        if (binding?.hintText?.isVisible == true) {
            sharedPreferences.edit().putBoolean("apply_all_hint", false).apply()
        }
    }

    /**
     * Saves under the "background" label like onCenterClick, but only the selected clip's
     * background id goes to updateBackgroundRange, and only when it is not -1.
     */
    override fun onDoneClick() {
        dismissPanels()
        val clip = editor().clipByKey(selectedKey)
        if (clip != null && clip.background.id != -1L) {
            viewModel.updateBackgroundRange(clip.background.id)
        }
        editor().saveState("background")
        EventTracker.trackEvent(requireContext(), "background_confirm")
    }

    /**
     * Picks the new background in this order: the result of makeParameter, then a mapping of the
     * CoBackground at the given intensity, then a plain VideoBackground with the clip's key. So
     * onClick's effectButton, whose lambda returns null and passes no CoBackground, resets the
     * clip to VideoBackground(key).
     */
    fun applyBackground(
        makeParameter: ((StateKey) -> VideoBackground?)?, background: CoBackground?, intensity: Float = 1.0F,
        upsertBgParameter: Boolean = false,
    ) {
        // Clears the view model's selection first, so a picked item does not stay marked while
        // another background is applied.
        viewModel.cancelSelection()
        editor().execute(32) { state ->
            state.timeline.clips.find { it.key == selectedKey }?.let { clip ->
                context?.let { c ->
                    val clipRect = clip.computeDisplayRect(state.timeline.canvasSize)
                    // clip covers (almost) the whole canvas
                    if (clipRect.left <= 0.02F && clipRect.top <= 0.02F && clipRect.right >= 0.98F && clipRect.bottom >= 0.98F) {
                        // A clip that fills the canvas is scaled to 0.9 so the background shows
                        // around it. For example, a rect of (0.01, 0, 0.99, 1.0) passes the 0.02
                        // and 0.98 limits and gets scaled.
                        clip.canvasEx.scale = 0.9F
                    }
                    val parameter = makeParameter?.invoke(clip.background.key)
                    val target = parameter
                        ?: background?.let {
                            VideoBackgroundMapper.create(it, c, clip.background.key, intensity)
                        }
                        ?: VideoBackground(clip.background.key)
                    clip.background = target
                    // Only a built parameter is stored by the view model, and only when no
                    // CoBackground was given and the caller asked for it; the live color preview
                    // does not ask.
                    if (background == null && upsertBgParameter && parameter != null) {
                        viewModel.updateBackground(VideoBackgroundMapper.toParameter(parameter))
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // observeViewModels runs here, before any view exists, so selectedKey is set before
        // onCreateView reads it.
        setBackPressEnabled(true)
        observeViewModels()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState:
    Bundle?): View {
        sharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(requireContext())
        binding = BackgroundPanelBinding.inflate(inflater, container, false).apply {
            stickerList.apply {
                itemAnimator = null
                addItemDecoration(
                    SpacingItemDecoration(
                        resources.getDimensionPixelSize(
                            R.dimen.itemSpacing
                        ), resources.getDimensionPixelSize(R.dimen.itemSize)
                    )
                )
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                // A tap on a recent background uses the seek bar value as intensity (progress 7
                // gives 0.7), or 0 when the seek bar is disabled.
                val recentAdapter = RecentBackgroundAdapter { bg ->
                    val radio = if (progressSeekBar.isEnabled)
                        (progressSeekBar.progress / 10F) else 0F
                    applyBackground(null, bg, radio)
                }
                adapter = recentAdapter
                // The recent list collects while the view lifecycle is at least CREATED; the
                // color, gradient and pattern lists below use STARTED.
                lifecycleScope.launch {
                    delay(150)
                    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                        viewModel.watchCustomBackground().collect { list ->
                            recentAdapter.submitList(list)
                        }
                    }
                }
            }

            timelineList.apply {
                addItemDecoration(
                    SpacingItemDecoration(
                        resources.getDimensionPixelSize(
                            R.dimen.itemSpacing
                        ), resources.getDimensionPixelSize(R.dimen.itemSize)
                    )
                )
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                // An entry with no colorStr opens the color picker; any other entry is applied at
                // once.
                val colorAdapter = ColorAdapter { bg ->
                    if (bg.colorStr == null) {
                        showColorPickerDialog()
                    } else {
                        val radio = if (progressSeekBar.isEnabled) (progressSeekBar
                            .progress / 10F) else 0F
                        applyBackground(null, bg, radio)
                    }
                }
                adapter = colorAdapter
                lifecycleScope.launch {
                    delay(150)
                    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        ColorCollector(this@BackgroundBottomFragment, colorAdapter, this@apply).collectColors()
                    }
                }
            }

            effectList.apply {
                addItemDecoration(
                    SpacingItemDecoration(
                        resources.getDimensionPixelSize(
                            R.dimen.itemSpacing
                        ), resources.getDimensionPixelSize(R.dimen.itemSize)
                    )
                )
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                val gradientAdapter = GradientAdapter { bg ->
                    val radio = if (progressSeekBar.isEnabled) (progressSeekBar
                        .progress / 10F) else 0F
                    applyBackground(null, bg, radio)
                }
                adapter = gradientAdapter
                lifecycleScope.launch {
                    delay(150)
                    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        GradientCollector(this@BackgroundBottomFragment, gradientAdapter, this@apply).collectGradients()
                    }
                }
            }

            filterList.apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                isNestedScrollingEnabled = false
                // Each group's items are collected in the fragment's lifecycleScope, not the
                // view's, once for each group the adapter asks for.
                val patternAdapter = PatternAdapter(getGroup = { adapter, group ->
                    lifecycleScope.launch {
                        viewModel.watchBackground(group.id).collect { adapter.submitList(it) }
                    }
                }, getBackground = { bg ->
                    if (bg.needsDownload) {
                        viewModel.saveBackground(bg)
                        viewModel.selectBackground(bg)
                    } else {
                        // Unlike the other lists, a disabled seek bar gives a full intensity of 1
                        // for patterns, not 0.
                        val radio = if (progressSeekBar.isEnabled) (progressSeekBar
                            .progress / 10F) else 1F
                        applyBackground(null, bg, radio)
                    }
                })
                adapter = patternAdapter
                lifecycleScope.launch {
                    delay(150)
                    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        PatternFlowCollector(patternAdapter, this@apply)
                    }
                }
            }

            // The hint and the center button need more than one marker; zero or one marker, or no
            // markers at all, turns both off.
            val show =
                (editor().getMarkers()?.size ?: 0) > 1
            hintText.isVisible = sharedPreferences.getBoolean(
                "apply_all_hint", true
            ) && show
            bottomControl.setCenterButtonEnable(show)
        }
        setupControls()
        binding?.effectButton?.setOnClickListener(this)
        binding?.timelineButton?.setOnClickListener(this)
        binding?.closeButton?.setOnClickListener(this)
        // Paired with removeComparatorListener in onDestroyView.
        editor().addComparatorListener(diffCallback)
        return binding!!.root
    }

    /**
     * Does nothing when no clip matches selectedKey. The clip's current background is kept in the
     * view model so cancel can restore it, and for a type 3 background the picker starts from that
     * background's color in HSV.
     */
    private fun showColorPickerDialog() {
        editor().clipByKey(selectedKey)?.also {
            viewModel.videoBackground = it.background
            val item = if (it.background.type != 3) CustomColorItem() else CustomColorItem().also { customColorItem ->
                val hsv = FloatArray(3)
                Color.colorToHSV(it.background.color, hsv)
                customColorItem.hue = hsv[0]
                customColorItem.saturation = hsv[1]
                customColorItem.value = hsv[2]
            }
            ColorPopup(activity, item).apply {
                setCallback(object : ColorPopup.PopupCallback {
                    override fun onColorChanged(color: Int, hsvColor: CustomColorItem) {
                        // Applies each color change as a live preview without storing it in the
                        // view model.
                        applyBackground({ key -> VideoBackground(key, -1L, 3, color = color) }, null)
                    }

                    override fun onDismissed(color: Int) {
                        // The saved background is cleared before the final color is applied, so a
                        // later cancel has nothing to restore.
                        viewModel.videoBackground = null
                        applyBackground(
                            { key -> VideoBackground(key, -1L, 3, color = color) },
                            null,
                            upsertBgParameter = true
                        )
                    }

                    override fun cancel() {
                        if (viewModel.videoBackground != null) {
                            // Restores the saved background under the clip's current key, then
                            // clears it so it is used only once.
                            applyBackground({ key -> viewModel.videoBackground?.withKey(key) }, null)
                            viewModel.videoBackground = null
                        }
                    }
                })
            }.show()
        }
    }

    private fun setupControls() {
        binding?.run {
            bottomControl.listener = this@BackgroundBottomFragment
            progressSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, percentage: Int, fromUser: Boolean) {
                    // Android also calls this when progress is set from code, as updateControls
                    // does, because fromUser is not checked; each call runs a ProgressUpdater
                    // edit.
                    editor().execute(32, edit = ProgressUpdater(this@BackgroundBottomFragment, percentage))
                    subtitleText.text = percentage.toString()
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}
                override fun onStopTrackingTouch(seekBar: SeekBar?) {}

            })
            // Fills the controls from the selected clip after the listener is attached.
            editor().clipByKey(selectedKey)?.also { item ->
                updateControls(item.background)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only the gallery request sent from onClick, and only when paths, MIME types and
        // URIs are all non-empty. The first path becomes the cover image, and the intensity comes
        // from the seek bar (progress 4 gives 0.4).
        if (requestCode == 1231 && data != null) {
            val paths = SimpleGallery.getSelectedPaths(data)
            val mimeTypes = SimpleGallery.getSelectedMimeTypes(data)
            val uris = SimpleGallery.getSelectedUris(data)
            if (paths.isNotEmpty() && uris.isNotEmpty() && mimeTypes.isNotEmpty()) {
                applyBackground(
                    { key ->
                        VideoBackground(
                            key, -1L, 1,
                            intensity = (binding?.progressSeekBar?.progress ?: 0) / 10F,
                            coverUrl = paths.first()
                        )
                    },
                    null,
                    upsertBgParameter = true
                )
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.effectButton -> applyBackground({ null }, null)
            R.id.timelineButton -> applyBackground({ key ->
                VideoBackground(
                    key, -1L, 2,
                    intensity = (binding?.progressSeekBar?.progress ?: 0) / 10.0F
                )
            }, null)
            // Opens the gallery for exactly one item under the request code that onActivityResult
            // checks; the camera button is shown only when the callback provider says it is
            // enabled.
            R.id.panelCloseButton -> SimpleGallery.startSelectFromFragmentWithOptions(
                fragment = this,
                requestCode = 1231,
                mediaType = 2,
                minSelectCount = 1,
                maxSelectCount = 1,
                finishActivity = false,
                containCameraBtn = VideoEditorCallbackProvider.provide().isEnabled,
                containSample = true
            )
        }
    }

    /**
     * Unlike Done, this saves nothing and calls editor().reapply().
     */
    override fun onCancel() {
        dismissPanels()

        editor().reapply()
    }

    override fun onDestroyView() {
        // summitAsync runs before super.onDestroyView. The binding is then set to null, and the
        // listener is removed last.
        editor().summitAsync { }
        super.onDestroyView()
        sharedViewModel.select(null)
        binding = null
        editor().removeComparatorListener(diffCallback)
    }

    /**
     * Only onChanged does work: when the payload is a list holding 7, it refreshes the controls
     * from the selected clip in the new list. Added, removed and moved clips are ignored.
     */
    private val diffCallback = object : StateComparator.StateListener() {
        override fun onAdded(
            new: MutableList<VideoClip>, old: MutableList<VideoClip>, from: Int, to: Int
        ) {}

        override fun onRemoved(
            new: MutableList<VideoClip>, old: MutableList<VideoClip>, from: Int, to: Int
        ) {}

        override fun onMoved(
            new: MutableList<VideoClip>, old: MutableList<VideoClip>, from: Int, to: Int
        ) {}
        override fun onChanged(
            new: MutableList<VideoClip>, old: MutableList<VideoClip>, from: Int, to: Int, payload:
        Any?
        ) {
            if (payload is List<*> && payload.contains(7)) {
                new.find { it.key == selectedKey }?.also { item ->
                    updateControls(item.background)
                }
            }
        }

    }

    companion object {
        /**
         * Exposed as fragmentTag.
         */
        val TAG: String = BackgroundBottomFragment::class.java.simpleName
    }
}
