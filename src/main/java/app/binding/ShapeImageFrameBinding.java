/*
 * Binds a frame layout holding one Material ShapeableImageView, whose outline can be clipped to a
 * shape; inflate creates the tree and bind resolves the image by id before returning both views as
 * final fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenvaro.video.editor.ui.LayoutRes;
import com.fenvaro.video.editor.ui.EditorUiResourceIds;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBindings;

public final class ShapeImageFrameBinding {
    public final FrameLayout rootLayout;
    public final ShapeableImageView shapeImageView;

    public ShapeImageFrameBinding(FrameLayout rootLayout, ShapeableImageView shapeImageView) {
        this.rootLayout = rootLayout;
        this.shapeImageView = shapeImageView;
    }

    public FrameLayout getRoot() {
        return rootLayout;
    }

    public static ShapeImageFrameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // The parent only supplies layout params here; attaching is done by addView so the
        // inflater returns the frame, not the parent.
        View view = inflater.inflate(LayoutRes.shapeImageFrame, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ShapeImageFrameBinding bind(View rootView) {
        int viewId = EditorUiResourceIds.shapeFrameImage;
        ShapeableImageView shapeImageView = ViewBindings.findChildViewById(rootView, viewId);
        if (shapeImageView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }
        // Cast after the lookup: a missing image throws NullPointerException first, and a
        // non-frame root throws ClassCastException second.
        return new ShapeImageFrameBinding((FrameLayout) rootView, shapeImageView);
    }
}
