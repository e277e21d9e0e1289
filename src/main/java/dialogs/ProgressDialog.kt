/*
 * Keeps one progress bar and one text view for its whole life and wraps them in a new
 * non-cancelable AlertDialog on each show. The setters change the views directly, so they work
 * whether or not a dialog is showing. The title is remembered and given to each new dialog.
 * dismiss drops the dialog, so a later show builds a fresh one.
 */
package dialogs

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog

/** The progress of a gallery operation on many items (copy, move, delete...): a title, a bar, "n / total". */
class ProgressDialog(private val context: Context) {
    private val bar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
    private val text = TextView(context).apply { gravity = Gravity.END }
    private var titleRes = 0
    private var dialog: AlertDialog? = null

    val isShowing: Boolean
        get() = dialog?.isShowing == true

    fun setTitleRes(resId: Int) {
        titleRes = resId
        dialog?.setTitle(resId)
    }

    fun setMax(max: Int) {
        bar.max = max
    }

    fun setProgress(progress: Int) {
        bar.progress = progress
    }

    fun setProgressText(progressText: String) {
        text.text = progressText
    }

    fun showProgress(resId: Int) {
        setTitleRes(resId)
        show()
    }

    fun show() {
        // A second show while visible does nothing rather than open another dialog.
        if (isShowing) return
        // 20 dp in pixels, so 60 at density 3.
        val padding = (context.resources.displayMetrics.density * 20).toInt()
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            (bar.parent as? LinearLayout)?.removeAllViews()
            // addView fails for a view that already has a parent, so the earlier dialog's layout
            // is emptied first.
            addView(bar)
            addView(text)
        }
        // Not cancelable, so back and outside taps leave it open and only dismiss closes it.
        dialog = AlertDialog.Builder(context).setView(content).setCancelable(false).create().also {
            if (titleRes != 0) it.setTitle(titleRes)
            it.show()
        }
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }
}
