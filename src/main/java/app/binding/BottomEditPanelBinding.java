/*
 * Wraps the bottom edit panel layout so callers reach its child views through typed final fields.
 * inflate builds the view tree and hands its root to bind, which looks up nine child views by id
 * and stores the root itself twice, as root and as contentLayout. The constructor runs only after
 * every lookup returns non-null, so a binding never holds a null child. If any required view is
 * absent, bind throws a NullPointerException instead of returning a partial binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvaro.media.matrix.ui.seekbar.timeline.TimeLineRangeSeekbar;
import com.fenvaro.video.editor.ui.EditorUiResourceIds;
import com.fenvaro.video.editor.ui.LayoutRes;
import com.fenvaro.video.editor.ui.ui.view.BottomControlView;

import androidx.viewbinding.ViewBindings;

public final class BottomEditPanelBinding {
    public final ConstraintLayout root;
    public final AppCompatTextView labelA;
    public final AppCompatTextView labelE;
    public final BottomControlView bottomControls;
    public final AppCompatTextView labelB;
    public final AppCompatTextView labelD;
    public final AppCompatTextView labelC;
    public final ConstraintLayout contentLayout;
    /**
     * Holds the view whose id is panelLabel, not the view whose id is labelStart; that one is
     * stored in labelA.
     */
    public final AppCompatTextView labelStart;
    public final AppCompatSeekBar seekBar;
    public final TimeLineRangeSeekbar timeline;

    /**
     * Assigns the views it is given without checking them; bind always passes the same
     * ConstraintLayout for root and for contentLayout.
     */
    public BottomEditPanelBinding(ConstraintLayout root, BottomControlView bottomControls, AppCompatTextView labelStart,
                                  TimeLineRangeSeekbar timeline, AppCompatTextView labelA, AppCompatTextView labelB,
                                  AppCompatTextView labelC, ConstraintLayout contentLayout, AppCompatSeekBar seekBar,
                                  AppCompatTextView labelD, AppCompatTextView labelE) {
        this.root = root;
        this.bottomControls = bottomControls;
        this.labelStart = labelStart;
        this.timeline = timeline;
        this.labelA = labelA;
        this.labelB = labelB;
        this.labelC = labelC;
        this.contentLayout = contentLayout;
        this.seekBar = seekBar;
        this.labelD = labelD;
        this.labelE = labelE;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Lookups run in a fixed order, and each one writes its id into resId before searching. When a
     * check fails, resId still names the view that was missing. For example, if the view with id
     * labelMiddle is absent, the first five checks pass, the sixth fails, and the exception names
     * labelMiddle. Views after the first missing one are never looked up.
     */
    public static BottomEditPanelBinding bind(View root) {
        int resId;

        resId = EditorUiResourceIds.bottomControls;
        BottomControlView bottomControls = ViewBindings.findChildViewById(root, resId);
        if (bottomControls != null) {
        resId = EditorUiResourceIds.panelLabel;
        AppCompatTextView labelStart = ViewBindings.findChildViewById(root, resId);
        if (labelStart != null) {
        resId = EditorUiResourceIds.timelineSeekbar;
        TimeLineRangeSeekbar timeline = ViewBindings.findChildViewById(root, resId);
        if (timeline != null) {
        resId = EditorUiResourceIds.labelStart;
        AppCompatTextView labelA = ViewBindings.findChildViewById(root, resId);
        if (labelA != null) {
        resId = EditorUiResourceIds.labelMiddle;
        AppCompatTextView labelB = ViewBindings.findChildViewById(root, resId);
        if (labelB != null) {
        resId = EditorUiResourceIds.labelEnd;
        AppCompatTextView labelC = ViewBindings.findChildViewById(root, resId);
        if (labelC != null) {

            // The cast comes only after six lookups have succeeded. A root that is not a
            // ConstraintLayout throws ClassCastException here, not the missing-view exception.
            final ConstraintLayout contentLayout = (ConstraintLayout) root;

                        resId = EditorUiResourceIds.panelSeekBar;
                        AppCompatSeekBar seekBar = ViewBindings.findChildViewById(root, resId);
                        if (seekBar != null) {
        resId = EditorUiResourceIds.labelD;
        AppCompatTextView labelD = ViewBindings.findChildViewById(root, resId);
        if (labelD != null) {
        resId = EditorUiResourceIds.labelE;
        AppCompatTextView labelE = ViewBindings.findChildViewById(root, resId);
        if (labelE != null) {

          return new BottomEditPanelBinding(
                              contentLayout,
                              bottomControls,
                              labelStart,
                              timeline,
                              labelA,
                              labelB,
                              labelC, contentLayout, seekBar, labelD, labelE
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

        // Reached only by falling out of a failed null check. getResourceName turns the numeric id
        // into its full resource name so the message is readable, and it throws
        // Resources.NotFoundException itself if the id is not a known resource.
        throw new NullPointerException("Missing required view with ID: "
                + root.getResources().getResourceName(resId));
    }

    /**
     * Inflates with attachToParent false so that parent can still supply layout params, then adds
     * the view by hand when asked. parent may be null only when attachToParent is false; otherwise
     * addView is called on null.
     */
    public static BottomEditPanelBinding inflate(LayoutInflater inflater,
                                              ViewGroup parent,
                                              boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.bottomEditPanel, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

}
