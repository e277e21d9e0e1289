package com.fenvaro.video.editor.ui.ui.main

import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.fenvaro.iab.viewmodel.InAppBillingViewModel
import com.fenvaro.media.matrix.ui.seekbar.timeline.TimeLineSeekbar
import com.fenvaro.promotion.ads.helper.AdsHelper
import com.fenvaro.video.editor.base.player.Player
import com.fenvaro.video.editor.ui.R
import com.fenvaro.video.editor.ui.state.VideoStateViewModule
import com.fenvaro.video.editor.ui.ui.dialog.FullScreenProgressDialog
import com.fenvaro.video.editor.ui.ui.dialog.ShareVideoDialog
import com.fenvaro.video.editor.ui.ui.main.music.MusicBottomFragment
import com.fenvaro.video.editor.ui.ui.view.TimelineBinder
import com.fenvaro.video.editor.ui.ui.view.VideoSurfaceView
import com.fenvaro.video.editor.ui.ui.viewmodels.SharedViewModel
import kotlinx.coroutines.launch

/**
 * The editor's start destination: the preview and its player controls, undo and redo, saving the
 * draft, export, and below the clip panel (HomeBottomFragment) or a tool's panel (music, transitions).
 */
class VideoEditorFragment : MainFragment(), ShareVideoDialog.ShareActionListener {
    val state by lazy { ViewModelProvider(requireActivity())[VideoStateViewModule::class.java] }
    /** The activity's billing model: its subscription state decides the banner (AdBannerCollector). */
    val editorViewModel: InAppBillingViewModel by activityViewModels()
    val playerViewModel: SharedViewModel by activityViewModels()
    private var timelineBinder: TimelineBinder? = null
    lateinit var binding: Binding

    class Binding(val root: View) {
        val mainDisplayView: VideoSurfaceView = root.findViewById(R.id.mainDisplayView)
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
    }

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

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.ve_video_editor, container, false).also { binding = Binding(it) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleScope.launch { editor.attachSurface(binding.mainDisplayView) }
        SurfaceCoverHider(this).invoke(binding.mainDisplayView.width, binding.mainDisplayView.height)
        editor.addListener(playerListener)
        // Dragging the clip strip seeks the player; the time follows the finger.
        timelineBinder = TimelineBinder(editor, binding.timelineSeekbar) { _, time -> showPosition(time) }
        StartEditorCollectors(this).invoke(viewLifecycleOwner.lifecycleScope)
        // A saved edit adds its step after the state changed: the history's posted step updates too.
        editor.state.observe(viewLifecycleOwner) {
            binding.undoButton.isEnabled = editor.canUndo()
            binding.redoButton.isEnabled = editor.canRedo()
        }
        editor.stateLiveData.observe(viewLifecycleOwner) {
            timelineBinder?.initWithClips(it?.timeline?.clips ?: emptyList())
            binding.undoButton.isEnabled = editor.canUndo()
            binding.redoButton.isEnabled = editor.canRedo()
            lifecycleScope.launch { DelayedTimelineRefresh(this@VideoEditorFragment).invoke() }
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
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().replace(R.id.veBottomContainer, HomeBottomFragment()).commit()
        }
    }

    /** The banner for users who have not bought the app's product (AdBannerCollector decides). */
    fun attachBanner(container: ViewGroup) {
        AdsHelper.getInstance(requireActivity().application).showBannerAd(requireContext(), container)
    }

    private fun openPanel(panel: Fragment) {
        childFragmentManager.beginTransaction().replace(R.id.veBottomContainer, panel).addToBackStack(null).commit()
    }

    /** Sets the seek bar's range to the timeline's length once the engine has taken the clips. */
    fun refreshTimeline() {
        binding.seekBar.max = (editor.getDuration() / 1000).toInt()
        showPosition(editor.getPosition())
    }

    /** Exports the project at the given size; progress, then the share dialog (ExportCallback). */
    fun export(size: Size) {
        val progressDialog = FullScreenProgressDialog(requireActivity(), null)
        editor.exportTo(size, ExportCallback(this, requireActivity(), progressDialog), null) { _, _, _ -> null }
    }

    override fun onBackToHome(dialog: ShareVideoDialog) {
        dialog.dismiss()
        requireActivity().finish()
    }

    override fun onReEdit() {}

    private fun showPosition(position: Long) {
        binding.seekBar.progress = (position / 1000).toInt()
        binding.timeText.text = "%d.%01d s".format(position / 1_000_000, position / 100_000 % 10)
    }

    override fun onDestroyView() {
        editor.removeListener(playerListener)
        timelineBinder?.release()
        AdsHelper.getInstance(requireActivity().application).destroyBannerAd(binding.cooAdContainer)
        super.onDestroyView()
    }

    /** Leaving the editor for good releases it: its clips leave the engine, its history goes. */
    override fun onDestroy() {
        if (requireActivity().isFinishing) editor.releaseEditor()
        super.onDestroy()
    }

    companion object {
        /** No export-size chooser is in the tree yet: exports are 720p. */
        private val EXPORT_SIZE = Size(1280, 720)
    }
}
