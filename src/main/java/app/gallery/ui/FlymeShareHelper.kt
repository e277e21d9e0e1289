package app.gallery.ui

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import java.io.File

/** Flyme's share sheet: it takes the file itself rather than a MediaStore URI. */
object FlymeShareHelper {
    fun share(fragment: Fragment, path: String?, requestCode: Int, @Suppress("UNUSED_PARAMETER") finish: Boolean) {
        val file = File(path ?: return)
        val intent = Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
            type = "*/*"
        }
        fragment.startActivityForResult(Intent.createChooser(intent, null), requestCode)
    }
}
