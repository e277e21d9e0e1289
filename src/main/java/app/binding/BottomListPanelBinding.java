/*
 * Wraps the bottom list panel layout, which holds a title, a list, a seek bar, an icon and shared
 * bottom controls. inflate creates the view tree and passes its root to bind. bind resolves eight
 * child views by id, stops at the first one missing, and only then builds the binding. The root
 * ConstraintLayout is stored in both root and contentLayout, so the two fields always refer to one
 * object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.video.editor.ui.EditorUiResourceIds;
import com.fenvaro.video.editor.ui.LayoutRes;
import com.fenvaro.video.editor.ui.ui.view.BottomControlView;

import androidx.viewbinding.ViewBindings;

public final class BottomListPanelBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout contentLayout;
    public final Guideline guideline;
    public final BottomControlView bottomControls;
    /**
     * Bound from the view whose id is labelE, the same id the edit panel binding uses for its
     * labelE field.
     */
    public final AppCompatTextView label;
    public final AppCompatTextView titleText;
    public final AppCompatImageView iconView;
    public final AppCompatSeekBar seekBar;
    public final Group group;
    public final RecyclerView recyclerView;

    /**
     * The parameter order differs from the field declaration order, so calls to the constructor
     * must follow this signature, not the field list.
     */
    public BottomListPanelBinding(ConstraintLayout root, BottomControlView bottomControls, AppCompatTextView titleText,
                                  RecyclerView recyclerView, Guideline guideline, AppCompatSeekBar seekBar,
                                  ConstraintLayout contentLayout, Group group, AppCompatTextView label,
                                  AppCompatImageView iconView) {
        this.root = root;
        this.bottomControls = bottomControls;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
        this.guideline = guideline;
        this.seekBar = seekBar;
        this.contentLayout = contentLayout;
        this.group = group;
        this.label = label;
        this.iconView = iconView;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Each lookup first stores its id in resId, so the exception after a failure names exactly the
     * absent view. If the view with id recyclerView is missing, bottomControls and titleText are
     * found, the third check fails, and the message names recyclerView. The Guideline and Group
     * helpers are also required to be present as children.
     */
    public static BottomListPanelBinding bind(View root) {
        int resId;

        resId = EditorUiResourceIds.bottomControls;
        BottomControlView bottomControls = ViewBindings.findChildViewById(root, resId);
        if (bottomControls != null) {
        resId = EditorUiResourceIds.listTitle;
        AppCompatTextView titleText = ViewBindings.findChildViewById(root, resId);
        if (titleText != null) {
        resId = EditorUiResourceIds.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(root, resId);
        if (recyclerView != null) {
        resId = EditorUiResourceIds.guideline;
        Guideline guideline = ViewBindings.findChildViewById(root, resId);
        if (guideline != null) {

            resId = EditorUiResourceIds.panelSeekBar;
            AppCompatSeekBar seekBar = ViewBindings.findChildViewById(root, resId);
            if (seekBar != null) {

            // The cast is reached only after five lookups succeed. A root of another type fails
            // here with ClassCastException.
            final ConstraintLayout contentLayout = (ConstraintLayout) root;

                        resId = EditorUiResourceIds.group;
                        Group group = ViewBindings.findChildViewById(root, resId);
                        if (group != null) {
        resId = EditorUiResourceIds.labelE;
        AppCompatTextView label = ViewBindings.findChildViewById(root, resId);
        if (label != null) {
        resId = EditorUiResourceIds.iconView;
        AppCompatImageView iconView = ViewBindings.findChildViewById(root, resId);
        if (iconView != null) {

          return new BottomListPanelBinding(
                              contentLayout,
                              bottomControls,
                              titleText,
                              recyclerView,
                              guideline, seekBar, contentLayout, group, label, iconView
                      );
                                }
                            }
                        }
                    }
                }
            }
        }
        }

        // resId holds the id of the failed lookup. getResourceName expands that id into its full
        // name for the message.
        throw new NullPointerException("Missing required view with ID: "
                + root.getResources().getResourceName(resId));
    }

    /**
     * Adds the inflated root to parent only when attachToParent is true. A null parent combined
     * with true fails at addView.
     */
    public static BottomListPanelBinding inflate(LayoutInflater inflater,
                                              ViewGroup parent,
                                              boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.bottomListPanel, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

}
