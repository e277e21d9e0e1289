/*
 * Binds the timeline overlay layout, a ConstraintLayout root that holds text views, marquee text
 * views, image buttons, images, guidelines, groups, dividers and a TimeLineOverlaySeekbar. inflate
 * builds the tree from LayoutRes.timelineOverlay and hands it to bind. bind resolves twenty-nine
 * children by id in a fixed order and fills contentLayout from the root itself. It either returns
 * a binding with all thirty-one fields set or throws a NullPointerException naming the first id it
 * could not find. Every child is required, so a layout edit that removes or renames one of these
 * ids breaks every bind call.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.covideoeditor.common.util.view.MarqueeTextView;
import com.fenvaro.media.matrix.ui.seekbar.timeline.TimeLineOverlaySeekbar;
import com.fenvaro.video.editor.ui.LayoutRes;

/**
 * View binding for the timeline overlay layout.
 */
public final class TimelineOverlayBinding {
  /**
   * The top view of the tree; getRoot returns it and bind also stores it in contentLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * A Guideline is a ConstraintLayout helper view; it is resolved by id and must be present just
   * like a visible child.
   */
  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final View separator;

  /**
   * A ConstraintLayout Group, whose visibility change applies to every view it references in the
   * layout XML.
   */
  @NonNull
  public final Group controlGroup;

  @NonNull
  public final AppCompatImageButton copyButton;

  /**
   * The view under this id must be a MarqueeTextView, or the assignment in bind throws
   * ClassCastException; the same holds for each MarqueeTextView field below.
   */
  @NonNull
  public final MarqueeTextView subtitleText;

  @NonNull
  public final AppCompatImageButton speedButton;

  /**
   * Holds the same object as rootView; bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatImageButton cutButton;

  @NonNull
  public final MarqueeTextView pathText;

  @NonNull
  public final AppCompatImageButton deleteButton;

  @NonNull
  public final AppCompatImageView coverImage;

  @NonNull
  public final AppCompatImageButton lockButton;

  @NonNull
  public final MarqueeTextView nameText;

  @NonNull
  public final AppCompatTextView endText;

  @NonNull
  public final AppCompatImageButton playButton;

  @NonNull
  public final MarqueeTextView infoText;

  @NonNull
  public final AppCompatImageButton muteButton;

  @NonNull
  public final MarqueeTextView volumeText;

  /**
   * Its id must map to a TimeLineOverlaySeekbar, or the generic lookup result fails its cast at
   * the assignment in bind.
   */
  @NonNull
  public final TimeLineOverlaySeekbar overlaySeekbar;

  @NonNull
  public final AppCompatTextView startText;

  @NonNull
  public final AppCompatTextView countText;

  @NonNull
  public final AppCompatImageButton volumeButton;

  @NonNull
  public final MarqueeTextView labelText;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final AppCompatImageView previewImage;

  /**
   * A second Group, separate from controlGroup, so the two sets of views can be shown or hidden
   * independently.
   */
  @NonNull
  public final Group previewGroup;

  @NonNull
  public final AppCompatTextView hintText;

  @NonNull
  public final AppCompatTextView timeText;

