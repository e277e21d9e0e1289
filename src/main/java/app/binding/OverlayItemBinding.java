/*
 * Wraps an inflated overlay item and exposes its icon, left and right buttons, label text and
 * badge icon as typed final fields under a RelativeLayout root. inflate builds the layout and
 * passes it to bind, and bind can also wrap an existing view. bind resolves the five children in
 * order and throws, naming the first missing ID, if any of them is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

public final class OverlayItemBinding {
    public final RelativeLayout root;
    public final AppCompatImageView iconView;
    public final AppCompatButton leftButton;
    public final AppCompatButton rightButton;
    public final AppCompatTextView labelText;
    public final AppCompatImageView badgeIcon;

    public OverlayItemBinding(RelativeLayout root, AppCompatImageView iconView, AppCompatButton leftButton,
            AppCompatButton rightButton, AppCompatTextView labelText, AppCompatImageView badgeIcon) {
        this.root = root;
        this.iconView = iconView;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.labelText = labelText;
        this.badgeIcon = badgeIcon;
    }

    public RelativeLayout getRoot() {
        return root;
    }

    public static OverlayItemBinding bind(View view) {
        // id always carries the ID of the lookup in progress, so a null result leaves the missing
        // view's ID for the error message. For example, a missing label reports overlayLabelText.
        int id = com.fenvaro.video.editor.ui.EditorUiResourceIds.overlayIconView;
        AppCompatImageView iconView = ViewBindings.findChildViewById(view, id);
        if (iconView != null) {
            id = com.fenvaro.video.editor.ui.EditorUiResourceIds.overlayLeftButton;
            AppCompatButton leftButton = ViewBindings.findChildViewById(view, id);
            if (leftButton != null) {
                id = com.fenvaro.video.editor.ui.EditorUiResourceIds.overlayRightButton;
                AppCompatButton rightButton = ViewBindings.findChildViewById(view, id);
                if (rightButton != null) {
                    id = com.fenvaro.video.editor.ui.EditorUiResourceIds.overlayLabelText;
                    AppCompatTextView labelText = ViewBindings.findChildViewById(view, id);
                    if (labelText != null) {
                        id = com.fenvaro.video.editor.ui.EditorUiResourceIds.overlayBadgeIcon;
                        AppCompatImageView badgeIcon = ViewBindings.findChildViewById(view, id);
                        if (badgeIcon != null) {
                            // The root must be a RelativeLayout; any other type throws
                            // ClassCastException here after all five lookups succeed.
                            return new OverlayItemBinding((RelativeLayout) view, iconView, leftButton, rightButton, labelText, badgeIcon);
                        }
                    }
                }
            }
        }
        // The integer ID becomes its full resource name, so the exception states which view is
        // missing.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static OverlayItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the parent only supplies layout parameters. A null parent
        // combined with attachToParent true throws NullPointerException at addView.
        View root = inflater.inflate(com.fenvaro.video.editor.ui.LayoutRes.overlayItemLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The view is bound after attaching, so a lookup failure can leave the view added to
        // parent.
        return bind(root);
    }
}
