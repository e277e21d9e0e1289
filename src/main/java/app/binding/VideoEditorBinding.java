/*
 * Gives typed access to every view of the video editor layout, so callers use fields instead of
 * repeated id lookups. inflate builds the layout from LayoutRes.videoEditorLayout without
 * attaching it, adds it to the parent when asked, and hands the new view to bind. bind resolves
 * the required children one at a time in a fixed order. It stops and throws at the first one that
 * is absent, and otherwise passes them all to the constructor together with the root. The
 * resulting object only holds final references and adds no listeners, so its fields keep pointing
 * at the views found at bind time.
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
import androidx.constraintlayout.widget.Guideline;

import com.fenvaro.covideoeditor.common.util.view.MarqueeTextView;
import com.fenvaro.media.matrix.ui.seekbar.timeline.TimeLineOverlaySeekbar;
import com.fenvaro.video.editor.ui.EditorUiResourceIds;
import com.fenvaro.video.editor.ui.LayoutRes;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come from bind or inflate, which ensure that every field is non-null, or from the
 * public constructor, which checks nothing and stores whatever it is given. Fields are public and
 * final, so callers read views directly and cannot replace one after construction.
 */
public final class VideoEditorBinding {
    /**
     * Returned by getRoot. Through bind, this is also the object stored in toolbarLayout.
     */
    public final ConstraintLayout rootLayout;

    public final AppCompatImageButton addButton;
    public final AppCompatImageButton closeButton;
    /**
     * A Guideline is a ConstraintLayout helper that is not drawn; it only gives other views a line
     * to constrain against. Code can move that line by changing the guide position.
     */
    public final Guideline endGuideline;
    /**
     * Typed as plain View, so only View methods are available without a cast. bind checks only
     * that a view with this id exists, not what class it is.
     */
    public final View controlGroup;

    public final AppCompatImageButton playButton;
    /**
     * Also a plain View, so callers must cast it themselves before using any widget-specific
     * method.
     */
    public final View separatorView;

    public final AppCompatTextView timeText;
    public final AppCompatImageButton undoButton;
    public final AppCompatImageButton redoButton;
    public final AppCompatTextView durationText;
    public final AppCompatImageButton moreButton;
    public final AppCompatTextView sizeText;
    /**
     * A ConstraintLayout Group applies its own visibility to the views it references. Changing
     * trimGroup's visibility therefore shows or hides that whole set together.
     */
    public final Group trimGroup;

    public final AppCompatImageView iconImage;
    public final Guideline startGuideline;
    public final AppCompatTextView statusText;
    public final AppCompatImageView thumbImage;
    public final AppCompatImageView coverImage;
    public final AppCompatImageView previewImage;
    public final MarqueeTextView titleMarquee;
    public final MarqueeTextView subtitleMarquee;
    public final MarqueeTextView nameMarquee;
    public final TimeLineOverlaySeekbar timelineSeekbar;
    public final AppCompatTextView hintText;

    public final AppCompatTextView infoText;
    public final AppCompatTextView labelText;
    public final AppCompatTextView countText;
    /**
     * Through bind, this is the root itself, not a separate child. A caller using the constructor
     * directly can pass a different layout here, and then this field and rootLayout differ.
     */
    public final ConstraintLayout toolbarLayout;
    public final MarqueeTextView captionMarquee;
    /**
     * Another Group, so its visibility likewise covers every view it references.
     */
    public final Group toolbarGroup;

