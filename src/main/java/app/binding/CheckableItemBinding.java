/*
 * Binds a row layout made of a check box and a text label inside a ConstraintLayout. The root is
 * cast before any lookup and is stored as both root and container. bind returns a binding only
 * when both children are found, and otherwise throws a NullPointerException that names the missing
 * id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvaro.video.editor.ui.EditorUiResourceIds;
import com.fenvaro.video.editor.ui.LayoutRes;

import androidx.viewbinding.ViewBindings;

public final class CheckableItemBinding {
    public final ConstraintLayout root;
    public final AppCompatTextView label;
    public final ConstraintLayout container;
    public final AppCompatCheckBox checkBox;

    public CheckableItemBinding(ConstraintLayout root, ConstraintLayout container, AppCompatCheckBox checkBox,
                                AppCompatTextView label) {
        this.root = root;
        this.container = container;
        this.checkBox = checkBox;
        this.label = label;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * The cast runs first, so a root that is not a ConstraintLayout throws ClassCastException
     * before any child is searched.
     */
    public static CheckableItemBinding bind(View root) {
        final ConstraintLayout container = (ConstraintLayout) root;
        int resId;

        resId = EditorUiResourceIds.checkBox;
        AppCompatCheckBox checkBox = ViewBindings.findChildViewById(root, resId);
        if (checkBox != null) {
        resId = EditorUiResourceIds.checkLabel;
        AppCompatTextView label = ViewBindings.findChildViewById(root, resId);
        if (label != null) {

          return new CheckableItemBinding(
                              container,
                              container,
                              checkBox, label
                      );
                }
        }

        // resId names whichever of the two lookups failed: checkBox if the first did, checkLabel
        // if only the second did.
        throw new NullPointerException("Missing required view with ID: "
                + root.getResources().getResourceName(resId));
    }

    /**
     * inflate lets parent supply layout params without attaching, then attaches the view itself
     * only when attachToParent is true.
     */
    public static CheckableItemBinding inflate(LayoutInflater inflater,
                                              ViewGroup parent,
                                              boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.checkableItem, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

}
