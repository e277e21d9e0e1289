/*
 * Suspend action that tells the editor it is given to abandon its audio focus.
 */
package com.fenvaro.video.editor.ui.ui.main

import com.fenvaro.video.editor.ui.editor.VideoEditorApi

class AbandonAudioFocusAction : suspend (VideoEditorApi) -> Unit {

    override suspend fun invoke(editor: VideoEditorApi) {
        editor.abandonAudioFocus()
    }

}
