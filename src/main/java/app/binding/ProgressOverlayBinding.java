/*
 * Wraps an inflated progress overlay and exposes its frame, message text, progress bar and percent
 * text as typed final fields under a ConstraintLayout root. inflate builds the layout and hands
 * the root to bind, which resolves the four children by ID in order. A binding is returned only if
 * every child is found; otherwise bind throws with the first missing ID's name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

public final class ProgressOverlayBinding {
    public final ConstraintLayout root;
    /**
     * Looked up under the resource ID named container.
     */
    public final FrameLayout overlayFrame;
    public final AppCompatTextView messageText;
    public final ProgressBar progressBar;
    public final AppCompatTextView percentText;

    public ProgressOverlayBinding(ConstraintLayout root, FrameLayout overlayFrame,
            AppCompatTextView messageText, ProgressBar progressBar, AppCompatTextView percentText) {
        this.root = root;
        this.overlayFrame = overlayFrame;
        this.messageText = messageText;
        this.progressBar = progressBar;
        this.percentText = percentText;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ProgressOverlayBinding bind(View view) {
        // id is updated before every lookup, so at the throw it names the first missing child. A
        // missing progress bar reports progressBar, and the percent text is not searched.
        int id = com.fenvaro.video.editor.ui.EditorUiResourceIds.container;
        FrameLayout overlayFrame = ViewBindings.findChildViewById(view, id);
        if (overlayFrame != null) {
            id = com.fenvaro.video.editor.ui.EditorUiResourceIds.progressMessageText;
            AppCompatTextView messageText = ViewBindings.findChildViewById(view, id);
            if (messageText != null) {
                id = com.fenvaro.video.editor.ui.EditorUiResourceIds.progressBar;
                ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
                if (progressBar != null) {
                    id = com.fenvaro.video.editor.ui.EditorUiResourceIds.progressPercentText;
                    AppCompatTextView percentText = ViewBindings.findChildViewById(view, id);
                    if (percentText != null) {
                        // A root that is not a ConstraintLayout throws ClassCastException here,
                        // after all four lookups succeed.
                        return new ProgressOverlayBinding((ConstraintLayout) view, overlayFrame, messageText, progressBar, percentText);
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ProgressOverlayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false uses parent only for layout parameters. With attachToParent true, a
        // null parent throws NullPointerException at addView.
        View root = inflater.inflate(com.fenvaro.video.editor.ui.LayoutRes.progressOverlayLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
