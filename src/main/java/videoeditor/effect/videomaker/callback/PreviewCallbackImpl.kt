package videoeditor.effect.videomaker.callback

import android.content.Context
import callback.VideoEditorCallback

/** This app's answers to the video editor's hooks. */
class PreviewCallbackImpl : VideoEditorCallback {
    override fun checkResource(context: Context) = VideoEditorCallback.CheckResult(true)

    override val callbackTag = "Lanmei"

    override val isEnabled = true

    override fun getVideoQueryKey() = callbackTag
}
