/*
 * Binds the tab layout into one object of final non-null fields: a TabLayout, a RecyclerView, a
 * seek bar, a close button, a bottom control view, a guideline, a divider and two text views.
 * inflate creates the views from R.layout.layout_tab and defers to bind, which finds nine children
 * by ID and stops at the first one missing. The root ConstraintLayout fills both tabContainer and
 * container, so the two fields hold the same object whenever bind builds the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.video.editor.ui.R;
import com.fenvaro.video.editor.ui.ui.view.BottomControlView;
import com.google.android.material.tabs.TabLayout;

public final class TabBinding {

    @NonNull
    public final ConstraintLayout tabContainer;

    @NonNull
    public final BottomControlView bottomControlView;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatSeekBar seekBar;

    @NonNull
    public final AppCompatImageButton closeButton;

    /**
     * Same instance as tabContainer; bind passes the cast root for both.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * A Guideline only positions constrained siblings and draws nothing, yet bind treats it as
     * required like any other view and fails if it is missing.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final View divider;

    @NonNull
    public final AppCompatTextView actionText;

    /**
     * Fields are assigned as given; only bind ties them to one inflated tree and checks that none
     * is null.
     */
    public TabBinding(@NonNull ConstraintLayout tabContainer, @NonNull BottomControlView bottomControlView,
                      @NonNull AppCompatTextView titleText, @NonNull RecyclerView recyclerView,
                      @NonNull AppCompatSeekBar seekBar, @NonNull AppCompatImageButton closeButton,
                      @NonNull ConstraintLayout container, @NonNull TabLayout tabLayout,
                      @NonNull Guideline guideline, @NonNull View divider,
                      @NonNull AppCompatTextView actionText) {
        this.tabContainer = tabContainer;
        this.bottomControlView = bottomControlView;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
        this.seekBar = seekBar;
        this.closeButton = closeButton;
        this.container = container;
        this.tabLayout = tabLayout;
        this.guideline = guideline;
        this.divider = divider;
        this.actionText = actionText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return tabContainer;
    }

    @NonNull
    public static TabBinding inflate(@NonNull LayoutInflater inflater,
                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached so that parent only contributes layout parameters. When
        // attachToParent is true, parent must be non-null for the addView call.
        View root = inflater.inflate(R.layout.layout_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks past the return to the throw and leaves id at the ID that was
        // missing, so only the first missing view in this order is reported.
        do {
            id = R.id.bottom_control_view;
            BottomControlView bottomControlView = ViewBindings.findChildViewById(rootView, id);
            if (bottomControlView == null) {
                break;
            }

            id = R.id.tab_title_text;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break;
            }

            id = R.id.tab_recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break;
            }

            id = R.id.seek_bar;
            AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break;
            }

            id = R.id.close_button;
            AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break;
            }

            // This cast sits between lookups. A root that is not a ConstraintLayout throws
            // ClassCastException here, after the first five views were found and before tab_layout
            // is checked.
            ConstraintLayout tabContainer = (ConstraintLayout) rootView;

            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break;
            }

            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break;
            }

            id = R.id.tab_divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break;
            }

            id = R.id.action_text;
            AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break;
            }

            // tabContainer is passed as both the first and the seventh argument, filling the
            // tabContainer and container fields.
            return new TabBinding(tabContainer, bottomControlView, titleText, recyclerView,
                    seekBar, closeButton, tabContainer, tabLayout, guideline, divider, actionText);
        } while (false);
        // Reached only through a break. The message carries the full resource name of the ID that
        // was not found, which is clearer than the raw integer.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
