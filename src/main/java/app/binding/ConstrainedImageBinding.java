/*
 * Binds a constraint layout that holds a single image: inflate builds the tree from its layout
 * resource and hands it to bind, which finds the image by id and returns the views as final
 * fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvaro.video.editor.ui.LayoutRes;
import com.fenvaro.video.editor.ui.EditorUiResourceIds;

import androidx.viewbinding.ViewBindings;

public final class ConstrainedImageBinding {
    public final ConstraintLayout rootLayout;
    public final AppCompatImageView imageView;
    /**
     * Not a separate child: bind stores the root itself here, so contentLayout and rootLayout are
     * the same object.
     */
    public final ConstraintLayout contentLayout;

    public ConstrainedImageBinding(ConstraintLayout rootLayout, AppCompatImageView imageView, ConstraintLayout contentLayout) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.contentLayout = contentLayout;
    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static ConstrainedImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        View view = inflater.inflate(LayoutRes.constrainedImage, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ConstrainedImageBinding bind(View rootView) {
        int viewId = EditorUiResourceIds.constrainedImageView;
        AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, viewId);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }
        // A missing image throws before the cast, and a root of another layout type throws
        // ClassCastException here.
        return new ConstrainedImageBinding((ConstraintLayout) rootView, imageView, (ConstraintLayout) rootView);
    }
}
