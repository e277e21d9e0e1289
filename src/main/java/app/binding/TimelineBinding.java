/*
 * Binds the timeline layout into one object of final non-null fields: two RecyclerViews, a
 * TimeLineSeekbar, a LinearLayoutCompat toolbar, two image buttons, start and end images, text
 * views, a divider and two constraint Groups. inflate creates the tree from
 * R.layout.layout_timeline and hands it to bind. bind looks up fourteen children by ID in a fixed
 * order and throws on the first one that is absent. rootView and container both hold the cast
 * root, so they are the same object whenever bind builds the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.media.matrix.ui.seekbar.timeline.TimeLineSeekbar;
import com.fenvaro.video.editor.ui.R;

public final class TimelineBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView startImage;

    @NonNull
    public final AppCompatImageView endImage;

    @NonNull
    public final Group group;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Looked up by R.id.label_text. The lookup searches only this binding's own root, so the same
     * ID used in other layouts does not interfere.
     */
    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Same instance as rootView when created by bind.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final View divider;

    @NonNull
    public final RecyclerView secondRecyclerView;

    @NonNull
    public final TimeLineSeekbar timeLineSeekbar;

    @NonNull
    public final LinearLayoutCompat toolbar;

    @NonNull
    public final AppCompatImageButton firstButton;

    @NonNull
    public final AppCompatImageButton secondButton;

    @NonNull
    public final AppCompatTextView statusText;

    /**
     * Found under R.id.status_group, separate from group, which comes from R.id.timeline_group.
     */
    @NonNull
    public final Group group1;

    @NonNull
    public final AppCompatTextView footerText;

    /**
     * Assigns all sixteen references without checking them. A direct caller should pass the same
     * root for rootView and container to match what bind produces.
     */
    public TimelineBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView startImage,
                           @NonNull AppCompatImageView endImage, @NonNull Group group,
                           @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView titleText,
                           @NonNull ConstraintLayout container, @NonNull View divider,
                           @NonNull RecyclerView secondRecyclerView,
                           @NonNull TimeLineSeekbar timeLineSeekbar,
                           @NonNull LinearLayoutCompat toolbar,
                           @NonNull AppCompatImageButton firstButton,
                           @NonNull AppCompatImageButton secondButton,
                           @NonNull AppCompatTextView statusText,
                           @NonNull Group group1,
                           @NonNull AppCompatTextView footerText) {
        this.rootView = rootView;
        this.startImage = startImage;
        this.endImage = endImage;
        this.group = group;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.container = container;
        this.divider = divider;
        this.secondRecyclerView = secondRecyclerView;
        this.timeLineSeekbar = timeLineSeekbar;
        this.toolbar = toolbar;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.statusText = statusText;
        this.group1 = group1;
        this.footerText = footerText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TimelineBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so parent only supplies layout parameters. Attaching
        // happens afterwards through addView, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.layout_timeline, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TimelineBinding bind(@NonNull View rootView) {
        int id;
        // Each block sets id before searching, so a break leaves id on the view that was missing.
        // For example, if R.id.toolbar is absent, the lookups from start_image through
        // timeline_seekbar succeed, the loop breaks at toolbar, and the message names toolbar; the
        // buttons after it are never searched.
        do {
            id = R.id.start_image;
            AppCompatImageView startImage = ViewBindings.findChildViewById(rootView, id);
            if (startImage == null) {
                break;
            }

            id = R.id.end_image;
            AppCompatImageView endImage = ViewBindings.findChildViewById(rootView, id);
            if (endImage == null) {
                break;
            }

            id = R.id.timeline_group;
            Group group = ViewBindings.findChildViewById(rootView, id);
            if (group == null) {
                break;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break;
            }

            id = R.id.label_text;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break;
            }

            // The root is cast after five lookups. A root of another type throws
            // ClassCastException here, not the missing-view NullPointerException.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break;
            }

            id = R.id.second_recycler_view;
            RecyclerView secondRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (secondRecyclerView == null) {
                break;
            }

            id = R.id.timeline_seekbar;
            TimeLineSeekbar timeLineSeekbar = ViewBindings.findChildViewById(rootView, id);
            if (timeLineSeekbar == null) {
                break;
            }

            // toolbar is only a LinearLayoutCompat here. The two buttons after it are found by
            // searching from rootView, not from toolbar.
            id = R.id.toolbar;
            LinearLayoutCompat toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break;
            }

            id = R.id.timeline_first_button;
            AppCompatImageButton firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break;
            }

            id = R.id.timeline_second_button;
            AppCompatImageButton secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break;
            }

            id = R.id.status_text;
            AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break;
            }

            id = R.id.status_group;
            Group group1 = ViewBindings.findChildViewById(rootView, id);
            if (group1 == null) {
                break;
            }

            id = R.id.footer_text;
            AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break;
            }

            // container is passed as both the first and the seventh constructor argument, filling
            // rootView and container.
            return new TimelineBinding(container, startImage, endImage, group,
                    recyclerView, titleText, container, divider, secondRecyclerView, timeLineSeekbar,
                    toolbar, firstButton, secondButton, statusText, group1, footerText);
        } while (false);
        // getResourceName expands the integer in id into its package-qualified resource name, so
        // the message shows a readable ID instead of a number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
