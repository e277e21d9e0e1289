package com.fenvaro.video.editor.ui.ui.main.music

import androidx.core.content.ContextCompat
import com.fenvaro.music.selector.data.MusicItem
import com.fenvaro.video.editor.ui.R
import com.fenvaro.video.editor.ui.state.EditorState
import app.video.state.AudioClip
import timeutil.TimeConverter
import kotlin.math.min

internal fun MusicBottomFragment.addMusicClipAction(
    mediaItem: MusicItem,
    state: EditorState
) {
    val newDuration = TimeConverter.toMicros(mediaItem.durationRaw)
    val frameTimes =
        editor.getFrameTimes(requireContext(), newDuration)
    if (frameTimes.isNotEmpty()) {
        // The clip lasts until the second frame time, capped at the track length; e.g. frame times
        // 0 and 5000 with a 3000 track give 3000. With one frame time (a project shorter than the
        // track) the whole track is taken.
        val clipDuration = min(frameTimes.getOrElse(1) { newDuration } - frameTimes[0], newDuration)
        // The clip starts at source offset 0 and is placed at the first frame time.
        state
            .timeline
            .audios
            .add(
                AudioClip(
                    state.timeline
                        .key.append(),
                    mediaItem.path,
                    0L,
                    clipDuration,
                    frameTimes[0],
                    newDuration,
                    color = ContextCompat.getColor(
                        requireContext(),
                        R.color.musicClip
                    )
                )
            )
    }
}
