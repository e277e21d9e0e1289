/*
 * Lets the user choose which stretch of the template's music plays and how loud it is. Scrolling
 * the waveform moves the clip's start and end together, so the clip always spans the template's
 * duration. The volume bar writes straight into the audio held by the activity-scoped
 * TemplateEditorViewModel, so the editor sharing that view model sees each change at once. A
 * scroll pauses playback, and releasing it replays the template from position 0 with the new
 * start. The binding exists only between onCreateView and onDestroyView.
 */
package com.fenvaro.template.editor.ui.clip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.music.util.DurationFormatter
import com.fenvaro.template.editor.ui.edit.TemplateEditorViewModel
import listener.OnProgressChangeListener
import ui.binding.AudioTrackBinding

/**
 * The template music's trim panel: scrolling the waveform picks where the music starts (the clip
 * keeps the template's length), the bar sets the music volume, the icon closes the panel.
 */
class AudioClipFragment : Fragment(), OnProgressChangeListener, SeekBar.OnSeekBarChangeListener {

    private val viewModel: TemplateEditorViewModel by activityViewModels()
    private var binding: AudioTrackBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AudioTrackBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Non-null here because onCreateView has just set it; the posted lambda below captures
        // this local copy.
        val binding = binding!!
        binding.iconView.setOnClickListener { close() }
        // Without music there is nothing to trim.
        val audio = viewModel.audio ?: return close()
        // Times are divided by 1000 before formatting; e.g. a duration of 15000 is passed as 15.
        val duration = viewModel.getDuration()
        binding.durationText.text = DurationFormatter.formatDuration(duration / 1000)
        binding.waveform.updateDurations(duration, audio.getSourceDuration())
        binding.waveform.onProgressChangeListener = this
        // Posted so the scroll runs after the current layout pass, once the waveform can turn a
        // time into a scroll position.
        binding.waveform.post { binding.waveform.scrollToTime(audio.getClipStartTime(), false) }
        showClip(audio.getClipStartTime())
        // Volume is stored as a fraction, so 0.35 shows as 35. The progress is set before the
        // listener is attached, so this does not feed back into the audio.
        binding.volumeBar.progress = (audio.volume * 100).toInt()
        binding.volumeBar.setOnSeekBarChangeListener(this)
    }

    private fun showClip(start: Long) {
        binding?.run {
            startText.text = DurationFormatter.formatDuration(start / 1000)
            // End is start plus the template duration; e.g. start 4000 and duration 15000 show 4
            // and 19.
            endText.text = DurationFormatter.formatDuration((start + viewModel.getDuration()) / 1000)
        }
    }

    private fun close() {
        // Playback is paused before the panel is popped, so the music does not keep playing behind
        // the editor.
        viewModel.pausePlayback()
        parentFragmentManager.popBackStack()
    }

    override fun onProgressChanged(view: View, progress: Long) {
        viewModel.audio?.let {
            // Start and end move together so the clip length stays equal to getDuration; e.g.
            // progress 3000 with duration 15000 gives the clip 3000 to 18000.
            it.setClipStartTime(progress)
            it.setClipEndTime(progress + viewModel.getDuration())
        }
        showClip(progress)
    }

    override fun onScrollStarted(view: View) = viewModel.pausePlayback()

    override fun onScrollStopped(view: View) {
        // The template plays again from its start with the music's new start.
        viewModel.currentPosition = 0L
        viewModel.play()
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Only drags by the user change the volume; a change made from code arrives with fromUser
        // false and is ignored.
        if (fromUser) viewModel.audio?.volume = progress / 100f
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {}

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view is not held; after this, showClip's safe call does
        // nothing.
        binding = null
    }

    companion object {
        fun newInstance() = AudioClipFragment()
    }
}
