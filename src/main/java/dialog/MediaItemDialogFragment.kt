/*
 * Builds an alert dialog with a title, an OK button and a message formatted from the MediaItem
 * handed to newInstance. The item travels as a Parcelable in the fragment's arguments, so
 * onCreateDialog can read it again when the fragment is recreated.
 */
package dialog

import android.app.Dialog
import android.os.Bundle
import android.text.format.DateUtils
import android.text.format.Formatter
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.simple.R

/** The details of a media item (name, path, date, size), from the viewer's more menu. */
class MediaItemDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        // The key must match the one newInstance writes.
        val item = requireArguments().getParcelable<MediaItem>("args-items")
        // A missing item leaves the text null, and the dialog is built with a null message.
        val text = item?.let {
            // dateTaken is shown with both date and time, and size in readable units.
            context.getString(
                R.string.g_media_info_text, it.fileName, it.path,
                DateUtils.formatDateTime(context, it.dateTaken, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME),
                Formatter.formatFileSize(context, it.size)
            )
        }
        return AlertDialog.Builder(context)
            .setTitle(R.string.g_media_info)
            .setMessage(text)
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }

    companion object {
        fun newInstance(mediaItem: MediaItem) = MediaItemDialogFragment().apply {
            arguments = Bundle().apply { putParcelable("args-items", mediaItem) }
        }
    }
}
