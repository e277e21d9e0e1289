/*
 * Binds a control layout of three images, two seek bars and four text views under a
 * constraint-layout root. inflate creates the tree from its layout resource without attaching it,
 * optionally adds it to the parent, and passes it to bind. bind resolves the nine children one by
 * one in a fixed order and builds the binding only when every one was found. The result only holds
 * view references: it sets no listeners, text or progress, so callers configure the views after
 * binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvaro.video.editor.ui.LayoutRes;
import com.fenvaro.video.editor.ui.EditorUiResourceIds;

import androidx.viewbinding.ViewBindings;

public final class EditorControlsBinding {
    public final ConstraintLayout rootLayout;
    public final AppCompatImageView firstImage;
    public final AppCompatImageView secondImage;
    public final AppCompatImageView thirdImage;
    public final AppCompatSeekBar firstSeekBar;
    public final AppCompatSeekBar secondSeekBar;
    public final AppCompatTextView firstText;
    public final AppCompatTextView secondText;
    public final AppCompatTextView thirdText;
    public final AppCompatTextView fourthText;

    /**
     * Stores the views exactly as given and checks none of them, so calling it directly with nulls
     * yields a binding with null fields, unlike bind.
     */
    public EditorControlsBinding(
            ConstraintLayout rootLayout,
            AppCompatImageView firstImage,
            AppCompatImageView secondImage,
            AppCompatImageView thirdImage,
            AppCompatSeekBar firstSeekBar,
            AppCompatSeekBar secondSeekBar,
            AppCompatTextView firstText,
            AppCompatTextView secondText,
            AppCompatTextView thirdText,
            AppCompatTextView fourthText) {
        this.rootLayout = rootLayout;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.firstSeekBar = firstSeekBar;
        this.secondSeekBar = secondSeekBar;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static EditorControlsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // The parent is passed only so the inflater can build layout params for the root; with
        // attachToRoot true the inflater would return the parent instead of the new root, and bind
        // would then run against the parent.
        View view = inflater.inflate(LayoutRes.editorControls, parent, false);
        if (attachToRoot) {
            // Adding the view here needs a non-null parent; a null parent with a true flag throws
            // a NullPointerException.
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Each lookup reuses viewId so the error message can name the id that failed; the first
     * missing child throws and the remaining ids go unchecked, so one run reports only one absent
     * view.
     */
    public static EditorControlsBinding bind(View rootView) {
        int viewId = EditorUiResourceIds.controlsFirstImage;
        AppCompatImageView firstImage = ViewBindings.findChildViewById(rootView, viewId);
        if (firstImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = EditorUiResourceIds.controlsSecondImage;
        AppCompatImageView secondImage = ViewBindings.findChildViewById(rootView, viewId);
        if (secondImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = EditorUiResourceIds.controlsThirdImage;
        AppCompatImageView thirdImage = ViewBindings.findChildViewById(rootView, viewId);
        if (thirdImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        // The seek bars are looked up like the other views; bind leaves their range and progress
        // untouched.
        viewId = EditorUiResourceIds.controlsFirstSeekBar;
        AppCompatSeekBar firstSeekBar = ViewBindings.findChildViewById(rootView, viewId);
        if (firstSeekBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = EditorUiResourceIds.controlsSecondSeekBar;
        AppCompatSeekBar secondSeekBar = ViewBindings.findChildViewById(rootView, viewId);
        if (secondSeekBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = EditorUiResourceIds.controlsFirstText;
        AppCompatTextView firstText = ViewBindings.findChildViewById(rootView, viewId);
        if (firstText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = EditorUiResourceIds.controlsSecondText;
        AppCompatTextView secondText = ViewBindings.findChildViewById(rootView, viewId);
        if (secondText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = EditorUiResourceIds.controlsThirdText;
        AppCompatTextView thirdText = ViewBindings.findChildViewById(rootView, viewId);
        if (thirdText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = EditorUiResourceIds.controlsFourthText;
        AppCompatTextView fourthText = ViewBindings.findChildViewById(rootView, viewId);
        if (fourthText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        // The root is cast only after all nine lookups pass, so a root that is not a
        // ConstraintLayout throws ClassCastException at this point.
        return new EditorControlsBinding((ConstraintLayout) rootView, firstImage, secondImage, thirdImage, firstSeekBar, secondSeekBar, firstText, secondText, thirdText, fourthText);
    }
}
