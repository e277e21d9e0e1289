/*
 * Gives typed access to an icon and a text label inside a layout whose root is a RelativeLayout,
 * exposing that root under two fields. inflate builds the layout and passes it to bind, which
 * checks the root type first and then finds both children by ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.video.editor.ui.LayoutRes;
import com.fenvaro.video.editor.ui.EditorUiResourceIds;

public final class IconLabelItemBinding {
    public final RelativeLayout root;

    public final RelativeLayout container;

    public final AppCompatImageView icon;

    public final AppCompatTextView label;

    public IconLabelItemBinding(RelativeLayout root, RelativeLayout container,
            AppCompatImageView icon, AppCompatTextView label) {
        this.root = root;
        this.container = container;
        this.icon = icon;
        this.label = label;
    }

    public RelativeLayout getRoot() {
        return root;
    }

    public static IconLabelItemBinding bind(View rootView) {
        // The root is cast before any lookup, so a root of another class throws ClassCastException
        // even when both children are present.
        RelativeLayout container = (RelativeLayout) rootView;

        int id = EditorUiResourceIds.iconLabelIcon;
        AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = EditorUiResourceIds.iconLabelText;
            AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
            if (label != null) {
                // The same RelativeLayout is passed as both root and container, so the two fields
                // refer to one view.
                return new IconLabelItemBinding(container, container, icon, label);
            }
        }

        // If the icon is found but the label is not, id holds iconLabelText and the message names
        // that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static IconLabelItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutRes.iconLabelItem, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
