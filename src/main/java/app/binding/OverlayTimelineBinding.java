/*
 * Binds the overlay timeline layout into one object of final fields: a timeline seekbar, several
 * image buttons, marquee and plain text views, a divider and two constraint Groups. inflate builds
 * the view tree and passes it to bind. bind looks up twenty child views by ID in a fixed order and
 * fails on the first one that is missing. The root ConstraintLayout is stored twice, as rootView
 * and as layout, so when bind builds the object both fields refer to the same view. Each bind call
 * creates a new binding over the given tree and shares nothing with other instances.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.covideoeditor.common.util.view.MarqueeTextView;
import com.fenvaro.media.matrix.ui.seekbar.timeline.TimeLineOverlaySeekbar;
import com.fenvaro.video.editor.ui.R;

/**
 * The fields carry no nullability annotations, but bind constructs an instance only after every
 * lookup has returned a non-null view.
 */
public final class OverlayTimelineBinding {
    public final ConstraintLayout rootView;
    public final AppCompatImageView imageView;
    public final AppCompatTextView leftText;
    public final AppCompatTextView rightText;
    /**
     * Found under R.id.overlay_group; group1 below is the separate Group from R.id.second_group.
     */
    public final Group group;
    public final AppCompatTextView centerText;
    public final AppCompatImageButton playButton;
    public final MarqueeTextView nameMarquee;
    public final AppCompatImageButton firstButton;
    public final AppCompatImageButton secondButton;
    public final MarqueeTextView firstMarquee;
    public final AppCompatImageButton thirdButton;
    public final AppCompatImageButton fourthButton;
    public final MarqueeTextView fourthMarquee;
    /**
     * Same object as rootView; bind passes the cast root for both parameters.
     */
    public final ConstraintLayout layout;
    public final TimeLineOverlaySeekbar timeLineSeekbar;
    public final AppCompatTextView endText;
    public final AppCompatImageButton endButton;
    public final MarqueeTextView endMarquee;
    public final View divider;
    public final Group group1;
    public final AppCompatTextView lastText;