  /**
   * Takes all thirty-one views already resolved and checks none of them; only bind guarantees that
   * each is non-null.
   */
  public TimelineOverlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView titleText, @NonNull Guideline startGuideline,
      @NonNull Guideline endGuideline, @NonNull View separator, @NonNull Group controlGroup,
      @NonNull AppCompatImageButton copyButton, @NonNull MarqueeTextView subtitleText,
      @NonNull AppCompatImageButton speedButton, @NonNull ConstraintLayout contentLayout,
      @NonNull AppCompatImageButton cutButton, @NonNull MarqueeTextView pathText,
      @NonNull AppCompatImageButton deleteButton, @NonNull AppCompatImageView coverImage,
      @NonNull AppCompatImageButton lockButton, @NonNull MarqueeTextView nameText,
      @NonNull AppCompatTextView endText, @NonNull AppCompatImageButton playButton,
      @NonNull MarqueeTextView infoText, @NonNull AppCompatImageButton muteButton,
      @NonNull MarqueeTextView volumeText, @NonNull TimeLineOverlaySeekbar overlaySeekbar,
      @NonNull AppCompatTextView startText, @NonNull AppCompatTextView countText,
      @NonNull AppCompatImageButton volumeButton, @NonNull MarqueeTextView labelText,
      @NonNull View footerDivider, @NonNull AppCompatImageView previewImage,
      @NonNull Group previewGroup, @NonNull AppCompatTextView hintText,
      @NonNull AppCompatTextView timeText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.separator = separator;
    this.controlGroup = controlGroup;
    this.copyButton = copyButton;
    this.subtitleText = subtitleText;
    this.speedButton = speedButton;
    this.contentLayout = contentLayout;
    this.cutButton = cutButton;
    this.pathText = pathText;
    this.deleteButton = deleteButton;
    this.coverImage = coverImage;
    this.lockButton = lockButton;
    this.nameText = nameText;
    this.endText = endText;
    this.playButton = playButton;
    this.infoText = infoText;
    this.muteButton = muteButton;
    this.volumeText = volumeText;
    this.overlaySeekbar = overlaySeekbar;
    this.startText = startText;
    this.countText = countText;
    this.volumeButton = volumeButton;
    this.labelText = labelText;
    this.footerDivider = footerDivider;
    this.previewImage = previewImage;
    this.previewGroup = previewGroup;
    this.hintText = hintText;
    this.timeText = timeText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets it supply layout params without attaching;
    // addView then attaches only on request, and that case needs a non-null parent.
    View root = inflater.inflate(LayoutRes.timelineOverlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every lookup runs during inflation, so a layout missing a child fails here rather than when
    // a field is first used.
    return bind(root);
  }

