package dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog
import videoeditor.effect.videomaker.R

/** Asks before the selected items leave the recycle bin for their albums. */
object RecycleBinDialogs {
    fun showEmptyBinDialog(context: Context, onConfirm: () -> Unit) {
        AlertDialog.Builder(context)
            .setMessage(R.string.gallery_recycle_bin_restore_message)
            .setPositiveButton(R.string.gallery_recover) { _, _ -> onConfirm() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
