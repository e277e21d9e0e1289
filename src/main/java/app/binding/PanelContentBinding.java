/*
 * Binds a panel whose constraint-layout root holds six lists, a custom bottom control view, a
 * title text, a guideline, a linear layout and a nested scroll view. inflate creates the tree from
 * its layout resource and passes it to bind, which looks up the eleven children in a fixed order
 * and builds the binding only when all are present. A missing child raises a NullPointerException
 * naming its id. The binding holds references only, leaving adapters and content to the caller.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.video.editor.ui.LayoutRes;
import com.fenvaro.video.editor.ui.EditorUiResourceIds;
import com.fenvaro.video.editor.ui.ui.view.BottomControlView;

import androidx.viewbinding.ViewBindings;

public final class PanelContentBinding {
    public final ConstraintLayout rootLayout;
    /**
     * The six lists are separate RecyclerViews under their own ids, and bind gives none of them an
     * adapter.
     */
    public final RecyclerView firstRecyclerView;
    public final RecyclerView secondRecyclerView;
    public final BottomControlView bottomControlView;
    public final AppCompatTextView titleText;
    public final RecyclerView thirdRecyclerView;
    /**
     * A ConstraintLayout Guideline is never drawn and only serves as an anchor for constraints;
     * moving it, for example by changing its guide percent, shifts every view constrained to it.
     */
    public final Guideline guideline;
    public final RecyclerView fourthRecyclerView;
    public final RecyclerView fifthRecyclerView;
    public final RecyclerView sixthRecyclerView;
    public final LinearLayout linearLayout;
    /**
     * A nested scroll view holds at most one direct child; bind does not check which views sit
     * inside it.
     */
    public final NestedScrollView scrollView;

    /**
     * Stores each argument as given with no null checks; only bind enforces that every field is
     * present.
     */
    public PanelContentBinding(
            ConstraintLayout rootLayout,
            RecyclerView firstRecyclerView,
            RecyclerView secondRecyclerView,
            BottomControlView bottomControlView,
            AppCompatTextView titleText,
            RecyclerView thirdRecyclerView,
            Guideline guideline,
            RecyclerView fourthRecyclerView,
            RecyclerView fifthRecyclerView,
            RecyclerView sixthRecyclerView,
            LinearLayout linearLayout,
            NestedScrollView scrollView) {
        this.rootLayout = rootLayout;
        this.firstRecyclerView = firstRecyclerView;
        this.secondRecyclerView = secondRecyclerView;
        this.bottomControlView = bottomControlView;
        this.titleText = titleText;
        this.thirdRecyclerView = thirdRecyclerView;
        this.guideline = guideline;
        this.fourthRecyclerView = fourthRecyclerView;
        this.fifthRecyclerView = fifthRecyclerView;
        this.sixthRecyclerView = sixthRecyclerView;
        this.linearLayout = linearLayout;
        this.scrollView = scrollView;
    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static PanelContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // attachToRoot is kept false on inflation so the call returns the new root with the
        // parent's layout params applied; returning the parent instead would make bind search and
        // cast the wrong view.
        View view = inflater.inflate(LayoutRes.panelContent, parent, false);
        if (attachToRoot) {
            // A true flag requires a non-null parent; otherwise addView throws a
            // NullPointerException.
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Lookups run in declaration order and stop at the first id not found under rootView, so when
     * several views are absent only the earliest is reported.
     */
    public static PanelContentBinding bind(View rootView) {
        int viewId = EditorUiResourceIds.panelFirstRecyclerView;
        RecyclerView firstRecyclerView = ViewBindings.findChildViewById(rootView, viewId);
        if (firstRecyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = EditorUiResourceIds.panelSecondRecyclerView;
        RecyclerView secondRecyclerView = ViewBindings.findChildViewById(rootView, viewId);
        if (secondRecyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = EditorUiResourceIds.panelBottomControlView;
        BottomControlView bottomControlView = ViewBindings.findChildViewById(rootView, viewId);
        if (bottomControlView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = EditorUiResourceIds.panelTitleText;
        AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, viewId);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = EditorUiResourceIds.panelThirdRecyclerView;
        RecyclerView thirdRecyclerView = ViewBindings.findChildViewById(rootView, viewId);
        if (thirdRecyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        // A Guideline is a View, so it is found and null-checked like any other child.
        viewId = EditorUiResourceIds.panelGuideline;
        Guideline guideline = ViewBindings.findChildViewById(rootView, viewId);
        if (guideline == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = EditorUiResourceIds.panelFourthRecyclerView;
        RecyclerView fourthRecyclerView = ViewBindings.findChildViewById(rootView, viewId);
        if (fourthRecyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = EditorUiResourceIds.panelFifthRecyclerView;
        RecyclerView fifthRecyclerView = ViewBindings.findChildViewById(rootView, viewId);
        if (fifthRecyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = EditorUiResourceIds.panelSixthRecyclerView;
        RecyclerView sixthRecyclerView = ViewBindings.findChildViewById(rootView, viewId);
        if (sixthRecyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = EditorUiResourceIds.panelLinearLayout;
        LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, viewId);
        if (linearLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = EditorUiResourceIds.panelScrollView;
        NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, viewId);
        if (scrollView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        // The root cast comes after all eleven lookups; a root of another layout type throws
        // ClassCastException here instead of a missing-view error.
        return new PanelContentBinding((ConstraintLayout) rootView, firstRecyclerView, secondRecyclerView, bottomControlView, titleText, thirdRecyclerView, guideline, fourthRecyclerView, fifthRecyclerView, sixthRecyclerView, linearLayout, scrollView);
    }
}
