/*
 * Collects the views of an editor panel layout into one object of final fields, so callers can
 * reach them without their own lookups. inflate inflates the layout detached from its parent,
 * optionally adds it to the parent, then hands its top view to bind. bind searches that view's
 * descendants for each required ID in a fixed nested order and calls the constructor only when
 * every lookup succeeds. A single id variable is overwritten before each lookup, so when one fails
 * it still names that child, and bind ends by throwing with that ID's resource name. getRoot
 * returns the top view for placing on screen.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.video.editor.ui.ui.view.BottomControlView;

/**
 * Holds 25 references for the editor panel layout. root and contentLayout are the same object when
 * built through bind, so code that treats contentLayout as a separate child container would act on
 * the root.
 */
public final class BackgroundPanelBinding {
    /**
     * bind sets this from the cast of the view passed in, so it is that very object, and getRoot
     * returns it.
     */
    public final ConstraintLayout root;
    /**
     * This is the first child bind checks. If it is missing, no further lookup runs and its ID is
     * the one reported, whatever else is absent.
     */
    public final AppCompatImageButton closeButton;
    public final View divider;
    /**
     * Each typed field constrains the layout as well as holding a view. findChildViewById returns
     * its result through a generic type, so a view with the right ID but the wrong class fails
     * with ClassCastException at the assignment in bind, not with the missing-view exception.
     */
    public final AppCompatSeekBar progressSeekBar;
    /**
     * titleText and subtitleText are checked right after the seek bar and before any section, so
     * their IDs are reported ahead of any list or panel ID.
     */
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    /**
     * This is one of four RecyclerView fields (timeline, effect, filter, sticker). The binding
     * only holds the references and sets up no adapter or layout manager.
     */
    public final RecyclerView timelineList;
    /**
     * All four panels are RelativeLayout here. Changing any panel's container class in the layout
     * needs this field type changed as well, or bind throws ClassCastException.
     */
    public final RelativeLayout timelinePanel;
    public final AppCompatTextView timelineTitle;
    public final AppCompatImageButton timelineButton;
    public final RecyclerView effectList;
    public final RelativeLayout effectPanel;
    public final AppCompatTextView effectTitle;
    public final AppCompatImageButton effectButton;
    /**
     * Only the timeline and effect sections carry a button. Filter and sticker have list, panel
     * and title only, so bind checks no button ID for them.
     */
    public final RecyclerView filterList;
    public final RelativeLayout filterPanel;
    public final AppCompatTextView filterTitle;
    public final RecyclerView stickerList;
    /**
     * group and guideline are ConstraintLayout helper views. They are still looked up like
     * ordinary children, and bind fails if either is absent.
     */
    public final Group group;
    /**
     * This is declared after group to match bind, where the group is checked between stickerList
     * and stickerPanel.
     */
    public final RelativeLayout stickerPanel;
    public final AppCompatTextView stickerTitle;
    /**
     * bind sets this to the root layout itself, not to a child looked up by ID.
     */
    public final ConstraintLayout contentLayout;
    /**
     * This holds only the BottomControlView itself, and the binding makes no lookups among its
     * children.
     */
    public final BottomControlView bottomControl;
    public final AppCompatTextView hintText;
    public final Guideline guideline;

