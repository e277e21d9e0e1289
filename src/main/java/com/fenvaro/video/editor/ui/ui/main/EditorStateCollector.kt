/*
 * Suspends on the editor API's awaitReady call and returns once it does.
 */
package com.fenvaro.video.editor.ui.ui.main

import com.fenvaro.video.editor.ui.editor.VideoEditorApi

suspend fun EditorStateCollector(editorApi: VideoEditorApi) {
    editorApi.awaitReady()
}
