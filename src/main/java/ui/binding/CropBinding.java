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

import resources.LayoutIds;
import resources.ViewIds;
import views.ViewFinder;

/**
 * Holds the crop screen's views; every field is required and set once by bind.
 */
public final class CropBinding {
    public final RelativeLayout root;
    public final LinearLayoutCompat toolbar;
    public final AppCompatImageView imageView;
    public final AppCompatButton confirmButton;
    public final CropLayer cropLayer;
    public final AppCompatImageView rotateView;
    public final FrameLayout adContainer;

    public CropBinding(RelativeLayout root, LinearLayoutCompat toolbar, AppCompatImageView imageView, AppCompatButton confirmButton, CropLayer cropLayer, AppCompatImageView rotateView, FrameLayout adContainer) {
        this.root = root;
        this.toolbar = toolbar;
        this.imageView = imageView;
        this.confirmButton = confirmButton;
        this.cropLayer = cropLayer;
        this.rotateView = rotateView;
        this.adContainer = adContainer;
    }

    /**
     * With attach true, parent must be non-null; inflation itself never attaches, so bind always
     * sees the new view as its root.
     */
    public static CropBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(LayoutIds.crop, parent, false);
        if (attach) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static CropBinding bind(View root) {
        int id;
        // Leaves at the first missing child; its id is reported below
        missingId:
        {
            id = ViewIds.cropToolbar;
            LinearLayoutCompat toolbar = (LinearLayoutCompat) ViewBindings.findChildViewById(root, id);
            if (toolbar == null) {
                break missingId;
            }
            // imageView uses the shared actionIcon id; lookups are scoped to this root, so the
            // same id in other layouts does not clash.
            id = ViewIds.actionIcon;
            AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
            if (imageView == null) {
                break missingId;
            }
            id = ViewIds.confirmButton;
            AppCompatButton confirmButton = (AppCompatButton) ViewBindings.findChildViewById(root, id);
            if (confirmButton == null) {
                break missingId;
            }
            id = ViewIds.cropLayer;
            CropLayer cropLayer = (CropLayer) ViewBindings.findChildViewById(root, id);
            if (cropLayer == null) {
                break missingId;
            }
            id = ViewIds.rotateIcon;
            AppCompatImageView rotateView = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
            if (rotateView == null) {
                break missingId;
            }
            // adContainer is whatever FrameLayout carries containerFrame; the id, not the field
            // name, decides the binding.
            id = ViewIds.containerFrame;
            FrameLayout adContainer = (FrameLayout) ViewBindings.findChildViewById(root, id);
            if (adContainer == null) {
                break missingId;
            }
            // Root must be a RelativeLayout; the cast runs only after all six children are found.
            return new CropBinding((RelativeLayout) root, toolbar, imageView, confirmButton, cropLayer, rotateView, adContainer);
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public RelativeLayout getRoot() {
        return this.root;
    }
}
