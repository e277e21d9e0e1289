/*
 * Lets the user trim the play range and set the volume of one audio clip from the editor timeline,
 * while previewing it in an AudioPlayer. onCreate uses copy() to take the matching clip out of the
 * editor state, and setupViews fills the range timeline, labels and volume bar from it. setupViews
 * also wires listeners that edit that clip and send seeks and volume changes to the player. The
 * player lives from onStart to onStop or onDestroyView, and its listener feeds finished seeks back
 * into the timeline's play cursor. Editor state is written only in onDoneClick, through
 * videoEditor.execute.
 */
package com.fenvaro.video.editor.ui.ui.main.music

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.fenvaro.covideoeditor.common.util.utils.TimeFormatter
import com.fenvaro.media.matrix.ui.seekbar.timeline.TimeLineRangeSeekbar
import com.fenvaro.video.editor.base.player.AudioPlayer
import com.fenvaro.video.editor.base.player.Player
import com.fenvaro.video.editor.ui.MementoEditorImpl
import com.fenvaro.video.editor.ui.R
import com.fenvaro.video.editor.ui.ui.view.BottomControlView
import app.binding.BottomEditPanelBinding
import app.video.state.AudioClip
import app.timeline.data.TimeLine
import java.io.File
import timeutil.TimeConverter
import wave.RangeBackgroundDrawable

class MusicClipDialog : DialogFragment(), BottomControlView.Listener {

    companion object {
        val TAG: String = MusicClipDialog::class.java.simpleName

        /**
         * The key is stored under "audio_key", which loadSelectedClip reads back and compares
         * against leafKey() of each timeline audio clip.
         */
        fun newInstance(audioKey: String): MusicClipDialog {
            val dialog = MusicClipDialog()
            val args = Bundle().apply { putString("audio_key", audioKey) }
            dialog.arguments = args
            return dialog
        }
    }

