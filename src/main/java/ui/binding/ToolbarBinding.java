/*
 * Binds the toolbar layout's top bar, five image-view actions and preview frame to final fields.
 * inflate builds the tree with the parent used for layout parameters, attaches it on request, and
 * passes it to bind. bind searches under the root by id in a fixed order and throws a
 * NullPointerException naming the first missing id. It casts the root to LinearLayoutCompat only
 * after all seven children are found.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import res.R;
import androidx.viewbinding.ViewBindings;

public final class ToolbarBinding {
    /**
     * Top view of the layout, which bind requires to be a LinearLayoutCompat.
     */
    public final LinearLayoutCompat root;
    /**
     * A nested LinearLayoutCompat found by the topBar id, distinct from root.
     */
    public final LinearLayoutCompat topBar;
    /**
     * Bound from the shared actionIcon id, which other bindings also read, each from its own root.
     */
    public final AppCompatImageView backButton;
    public final AppCompatImageView shareButton;
    /**
     * FrameLayout from the previewFrame id; it is the only non-image-view among the action views.
     */
    public final FrameLayout previewFrame;
    public final AppCompatImageView deleteButton;
    /**
     * editButton is read from the pictureView id, which AudioPanelBinding reads as a
     * RoundedImageView from its own root.
     */
    public final AppCompatImageView editButton;
    public final AppCompatImageView moreButton;

    public ToolbarBinding(LinearLayoutCompat root, LinearLayoutCompat topBar, AppCompatImageView backButton, AppCompatImageView shareButton, FrameLayout previewFrame, AppCompatImageView deleteButton, AppCompatImageView editButton, AppCompatImageView moreButton) {
        this.root = root;
        this.topBar = topBar;
        this.backButton = backButton;
        this.shareButton = shareButton;
        this.previewFrame = previewFrame;
        this.deleteButton = deleteButton;
        this.editButton = editButton;
        this.moreButton = moreButton;
    }

    /**
     * The parent gives layout parameters through inflate; addView is called only when attach is
     * true, and a null parent then throws.
     */
    public static ToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.toolbar, parent, false);
        if (attach) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ToolbarBinding bind(View root) {
        // Updated before each lookup so that the error below names the child that failed.
        int id;
        // Leaves at the first missing child; its id is reported below
        missingId:
        {
            id = R.id.topBar;
            LinearLayoutCompat topBar = ViewBindings.findChildViewById(root, id);
            if (topBar == null) {
                break missingId;
            }
            id = R.id.actionIcon;
            AppCompatImageView backButton = ViewBindings.findChildViewById(root, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.shareIcon;
            AppCompatImageView shareButton = ViewBindings.findChildViewById(root, id);
            if (shareButton == null) {
                break missingId;
            }
            id = R.id.previewFrame;
            FrameLayout previewFrame = ViewBindings.findChildViewById(root, id);
            if (previewFrame == null) {
                break missingId;
            }
            id = R.id.deleteIcon;
            AppCompatImageView deleteButton = ViewBindings.findChildViewById(root, id);
            if (deleteButton == null) {
                break missingId;
            }
            id = R.id.pictureView;
            AppCompatImageView editButton = ViewBindings.findChildViewById(root, id);
            if (editButton == null) {
                break missingId;
            }
            id = R.id.moreIcon;
            AppCompatImageView moreButton = ViewBindings.findChildViewById(root, id);
            if (moreButton == null) {
                break missingId;
            }
            // Reached only when all seven lookups succeed; the cast throws ClassCastException for
            // a root of another type.
            return new ToolbarBinding((LinearLayoutCompat) root, topBar, backButton, shareButton, previewFrame, deleteButton, editButton, moreButton);
        }
        // Converts the missing id to its resource name for the message.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public LinearLayoutCompat getRoot() {
        return this.root;
    }
}
