/*
 * Gives typed access to a title, a close button, two images, a progress bar and three text views
 * in a layout whose root is a ConstraintLayout. inflate builds the layout and passes its root to
 * bind. bind looks up the eight children by ID in a fixed order and throws with the first missing
 * ID. The root view is stored in both root and contentLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.video.editor.ui.LayoutRes;
import com.fenvaro.video.editor.ui.EditorUiResourceIds;

public final class ProgressPanelBinding {
    public final ConstraintLayout root;

    public final AppCompatTextView titleText;

    public final AppCompatImageButton closeButton;

    public final AppCompatImageView firstImage;

    public final AppCompatImageView secondImage;

    /**
     * Not looked up by ID: bind fills it with the root view itself, so it is the same object as
     * root.
     */
    public final ConstraintLayout contentLayout;

    /**
     * ContentLoadingProgressBar's show and hide methods apply a minimum delay before showing and a
     * minimum time shown before hiding.
     */
    public final ContentLoadingProgressBar progressBar;

    public final AppCompatTextView firstText;

    public final AppCompatTextView secondText;

    public final AppCompatTextView thirdText;

    public ProgressPanelBinding(ConstraintLayout root, AppCompatTextView titleText,
            AppCompatImageButton closeButton, AppCompatImageView firstImage,
            AppCompatImageView secondImage, ConstraintLayout contentLayout,
            ContentLoadingProgressBar progressBar, AppCompatTextView firstText,
            AppCompatTextView secondText, AppCompatTextView thirdText) {
        this.root = root;
        this.titleText = titleText;
        this.closeButton = closeButton;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Order is title, close button, first image, second image, then the root cast, then the
     * progress bar and the three texts. id is updated before each lookup, so the error path names
     * the first view that was not found.
     */
    public static ProgressPanelBinding bind(View rootView) {
        int id = EditorUiResourceIds.progressTitleText;
        AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = EditorUiResourceIds.progressCloseButton;
            AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton != null) {
                id = EditorUiResourceIds.progressFirstImage;
                AppCompatImageView firstImage = ViewBindings.findChildViewById(rootView, id);
                if (firstImage != null) {
                    id = EditorUiResourceIds.progressSecondImage;
                    AppCompatImageView secondImage = ViewBindings.findChildViewById(rootView, id);
                    if (secondImage != null) {
                        // This cast runs only when the first four lookups succeed. A root of
                        // another class throws ClassCastException before the progress bar and
                        // texts are checked. id is left unchanged, so the cast never appears in
                        // the missing-view message.
                        ConstraintLayout contentLayout = (ConstraintLayout) rootView;
                        id = EditorUiResourceIds.progressBar;
                        ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                        if (progressBar != null) {
                            id = EditorUiResourceIds.progressFirstText;
                            AppCompatTextView firstText = ViewBindings.findChildViewById(rootView, id);
                            if (firstText != null) {
                                id = EditorUiResourceIds.progressSecondText;
                                AppCompatTextView secondText = ViewBindings.findChildViewById(rootView, id);
                                if (secondText != null) {
                                    id = EditorUiResourceIds.progressThirdText;
                                    AppCompatTextView thirdText = ViewBindings.findChildViewById(rootView, id);
                                    if (thirdText != null) {
                                        // contentLayout is passed twice, once as root and once as
                                        // contentLayout, which is why both fields name the same
                                        // view.
                                        return new ProgressPanelBinding(contentLayout, titleText, closeButton, firstImage, secondImage, contentLayout, progressBar, firstText, secondText, thirdText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Example: with the second text missing, titleText through firstText are found and id
        // equals progressSecondText. thirdText is never searched, and the message names the second
        // text's resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Attaches by hand only when asked; parent must be non-null in that case.
     */
    public static ProgressPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutRes.progressPanel, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
