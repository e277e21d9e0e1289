package com.fenvaro.video.editor.ui.ui.main.music

import app.timeline.data.Overlay
import com.fenvaro.video.editor.ui.editor.VideoEditorApi

internal suspend fun seekToOverlayEndCoroutine(
    editor: VideoEditorApi,
    timeLineOverlay: Overlay
) {
    // Seeks one unit before end; an endTime of 0 gives -1.
    editor.performSeek(timeLineOverlay.end - 1)
}
