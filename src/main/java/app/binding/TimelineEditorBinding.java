/*
 * Binds the timeline editor layout: two images, a range-seek timeline, tabs and three text labels
 * inside a ConstraintLayout. inflate creates the tree and passes its root to bind. bind checks
 * seven children in a fixed order and builds the binding only when every one is found. The root is
 * cast twice and stored as both root and container.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvaro.media.matrix.ui.seekbar.timeline.TimeLineRangeSeekbar;
import com.fenvaro.video.editor.ui.EditorUiResourceIds;
import com.fenvaro.video.editor.ui.LayoutRes;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBindings;

public final class TimelineEditorBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView imageLeft;
    public final AppCompatImageView imageRight;
    public final TabLayout tabs;
    public final TimeLineRangeSeekbar timeline;
    public final ConstraintLayout container;
    /**
     * Unlike the edit panel binding, these three labels take the views whose ids match their
     * names: labelStart, labelMiddle and labelEnd.
     */
    public final AppCompatTextView labelStart;
    public final AppCompatTextView labelMiddle;
    public final AppCompatTextView labelEnd;

    /**
     * tabs comes after timeline here but before it in the field list, so calls must follow this
     * parameter order.
     */
    public TimelineEditorBinding(ConstraintLayout root, AppCompatImageView imageLeft,
                                 AppCompatImageView imageRight, TimeLineRangeSeekbar timeline,
                                 TabLayout tabs, AppCompatTextView labelStart, AppCompatTextView labelMiddle,
                                 AppCompatTextView labelEnd, ConstraintLayout container) {
        this.root = root;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.timeline = timeline;
        this.tabs = tabs;
        this.labelStart = labelStart;
        this.labelMiddle = labelMiddle;
        this.labelEnd = labelEnd;
        this.container = container;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Each id is stored in resId before its lookup, so the first absent view ends the search and
     * is named in the exception. For example, if the view with id tabs is missing, three lookups
     * succeed, the fourth fails, and the three label lookups never run.
     */
    public static TimelineEditorBinding bind(View root) {
        int resId;

        resId = EditorUiResourceIds.imageLeft;
        AppCompatImageView imageLeft = ViewBindings.findChildViewById(root, resId);
        if (imageLeft != null) {
            resId = EditorUiResourceIds.imageRight;
            AppCompatImageView imageRight = ViewBindings.findChildViewById(root, resId);
            if (imageRight != null) {
                resId = EditorUiResourceIds.timelineSeekbar;
                TimeLineRangeSeekbar timeline = ViewBindings.findChildViewById(root, resId);
                if (timeline != null) {
                    resId = EditorUiResourceIds.tabs;
                    TabLayout tabs = ViewBindings.findChildViewById(root, resId);
                    if (tabs != null) {
                        resId = EditorUiResourceIds.labelStart;
                        AppCompatTextView labelStart = ViewBindings.findChildViewById(root, resId);
                        if (labelStart != null) {
                            resId = EditorUiResourceIds.labelMiddle;
                            AppCompatTextView labelMiddle = ViewBindings.findChildViewById(root, resId);
                            if (labelMiddle != null) {
                                resId = EditorUiResourceIds.labelEnd;
                                AppCompatTextView labelEnd = ViewBindings.findChildViewById(root, resId);
                                if (labelEnd != null) {

                                    // Both casts act on the same root object. A root that is not a
                                    // ConstraintLayout throws ClassCastException only here, after
                                    // all lookups have passed.
                                    return new TimelineEditorBinding(
                                            (ConstraintLayout) root,
                                            imageLeft, imageRight,
                                            timeline,
                                            tabs,
                                            labelStart, labelMiddle, labelEnd,
                                            (ConstraintLayout) root
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }

        // The message uses the full resource name of the id held in resId.
        throw new NullPointerException("Missing required view with ID: "
                + root.getResources().getResourceName(resId));
    }

    /**
     * Adds the inflated view to parent only on request. A null parent with attachToParent true
     * fails at addView.
     */
    public static TimelineEditorBinding inflate(LayoutInflater inflater,
                                              ViewGroup parent,
                                              boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.timelineEditor, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

}
