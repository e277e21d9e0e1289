/*
 * Binds the editor layout's playback controls, panel, toolbar, seek bar, surface view and text
 * fields to final fields. inflate builds the tree with the parent used for layout parameters,
 * attaches it when asked, and calls bind. bind looks up each child by id in a fixed order and
 * throws a NullPointerException naming the first missing id. Partway through, bind casts the root
 * to RelativeLayout, and that one reference is stored as both root and container.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.fenvaro.media.matrix.editor_v2.CoSurfaceView;

import res.R;
import androidx.viewbinding.ViewBindings;

public final class EditorBinding {
    /**
     * root and container always hold the same RelativeLayout object, because bind passes one cast
     * reference for both.
     */
    public final RelativeLayout root;
    public final RelativeLayout container;
    /**
     * Surface view found under the surfaceView id; a view of another class there fails the
     * lookup's cast.
     */
    public final CoSurfaceView surfaceView;
    public final AppCompatTextView titleText;
    public final AppCompatTextView timeText;
    public final AppCompatImageView closeButton;
    /**
     * rewindButton, playButton and forwardButton are FrameLayouts from the layerOne, overlayView
     * and layerThree ids, not button widgets.
     */
    public final FrameLayout rewindButton;
    public final FrameLayout playButton;
    public final FrameLayout forwardButton;
    public final LinearLayoutCompat panel;
    /**
     * Image view from the editorIcon id, separate from the playButton frame.
     */
    public final AppCompatImageView playIcon;
    public final LinearLayoutCompat toolbar;
    public final AppCompatSeekBar seekBar;

    /**
     * Parameter order differs from field order: container and surfaceView come after seekBar, so
     * callers must follow this signature rather than the declaration list.
     */
    public EditorBinding(RelativeLayout root, AppCompatImageView closeButton, FrameLayout rewindButton, FrameLayout playButton, FrameLayout forwardButton, LinearLayoutCompat panel, AppCompatImageView playIcon, LinearLayoutCompat toolbar, AppCompatSeekBar seekBar, RelativeLayout container, CoSurfaceView surfaceView, AppCompatTextView titleText, AppCompatTextView timeText) {
        this.root = root;
        this.closeButton = closeButton;
        this.rewindButton = rewindButton;
        this.playButton = playButton;
        this.forwardButton = forwardButton;
        this.panel = panel;
        this.playIcon = playIcon;
        this.toolbar = toolbar;
        this.seekBar = seekBar;
        this.container = container;
        this.surfaceView = surfaceView;
        this.titleText = titleText;
        this.timeText = timeText;
    }

    /**
     * attachToRoot false lets the parent supply layout parameters only; addView runs when attach
     * is true, and a null parent then throws.
     */
    public static EditorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.editor, parent, false);
        if (attach) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static EditorBinding bind(View root) {
        int id;
        // Leaves at the first missing child; its id is reported below
        missingId:
        {
            // closeButton is read from the actionIcon id, which CropBinding, ToolbarBinding and
            // VolumeBinding also read, each from its own root.
            id = R.id.actionIcon;
            AppCompatImageView closeButton = ViewBindings.findChildViewById(root, id);
            if (closeButton == null) {
                break missingId;
            }
            id = R.id.layerOne;
            FrameLayout rewindButton = ViewBindings.findChildViewById(root, id);
            if (rewindButton == null) {
                break missingId;
            }
            // playButton takes the overlayView id, which the audio panel layout uses for an image
            // view; lookups stay within this root, so the shared id does not clash.
            id = R.id.overlayView;
            FrameLayout playButton = ViewBindings.findChildViewById(root, id);
            if (playButton == null) {
                break missingId;
            }
            id = R.id.layerThree;
            FrameLayout forwardButton = ViewBindings.findChildViewById(root, id);
            if (forwardButton == null) {
                break missingId;
            }
            id = R.id.editorPanel;
            LinearLayoutCompat panel = ViewBindings.findChildViewById(root, id);
            if (panel == null) {
                break missingId;
            }
            id = R.id.editorIcon;
            AppCompatImageView playIcon = ViewBindings.findChildViewById(root, id);
            if (playIcon == null) {
                break missingId;
            }
            id = R.id.editorToolbar;
            LinearLayoutCompat toolbar = ViewBindings.findChildViewById(root, id);
            if (toolbar == null) {
                break missingId;
            }
            // The seekBar id is shared with AudioPanelBinding; lookups stay under this root.
            id = R.id.seekBar;
            AppCompatSeekBar seekBar = ViewBindings.findChildViewById(root, id);
            if (seekBar == null) {
                break missingId;
            }
            // The cast runs before the surfaceView, editorTitle and editorTime lookups. So with a
            // non-RelativeLayout root and all earlier children present, ClassCastException is
            // thrown even if those later children are missing.
            RelativeLayout container = (RelativeLayout) root;
            id = R.id.surfaceView;
            CoSurfaceView surfaceView = ViewBindings.findChildViewById(root, id);
            if (surfaceView == null) {
                break missingId;
            }
            id = R.id.editorTitle;
            AppCompatTextView titleText = ViewBindings.findChildViewById(root, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.editorTime;
            AppCompatTextView timeText = ViewBindings.findChildViewById(root, id);
            if (timeText == null) {
                break missingId;
            }
            // container fills both the root and the container parameters.
            return new EditorBinding(container, closeButton, rewindButton, playButton, forwardButton, panel, playIcon, toolbar, seekBar, container, surfaceView, titleText, timeText);
        }
        // Resolves the failing id to its resource name for the message.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public RelativeLayout getRoot() {
        return this.root;
    }
}
