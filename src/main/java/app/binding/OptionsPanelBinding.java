/*
 * Binds an options panel whose constraint-layout root holds a visibility group, an icon, four
 * custom radio buttons with their radio group, two lists, three seek bars and five text views.
 * inflate builds the tree from its layout resource and forwards it to bind, which resolves the
 * sixteen children in the order the constructor takes them and throws on the first one it cannot
 * find. Both factory paths meet in bind, so its checks apply however the tree was made. The
 * finished binding only holds references; checking a radio button, filling the lists and setting
 * seek bar ranges are left to the caller.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.video.editor.ui.LayoutRes;
import com.fenvaro.video.editor.ui.EditorUiResourceIds;
import com.fenvaro.video.editor.ui.ui.view.CenterRadioButton;

import androidx.viewbinding.ViewBindings;

/**
 * Fields are public and final and are set once by the constructor, so a binding cannot be
 * repointed at another tree; binding a new tree means calling bind again.
 */
public final class OptionsPanelBinding {
    public final ConstraintLayout rootLayout;
    /**
     * A ConstraintLayout Group is not a container; it applies its visibility to the views it
     * references, so toggling it shows or hides them together without changing their parents.
     */
    public final Group groupContent;
    public final AppCompatImageView iconImage;
    public final CenterRadioButton firstRadioButton;
    public final CenterRadioButton secondRadioButton;
    public final CenterRadioButton thirdRadioButton;
    public final CenterRadioButton fourthRadioButton;
    /**
     * The radio group is bound separately from the four buttons; bind does not check that the
     * buttons sit inside it.
     */
    public final RadioGroup radioGroup;
    /**
     * Both lists come back exactly as inflated; bind attaches no adapter, so nothing is listed
     * until the caller sets one.
     */
    public final RecyclerView firstRecyclerView;
    public final RecyclerView secondRecyclerView;
    public final AppCompatSeekBar firstSeekBar;
    public final AppCompatSeekBar secondSeekBar;
    public final AppCompatSeekBar thirdSeekBar;
    public final AppCompatTextView firstText;
    public final AppCompatTextView secondText;
    public final AppCompatTextView thirdText;
    public final AppCompatTextView fourthText;
    public final AppCompatTextView fifthText;

