package com.fenvaro.video.editor.ui.ui.main.music

import app.timeline.data.Overlay
import com.fenvaro.video.editor.ui.editor.VideoEditorApi

internal suspend fun seekToOverlayPositionCoroutine(
    editor: VideoEditorApi,
    timeLineOverlay: Overlay
) {
    // Same seek as the start variant: it goes to start.
    editor.performSeek(timeLineOverlay.start)
}
