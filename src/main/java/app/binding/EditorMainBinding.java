/*
 * Binds the main editor screen, whose root is a MotionLayout. The screen holds the video surface,
 * progress and time views, the toolbar, overlay and editor layers, seek bar, edge and control
 * views, and fragment and frame containers. inflate builds the tree and passes its root to bind.
 * bind looks up twenty children by id in a fixed order and stops with a NullPointerException at
 * the first one missing. The constructor is reached only when all twenty are found. The root is
 * stored twice, as root and motionRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.fenvaro.video.editor.ui.EditorUiResourceIds;
import com.fenvaro.video.editor.ui.LayoutRes;
import com.fenvaro.video.editor.ui.ui.view.ClipEdgeView;
import com.fenvaro.video.editor.ui.ui.view.ControlView;
import com.fenvaro.video.editor.ui.ui.view.VideoProgressView;
import com.fenvaro.video.editor.ui.ui.view.VideoSurfaceView;
import com.fenvaro.video.sticker.editor.layers.CEditorView;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBindings;

public final class EditorMainBinding {
    /**
     * Same object as motionRoot; bind passes the cast root for both.
     */
    public final MotionLayout root;

    public final VideoProgressView progressView;
    public final AppCompatTextView timeText;
    public final MotionLayout motionRoot;
    public final VideoSurfaceView surfaceView;
    public final ConstraintLayout controlsLayout;
    public final AppCompatTextView titleText;
    /**
     * Typed as plain View, so any view class under the divider id satisfies the lookup. The same
     * holds for handleStart and handleEnd.
     */
    public final View divider;
    public final RelativeLayout overlayLayout;
    public final CEditorView editorView;
    public final MaterialToolbar toolbar;
    public final AppCompatImageView imageButton;
    public final RelativeLayout bottomLayout;
    public final AppCompatSeekBar seekBar;
    public final AppCompatTextView textButton;
    public final ClipEdgeView clipEdgeView;
    /**
     * controlLeft and controlRight are both ControlView instances, told apart only by the ids
     * controlLeft and controlRight.
     */
    public final ControlView controlLeft;
    public final ControlView controlRight;
    public final View handleStart;
    public final View handleEnd;
    public final FragmentContainerView fragmentContainer;
    public final FrameLayout frameContainer;

    /**
     * The argument order follows this signature, which differs from the field declarations. bind
     * lists its arguments in exactly this order.
     */
    public EditorMainBinding(MotionLayout root, AppCompatTextView titleText, FragmentContainerView fragmentContainer,
                             VideoProgressView progressView, AppCompatTextView timeText, FrameLayout frameContainer,
                             MotionLayout motionRoot, VideoSurfaceView surfaceView, ConstraintLayout controlsLayout,
                             View divider, RelativeLayout overlayLayout, CEditorView editorView, MaterialToolbar toolbar,
                             AppCompatImageView imageButton, RelativeLayout bottomLayout, AppCompatSeekBar seekBar,
                             AppCompatTextView textButton, ClipEdgeView clipEdgeView, ControlView controlLeft,
                             ControlView controlRight, View handleStart, View handleEnd) {
        this.root = root;
        this.titleText = titleText;
        this.fragmentContainer = fragmentContainer;
        this.progressView = progressView;
        this.timeText = timeText;
        this.frameContainer = frameContainer;
        this.motionRoot = motionRoot;
        this.surfaceView = surfaceView;
        this.controlsLayout = controlsLayout;
        this.divider = divider;
        this.overlayLayout = overlayLayout;
        this.editorView = editorView;
        this.toolbar = toolbar;
        this.imageButton = imageButton;
        this.bottomLayout = bottomLayout;
        this.seekBar = seekBar;
        this.textButton = textButton;
        this.clipEdgeView = clipEdgeView;
        this.controlLeft = controlLeft;
        this.controlRight = controlRight;
        this.handleStart = handleStart;
        this.handleEnd = handleEnd;
    }

    public MotionLayout getRoot() {
        return root;
    }

    /**
     * Every lookup stores its id in resId before searching, so the exception reports the first
     * absent view and no later view is tried. For example, if the toolbar is missing, the ten
     * checks before it pass, the eleventh fails, and the message names toolbar.
     */
    public static EditorMainBinding bind(View root) {
        int resId;

        resId = EditorUiResourceIds.titleText;
        AppCompatTextView titleText = ViewBindings.findChildViewById(root, resId);
        if (titleText != null) {
        resId = EditorUiResourceIds.fragmentContainer;
        FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(root, resId);
        if (fragmentContainer != null) {
            resId = EditorUiResourceIds.progressView;
            VideoProgressView progressView = ViewBindings.findChildViewById(root, resId);
            if (progressView != null) {
        resId = EditorUiResourceIds.timeText;
        AppCompatTextView timeText = ViewBindings.findChildViewById(root, resId);
        if (timeText != null) {
        resId = EditorUiResourceIds.frameContainer;
        FrameLayout frameContainer = ViewBindings.findChildViewById(root, resId);
        if (frameContainer != null) {

            // The cast comes after five lookups. A root that is not a MotionLayout throws
            // ClassCastException here, not the missing-view exception.
            final MotionLayout motionRoot = (MotionLayout) root;

            resId = EditorUiResourceIds.surfaceView;
            VideoSurfaceView surfaceView = ViewBindings.findChildViewById(root, resId);
            if (surfaceView != null) {
                resId = EditorUiResourceIds.controlsLayout;
                ConstraintLayout controlsLayout = ViewBindings.findChildViewById(root, resId);
                if (controlsLayout != null) {
        resId = EditorUiResourceIds.divider;
        View divider = ViewBindings.findChildViewById(root, resId);
        if (divider != null) {
        resId = EditorUiResourceIds.overlayLayout;
        RelativeLayout overlayLayout = ViewBindings.findChildViewById(root, resId);
        if (overlayLayout != null) {
        resId = EditorUiResourceIds.editorView;
        CEditorView editorView = ViewBindings.findChildViewById(root, resId);
        if (editorView != null) {
        resId = EditorUiResourceIds.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(root, resId);
        if (toolbar != null) {
        resId = EditorUiResourceIds.imageButton;
        AppCompatImageView imageButton = ViewBindings.findChildViewById(root, resId);
        if (imageButton != null) {
        resId = EditorUiResourceIds.bottomLayout;
        RelativeLayout bottomLayout = ViewBindings.findChildViewById(root, resId);
        if (bottomLayout != null) {
        resId = EditorUiResourceIds.seekBar;
        AppCompatSeekBar seekBar = ViewBindings.findChildViewById(root, resId);
        if (seekBar != null) {
        resId = EditorUiResourceIds.textButton;
        AppCompatTextView textButton = ViewBindings.findChildViewById(root, resId);
        if (textButton != null) {
        resId = EditorUiResourceIds.clipEdgeView;
        ClipEdgeView clipEdgeView = ViewBindings.findChildViewById(root, resId);
        if (clipEdgeView != null) {
        resId = EditorUiResourceIds.controlLeft;
        ControlView controlLeft = ViewBindings.findChildViewById(root, resId);
        if (controlLeft != null) {
        resId = EditorUiResourceIds.controlRight;
        ControlView controlRight = ViewBindings.findChildViewById(root, resId);
        if (controlRight != null) {
        resId = EditorUiResourceIds.handleStart;
        View handleStart = ViewBindings.findChildViewById(root, resId);
        if (handleStart != null) {
        resId = EditorUiResourceIds.handleEnd;
        View handleEnd = ViewBindings.findChildViewById(root, resId);
        if (handleEnd != null) {

          // motionRoot is passed both first, for root, and seventh, for the motionRoot parameter.
          return new EditorMainBinding(
                              motionRoot,
                              titleText,
                              fragmentContainer,
                              progressView,
                              timeText,
                              frameContainer,
                              motionRoot,
                              surfaceView, controlsLayout, divider, overlayLayout,
                              editorView, toolbar, imageButton, bottomLayout,
                              seekBar, textButton, clipEdgeView, controlLeft,
                              controlRight, handleStart, handleEnd
                      );
                                }
                            }
                        }
                    }
                }
            }
        }
        }
        }
        }
        }
        }
        }
        }
        }
                    }
                }
            }
        }
        }

        // Reached only after a failed null check. getResourceName gives the full name of the id in
        // resId.
        throw new NullPointerException("Missing required view with ID: "
                + root.getResources().getResourceName(resId));
    }

    /**
     * Inflates without attaching so that parent can still provide layout params, then attaches
     * only on request. parent must be non-null when attachToParent is true, or addView fails.
     */
    public static EditorMainBinding inflate(LayoutInflater inflater,
                                              ViewGroup parent,
                                              boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.editorMain, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

}
