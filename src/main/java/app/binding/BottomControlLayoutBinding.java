/*
 * Wraps an inflated bottom control layout and exposes its control bar, timeline list, undo, redo
 * and play buttons and seek bar as typed final fields. Callers either use inflate, which creates
 * the layout and passes the new root to bind, or call bind on an existing view. bind looks up each
 * child by ID in a fixed order and builds the binding only when all six are found; otherwise it
 * throws, naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.video.editor.ui.ui.view.BottomControlView;

public final class BottomControlLayoutBinding {
    public final ConstraintLayout root;
    public final BottomControlView bottomControl;
    public final RecyclerView timelineList;
    /**
     * Holds the same ConstraintLayout instance as root, because bind passes the root view for
     * both.
     */
    public final ConstraintLayout panel;
    public final AppCompatImageButton undoButton;
    public final AppCompatImageButton redoButton;
    public final AppCompatImageButton playButton;
    public final AppCompatSeekBar seekBar;

    public BottomControlLayoutBinding(ConstraintLayout root, BottomControlView bottomControl,
            RecyclerView timelineList, ConstraintLayout panel, AppCompatImageButton undoButton,
            AppCompatImageButton redoButton, AppCompatImageButton playButton, AppCompatSeekBar seekBar) {
        this.root = root;
        this.bottomControl = bottomControl;
        this.timelineList = timelineList;
        this.panel = panel;
        this.undoButton = undoButton;
        this.redoButton = redoButton;
        this.playButton = playButton;
        this.seekBar = seekBar;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static BottomControlLayoutBinding bind(View view) {
        // id is reassigned just before each lookup, so when one returns null the chain stops and
        // id still names that view. For example, if the undo button is absent, the exception
        // reports controlUndoButton.
        int id = com.fenvaro.video.editor.ui.EditorUiResourceIds.bottomControl;
        BottomControlView bottomControl = ViewBindings.findChildViewById(view, id);
        if (bottomControl != null) {
            id = com.fenvaro.video.editor.ui.EditorUiResourceIds.controlTimelineList;
            RecyclerView timelineList = ViewBindings.findChildViewById(view, id);
            if (timelineList != null) {
                // This cast runs only after the first two lookups succeed. A root that is not a
                // ConstraintLayout then throws ClassCastException instead of the missing-ID
                // exception.
                var v = (ConstraintLayout) view;
                id = com.fenvaro.video.editor.ui.EditorUiResourceIds.controlUndoButton;
                AppCompatImageButton undoButton = ViewBindings.findChildViewById(view, id);
                if (undoButton != null) {
                    id = com.fenvaro.video.editor.ui.EditorUiResourceIds.controlRedoButton;
                    AppCompatImageButton redoButton = ViewBindings.findChildViewById(view, id);
                    if (redoButton != null) {
                        id = com.fenvaro.video.editor.ui.EditorUiResourceIds.controlPlayButton;
                        AppCompatImageButton playButton = ViewBindings.findChildViewById(view, id);
                        if (playButton != null) {
                            id = com.fenvaro.video.editor.ui.EditorUiResourceIds.controlSeekBar;
                            AppCompatSeekBar seekBar = ViewBindings.findChildViewById(view, id);
                            if (seekBar != null) {
                                return new BottomControlLayoutBinding(v, bottomControl, timelineList, v, undoButton, redoButton, playButton, seekBar);
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null. The numeric ID is converted to its full
        // resource name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static BottomControlLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets parent supply layout parameters without adding
        // the view. The view is then added at most once, below, and only on request. A null parent
        // with attachToParent true throws NullPointerException at addView.
        View root = inflater.inflate(com.fenvaro.video.editor.ui.LayoutRes.bottomControlLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing child still throws even though the root may
        // already be in parent.
        return bind(root);
    }
}
