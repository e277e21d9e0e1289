package albumdialog

import android.content.Context
import android.widget.Toast
import dialogs.InputDialog
import listener.InputListener
import videoeditor.effect.videomaker.R

/** Asks for the name of a new album; an empty name, or one of blanks only, is refused. */
fun showCreateAlbumDialog(context: Context, onName: (String) -> Unit) {
    val dialog = InputDialog(context)
    dialog.setTitle(R.string.gallery_new_album)
    dialog.setInputListener(object : InputListener {
        override fun onConfirm(text: String) = onName(text.trim())

        override fun validate(text: String): Boolean {
            if (text.isBlank()) {
                Toast.makeText(context, R.string.invalid_name, Toast.LENGTH_SHORT).show()
                return false
            }
            return true
        }
    })
    dialog.show()
}
