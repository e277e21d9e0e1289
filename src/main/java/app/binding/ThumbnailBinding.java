/*
 * Binds a thumbnail whose constraint-layout root holds a shape-clippable image and a plain image;
 * inflate builds the tree from its layout resource and bind resolves both images by id, returning
 * them with the root as final fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvaro.video.editor.ui.LayoutRes;
import com.fenvaro.video.editor.ui.EditorUiResourceIds;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBindings;

public final class ThumbnailBinding {
    public final ConstraintLayout rootLayout;
    /**
     * Refers to the root itself; rootLayout and contentLayout are always the same view.
     */
    public final ConstraintLayout contentLayout;
    public final ShapeableImageView shapeImageView;
    public final AppCompatImageView imageView;

    public ThumbnailBinding(ConstraintLayout rootLayout, ConstraintLayout contentLayout, ShapeableImageView shapeImageView, AppCompatImageView imageView) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.shapeImageView = shapeImageView;
        this.imageView = imageView;
    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static ThumbnailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // Inflated unattached so the new root, not the parent, reaches bind.
        View view = inflater.inflate(LayoutRes.thumbnail, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ThumbnailBinding bind(View rootView) {
        // The cast comes first here, so a root that is not a ConstraintLayout throws
        // ClassCastException before any child lookup, unlike the bindings that cast last.
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;
        int viewId = EditorUiResourceIds.thumbnailShapeImage;
        ShapeableImageView shapeImageView = ViewBindings.findChildViewById(rootView, viewId);
        if (shapeImageView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        // Reached only when the shape image was found; a missing plain image is reported second.
        viewId = EditorUiResourceIds.thumbnailImage;
        AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, viewId);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        return new ThumbnailBinding(contentLayout, contentLayout, shapeImageView, imageView);
    }
}
