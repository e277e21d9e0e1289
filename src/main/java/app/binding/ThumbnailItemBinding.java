/*
 * Binds a thumbnail row: a ConstraintLayout holding a shaped thumbnail image and a badge image.
 * The root is cast first and stored as both root and container. bind succeeds only when both
 * images are found and otherwise throws, naming the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvaro.video.editor.ui.EditorUiResourceIds;
import com.fenvaro.video.editor.ui.LayoutRes;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBindings;

public final class ThumbnailItemBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout container;
    public final AppCompatImageView badge;
    public final ShapeableImageView thumbnail;

    public ThumbnailItemBinding(ConstraintLayout root, ConstraintLayout container,
                                ShapeableImageView thumbnail, AppCompatImageView badge) {
        this.root = root;
        this.container = container;
        this.thumbnail = thumbnail;
        this.badge = badge;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ThumbnailItemBinding bind(View root) {
        // Casting before the lookups means a root of the wrong type fails at once with
        // ClassCastException.
        final ConstraintLayout container = (ConstraintLayout) root;
        int resId = EditorUiResourceIds.thumbnail;
        ShapeableImageView thumbnail = ViewBindings.findChildViewById(root, resId);
        if (thumbnail != null) {
            resId = EditorUiResourceIds.badge;
            AppCompatImageView badge = ViewBindings.findChildViewById(root, resId);
            if (badge != null) {

                return new ThumbnailItemBinding(
                        container,
                        container,
                        thumbnail, badge
                );
            }
        }

        // resId is thumbnail if the first lookup failed, or badge if only the second did.
        throw new NullPointerException("Missing required view with ID: "
                + root.getResources().getResourceName(resId));
    }

    /**
     * Inflates without attaching so that parent can provide layout params, then attaches only when
     * attachToParent is true.
     */
    public static ThumbnailItemBinding inflate(LayoutInflater inflater,
                                              ViewGroup parent,
                                              boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.thumbnailItem, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
