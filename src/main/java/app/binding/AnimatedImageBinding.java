/*
 * Wraps one inflated frame layout and exposes its plain image, Lottie animation view and
 * shape-clippable image as final fields, so callers skip repeated lookups. inflate builds the tree
 * from its layout resource and hands it to bind, and bind also accepts a tree built elsewhere.
 * bind resolves each child by id and fails fast on the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.fenvaro.video.editor.ui.LayoutRes;
import com.fenvaro.video.editor.ui.EditorUiResourceIds;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBindings;

public final class AnimatedImageBinding {
    public final FrameLayout rootLayout;
    public final AppCompatImageView imageView;
    public final LottieAnimationView animationView;
    public final ShapeableImageView shapeImageView;

    public AnimatedImageBinding(FrameLayout rootLayout, AppCompatImageView imageView, LottieAnimationView animationView, ShapeableImageView shapeImageView) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.animationView = animationView;
        this.shapeImageView = shapeImageView;
    }

    public FrameLayout getRoot() {
        return rootLayout;
    }

    public static AnimatedImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // Passing the parent with attachToRoot false lets the parent supply layout params while
        // the call still returns the new root; with true the inflater would return the parent, and
        // bind would run against it.
        View view = inflater.inflate(LayoutRes.animatedImage, parent, false);
        if (attachToRoot) {
            // A true flag with a null parent throws a NullPointerException here.
            parent.addView(view);
        }
        return bind(view);
    }

    public static AnimatedImageBinding bind(View rootView) {
        int viewId = EditorUiResourceIds.animatedImageView;
        AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, viewId);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = EditorUiResourceIds.animatedAnimationView;
        LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, viewId);
        if (animationView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = EditorUiResourceIds.animatedShapeImageView;
        ShapeableImageView shapeImageView = ViewBindings.findChildViewById(rootView, viewId);
        if (shapeImageView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }
        // The cast runs only after all three lookups succeed, so a root that is not a FrameLayout
        // surfaces as a ClassCastException rather than a missing-view error.
        return new AnimatedImageBinding((FrameLayout) rootView, imageView, animationView, shapeImageView);
    }
}
