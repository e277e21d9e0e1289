package callback

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import java.io.File

/** The hooks the video editor's content code asks of the app. */
interface VideoEditorCallback {
    /** Whether the app's branded content (the endings of callbackTag) may be fetched. */
    fun checkResource(context: Context): CheckResult

    /** The app's brand name: the endings folder on the server and the endings group. */
    val callbackTag: String

    /** Whether the camera entry is offered. */
    val isEnabled: Boolean

    fun getVideoQueryKey(): String

    /**
     * Plays an exported video: the system's video viewer (the product's own player is not here),
     * handed the file as the app's FileProvider URI with leave to read it.
     */
    fun openPlayer(context: Context, videoPath: String, title: String?, durationUs: Long, parentLifecycle: Lifecycle) {
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", File(videoPath))
        context.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
    }

    class CheckResult(private val success: Boolean) {
        fun isSuccess() = success
    }

    /** Whether an export ends with the app's branded ending, and the message it shows (duration()); null: no ending. */
    fun getEndingInfo(context: Context): EndingInfo? = null

    interface EndingInfo {
        fun isEnabled(): Boolean
        fun duration(): String
    }
}
