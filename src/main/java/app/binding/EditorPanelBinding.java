/*
 * Binds the editor panel layout, a RelativeLayout root holding buttons, a progress indicator, text
 * views, images, a divider, a nested layout and a timeline seekbar. inflate builds the tree from
 * LayoutRes.editorPanel and passes it to bind. bind resolves twelve children by id in a fixed
 * order. It either returns a binding holding all of them or throws a NullPointerException naming
 * the first id it could not find. No child is optional: once construction succeeds every field is
 * final and set, and callers read the views straight from the public fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.media.matrix.ui.seekbar.timeline.TimeLineSeekbar;
import com.fenvaro.video.editor.ui.LayoutRes;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * View binding for the editor panel layout.
 */
public final class EditorPanelBinding {
  /**
   * The top view of the inflated tree, also returned by getRoot.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final MaterialButton primaryButton;

  /**
   * Typed as plain View, so bind accepts any view class under this id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final MaterialButton secondaryButton;

  /**
   * Resolved as its own child by id; it is not the root RelativeLayout.
   */
  @NonNull
  public final RelativeLayout overlayLayout;

  @NonNull
  public final AppCompatImageView thumbnailImage;

  /**
   * Its id must map to a TimeLineSeekbar, or the generic result of findChildViewById fails with
   * ClassCastException at the assignment in bind.
   */
  @NonNull
  public final TimeLineSeekbar seekbar;

  @NonNull
  public final AppCompatTextView durationText;

  @NonNull
  public final AppCompatTextView timeText;

  @NonNull
  public final AppCompatImageView iconImage;

  /**
   * Checks nothing itself; bind is the path that makes sure every argument is non-null.
   */
  public EditorPanelBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton actionButton,
      @NonNull CircularProgressIndicator progressIndicator, @NonNull AppCompatTextView titleText,
      @NonNull MaterialButton primaryButton, @NonNull View divider,
      @NonNull MaterialButton secondaryButton, @NonNull RelativeLayout overlayLayout,
      @NonNull AppCompatImageView thumbnailImage, @NonNull TimeLineSeekbar seekbar,
      @NonNull AppCompatTextView durationText, @NonNull AppCompatTextView timeText,
      @NonNull AppCompatImageView iconImage) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.progressIndicator = progressIndicator;
    this.titleText = titleText;
    this.primaryButton = primaryButton;
    this.divider = divider;
    this.secondaryButton = secondaryButton;
    this.overlayLayout = overlayLayout;
    this.thumbnailImage = thumbnailImage;
    this.seekbar = seekbar;
    this.durationText = durationText;
    this.timeText = timeText;
    this.iconImage = iconImage;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditorPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false borrows only its layout params; addView attaches
    // the view afterwards when asked, which then needs a non-null parent.
    View root = inflater.inflate(LayoutRes.editorPanel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does all the lookups, so an inflated layout that lacks a child fails here and not later
    // when a field is used.
    return bind(root);
  }

  @NonNull
  public static EditorPanelBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Each failed lookup breaks here with id still holding the id just tried, so the message after
    // the block names exactly that child and the later lookups are skipped.
    missingId: {
      id = com.fenvaro.video.editor.ui.EditorUiResourceIds.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = com.fenvaro.video.editor.ui.EditorUiResourceIds.progressIndicator;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = com.fenvaro.video.editor.ui.EditorUiResourceIds.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = com.fenvaro.video.editor.ui.EditorUiResourceIds.primaryButton;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = com.fenvaro.video.editor.ui.EditorUiResourceIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = com.fenvaro.video.editor.ui.EditorUiResourceIds.secondaryButton;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = com.fenvaro.video.editor.ui.EditorUiResourceIds.overlayLayout;
      RelativeLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = com.fenvaro.video.editor.ui.EditorUiResourceIds.thumbnailImage;
      AppCompatImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = com.fenvaro.video.editor.ui.EditorUiResourceIds.seekbar;
      TimeLineSeekbar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = com.fenvaro.video.editor.ui.EditorUiResourceIds.durationText;
      AppCompatTextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = com.fenvaro.video.editor.ui.EditorUiResourceIds.timeText;
      AppCompatTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = com.fenvaro.video.editor.ui.EditorUiResourceIds.iconImage;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; casting the root throws ClassCastException
      // if the layout's root is not a RelativeLayout.
      return new EditorPanelBinding((RelativeLayout) rootView, actionButton, progressIndicator,
          titleText, primaryButton, divider, secondaryButton, overlayLayout, thumbnailImage,
          seekbar, durationText, timeText, iconImage);
    }
    // getResourceName turns the numeric id into its package:type/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
