/*
 * Attaches the binding's surface view to the given editor from a suspending call.
 */
package com.fenvaro.video.editor.ui.ui.main

import com.fenvaro.video.editor.ui.editor.VideoEditorApi
import app.binding.EditorMainBinding

internal class DisplayAttacher(
    private val binding: EditorMainBinding
) {
    internal suspend fun invoke(editor: VideoEditorApi) {
        editor.attachSurface(binding.surfaceView)
    }
}