  @NonNull
  public static TimelineOverlayBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Any break leaves this block with id holding the child that was just searched for, and the
    // code after the block turns it into the error.
    missingId: {
      // The lookups run in this fixed order, so when several children are missing only the first
      // in this sequence is reported; for example, if both copyButton and timeText are absent, the
      // message names copyButton.
      id = com.fenvaro.video.editor.ui.EditorUiResourceIds.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = com.fenvaro.video.editor.ui.EditorUiResourceIds.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = com.fenvaro.video.editor.ui.EditorUiResourceIds.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = com.fenvaro.video.editor.ui.EditorUiResourceIds.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = com.fenvaro.video.editor.ui.EditorUiResourceIds.controlGroup;
      Group controlGroup = ViewBindings.findChildViewById(rootView, id);
      if (controlGroup == null) {
        break missingId;
      }

      id = com.fenvaro.video.editor.ui.EditorUiResourceIds.copyButton;
      AppCompatImageButton copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = com.fenvaro.video.editor.ui.EditorUiResourceIds.subtitleText;
      MarqueeTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = com.fenvaro.video.editor.ui.EditorUiResourceIds.speedButton;
      AppCompatImageButton speedButton = ViewBindings.findChildViewById(rootView, id);
      if (speedButton == null) {
        break missingId;
      }

      // The root is cast here, between lookups: a root that is not a ConstraintLayout throws
      // ClassCastException after the first eight children were found and before the remaining ones
      // are searched.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = com.fenvaro.video.editor.ui.EditorUiResourceIds.cutButton;
      AppCompatImageButton cutButton = ViewBindings.findChildViewById(rootView, id);
      if (cutButton == null) {
        break missingId;
      }

      id = com.fenvaro.video.editor.ui.EditorUiResourceIds.pathText;
      MarqueeTextView pathText = ViewBindings.findChildViewById(rootView, id);
      if (pathText == null) {
        break missingId;
      }

      id = com.fenvaro.video.editor.ui.EditorUiResourceIds.deleteButton;
      AppCompatImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = com.fenvaro.video.editor.ui.EditorUiResourceIds.coverImage;
      AppCompatImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = com.fenvaro.video.editor.ui.EditorUiResourceIds.lockButton;
      AppCompatImageButton lockButton = ViewBindings.findChildViewById(rootView, id);
      if (lockButton == null) {
        break missingId;
      }

      id = com.fenvaro.video.editor.ui.EditorUiResourceIds.nameText;
      MarqueeTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = com.fenvaro.video.editor.ui.EditorUiResourceIds.endText;
      AppCompatTextView endText = ViewBindings.findChildViewById(rootView, id);
      if (endText == null) {
        break missingId;
      }

      id = com.fenvaro.video.editor.ui.EditorUiResourceIds.playButton;
      AppCompatImageButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = com.fenvaro.video.editor.ui.EditorUiResourceIds.infoText;
      MarqueeTextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = com.fenvaro.video.editor.ui.EditorUiResourceIds.muteButton;
      AppCompatImageButton muteButton = ViewBindings.findChildViewById(rootView, id);
      if (muteButton == null) {
        break missingId;
      }

      id = com.fenvaro.video.editor.ui.EditorUiResourceIds.volumeText;
      MarqueeTextView volumeText = ViewBindings.findChildViewById(rootView, id);
      if (volumeText == null) {
        break missingId;
      }

      // The seekbar is found as a child of the root, not from a nested layout, so it must lie
      // somewhere in this tree under this exact id.
      id = com.fenvaro.video.editor.ui.EditorUiResourceIds.overlaySeekbar;
      TimeLineOverlaySeekbar overlaySeekbar = ViewBindings.findChildViewById(rootView, id);
      if (overlaySeekbar == null) {
        break missingId;
      }

      id = com.fenvaro.video.editor.ui.EditorUiResourceIds.startText;
      AppCompatTextView startText = ViewBindings.findChildViewById(rootView, id);
      if (startText == null) {
        break missingId;
      }

      id = com.fenvaro.video.editor.ui.EditorUiResourceIds.countText;
      AppCompatTextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = com.fenvaro.video.editor.ui.EditorUiResourceIds.volumeButton;
      AppCompatImageButton volumeButton = ViewBindings.findChildViewById(rootView, id);
      if (volumeButton == null) {
        break missingId;
      }

      id = com.fenvaro.video.editor.ui.EditorUiResourceIds.labelText;
      MarqueeTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = com.fenvaro.video.editor.ui.EditorUiResourceIds.footerDivider;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      id = com.fenvaro.video.editor.ui.EditorUiResourceIds.previewImage;
      AppCompatImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      // Found by id like any other view even though it only groups others; a layout without it
      // fails here.
      id = com.fenvaro.video.editor.ui.EditorUiResourceIds.previewGroup;
      Group previewGroup = ViewBindings.findChildViewById(rootView, id);
      if (previewGroup == null) {
        break missingId;
      }

      id = com.fenvaro.video.editor.ui.EditorUiResourceIds.hintText;
      AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // Last lookup; only when it succeeds does control reach the return below.
      id = com.fenvaro.video.editor.ui.EditorUiResourceIds.timeText;
      AppCompatTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and contentLayout are the same
      // ConstraintLayout.
      return new TimelineOverlayBinding((ConstraintLayout) rootView, titleText, startGuideline,
          endGuideline, separator, controlGroup, copyButton, subtitleText, speedButton,
          contentLayout, cutButton, pathText, deleteButton, coverImage, lockButton, nameText,
          endText, playButton, infoText, muteButton, volumeText, overlaySeekbar, startText,
          countText, volumeButton, labelText, footerDivider, previewImage, previewGroup, hintText,
          timeText);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message names
    // the missing view; an id unknown to the resources would throw there instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
