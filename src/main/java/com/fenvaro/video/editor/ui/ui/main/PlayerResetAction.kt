package com.fenvaro.video.editor.ui.ui.main

import com.fenvaro.video.editor.ui.editor.VideoEditorApi

/**
 * Makes the given editor abandon audio focus.
 */
internal class PlayerResetAction {
    suspend operator fun invoke(editor: VideoEditorApi) {
        // Audio focus is released through the editor, not through a Player instance.
        editor.abandonAudioFocus()
    }
}
