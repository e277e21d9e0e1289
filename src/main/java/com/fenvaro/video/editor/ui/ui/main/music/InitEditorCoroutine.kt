/*
 * Suspends while the given editor runs its prepare step.
 */
package com.fenvaro.video.editor.ui.ui.main.music

import com.fenvaro.video.editor.ui.editor.VideoEditorApi

internal suspend fun initEditorCoroutine(
    editor: VideoEditorApi
) {
    editor.prepare()
}