    /**
     * Stores each argument into its matching field and does nothing else: no null checks and no
     * listeners. Many parameters share a type, for example the six AppCompatImageButton and eight
     * AppCompatTextView parameters. Swapping two of the same type still compiles and only shows up
     * as the wrong view behind a field. Any change to this list must be made in step with the call
     * in bind.
     */
    public VideoEditorBinding(final ConstraintLayout rootLayout, final AppCompatTextView labelText,
                               final Guideline startGuideline, final Guideline endGuideline, final View separatorView,
                               final AppCompatTextView countText, final AppCompatImageButton playButton,
                               final MarqueeTextView titleMarquee, final AppCompatImageButton undoButton,
                               final ConstraintLayout toolbarLayout, final AppCompatImageButton redoButton,
                               final MarqueeTextView subtitleMarquee, final AppCompatImageButton moreButton,
                               final AppCompatImageButton closeButton, final MarqueeTextView nameMarquee,
                               final Group trimGroup, final AppCompatTextView timeText,
                               final AppCompatImageView thumbImage, final AppCompatImageView coverImage,
                               final AppCompatTextView sizeText, final AppCompatImageView iconImage,
                               final AppCompatTextView infoText, final TimeLineOverlaySeekbar timelineSeekbar,
                               final AppCompatTextView statusText, final AppCompatImageView previewImage,
                               final AppCompatImageButton addButton,
                               final MarqueeTextView captionMarquee, final View controlGroup, final Group toolbarGroup,
                               final AppCompatTextView hintText, final AppCompatTextView durationText) {
        // The assignment order differs from both the parameter order and the field order. This has
        // no effect, because each step is an independent field store.
        this.rootLayout = rootLayout;
        this.addButton = addButton;
        this.closeButton = closeButton;
        this.endGuideline = endGuideline;
        this.controlGroup = controlGroup;
        this.playButton = playButton;
        this.separatorView = separatorView;
        this.timeText = timeText;
        this.undoButton = undoButton;
        this.redoButton = redoButton;
        this.durationText = durationText;
        this.moreButton = moreButton;
        this.sizeText = sizeText;
        this.trimGroup = trimGroup;
        this.iconImage = iconImage;
        this.startGuideline = startGuideline;
        this.statusText = statusText;
        this.thumbImage = thumbImage;
        this.coverImage = coverImage;
        this.previewImage = previewImage;
        this.titleMarquee = titleMarquee;
        this.subtitleMarquee = subtitleMarquee;
        this.nameMarquee = nameMarquee;
        this.timelineSeekbar = timelineSeekbar;
        this.hintText = hintText;

        this.infoText = infoText;
        this.labelText = labelText;
        this.countText = countText;
        this.toolbarLayout = toolbarLayout;
        this.captionMarquee = captionMarquee;
        this.toolbarGroup = toolbarGroup;
    }

