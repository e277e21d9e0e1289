/*
 * Binds the crop layout's six required children, its toolbar, cancel and confirm controls, crop
 * layer, image view and surface container, to final fields of one object. inflate creates the tree
 * with the parent supplying layout parameters and attaches it only on request, then defers to
 * bind. bind searches under the given root by id in a fixed order and throws a
 * NullPointerException naming the first missing id. It casts the root to RelativeLayout only after
 * all six lookups succeed.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.fenvaro.template.editor.widget.crop.CropLayer;

import res.R;
import androidx.viewbinding.ViewBindings;

public final class CropBinding {
    /**
     * Top view of the crop layout; bind assumes it is a RelativeLayout.
     */
    public final RelativeLayout root;
    public final LinearLayoutCompat toolbar;
    public final AppCompatImageView cancelButton;
    /**
     * A plain AppCompatButton, unlike cancelButton, which is an image view.
     */
    public final AppCompatButton confirmButton;
    /**
     * Custom crop view from the cropLayer id; a different class under that id fails the generic
     * lookup cast.
     */
    public final CropLayer cropLayer;
    /**
     * Bound from the clipImage id.
     */
    public final AppCompatImageView imageView;
    public final FrameLayout surfaceContainer;

    public CropBinding(RelativeLayout root, LinearLayoutCompat toolbar, AppCompatImageView cancelButton, AppCompatButton confirmButton, CropLayer cropLayer, AppCompatImageView imageView, FrameLayout surfaceContainer) {
        this.root = root;
        this.toolbar = toolbar;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.cropLayer = cropLayer;
        this.imageView = imageView;
        this.surfaceContainer = surfaceContainer;
    }

    /**
     * Passing false to inflate keeps the parent's layout parameters without attaching; addView
     * then runs only when attach is true, and needs a non-null parent.
     */
    public static CropBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.crop, parent, false);
        if (attach) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static CropBinding bind(View root) {
        // Set before each lookup so that, after a break, it names the child that was not found.
        int id;
        // Leaves at the first missing child; its id is reported below
        missingId:
        {
            id = R.id.cropToolbar;
            LinearLayoutCompat toolbar = ViewBindings.findChildViewById(root, id);
            if (toolbar == null) {
                break missingId;
            }
            // cancelButton uses the shared actionIcon id; lookups are scoped to this root, so the
            // same id in other layouts does not clash.
            id = R.id.actionIcon;
            AppCompatImageView cancelButton = ViewBindings.findChildViewById(root, id);
            if (cancelButton == null) {
                break missingId;
            }
            id = R.id.confirmButton;
            AppCompatButton confirmButton = ViewBindings.findChildViewById(root, id);
            if (confirmButton == null) {
                break missingId;
            }
            id = R.id.cropLayer;
            CropLayer cropLayer = ViewBindings.findChildViewById(root, id);
            if (cropLayer == null) {
                break missingId;
            }
            id = R.id.clipImage;
            AppCompatImageView imageView = ViewBindings.findChildViewById(root, id);
            if (imageView == null) {
                break missingId;
            }
            // surfaceContainer is whatever FrameLayout carries that id; the id, not the field
            // name, decides the binding.
            id = R.id.surfaceContainer;
            FrameLayout surfaceContainer = ViewBindings.findChildViewById(root, id);
            if (surfaceContainer == null) {
                break missingId;
            }
            // Runs only when every child is present; a root that is not a RelativeLayout throws
            // ClassCastException here.
            return new CropBinding((RelativeLayout) root, toolbar, cancelButton, confirmButton, cropLayer, imageView, surfaceContainer);
        }
        // Converts the id to its resource name for the exception text.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public RelativeLayout getRoot() {
        return this.root;
    }
}