    private lateinit var binding: BottomEditPanelBinding
    /**
     * Holds the clip returned by copy(); range and volume edits go here while the dialog is open,
     * and editor state is untouched until onDoneClick.
     */
    private var selectedClip: AudioClip? = null
    private var player: AudioPlayer? = null
    private var isPlaying: Boolean = false
    /**
     * True only between onTouchStart and onTouchEnd of the range timeline, so only play-cursor
     * moves made while dragging become player seeks.
     */
    private var isRangeDragging: Boolean = false
    /**
     * Must be assigned before onCreate, because loadSelectedClip reads it whenever an audio key
     * argument is present, and reading an unassigned lateinit property throws.
     */
    lateinit var videoEditor: MementoEditorImpl

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateView so setupViews sees the clip; if nothing matches, selectedClip
        // stays null and setupViews only installs listeners.
        loadSelectedClip()
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialogTheme)
        // Back press and outside taps do not close the dialog; it closes through onCancel,
        // onDoneClick or the player listener's onPause.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomEditPanelBinding.inflate(inflater, container, false)
        setupViews()
        return binding.root
    }

    private fun loadSelectedClip() {
        arguments?.getString("audio_key", null)?.let { audioKey ->
            val state = videoEditor.stateLiveData.value
            // find returns the first clip whose leaf key matches; a null state or no match leaves
            // selectedClip null.
            selectedClip =
                state?.timeline?.audios?.find { it.key.leafKey() == audioKey }?.copy()
        }
    }

    private fun setupViews() {
        selectedClip?.let { clip ->
            val timeLine = TimeLine(
                path = clip.path, mimeType = "audio/*", sourceStart = 0L, sourceEnd = clip.durationUs,
                clipStart = clip.startUs, clipEnd = clip.endUs
            )
            binding.timeline.setTimeLine(timeLine)
            updateTimeLabels()
            binding.labelStart.text = File(clip.path).nameWithoutExtension
            // Volume is kept as a fraction and shown as a truncated percent, e.g. 1.2 becomes 120
            // and 0.755 becomes 75.
            val volume = (clip.volume * 100).toInt()
            binding.labelD.text = "$volume%"
            binding.seekBar.max = 150
            // max is raised to 150 first, so a volume above 100% is not clamped by the seek bar's
            // default maximum of 100.
            binding.seekBar.progress = volume
            binding.timeline.setRangeColor(clip.color)
            // Types 1 and 2 get their own wave colour, title and progress drawable; any other
            // value gets the default colour and title and keeps the seek bar's existing drawable.
            when (clip.audioType) {
                1 -> {
                    binding.timeline.setTimeLineWaveDrawable(
                        RangeBackgroundDrawable(
                            clip.color,
                            ContextCompat.getColor(requireActivity(), R.color.colorTypeOne),
                            requireActivity().resources.getDimension(R.dimen.rangeStrokeWidth),
                            requireActivity().resources.getDimension(R.dimen.rangeCornerRadius)
                        )
                    )
                    binding.bottomControls.setTitle(R.string.titleOne)
                    binding.seekBar.setProgressDrawable(
                        AppCompatResources.getDrawable(
                            requireActivity(),
                            R.drawable.volume_progress_type_one
                        )
                    )
                }

                2 -> {
                    binding.timeline.setTimeLineWaveDrawable(
                        RangeBackgroundDrawable(
                            clip.color,
                            ContextCompat.getColor(requireActivity(), R.color.colorTypeTwo),
                            requireActivity().resources.getDimension(R.dimen.rangeStrokeWidth),
                            requireActivity().resources.getDimension(R.dimen.rangeCornerRadius)
                        )
                    )
                    binding.bottomControls.setTitle(R.string.titleTwo)
                    binding.seekBar.setProgressDrawable(
                        AppCompatResources.getDrawable(
                            requireActivity(),
                            R.drawable.volume_progress_type_two
                        )
                    )
                }

                else -> {
                    binding.timeline.setTimeLineWaveDrawable(
                        RangeBackgroundDrawable(
                            clip.color,
                            ContextCompat.getColor(requireActivity(), R.color.colorDefault),
                            requireActivity().resources.getDimension(R.dimen.rangeStrokeWidth),
                            requireActivity().resources.getDimension(R.dimen.rangeCornerRadius)
                        )
                    )
                    binding.bottomControls.setTitle(R.string.titleDefault)
                }
            }
        }
        binding.bottomControls.listener = this
        // Installed after the initial progress is set, so filling the view does not trigger a
        // volume update.
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress 120 gives 1.2f; the value goes to the clip, to the player through its
                // async queue, and to the label.
                val volume = progress / 100.0f
                selectedClip?.volume = volume
                player?.summitAsync { audioPlayer -> audioPlayer.setVolume(volume) }
                binding.labelD.text = "$progress%"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        binding.timeline.setOnRangeChangedListener(object :
            TimeLineRangeSeekbar.RangeChangedListener {
            // If the cursor reached the end, playback restarts: in rangeMode 0 from 0 once it is
            // within 1 of the clip duration, otherwise from leftProgress. Example: left 2_000_000,
            // right 5_000_000, cursor 4_999_999 seeks to 2_000_000. A value of -1 means no seek,
            // and onSeekPrepared runs either way.
            override fun onTouchEnd(seekbar: TimeLineRangeSeekbar) {
                player?.summitAsync { audioPlayer ->
                    val playProgress = seekbar.playProgress
                    // Restart from the beginning (or the range start) when playback already reached the end
                    var position = -1L
                    if (seekbar.rangeMode == 0) {
                        if (playProgress >= (selectedClip?.durationUs ?: Long.MAX_VALUE) - 1) {
                            position = 0L
                        }
                    } else if (playProgress >= seekbar.rightProgress - 1) {
                        position = seekbar.leftProgress
                    }
                    if (position != -1L) {
                        audioPlayer.performSeek(position)
                    }
                    audioPlayer.onSeekPrepared()
                }
                isRangeDragging = false
            }

            override fun onTouchStart(seekbar: TimeLineRangeSeekbar) {
                isRangeDragging = true
                // Paired with onSeekPrepared in onTouchEnd, bracketing the seeks issued while
                // dragging.
                player?.summitAsync { audioPlayer -> audioPlayer.prepare() }
            }

            override fun onRightProgressChanged(seekbar: TimeLineRangeSeekbar, progress: Long) {
                selectedClip?.let {
                    // Only the clip copy changes here; the labels read the timeline's own progress
                    // values.
                    it.endUs = progress
                    updateTimeLabels()
                }
            }

            override fun onLeftProgressChanged(seekbar: TimeLineRangeSeekbar, progress: Long) {
                selectedClip?.let {
                    it.startUs = progress
                    updateTimeLabels()
                }
            }

            override fun onPlayProgressChanged(seekbar: TimeLineRangeSeekbar, progress: Long) {
                if (isRangeDragging) {
                    player?.summitAsync { audioPlayer -> audioPlayer.performSeek(progress) }
                }
            }
        })
    }

    private fun updateTimeLabels() {
        // Positions are microseconds converted to milliseconds for display, e.g. left 1_000_000
        // and right 4_500_000 give a 3500 ms duration.
        val rangeProgress = binding.timeline.rightProgress - binding.timeline.leftProgress
        binding.labelA.text =
            getString(R.string.durationLabel) + TimeFormatter.formatTime(
                TimeConverter.toMillis(rangeProgress), true
            )
        binding.labelC.text = TimeFormatter.formatTime(
            TimeConverter.toMillis(binding.timeline.leftProgress), true
        ) + "/" + TimeFormatter.formatTime(
            TimeConverter.toMillis(binding.timeline.rightProgress), true
        )
    }

    override fun onStart() {
        super.onStart()
        // Each onStart creates a player only if none exists.
        startPlayer()
    }

    override fun onStop() {
        super.onStop()
        releasePlayer()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Repeats the release from onStop; with player already null, releasePlayer only clears the
        // field again.
        releasePlayer()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCancel() {
        dismiss()
    }

    override fun onDoneClick() {
        // Matches the original clip by its full key rather than the leaf key, and takes range and
        // volume from the timeline and seek bar, not from selectedClip.
        videoEditor.execute(256) { state ->
            state.timeline.audios.find { it.key == selectedClip?.key }?.run {
                startUs = binding.timeline.leftProgress
                endUs = binding.timeline.rightProgress
                volume = binding.seekBar.progress / 100.0f
            }
        }
        dismiss()
    }

    override fun onCenterClick() {
        super.onCenterClick()
    }

    private fun startPlayer() {
        // Prevents a second player while one is alive; releasePlayer nulls the field so the next
        // onStart builds a fresh one.
        if (player != null) return
        player = AudioPlayer(context)
        player?.summitAsync { audioPlayer ->
            audioPlayer.attachListener(playerListener)
            // The listener is attached before the source; with no selected clip the task stops
            // after attaching, leaving no source set.
            selectedClip?.let { clip ->
                audioPlayer.setSource(clip.path)
                audioPlayer.setVolume(clip.volume)
            } ?: return@summitAsync
        }
    }

    private fun releasePlayer() {
        player?.summitAsync { audioPlayer ->
            audioPlayer.releaseAudioFocus()
            audioPlayer.release()
        }
        // Cleared at once after queuing the release, so later player?. calls in listeners do
        // nothing and startPlayer can create a new player.
        player = null
    }

    /**
     * Example: right 5_000_000 and a position of 5_300_000 exceed 5_200_000, so the player is sent
     * back to leftProgress.
     */
    private fun seekPreview(position: Long) {
        var target = position
        // Jump back to the range start once playback runs past the range end
        if (target > binding.timeline.rightProgress + 200000) {
            player?.summitAsync { audioPlayer ->
                target = binding.timeline.leftProgress
                audioPlayer.seekTo(target)
            }
        }
        binding.timeline.setPlayProgress(target)
    }

    private val playerListener = object : Player.PlayerListener() {
        override fun onPlay() {
            isPlaying = false
        }

        override fun onPause() {
            // A pause from the player is handled as an error: a toast is shown and the dialog
            // closes.
            Toast.makeText(context, R.string.errorMessage, Toast.LENGTH_SHORT).show()
            dismiss()
        }

        override fun onPositionChanged(isPlaying: Boolean, position: Long) {
            this@MusicClipDialog.isPlaying = isPlaying
        }

        override fun onEnd() {
            selectedClip?.let { clip ->
                val clipStart = clip.startUs
                // Seeks back to the clip's startUs as it stands when playback ends, so the preview
                // loops from the range start.
                this@MusicClipDialog.player?.summitAsync { it.performSeek(clipStart) }
            }
        }

        override fun onSeekCompleted(cancelled: Boolean, position: Long) {
            // Cancelled seeks are ignored; otherwise labelB shows the position and seekPreview
            // moves the timeline cursor.
            if (cancelled) return
            binding.labelB.text = TimeFormatter.formatTime(TimeConverter.toMillis(position), true)
            seekPreview(position)
        }

        override fun onReset() {
            // Requests audio focus again after a reset; releasePlayer gives focus up before
            // releasing.
            this@MusicClipDialog.player?.summitAsync { it.requestAudioFocus() }
        }
    }
}
