/*
 * Shows a titled dialog with the move-in message. onConfirm runs only from the OK button; Cancel
 * passes no listener, so it only closes the dialog and nothing is called back.
 */
package prompts

import android.content.Context
import androidx.appcompat.app.AlertDialog
import videoeditor.effect.videomaker.R

/** Asks before media moves into the private album. */
object PrivateConfirmDialog {
    fun show(context: Context, onConfirm: () -> Unit) {
        AlertDialog.Builder(context)
            .setTitle(R.string.gallery_private_confirm_title)
            .setMessage(R.string.gallery_private_confirm_message)
            .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