    /**
     * Stores the given views without checks; bind is the path that guarantees each field is
     * non-null.
     */
    public OptionsPanelBinding(
            ConstraintLayout rootLayout,
            Group groupContent,
            AppCompatImageView iconImage,
            CenterRadioButton firstRadioButton,
            CenterRadioButton secondRadioButton,
            CenterRadioButton thirdRadioButton,
            CenterRadioButton fourthRadioButton,
            RadioGroup radioGroup,
            RecyclerView firstRecyclerView,
            RecyclerView secondRecyclerView,
            AppCompatSeekBar firstSeekBar,
            AppCompatSeekBar secondSeekBar,
            AppCompatSeekBar thirdSeekBar,
            AppCompatTextView firstText,
            AppCompatTextView secondText,
            AppCompatTextView thirdText,
            AppCompatTextView fourthText,
            AppCompatTextView fifthText) {
        this.rootLayout = rootLayout;
        this.groupContent = groupContent;
        this.iconImage = iconImage;
        this.firstRadioButton = firstRadioButton;
        this.secondRadioButton = secondRadioButton;
        this.thirdRadioButton = thirdRadioButton;
        this.fourthRadioButton = fourthRadioButton;
        this.radioGroup = radioGroup;
        this.firstRecyclerView = firstRecyclerView;
        this.secondRecyclerView = secondRecyclerView;
        this.firstSeekBar = firstSeekBar;
        this.secondSeekBar = secondSeekBar;
        this.thirdSeekBar = thirdSeekBar;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static OptionsPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // The parent supplies layout params only; attaching is deferred so the inflater returns
        // the new root rather than the parent, which is what bind expects.
        View view = inflater.inflate(LayoutRes.optionsPanel, parent, false);
        if (attachToRoot) {
            // With attachToRoot true the parent must not be null, or this call throws a
            // NullPointerException.
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * A root without a child for any of the sixteen ids stops here with a NullPointerException
     * whose message carries the resource name of that id; the first failure ends the call, so
     * later ids go unchecked.
     */
    public static OptionsPanelBinding bind(View rootView) {
        int viewId = EditorUiResourceIds.optionsGroupContent;
        Group groupContent = ViewBindings.findChildViewById(rootView, viewId);
        if (groupContent == null) {
            // getResourceName itself throws Resources.NotFoundException for an id that is not a
            // known resource, so this message forms only for valid ids.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = EditorUiResourceIds.optionsIconImage;
        AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, viewId);
        if (iconImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        // The four buttons are resolved by their own ids, each independent of the radio group
        // looked up after them.
        viewId = EditorUiResourceIds.optionsFirstRadioButton;
        CenterRadioButton firstRadioButton = ViewBindings.findChildViewById(rootView, viewId);
        if (firstRadioButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = EditorUiResourceIds.optionsSecondRadioButton;
        CenterRadioButton secondRadioButton = ViewBindings.findChildViewById(rootView, viewId);
        if (secondRadioButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = EditorUiResourceIds.optionsThirdRadioButton;
        CenterRadioButton thirdRadioButton = ViewBindings.findChildViewById(rootView, viewId);
        if (thirdRadioButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = EditorUiResourceIds.optionsFourthRadioButton;
        CenterRadioButton fourthRadioButton = ViewBindings.findChildViewById(rootView, viewId);
        if (fourthRadioButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = EditorUiResourceIds.optionsRadioGroup;
        RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, viewId);
        if (radioGroup == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        // The two lists have separate ids, so each can take its own adapter and layout manager.
        viewId = EditorUiResourceIds.optionsFirstRecyclerView;
        RecyclerView firstRecyclerView = ViewBindings.findChildViewById(rootView, viewId);
        if (firstRecyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = EditorUiResourceIds.optionsSecondRecyclerView;
        RecyclerView secondRecyclerView = ViewBindings.findChildViewById(rootView, viewId);
        if (secondRecyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        // All three seek bars are returned with whatever range and progress inflation gave them.
        viewId = EditorUiResourceIds.optionsFirstSeekBar;
        AppCompatSeekBar firstSeekBar = ViewBindings.findChildViewById(rootView, viewId);
        if (firstSeekBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = EditorUiResourceIds.optionsSecondSeekBar;
        AppCompatSeekBar secondSeekBar = ViewBindings.findChildViewById(rootView, viewId);
        if (secondSeekBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = EditorUiResourceIds.optionsThirdSeekBar;
        AppCompatSeekBar thirdSeekBar = ViewBindings.findChildViewById(rootView, viewId);
        if (thirdSeekBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = EditorUiResourceIds.optionsFirstText;
        AppCompatTextView firstText = ViewBindings.findChildViewById(rootView, viewId);
        if (firstText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = EditorUiResourceIds.optionsSecondText;
        AppCompatTextView secondText = ViewBindings.findChildViewById(rootView, viewId);
        if (secondText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = EditorUiResourceIds.optionsThirdText;
        AppCompatTextView thirdText = ViewBindings.findChildViewById(rootView, viewId);
        if (thirdText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = EditorUiResourceIds.optionsFourthText;
        AppCompatTextView fourthText = ViewBindings.findChildViewById(rootView, viewId);
        if (fourthText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = EditorUiResourceIds.optionsFifthText;
        AppCompatTextView fifthText = ViewBindings.findChildViewById(rootView, viewId);
        if (fifthText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        // The cast happens last, so a wrong root type shows up as a ClassCastException only once
        // every child was found.
        return new OptionsPanelBinding((ConstraintLayout) rootView, groupContent, iconImage, firstRadioButton, secondRadioButton, thirdRadioButton, fourthRadioButton, radioGroup, firstRecyclerView, secondRecyclerView, firstSeekBar, secondSeekBar, thirdSeekBar, firstText, secondText, thirdText, fourthText, fifthText);
    }
}
