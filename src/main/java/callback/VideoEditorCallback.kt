package callback

import android.content.Context

/** The hooks the video editor's content code asks of the app. */
interface VideoEditorCallback {
    /** Whether the app's branded content (the endings of callbackTag) may be fetched. */
    fun checkResource(context: Context): CheckResult

    /** The app's brand name: the endings folder on the server and the endings group. */
    val callbackTag: String

    /** Whether the camera entry is offered. */
    val isEnabled: Boolean

    fun getVideoQueryKey(): String

    class CheckResult(private val success: Boolean) {
        fun isSuccess() = success
    }
}
