/*
 * Passes null to the editor's setTrimRange and does nothing else.
 */
package com.fenvaro.video.editor.ui.ui.main

import com.fenvaro.video.editor.ui.editor.VideoEditorApi

suspend fun BackgroundBottomFragment.EditorBackgroundCollector(editor: VideoEditorApi) {
    editor.setTrimRange(null)
}
