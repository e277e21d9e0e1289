package com.fenvaro.video.editor.ui.ui.main.music

import app.timeline.data.Overlay
import com.fenvaro.video.editor.ui.editor.VideoEditorApi

internal suspend fun seekToOverlayStartCoroutine(
    editor: VideoEditorApi,
    timeLineOverlay: Overlay
) {
    // Seeks exactly to the overlay's start, with no offset.
    editor.performSeek(timeLineOverlay.start)
}