    /**
     * The constructor stores whatever it receives. Only bind enforces that the views are non-null
     * and that root and contentLayout are the same object.
     */
    public BackgroundPanelBinding(ConstraintLayout root, AppCompatImageButton closeButton, View divider, AppCompatSeekBar progressSeekBar, AppCompatTextView titleText,
            AppCompatTextView subtitleText, RecyclerView timelineList,
            RelativeLayout timelinePanel, AppCompatTextView timelineTitle, AppCompatImageButton timelineButton,
            RecyclerView effectList, RelativeLayout effectPanel,
            AppCompatTextView effectTitle, AppCompatImageButton effectButton, RecyclerView filterList,
            RelativeLayout filterPanel, AppCompatTextView filterTitle, RecyclerView stickerList, Group group,
            RelativeLayout stickerPanel, AppCompatTextView stickerTitle, ConstraintLayout contentLayout, BottomControlView bottomControl,
            AppCompatTextView hintText, Guideline guideline
    ) {
        // Arguments are stored in declaration order with no checks. Many share a type (seven
        // AppCompatTextView, four RecyclerView, four RelativeLayout, three AppCompatImageButton,
        // two ConstraintLayout), so swapping two same-typed arguments at a call site still
        // compiles and binds the wrong views.
        this.root = root;
        this.closeButton = closeButton;
        this.divider = divider;
        this.progressSeekBar = progressSeekBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.timelineList = timelineList;
        this.timelinePanel = timelinePanel;
        this.timelineTitle = timelineTitle;
        this.timelineButton = timelineButton;
        this.effectList = effectList;
        this.effectPanel = effectPanel;
        this.effectTitle = effectTitle;
        this.effectButton = effectButton;
        this.filterList = filterList;
        this.filterPanel = filterPanel;
        this.filterTitle = filterTitle;
        this.stickerList = stickerList;
        this.group = group;
        this.stickerPanel = stickerPanel;
        this.stickerTitle = stickerTitle;
        this.contentLayout = contentLayout;
        this.bottomControl = bottomControl;
        this.hintText = hintText;
        this.guideline = guideline;
    }

