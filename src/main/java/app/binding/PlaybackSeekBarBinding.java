/*
 * Wraps an inflated playback bar layout and exposes its undo and redo buttons, seek bar and three
 * text views as typed final fields under a ConstraintLayout root. inflate creates the layout and
 * passes its root to bind; bind also accepts a view inflated elsewhere. bind looks the six
 * children up by ID in a fixed order and returns a binding only when all are found. Otherwise it
 * throws with the name of the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

public final class PlaybackSeekBarBinding {
    public final ConstraintLayout root;
    public final AppCompatImageButton undoButton;
    public final AppCompatImageButton redoButton;
    public final AppCompatSeekBar seekBar;
    /**
     * This and the next two text views are looked up in this order, after the seek bar.
     */
    public final AppCompatTextView currentTimeText;
    public final AppCompatTextView durationText;
    public final AppCompatTextView statusText;

    public PlaybackSeekBarBinding(ConstraintLayout root, AppCompatImageButton undoButton,
            AppCompatImageButton redoButton, AppCompatSeekBar seekBar,
            AppCompatTextView currentTimeText, AppCompatTextView durationText,
            AppCompatTextView statusText) {
        this.root = root;
        this.undoButton = undoButton;
        this.redoButton = redoButton;
        this.seekBar = seekBar;
        this.currentTimeText = currentTimeText;
        this.durationText = durationText;
        this.statusText = statusText;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static PlaybackSeekBarBinding bind(View view) {
        // Each step assigns id before its lookup, so when a lookup yields null the nesting ends
        // with id still naming that view. If the duration text is absent, the message names
        // playbackDurationText, and the status text is never looked up.
        int id = com.fenvaro.video.editor.ui.EditorUiResourceIds.playbackUndoButton;
        AppCompatImageButton undoButton = ViewBindings.findChildViewById(view, id);
        if (undoButton != null) {
            id = com.fenvaro.video.editor.ui.EditorUiResourceIds.playbackRedoButton;
            AppCompatImageButton redoButton = ViewBindings.findChildViewById(view, id);
            if (redoButton != null) {
                id = com.fenvaro.video.editor.ui.EditorUiResourceIds.playbackSeekBar;
                AppCompatSeekBar seekBar = ViewBindings.findChildViewById(view, id);
                if (seekBar != null) {
                    id = com.fenvaro.video.editor.ui.EditorUiResourceIds.playbackCurrentTimeText;
                    AppCompatTextView currentTimeText = ViewBindings.findChildViewById(view, id);
                    if (currentTimeText != null) {
                        id = com.fenvaro.video.editor.ui.EditorUiResourceIds.playbackDurationText;
                        AppCompatTextView durationText = ViewBindings.findChildViewById(view, id);
                        if (durationText != null) {
                            id = com.fenvaro.video.editor.ui.EditorUiResourceIds.playbackStatusText;
                            AppCompatTextView statusText = ViewBindings.findChildViewById(view, id);
                            if (statusText != null) {
                                // The root is cast only at this point, so a view that is not a
                                // ConstraintLayout throws ClassCastException after all six
                                // children were resolved.
                                return new PlaybackSeekBarBinding((ConstraintLayout) view, undoButton, redoButton, seekBar, currentTimeText, durationText, statusText);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some child was missing. Converting the ID to its resource name makes
        // the message readable.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static PlaybackSeekBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets matching layout parameters; adding the view
        // is left to the check below, which prevents a double add.
        View root = inflater.inflate(com.fenvaro.video.editor.ui.LayoutRes.playbackSeekBarLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding comes after any attach, so a missing child throws with the root possibly already
        // inside parent.
        return bind(root);
    }
}
