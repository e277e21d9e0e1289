package videoeditor.effect.videomaker.callback

import android.content.Context
import app.ending.EndingChoice
import callback.VideoEditorCallback

/** This app's answers to the video editor's hooks. */
class PreviewCallbackImpl : VideoEditorCallback {
    override fun checkResource(context: Context) = VideoEditorCallback.CheckResult(true)

    override val callbackTag = "Lanmei"

    override val isEnabled = true

    override fun getVideoQueryKey() = callbackTag

    /** The ending as the settings keep it: on or off, and its message. */
    override fun getEndingInfo(context: Context): VideoEditorCallback.EndingInfo = object : VideoEditorCallback.EndingInfo {
        override fun isEnabled() = EndingChoice.isEnabled(context)
        override fun duration() = EndingChoice.message(context)
    }
}
