/*
 * Shows a one-line text dialog whose title, starting text and listener must be set before
 * onCreate, which reads them once. Cancel only cancels. Confirm passes the text to validate and,
 * unless that returns false, to onConfirm before dismissing.
 */
package dialogs

import android.content.Context
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.StringRes
import app.dialogs.BaseDialog
import com.fenvaro.photos.gallery.simple.R
import listener.InputListener

/** A dialog with one line of text; confirm closes it only when the listener accepts the text. */
class InputDialog(context: Context) : BaseDialog(context) {
    private var listener: InputListener? = null
    private var initialText: String? = null
    /**
     * 0 means no title, so onCreate leaves the layout's title as it is.
     */
    private var titleId = 0

    fun setInputListener(listener: InputListener) {
        this.listener = listener
    }

    fun setInitialText(text: String) {
        initialText = text
    }

    /**
     * Only stores the id, because the views do not exist until onCreate.
     */
    override fun setTitle(@StringRes titleId: Int) {
        this.titleId = titleId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_input)
        if (titleId != 0) findViewById<TextView>(R.id.title).setText(titleId)
        val input = findViewById<EditText>(R.id.input)
        input.setText(initialText)
        // Puts the cursor after the starting text.
        input.setSelection(input.length())
        findViewById<TextView>(R.id.cancel).setOnClickListener { cancel() }
        findViewById<TextView>(R.id.confirm).setOnClickListener {
            val text = input.text.toString()
            // With no listener the check is null != false, which is true, so the dialog still
            // closes.
            if (listener?.validate(text) != false) {
                listener?.onConfirm(text)
                dismiss()
            }
        }
    }
}
