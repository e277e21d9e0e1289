/*
 * Hands out a new PreviewCallbackImpl as the VideoEditorCallback on each call.
 */
package appmodule

import callback.VideoEditorCallback
import videoeditor.effect.videomaker.callback.PreviewCallbackImpl

object VideoEditorCallbackProvider {
    @JvmStatic
    fun provide(): VideoEditorCallback = PreviewCallbackImpl()
}