    /**
     * Assigns the twenty-two views without checks. A caller building an instance directly should
     * pass the same root ConstraintLayout as both rootView and layout to match what bind produces.
     */
    public OverlayTimelineBinding(ConstraintLayout rootView, AppCompatImageView imageView,
                                  AppCompatTextView leftText, AppCompatTextView rightText,
                                  Group group, AppCompatTextView centerText,
                                  AppCompatImageButton playButton, MarqueeTextView nameMarquee,
                                  AppCompatImageButton firstButton, AppCompatImageButton secondButton,
                                  MarqueeTextView firstMarquee, AppCompatImageButton thirdButton,
                                  AppCompatImageButton fourthButton, MarqueeTextView fourthMarquee,
                                  ConstraintLayout layout, TimeLineOverlaySeekbar timeLineSeekbar,
                                  AppCompatTextView endText, AppCompatImageButton endButton,
                                  MarqueeTextView endMarquee, View divider, Group group1,
                                  AppCompatTextView lastText) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.leftText = leftText;
        this.rightText = rightText;
        this.group = group;
        this.centerText = centerText;
        this.playButton = playButton;
        this.nameMarquee = nameMarquee;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.firstMarquee = firstMarquee;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.fourthMarquee = fourthMarquee;
        this.layout = layout;
        this.timeLineSeekbar = timeLineSeekbar;
        this.endText = endText;
        this.endButton = endButton;
        this.endMarquee = endMarquee;
        this.divider = divider;
        this.group1 = group1;
        this.lastText = lastText;
    }

    /**
     * Returns the root view, which is also the layout field.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static OverlayTimelineBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                 boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build the root's layout
        // parameters from parent without adding the root to it. The manual addView then attaches
        // the root only when asked, and it requires a non-null parent in that case.
        View root = inflater.inflate(R.layout.layout_overlay_timeline, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OverlayTimelineBinding bind(View rootView) {
        // id is declared outside the loop so that the throw after the loop can read the last ID
        // tried.
        int id;
        // Each lookup follows the same pattern: set id, search the descendants of rootView, and
        // break on null, which skips every later lookup and goes straight to the throw. For
        // example, if R.id.overlay_seekbar is absent, id keeps that value and the message names
        // it, even when later views such as end_text are missing too.
        do {
            id = R.id.overlay_image;
            AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break;
            }

            id = R.id.left_text;
            AppCompatTextView leftText = ViewBindings.findChildViewById(rootView, id);
            if (leftText == null) {
                break;
            }

            id = R.id.label_text;
            AppCompatTextView rightText = ViewBindings.findChildViewById(rootView, id);
            if (rightText == null) {
                break;
            }

            id = R.id.overlay_group;
            Group group = ViewBindings.findChildViewById(rootView, id);
            if (group == null) {
                break;
            }

            id = R.id.center_text;
            AppCompatTextView centerText = ViewBindings.findChildViewById(rootView, id);
            if (centerText == null) {
                break;
            }

            id = R.id.play_button;
            AppCompatImageButton playButton = ViewBindings.findChildViewById(rootView, id);
            if (playButton == null) {
                break;
            }

            id = R.id.name_marquee;
            MarqueeTextView nameMarquee = ViewBindings.findChildViewById(rootView, id);
            if (nameMarquee == null) {
                break;
            }

            id = R.id.first_button;
            AppCompatImageButton firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break;
            }

            id = R.id.second_button;
            AppCompatImageButton secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break;
            }

            id = R.id.first_marquee;
            MarqueeTextView firstMarquee = ViewBindings.findChildViewById(rootView, id);
            if (firstMarquee == null) {
                break;
            }

            id = R.id.third_button;
            AppCompatImageButton thirdButton = ViewBindings.findChildViewById(rootView, id);
            if (thirdButton == null) {
                break;
            }

            id = R.id.fourth_button;
            AppCompatImageButton fourthButton = ViewBindings.findChildViewById(rootView, id);
            if (fourthButton == null) {
                break;
            }

            id = R.id.fourth_marquee;
            MarqueeTextView fourthMarquee = ViewBindings.findChildViewById(rootView, id);
            if (fourthMarquee == null) {
                break;
            }

            // The cast comes after twelve lookups. A root that is not a ConstraintLayout therefore
            // fails with ClassCastException only after all earlier views were found. The cast is
            // not a lookup and does not change id.
            ConstraintLayout layout = (ConstraintLayout) rootView;

            id = R.id.overlay_seekbar;
            TimeLineOverlaySeekbar timeLineSeekbar = ViewBindings.findChildViewById(rootView, id);
            if (timeLineSeekbar == null) {
                break;
            }

            id = R.id.end_text;
            AppCompatTextView endText = ViewBindings.findChildViewById(rootView, id);
            if (endText == null) {
                break;
            }

            id = R.id.end_button;
            AppCompatImageButton endButton = ViewBindings.findChildViewById(rootView, id);
            if (endButton == null) {
                break;
            }

            id = R.id.end_marquee;
            MarqueeTextView endMarquee = ViewBindings.findChildViewById(rootView, id);
            if (endMarquee == null) {
                break;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break;
            }

            id = R.id.second_group;
            Group group1 = ViewBindings.findChildViewById(rootView, id);
            if (group1 == null) {
                break;
            }

            id = R.id.footer_text;
            AppCompatTextView lastText = ViewBindings.findChildViewById(rootView, id);
            if (lastText == null) {
                break;
            }

            // layout is passed in both the rootView and the layout positions, which are the
            // constructor's first and fifteenth parameters.
            return new OverlayTimelineBinding(layout, imageView, leftText, rightText,
                    group, centerText, playButton, nameMarquee, firstButton, secondButton, firstMarquee,
                    thirdButton, fourthButton, fourthMarquee, layout, timeLineSeekbar, endText, endButton,
                    endMarquee, divider, group1, lastText);
        } while (false);
        // getResourceName turns the integer ID into its full resource name for the message. This
        // line is reached only by a break, because the success path returns inside the loop.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
