/*
 * Suspends while calling the editor's onSeekPrepared hook.
 */
package com.fenvaro.video.editor.ui.ui.main.music

import com.fenvaro.video.editor.ui.editor.VideoEditorApi

internal suspend fun resetEditorCoroutine(
    editor: VideoEditorApi
) {
    editor.onSeekPrepared()
}
