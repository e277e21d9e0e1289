/*
 * Gives typed access to the input field, two buttons and two text views of a dialog layout whose
 * root is a ConstraintLayout. inflate creates the layout and passes its root to bind. bind looks
 * up the five children by ID in order and throws, naming the missing ID, when one is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.video.editor.ui.LayoutRes;
import com.fenvaro.video.editor.ui.EditorUiResourceIds;

public final class DialogInputBinding {
    public final ConstraintLayout root;

    public final AppCompatEditText input;

    public final AppCompatButton confirmButton;

    public final AppCompatButton cancelButton;

    public final AppCompatTextView titleText;

    public final AppCompatTextView messageText;

    public DialogInputBinding(ConstraintLayout root, AppCompatEditText input,
            AppCompatButton confirmButton, AppCompatButton cancelButton,
            AppCompatTextView titleText, AppCompatTextView messageText) {
        this.root = root;
        this.input = input;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Lookup order is input, confirm button, cancel button, title, message. If the cancel button
     * is missing, id still holds dialogCancelButton when the chain falls through, and the title
     * and message are never looked up.
     */
    public static DialogInputBinding bind(View rootView) {
        int id = EditorUiResourceIds.dialogInputField;
        AppCompatEditText input = ViewBindings.findChildViewById(rootView, id);
        if (input != null) {
            id = EditorUiResourceIds.dialogConfirmButton;
            AppCompatButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton != null) {
                id = EditorUiResourceIds.dialogCancelButton;
                AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
                if (cancelButton != null) {
                    id = EditorUiResourceIds.dialogTitleText;
                    AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        id = EditorUiResourceIds.dialogMessageText;
                        AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
                        if (messageText != null) {
                            // The root is cast only here, after all five children exist. A root
                            // that is not a ConstraintLayout surfaces as ClassCastException rather
                            // than the missing-view message.
                            return new DialogInputBinding((ConstraintLayout) rootView, input, confirmButton, cancelButton, titleText, messageText);
                        }
                    }
                }
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * parent is only used for layout parameters during inflation and, when attachToParent is true,
     * for addView. In that case it must be non-null. The binding is built from the inflated view
     * either way.
     */
    public static DialogInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutRes.dialogInput, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
