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
 * Holds the views of one inflated editor layout. After bind, every field is non-null, because bind
 * returns only once every lookup has succeeded. Calling the constructor directly skips that check.
 */
public final class VideoEditorBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout. getRoot returns it, and it is the same
     * object as toolbarLayout.
     */
    public final ConstraintLayout rootLayout;

    public final AppCompatImageButton addButton;
    public final AppCompatImageButton closeButton;
    public final Guideline endGuideline;
    /**
     * Typed as plain View and never cast in bind, so the layout may use any widget class under
     * this id.
     */
    public final View controlGroup;

    public final AppCompatImageButton playButton;
    /**
     * Also a plain View with no cast, so its class in the layout can change without touching bind.
     */
    public final View separatorView;

    public final AppCompatTextView timeText;
    public final AppCompatImageButton undoButton;
    public final AppCompatImageButton redoButton;
    public final AppCompatTextView durationText;
    public final AppCompatImageButton moreButton;
    public final AppCompatTextView sizeText;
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
     * bind passes the root view here as well, so toolbarLayout and rootLayout are one object.
     * Changing padding, children or visibility through either name affects both.
     */
    public final ConstraintLayout toolbarLayout;
    public final MarqueeTextView captionMarquee;
    public final Group toolbarGroup;

    /**
     * Parameter order differs from field order. Many neighbouring parameters share a type (text
     * views, image buttons, marquees), so a swapped argument still compiles and wires the wrong
     * view. Match each argument by name, not by type.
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
     * Looks up every required child of rootView in a fixed order and stops at the first one
     * absent. The error therefore names the first missing view in this lookup order, not in layout
     * order. rootView must be a ConstraintLayout, but that cast runs only after the first eight
     * lookups succeed. A view missing before that point is reported ahead of a wrong root class.
     */
    public static VideoEditorBinding bind(final View rootView) {
        // Each lookup updates id so the error names the first view that is missing.
        int id = EditorUiResourceIds.labelText;
        // A view found under the id but of a different class fails here with ClassCastException,
        // not the missing-view error.
        AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
        if (labelText != null) {
            id = EditorUiResourceIds.startGuideline;
            Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
            if (startGuide != null) {
                id = EditorUiResourceIds.endGuideline;
                Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
                if (endGuide != null) {
                    id = EditorUiResourceIds.separatorView;
                    // Kept as View with no cast. Despite the local name layoutParent, it fills the
                    // separatorView field.
                    View layoutParent = ViewBindings.findChildViewById(rootView, id);
                    if (layoutParent != null) {
                        id = EditorUiResourceIds.countText;
                        AppCompatTextView counText = ViewBindings.findChildViewById(rootView, id);
                        if (counText != null) {
                            id = EditorUiResourceIds.playButton;
                            AppCompatImageButton playButton = ViewBindings.findChildViewById(rootView, id);
                            if (playButton != null) {
                                id = EditorUiResourceIds.titleMarquee;
                                MarqueeTextView logoName = ViewBindings.findChildViewById(rootView, id);
                                if (logoName != null) {
                                    id = EditorUiResourceIds.undoButton;
                                    AppCompatImageButton undoImageButton = ViewBindings.findChildViewById(rootView, id);
                                    if (undoImageButton != null) {
                                        // Cast once and reused for both rootLayout and
                                        // toolbarLayout. A root of another class throws
                                        // ClassCastException here.
                                        ConstraintLayout layoutLogo = (ConstraintLayout) rootView;
                                        id = EditorUiResourceIds.redoButton;
                                        AppCompatImageButton redoImageButton = ViewBindings.findChildViewById(rootView, id);
                                        if (redoImageButton != null) {
                                            id = EditorUiResourceIds.subtitleMarquee;
                                            MarqueeTextView subscribeLinkName = ViewBindings.findChildViewById(rootView, id);
                                            if (subscribeLinkName != null) {
                                                id = EditorUiResourceIds.moreButton;
                                                AppCompatImageButton moreImageButton = ViewBindings.findChildViewById(rootView, id);
                                                if (moreImageButton != null) {
                                                    id = EditorUiResourceIds.closeButton;
                                                    AppCompatImageButton closeImageButton = ViewBindings.findChildViewById(rootView, id);
                                                    if (closeImageButton != null) {
                                                        id = EditorUiResourceIds.nameMarquee;
                                                        MarqueeTextView videoName = ViewBindings.findChildViewById(rootView, id);
                                                        if (videoName != null) {
                                                            id = EditorUiResourceIds.trimGroup;
                                                            Group layoutAction = ViewBindings.findChildViewById(rootView, id);
                                                            if (layoutAction != null) {
                                                                id = EditorUiResourceIds.timeText;
                                                                // Local names do not match field names:
                                                                // createTimeText fills timeText, updateImage fills
                                                                // thumbImage and updateBadge fills coverImage.
                                                                AppCompatTextView createTimeText = ViewBindings.findChildViewById(rootView, id);
                                                                if (createTimeText != null) {
                                                                    id = EditorUiResourceIds.thumbImage;
                                                                    AppCompatImageView updateImage = ViewBindings.findChildViewById(rootView, id);
                                                                    if (updateImage != null) {
                                                                        id = EditorUiResourceIds.coverImage;
                                                                        AppCompatImageView updateBadge = ViewBindings.findChildViewById(rootView, id);
                                                                        if (updateBadge != null) {
                                                                            id = EditorUiResourceIds.sizeText;
                                                                            // fileSizeText is the view that fills the sizeText
                                                                            // field.
                                                                            AppCompatTextView fileSizeText = ViewBindings.findChildViewById(rootView, id);
                                                                            if (fileSizeText != null) {
                                                                                id = EditorUiResourceIds.iconImage;
                                                                                AppCompatImageView videoImage = ViewBindings.findChildViewById(rootView, id);
                                                                                if (videoImage != null) {
                                                                                    id = EditorUiResourceIds.infoText;
                                                                                    AppCompatTextView videoDesText = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (videoDesText != null) {
                                                                                        id = EditorUiResourceIds.timelineSeekbar;
                                                                                        TimeLineOverlaySeekbar videoSeekbar = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (videoSeekbar != null) {
                                                                                            id = EditorUiResourceIds.statusText;
                                                                                            // This local is named sizeText but holds the
                                                                                            // statusText view. The sizeText field gets
                                                                                            // fileSizeText instead.
                                                                                            AppCompatTextView sizeText = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (sizeText != null) {
                                                                                                id = EditorUiResourceIds.previewImage;
                                                                                                AppCompatImageView sizeImage = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (sizeImage != null) {
                                                                                                    id = EditorUiResourceIds.addButton;
                                                                                                    AppCompatImageButton takeButton = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (takeButton != null) {
                                                                                                        id = EditorUiResourceIds.captionMarquee;
                                                                                                        MarqueeTextView takeText = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (takeText != null) {
                                                                                                            id = EditorUiResourceIds.controlGroup;
                                                                                                            // Plain View with no cast; the local viewSpace fills
                                                                                                            // the controlGroup field.
                                                                                                            View viewSpace = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (viewSpace != null) {
                                                                                                                id = EditorUiResourceIds.toolbarGroup;
                                                                                                                Group toolbarGroup = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (toolbarGroup != null) {
                                                                                                                    id = EditorUiResourceIds.hintText;
                                                                                                                    AppCompatTextView massageText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (massageText != null) {
                                                                                                                        id = EditorUiResourceIds.durationText;
                                                                                                                        AppCompatTextView noCountText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (noCountText != null) {
                                                                                                                            // Arguments follow the constructor's parameter
                                                                                                                            // order, not lookup order. layoutLogo appears twice,
                                                                                                                            // as rootLayout and as toolbarLayout.
                                                                                                                            return new VideoEditorBinding(layoutLogo,
                                                                                                                                    labelText, startGuide, endGuide, layoutParent, counText,
                                                                                                                                    playButton, logoName, undoImageButton, layoutLogo,
                                                                                                                                    redoImageButton, subscribeLinkName, moreImageButton,
                                                                                                                                    closeImageButton, videoName, layoutAction,
                                                                                                                                    createTimeText, updateImage, updateBadge, fileSizeText,
                                                                                                                                    videoImage, videoDesText, videoSeekbar, sizeText,
                                                                                                                                    sizeImage, takeButton, takeText, viewSpace,
                                                                                                                                    toolbarGroup, massageText, noCountText);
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
        // Reached only when a lookup returned null, so id holds that view's id. getResourceName
        // throws Resources.NotFoundException for an id that has no resource name, and that
        // exception replaces this one.
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }

    /**
     * With attachToParent true, parent must be non-null or addView throws NullPointerException.
     * With false, parent may be null.
     */
    public static VideoEditorBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root rather than parent,
        // which bind needs to cast. A non-null parent still supplies layout params for that root.
        View inflate = layoutInflater.inflate(LayoutRes.videoEditorLayout, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        // bind runs after attaching, so if a view is missing the exception is thrown with the view
        // already added to parent.
        return bind(inflate);
    }

    /**
     * Same object as toolbarLayout.
     */
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
