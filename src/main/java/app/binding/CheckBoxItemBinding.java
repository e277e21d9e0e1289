/*
 * Gives typed access to a check box and its text label inside a row whose root is a LinearLayout.
 * inflate builds the view tree from the layout resource and passes its root to bind. bind finds
 * both children by ID and throws, naming the first missing ID, if either is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.video.editor.ui.LayoutRes;
import com.fenvaro.video.editor.ui.EditorUiResourceIds;
import com.google.android.material.checkbox.MaterialCheckBox;

public final class CheckBoxItemBinding {
    public final LinearLayout root;

    public final MaterialCheckBox checkBox;

    public final AppCompatTextView label;

    public CheckBoxItemBinding(LinearLayout root, MaterialCheckBox checkBox,
            AppCompatTextView label) {
        this.root = root;
        this.checkBox = checkBox;
        this.label = label;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * The lookups run in a fixed order, and id is reassigned before each one. When a lookup
     * returns null, the nested ifs are skipped and id still names the view that was not found.
     */
    public static CheckBoxItemBinding bind(View rootView) {
        int id = EditorUiResourceIds.checkBoxItemBox;
        MaterialCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
        if (checkBox != null) {
            id = EditorUiResourceIds.checkBoxItemLabel;
            AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
            if (label != null) {
                return new CheckBoxItemBinding((LinearLayout) rootView, checkBox, label);
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static CheckBoxItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false keeps the returned view as the layout's own root,
        // which bind needs. parent must be non-null when attachToParent is true, because addView
        // is then called on it.
        View view = inflater.inflate(LayoutRes.checkboxItem, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