    /**
     * Needs a ConstraintLayout root that holds a view for each required id, each of a class
     * compatible with the local it is assigned to. There are three outcomes. If all views are
     * found, it returns a new binding. If an id is missing, the first missing one raises a
     * NullPointerException. If a view has the wrong class, a ClassCastException is raised at its
     * assignment, because findChildViewById returns a generic type that Java casts to the declared
     * local. Nothing is cached, so each call repeats every lookup.
     */
    public static VideoEditorBinding bind(final View rootView) {
        // Each lookup updates id so the error names the first view that is missing.
        int id = EditorUiResourceIds.labelText;
        // findChildViewById searches the views under rootView and returns null when none carries
        // the id. Each later lookup happens only inside the previous success, so the nested checks
        // end at the first null.
        AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
        if (labelText != null) {
            id = EditorUiResourceIds.startGuideline;
            Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
            if (startGuideline != null) {
                id = EditorUiResourceIds.endGuideline;
                Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
                if (endGuideline != null) {
                    id = EditorUiResourceIds.separatorView;
                    // Kept as View with no cast.
                    View separatorView = ViewBindings.findChildViewById(rootView, id);
                    if (separatorView != null) {
                        id = EditorUiResourceIds.countText;
                        AppCompatTextView countText = ViewBindings.findChildViewById(rootView, id);
                        if (countText != null) {
                            id = EditorUiResourceIds.playButton;
                            AppCompatImageButton playButton = ViewBindings.findChildViewById(rootView, id);
                            if (playButton != null) {
                                id = EditorUiResourceIds.titleMarquee;
                                MarqueeTextView titleMarquee = ViewBindings.findChildViewById(rootView, id);
                                if (titleMarquee != null) {
                                    id = EditorUiResourceIds.undoButton;
                                    AppCompatImageButton undoButton = ViewBindings.findChildViewById(rootView, id);
                                    if (undoButton != null) {
                                        // The root is cast only after the first eight lookups
                                        // succeed. So a root that is not a ConstraintLayout yields
                                        // a ClassCastException only when those eight views exist;
                                        // if, say, countText is missing, the missing-view
                                        // NullPointerException is thrown instead. The cast sits
                                        // where toolbarLayout sits in the parameter list, and the
                                        // lookups on either side follow the parameter order.
                                        ConstraintLayout rootLayout = (ConstraintLayout) rootView;
                                        id = EditorUiResourceIds.redoButton;
                                        AppCompatImageButton redoButton = ViewBindings.findChildViewById(rootView, id);
                                        if (redoButton != null) {
                                            id = EditorUiResourceIds.subtitleMarquee;
                                            MarqueeTextView subtitleMarquee = ViewBindings.findChildViewById(rootView, id);
                                            if (subtitleMarquee != null) {
                                                id = EditorUiResourceIds.moreButton;
                                                AppCompatImageButton moreButton = ViewBindings.findChildViewById(rootView, id);
                                                if (moreButton != null) {
                                                    id = EditorUiResourceIds.closeButton;
                                                    AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
                                                    if (closeButton != null) {
                                                        id = EditorUiResourceIds.nameMarquee;
                                                        MarqueeTextView nameMarquee = ViewBindings.findChildViewById(rootView, id);
                                                        if (nameMarquee != null) {
                                                            id = EditorUiResourceIds.trimGroup;
                                                            // A Group is found by id the same way as a drawn
                                                            // widget, since it is itself a View in the root's
                                                            // hierarchy.
                                                            Group trimGroup = ViewBindings.findChildViewById(rootView, id);
                                                            if (trimGroup != null) {
                                                                id = EditorUiResourceIds.timeText;
                                                                AppCompatTextView timeText = ViewBindings.findChildViewById(rootView, id);
                                                                if (timeText != null) {
                                                                    id = EditorUiResourceIds.thumbImage;
                                                                    AppCompatImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
                                                                    if (thumbImage != null) {
                                                                        id = EditorUiResourceIds.coverImage;
                                                                        AppCompatImageView coverImage = ViewBindings.findChildViewById(rootView, id);
                                                                        if (coverImage != null) {
                                                                            id = EditorUiResourceIds.sizeText;
                                                                            AppCompatTextView sizeText = ViewBindings.findChildViewById(rootView, id);
                                                                            if (sizeText != null) {
                                                                                id = EditorUiResourceIds.iconImage;
                                                                                AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
                                                                                if (iconImage != null) {
                                                                                    id = EditorUiResourceIds.infoText;
                                                                                    AppCompatTextView infoText = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (infoText != null) {
                                                                                        id = EditorUiResourceIds.timelineSeekbar;
                                                                                        TimeLineOverlaySeekbar timelineSeekbar = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (timelineSeekbar != null) {
                                                                                            id = EditorUiResourceIds.statusText;
                                                                                            AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (statusText != null) {
                                                                                                id = EditorUiResourceIds.previewImage;
                                                                                                AppCompatImageView previewImage = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (previewImage != null) {
                                                                                                    id = EditorUiResourceIds.addButton;
                                                                                                    AppCompatImageButton addButton = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (addButton != null) {
                                                                                                        id = EditorUiResourceIds.captionMarquee;
                                                                                                        MarqueeTextView captionMarquee = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (captionMarquee != null) {
                                                                                                            id = EditorUiResourceIds.controlGroup;
                                                                                                            // Plain View with no cast.
                                                                                                            View controlGroup = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (controlGroup != null) {
                                                                                                                id = EditorUiResourceIds.toolbarGroup;
                                                                                                                Group toolbarGroup = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (toolbarGroup != null) {
                                                                                                                    id = EditorUiResourceIds.hintText;
                                                                                                                    AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (hintText != null) {
                                                                                                                        id = EditorUiResourceIds.durationText;
                                                                                                                        AppCompatTextView durationText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        // This is the last required view. Reaching the
                                                                                                                        // constructor means every earlier check passed,
                                                                                                                        // while any failed check falls out through the
                                                                                                                        // closing braces to the throw at the end of the
                                                                                                                        // method.
                                                                                                                        if (durationText != null) {
                                                                                                                            // Arguments follow the constructor's parameter
                                                                                                                            // order, not lookup order. rootLayout appears twice,
                                                                                                                            // as rootLayout and as toolbarLayout.
                                                                                                                            return new VideoEditorBinding(rootLayout,
                                                                                                                                    labelText, startGuideline, endGuideline, separatorView, countText,
                                                                                                                                    playButton, titleMarquee, undoButton, rootLayout,
                                                                                                                                    redoButton, subtitleMarquee, moreButton,
                                                                                                                                    closeButton, nameMarquee, trimGroup,
                                                                                                                                    timeText, thumbImage, coverImage, sizeText,
                                                                                                                                    iconImage, infoText, timelineSeekbar, statusText,
                                                                                                                                    previewImage, addButton, captionMarquee, controlGroup,
                                                                                                                                    toolbarGroup, hintText, durationText);
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from whichever check failed first. getResourceName turns the id into a
        // package:type/entry string, so the message names the layout entry rather than a raw
        // integer. For example, if labelText and startGuideline are found but endGuideline is not,
        // id still holds the endGuideline id and the message names that entry. Callers that want
        // to catch a missing view must catch NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }

    /**
     * Inflating with the parent but without attaching lets the inflater build layout parameters
     * suited to that parent before the view is added. With a null parent and attachToParent false,
     * the view is inflated without parent-derived layout parameters.
     */
    public static VideoEditorBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View inflate = layoutInflater.inflate(LayoutRes.videoEditorLayout, parent, false);
        // The view is added before bind runs. If bind then throws, the inflated view has already
        // been placed in the parent and stays there while the exception propagates.
        if (attachToParent) {
            parent.addView(inflate);
        }
        // bind receives the inflated root itself, which must be a ConstraintLayout for the cast
        // inside bind to succeed.
        return bind(inflate);
    }

    /**
     * Returns rootLayout. For a binding made by bind, this is the same object as toolbarLayout.
     */
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