    /**
     * For a binding built by bind or inflate, this returns the same object as contentLayout, so
     * either reference works.
     */
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Twenty-three children are required, checked strictly in this order, and the first one
     * missing ends the search. Reordering the checks changes which ID is reported when several are
     * missing, though not whether bind succeeds.
     */
    public static BackgroundPanelBinding bind(View view) {
        // id is declared once and reassigned before every lookup, so after a null result the
        // nesting unwinds with id still naming that child. A new lookup added without first
        // setting id would report the previous child's ID.
        int id = com.fenvaro.video.editor.ui.EditorUiResourceIds.panelCloseButton;
        // findChildViewById checks the children of view and their descendants but not view itself,
        // and it returns null when view is not a ViewGroup. A plain View passed in therefore fails
        // at this first check and reports the close button ID.
        AppCompatImageButton closeButton = ViewBindings.findChildViewById(view, id);
        // Each success opens the next nested block. A null skips all deeper blocks and falls
        // through to the throw after them.
        if (closeButton != null) {
            id = com.fenvaro.video.editor.ui.EditorUiResourceIds.panelDivider;
            // The divider is kept as a plain View with no cast. Any view class with this ID is
            // accepted.
            View divider = ViewBindings.findChildViewById(view, id);
            if (divider != null) {
                id = com.fenvaro.video.editor.ui.EditorUiResourceIds.panelProgressSeekBar;
                // For example, a plain SeekBar under this ID is not an AppCompatSeekBar, so the
                // assignment throws ClassCastException instead of reaching the missing-view path.
                AppCompatSeekBar progressSeekBar = ViewBindings.findChildViewById(view, id);
                if (progressSeekBar != null) {
                    id = com.fenvaro.video.editor.ui.EditorUiResourceIds.panelTitleText;
                    AppCompatTextView titleText = ViewBindings.findChildViewById(view, id);
                    if (titleText != null) {
                        id = com.fenvaro.video.editor.ui.EditorUiResourceIds.panelSubtitleText;
                        AppCompatTextView subtitleText = ViewBindings.findChildViewById(view, id);
                        if (subtitleText != null) {
                            // The four sections are checked in the order timeline, effect, filter,
                            // sticker. Each starts with its list, then its panel and title, then a
                            // button for timeline and effect, with the group placed between the
                            // sticker list and panel. This order decides which ID is named when
                            // several are missing.
                            id = com.fenvaro.video.editor.ui.EditorUiResourceIds.panelTimelineList;
                            RecyclerView timelineList = ViewBindings.findChildViewById(view, id);
                            if (timelineList != null) {
                                id = com.fenvaro.video.editor.ui.EditorUiResourceIds.timelinePanel;
                                RelativeLayout timelinePanel = ViewBindings.findChildViewById(view, id);
                                if (timelinePanel != null) {
                                    id = com.fenvaro.video.editor.ui.EditorUiResourceIds.timelineTitle;
                                    AppCompatTextView timelineTitle = ViewBindings.findChildViewById(view, id);
                                    if (timelineTitle != null) {
                                        id = com.fenvaro.video.editor.ui.EditorUiResourceIds.timelineButton;
                                        AppCompatImageButton timelineButton = ViewBindings.findChildViewById(view, id);
                                        if (timelineButton != null) {
                                            // The effect section repeats the timeline section's
                                            // checks with its own IDs. If two of these ID
                                            // constants had the same value, findChildViewById
                                            // would return the same first match for both lookups.
                                            id = com.fenvaro.video.editor.ui.EditorUiResourceIds.effectList;
                                            RecyclerView effectList = ViewBindings.findChildViewById(view, id);
                                            if (effectList != null) {
                                                id = com.fenvaro.video.editor.ui.EditorUiResourceIds.effectPanel;
                                                RelativeLayout effectPanel = ViewBindings.findChildViewById(view, id);
                                                if (effectPanel != null) {
                                                    id = com.fenvaro.video.editor.ui.EditorUiResourceIds.effectTitle;
                                                    AppCompatTextView effectTitle = ViewBindings.findChildViewById(view, id);
                                                    if (effectTitle != null) {
                                                        id = com.fenvaro.video.editor.ui.EditorUiResourceIds.effectButton;
                                                        AppCompatImageButton effectButton = ViewBindings.findChildViewById(view, id);
                                                        if (effectButton != null) {
                                                            id = com.fenvaro.video.editor.ui.EditorUiResourceIds.filterList;
                                                            RecyclerView filterList = ViewBindings.findChildViewById(view, id);
                                                            if (filterList != null) {
                                                                id = com.fenvaro.video.editor.ui.EditorUiResourceIds.filterPanel;
                                                                RelativeLayout filterPanel = ViewBindings.findChildViewById(view, id);
                                                                if (filterPanel != null) {
                                                                    id = com.fenvaro.video.editor.ui.EditorUiResourceIds.filterTitle;
                                                                    AppCompatTextView filterTitle = ViewBindings.findChildViewById(view, id);
                                                                    if (filterTitle != null) {
                                                                        id = com.fenvaro.video.editor.ui.EditorUiResourceIds.stickerList;
                                                                        RecyclerView stickerList = ViewBindings.findChildViewById(view, id);
                                                                        if (stickerList != null) {
                                                                            // With both the group and the sticker panel missing,
                                                                            // the group ID is reported, because its check comes
                                                                            // first.
                                                                            id = com.fenvaro.video.editor.ui.EditorUiResourceIds.panelGroup;
                                                                            // Group is looked up by ID like any other child. If
                                                                            // the layout has it but under another ID, this
                                                                            // lookup fails and the group ID is the one reported.
                                                                            Group group = ViewBindings.findChildViewById(view, id);
                                                                            if (group != null) {
                                                                                id = com.fenvaro.video.editor.ui.EditorUiResourceIds.stickerPanel;
                                                                                RelativeLayout stickerPanel = ViewBindings.findChildViewById(view, id);
                                                                                if (stickerPanel != null) {
                                                                                    id = com.fenvaro.video.editor.ui.EditorUiResourceIds.stickerTitle;
                                                                                    AppCompatTextView stickerTitle = ViewBindings.findChildViewById(view, id);
                                                                                    // Once this passes, twenty of the twenty-three
                                                                                    // required children are confirmed. Only
                                                                                    // bottomControl, hintText and guideline remain, and
                                                                                    // all three are checked after the root cast.
                                                                                    if (stickerTitle != null) {
                                                                                        // The root is cast before the last three lookups. If
                                                                                        // the root is not a ConstraintLayout, bind throws
                                                                                        // ClassCastException even when one of bottomControl,
                                                                                        // hintText or guideline is also missing, so that
                                                                                        // missing ID is never reported.
                                                                                        var v = (ConstraintLayout) view;
                                                                                        // This is set only after the cast succeeds. If the
                                                                                        // cast throws, id still holds the sticker title ID,
                                                                                        // but the throw at the end is never reached.
                                                                                        id = com.fenvaro.video.editor.ui.EditorUiResourceIds.bottomControl;
                                                                                        // The same bottomControl ID is required in the
                                                                                        // bottom control layout. Each bind searches only
                                                                                        // under its own view, so the two lookups never see
                                                                                        // each other's children.
                                                                                        BottomControlView bottomControl = ViewBindings.findChildViewById(view, id);
                                                                                        if (bottomControl != null) {
                                                                                            // hintText is the last AppCompatTextView checked.
                                                                                            // All seven text fields use this type, so each of
                                                                                            // those views in the layout must be an
                                                                                            // AppCompatTextView or a subclass.
                                                                                            id = com.fenvaro.video.editor.ui.EditorUiResourceIds.hintText;
                                                                                            AppCompatTextView hintText = ViewBindings.findChildViewById(view, id);
                                                                                            if (hintText != null) {
                                                                                                id = com.fenvaro.video.editor.ui.EditorUiResourceIds.guideline;
                                                                                                // The guideline is the last check. All 22 earlier
                                                                                                // children must already be present before a missing
                                                                                                // guideline can be reported.
                                                                                                Guideline guideline = ViewBindings.findChildViewById(view, id);
                                                                                                // This is the only return. Every other path leaves
                                                                                                // bind through an exception, so no partly filled
                                                                                                // binding is ever produced.
                                                                                                if (guideline != null) {
                                                                                                    // v is passed twice, once as root and once as
                                                                                                    // contentLayout. This is what makes the two fields
                                                                                                    // always identical.
                                                                                                    return new BackgroundPanelBinding(
                                                                                                            v,
                                                                                                            closeButton,
                                                                                                            divider,
                                                                                                            progressSeekBar,
                                                                                                            titleText,
                                                                                                            subtitleText,
                                                                                                            timelineList,
                                                                                                            timelinePanel,
                                                                                                            timelineTitle,
                                                                                                            timelineButton,
                                                                                                            effectList,
                                                                                                            effectPanel,
                                                                                                            effectTitle,
                                                                                                            effectButton,
                                                                                                            filterList,
                                                                                                            filterPanel,
                                                                                                            filterTitle,
                                                                                                            stickerList,
                                                                                                            group,
                                                                                                            stickerPanel,
                                                                                                            stickerTitle,
                                                                                                            v,
                                                                                                            bottomControl,
                                                                                                            hintText,
                                                                                                            guideline

                                                                                                    );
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
        // Reached for the first missing child only, because later IDs are never tried.
        // getResourceName throws Resources.NotFoundException for an ID that is not a defined
        // resource.
        String missingId = view.getResources().getResourceName(id);
        // The message joins a fixed prefix with the full resource name, in the package:type/entry
        // form that getResourceName returns. Callers that handle a missing view must catch
        // NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The returned binding's getRoot is the inflated view, not parent, whether or not
     * attachToParent is true. parent may be null only when attachToParent is false, since addView
     * on a null parent throws NullPointerException.
     */
    public static BackgroundPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated without attaching, so the root keeps parent-derived layout params,
        // and bind receives the inflated root rather than parent. Inflating with attachment would
        // return parent instead, and the cast in bind would fail.
        View root = inflater.inflate(com.fenvaro.video.editor.ui.LayoutRes.editorPanelLayout, parent, false);
        if (attachToParent) {
            // This runs before bind. If bind then throws, the incomplete view has already been
            // added to parent.
            parent.addView(root);
        }
        // Exceptions from bind pass straight out of inflate uncaught.
        return bind(root);
    }
}
