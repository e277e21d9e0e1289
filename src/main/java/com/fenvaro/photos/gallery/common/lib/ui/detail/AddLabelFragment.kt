/*
 * Shows a bottom dialog for editing the label of one media item. newInstance stores the item under
 * "args-items", onCreate reads it back, and onCreateView inflates the layout and wires the input
 * and both buttons. onViewCreated then focuses the input, opens the keyboard and prefills the
 * item's hash. Confirm dismisses the dialog, trims the text, saves it through the activity-scoped
 * GalleryViewModel and notifies the optional listener; cancel only dismisses. Typing 100 or more
 * characters shows a toast but does not stop input.
 */
package com.fenvaro.photos.gallery.common.lib.ui.detail

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.fenvaro.photos.gallery.common.lib.viewmodel.GalleryViewModel
import com.fenvaro.photos.gallery.data.bean.MediaItem
import app.ids2.LayoutRes
import app.ids2.ResourceIds
import app.ids2.StringRes

class AddLabelFragment : DialogFragment(), View.OnClickListener, TextWatcher {

    /**
     * Assigned in onCreateView, which runs before onViewCreated and before any click can reach
     * onClick.
     */
    private lateinit var input: AppCompatEditText
    /**
     * Set only through setListener and not kept in the arguments, so a recreated dialog has no
     * listener until one is set again.
     */
    private var listener: OnLabelAddedListener? = null
    /**
     * Scoped to the hosting activity, so the label change lands in the same view model instance
     * that the activity and its other fragments use.
     */
    private val viewModel: GalleryViewModel by activityViewModels()
    private var mediaItem: MediaItem? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        input.requestFocus()
        val inputMethodManager =
            input.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Posting defers the keyboard request until the input has been attached and the focus
        // request above has taken effect.
        input.post { showKeyboard(inputMethodManager, this) }
        mediaItem?.let {
            // Only a non-empty hash is prefilled, with the cursor placed at its end; for example,
            // hash "trip" gives selection index 4.
            if (!TextUtils.isEmpty(it.hash)) {
                input.setText(it.hash)
                input.setSelection(it.hash!!.length)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(LayoutRes.dialog_add_label, container, false)
        input = view.findViewById(ResourceIds.detail_add_label_input)
        input.addTextChangedListener(this)
        val cancelBtn = view.findViewById<AppCompatImageView>(ResourceIds.detail_add_label_cancel)
        cancelBtn.setOnClickListener(this)
        val checkBtn = view.findViewById<AppCompatImageView>(ResourceIds.detail_add_label_confirm)
        checkBtn.setOnClickListener(this)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after the dialog exists, because configureWindow reads dialog?.window and does
        // nothing if either is null.
        configureWindow()
    }

    private fun configureWindow() {
        val dialog = this.dialog
        val window = dialog?.window

        window?.setBackgroundDrawableResource(android.R.color.transparent)

        // The window attributes are changed in place, so the dialog spans the full width and sits
        // at the bottom of the screen.
        window?.attributes?.width = WindowManager.LayoutParams.MATCH_PARENT

        window?.attributes?.gravity = Gravity.BOTTOM
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            // If the argument is missing, mediaItem stays null and confirm saves nothing.
            val media = bundle.getParcelable<MediaItem>(
                "args-items"
            )
            mediaItem = media
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            ResourceIds.detail_add_label_cancel -> {
                dismiss()
            }
            ResourceIds.detail_add_label_confirm -> {
                // The dialog is dismissed before saving, so the save and the listener call run
                // even though the dialog is already closing.
                dismiss()

                mediaItem?.let {
                    // If the text is null, both the save and the listener call are skipped.
                    val text = input.text ?: return@let
                    // For example, "  beach " is saved as "beach". Input made only of spaces
                    // becomes an empty string and is still saved.
                    val label = text.toString().trim()
                    viewModel.setMediaLabel(it, label)
                    listener?.onLabelAdded(label)
                }
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        context?.let {
            // Fires on every edit while the length is 100 or more, for example at 100 and again at
            // 101. The text is never truncated.
            if (s != null && s.length >= 100) {
                Toast.makeText(it, StringRes.label_length_limit, Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    fun setListener(listener: OnLabelAddedListener) {
        this.listener = listener
    }

    interface OnLabelAddedListener {
        fun onLabelAdded(label: String?)
    }

    companion object {

        fun newInstance(mediaItem: MediaItem) = AddLabelFragment().apply {
            val bundle = Bundle()
            bundle.putParcelable("args-items", mediaItem)
            arguments = bundle
        }

        /**
         * A companion helper that takes the fragment explicitly and uses its input as the view the
         * keyboard attaches to.
         */
        private fun showKeyboard(
            inputMethodManager: InputMethodManager,
            fragment: AddLabelFragment
        ) {
            val focusView: View = fragment.input
            inputMethodManager.showSoftInput(focusView, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}
