package dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.prefs.SecurePrefs
import videoeditor.effect.videomaker.R

/** Tells once where the private album keeps its files (they go with the app when it is removed). */
class PrivacyTipsDialog(private val context: Context) {
    fun show() {
        AlertDialog.Builder(context)
            .setTitle(R.string.gallery_private_confirm_title)
            .setMessage(R.string.gallery_privacy_tips)
            .setPositiveButton(android.R.string.ok, null)
            .show()
        SecurePrefs.get(context).setPrivacyTips(true)
    }
}
