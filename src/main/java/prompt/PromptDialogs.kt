/*
 * Shows a message dialog before media moves out. Only OK runs onConfirm; Cancel has no listener
 * and just closes the dialog, and so does backing out.
 */
package prompt

import android.content.Context
import androidx.appcompat.app.AlertDialog
import videoeditor.effect.videomaker.R

/** Asks before media leaves the private album. */
object PromptDialogs {
    fun showConfirmDialog(context: Context, onConfirm: () -> Unit) {
        AlertDialog.Builder(context)
            .setMessage(R.string.gallery_private_move_out_message)
            .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
