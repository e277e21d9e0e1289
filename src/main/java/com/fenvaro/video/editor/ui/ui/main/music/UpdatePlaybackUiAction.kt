/*
 * Enables the trim controls only where the timeline can trim at the current time, and shows that
 * time as text.
 */
package com.fenvaro.video.editor.ui.ui.main.music

import app.binding.VideoEditorBinding
import com.fenvaro.covideoeditor.common.util.utils.TimeFormatter

internal fun VideoEditorBinding.updatePlaybackUiAction(fromUser: Boolean, currentTimeUs: Long) {
    this.trimGroup.isEnabled =
        this.timelineSeekbar.canTrimAt(currentTimeUs)

    // Divides by 1000 before formatting, so 2,500,000 becomes 2500.
    this.labelText.text =
        TimeFormatter.formatTime(
            currentTimeUs / 1000,
            true
        )
}
