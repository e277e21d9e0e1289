/*
 * Gives typed access to a shaped image, an icon and a text label inside a layout whose root is a
 * FrameLayout, also exposed as container. inflate builds the layout and passes its root to bind.
 * bind checks the root type first and then finds the three children by ID, throwing with the first
 * missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.video.editor.ui.LayoutRes;
import com.fenvaro.video.editor.ui.EditorUiResourceIds;
import com.google.android.material.imageview.ShapeableImageView;

public final class ShapeImageItemBinding {
    public final FrameLayout root;

    public final FrameLayout container;

    /**
     * The view found under shapeItemImage must be a ShapeableImageView or a subclass, or bind
     * throws ClassCastException at assignment.
     */
    public final ShapeableImageView image;

    public final AppCompatImageView icon;

    public final AppCompatTextView label;

    public ShapeImageItemBinding(FrameLayout root, FrameLayout container,
            ShapeableImageView image, AppCompatImageView icon, AppCompatTextView label) {
        this.root = root;
        this.container = container;
        this.image = image;
        this.icon = icon;
        this.label = label;
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static ShapeImageItemBinding bind(View rootView) {
        // Casting before the lookups means a root of another class fails with ClassCastException
        // before any missing child is reported.
        FrameLayout container = (FrameLayout) rootView;

        int id = EditorUiResourceIds.shapeItemImage;
        ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
        if (image != null) {
            id = EditorUiResourceIds.shapeItemIcon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon != null) {
                id = EditorUiResourceIds.shapeItemLabel;
                AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
                if (label != null) {
                    // container is passed as both root and container, so the two fields name the
                    // same FrameLayout.
                    return new ShapeImageItemBinding(container, container, image, icon, label);
                }
            }
        }

        // If the image is found but the icon is not, id holds shapeItemIcon and the label is never
        // searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ShapeImageItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutRes.shapeImageItem, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
