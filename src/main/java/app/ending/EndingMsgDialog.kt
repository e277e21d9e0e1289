/*
 * A bottom-anchored dialog for editing one message, which it reports back through Listener.
 * onCreate fills the EditText with the starting text and only then registers the dialog as its
 * TextWatcher, so every later edit passes through afterTextChanged. That method strips unsupported
 * characters, trims both ends and keeps the result in message. The done button reports message
 * through onConfirm. The close button, a tap outside and back report onCancel, and the dialog then
 * closes.
 */
package app.ending

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatDialog
import app.ext.debounceClick
import com.fenvaro.covideoeditor.common.util.utils.LogUtils
import videoeditor.effect.videomaker.R

class EndingMsgDialog(msg: String, context: Context, private val listener: Listener?) :
    AppCompatDialog(context), TextWatcher {

    /**
     * Holds the latest filtered and trimmed text, and is what onConfirm receives.
     */
    var message: String = msg
    private var editText: EditText? = null
    private var deleteButton: View? = null
    private var doneButton: View? = null
    private var editTextRoot: View? = null

    interface Listener {
        fun onCancel()
        fun onConfirm(message: String)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable) {
        LogUtils.debug(TAG, "afterTextChanged")
        val originalVal = editable.toString()
        // Deletes each of / : * ? " < > | from the text, so "a:b" becomes "ab", and the toast
        // below tells the user something was removed.
        val replacedContent = originalVal.replace("[\\/:*?\"<>|]".toRegex(), "" )
        val noSpecialChars = replacedContent == originalVal
        if (noSpecialChars.not()) {
            Toast.makeText(context, "unsupported char!",Toast.LENGTH_SHORT).show()
        }

        // Without this, the editable.replace below would call afterTextChanged again from inside
        // itself.
        editText?.removeTextChangedListener(this)
        // Trim leading and trailing characters up to and including the space character
        var startIndex = 0
        // An empty string starts with endIndex at -1, so the loop is skipped and the result is
        // empty.
        var endIndex = replacedContent.length - 1
        var foundStart = false
        while (startIndex <= endIndex) {
            val indexToCheck = if (foundStart) endIndex else startIndex
            val char = replacedContent[indexToCheck]
            // Any code up to 32 counts as blank, which covers control characters as well as the
            // space.
            val currentCharIsSpace = char.code <= 32
            if (foundStart) {
                if (!currentCharIsSpace) break
                endIndex--
            } else {
                if (currentCharIsSpace) {
                    startIndex++
                } else {
                    foundStart = true
                }
            }
        }

        // For "  hi " the loop stops with startIndex 2 and endIndex 3, giving "hi". If every
        // character is blank, startIndex passes endIndex and the result is empty.
        val newContent = replacedContent.subSequence(startIndex, endIndex + 1).toString()
        editable.replace(0, editable.length, newContent)
        editText?.addTextChangedListener(this)

        message = newContent
        // Both buttons follow the cleaned text, so an empty message can't be confirmed.
        deleteButton?.visibility = if (newContent.isEmpty()) View.INVISIBLE else View.VISIBLE
        doneButton?.isEnabled = message.isNotEmpty()
    }

    override fun cancel() {
        // Keyboard cleanup runs first, because super.cancel fires the cancel listener and closes
        // the dialog.
        editText?.let {
            if (it.isFocused) {
                it.clearFocus()
                hideKeyboard()
            }
        }
        super.cancel()
    }

    fun hideKeyboard() {
        editText?.let {
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    // Removes every match of the regex pattern from text
    fun removeMatches(pattern: String, text: String): String {
        return text.replace(pattern.toRegex(), "")
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtils.debug(TAG, "onCreate")
        // Cancelling by a tap outside or by back goes through the listener set below, so either
        // way reports onCancel.
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        setContentView(R.layout.video_editor_ending_msg_dialog_layout)
        window?.let { window ->
            window.setBackgroundDrawable(null)
            val layoutParams: WindowManager.LayoutParams = window.attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            // A dimAmount of 0 leaves whatever is behind the dialog undimmed.
            layoutParams.dimAmount = 0.0f
            layoutParams.gravity = Gravity.BOTTOM
            window.attributes = layoutParams
            // The window resizes to stay above the soft keyboard.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        editTextRoot = findViewById(R.id.edit_text_root)
        editText = findViewById<EditText>(R.id.et_edit_text)?.apply {
            // The starting text goes in before the watcher is attached, so it isn't filtered or
            // trimmed until the first edit.
            text.append(message)
            addTextChangedListener(this@EndingMsgDialog)
        }
        deleteButton = findViewById(R.id.title_delete)
        deleteButton?.setOnClickListener { view ->
            onClearClick(view)
        }
        setOnCancelListener { dialogInterface ->
            onCancelled(dialogInterface)
        }
        doneButton = findViewById<View>(R.id.iv_done)?.apply {
            // The done button's first state has to be set here, because afterTextChanged hasn't
            // run yet.
            isEnabled = message.isNotEmpty()
            setOnClickListener { view ->
                onDoneClick(view)
            }
        }
        findViewById<View>(R.id.iv_close)?.setOnClickListener { view ->
            onCloseClick(view)
        }
    }

    public override fun onStart() {
        super.onStart()
        editText?.let {
            it.requestFocus()
            showKeyboard(it)
        }
    }

    private fun onClearClick(v: View) {
        if (v.debounceClick()) {
            return
        }
        // Clearing the text fires afterTextChanged, which sets message to empty and disables the
        // done button.
        editText?.text = null
        v.visibility = View.INVISIBLE
    }

    private fun onCancelled(dialog: DialogInterface) {
        listener?.onCancel()
    }

    fun showKeyboard(view: View) {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
            view,
            InputMethodManager.SHOW_IMPLICIT
        )
    }

    private fun onDoneClick(v: View) {
        if (v.debounceClick()) {
            return
        }
        listener?.onConfirm(message)
        dismiss()
    }

    private fun onCloseClick(v: View) {
        if (v.debounceClick()) {
            return
        }
        // dismiss does not fire the cancel listener, so onCancel is reported only once on this
        // path.
        listener?.onCancel()
        dismiss()
    }

    companion object {
        private const val TAG = "CoEndingMsgDialog"
    }
}
