/*
 * Seeks the editor it is given to a position fixed when the action was built.
 */
package com.fenvaro.video.editor.ui.ui.main

import com.fenvaro.video.editor.ui.editor.VideoEditorApi

class SeekToStartLayer(
    private val startLayerPosition: Long
) : suspend (VideoEditorApi) -> Unit {

    override suspend fun invoke(editor: VideoEditorApi) {
        editor.seekTo(startLayerPosition)
    }

}
