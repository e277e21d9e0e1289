/*
 * Wraps a layout whose only view is an AppCompatImageView, exposing that one view as both root and
 * imageView; bind needs no ID lookup.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenvaro.video.editor.ui.LayoutRes;

public final class SingleImageBinding {
    public final AppCompatImageView root;

    public final AppCompatImageView imageView;

    public SingleImageBinding(AppCompatImageView root, AppCompatImageView image) {
        this.root = root;
        this.imageView = image;
    }

    public AppCompatImageView getRoot() {
        return root;
    }

    public static SingleImageBinding bind(View rootView) {
        // There is no child lookup that would fail first, so null is rejected explicitly; the
        // message is the parameter name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root of another class throws ClassCastException here.
        AppCompatImageView image = (AppCompatImageView) rootView;
        return new SingleImageBinding(image, image);
    }

    public static SingleImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutRes.singleImage, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
