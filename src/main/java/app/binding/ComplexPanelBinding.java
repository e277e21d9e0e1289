/*
 * Gives typed access to twenty child views of a panel whose root is a RelativeLayout, four of
 * which are container layouts. inflate builds the layout and hands its root to bind. bind looks up
 * every child by ID in a fixed order and builds the binding only when all twenty are found. The
 * first lookup that returns null stops the chain, and the shared id variable then reports which
 * view was missing. All fields are final and set once, so a binding reflects the view tree as it
 * stood when bind ran.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.video.editor.ui.LayoutRes;
import com.fenvaro.video.editor.ui.EditorUiResourceIds;

public final class ComplexPanelBinding {
    /**
     * Same object as the view passed to bind, cast to RelativeLayout. A root of any other class
     * makes bind throw ClassCastException, and only after all child lookups have succeeded.
     */
    public final RelativeLayout root;

    public final RelativeLayout headerLayout;

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    public final AppCompatImageView iconOne;

    public final AppCompatImageView iconTwo;

    public final AppCompatTextView labelOne;

    public final AppCompatTextView labelTwo;

    public final RelativeLayout footerLayout;

    public final AppCompatTextView footerTextOne;

    public final AppCompatTextView footerTextTwo;

    public final AppCompatImageView footerIcon;

    public final RelativeLayout sectionLayout;

    public final AppCompatTextView sectionTextOne;

    public final AppCompatTextView sectionTextTwo;

    public final AppCompatImageView sectionIcon;

    /**
     * Unlike the other three container fields this one is a LinearLayout. The layout must declare
     * a LinearLayout for this ID, or bind fails with ClassCastException when the lookup result is
     * assigned.
     */
    public final LinearLayout bottomLayout;

    public final AppCompatTextView bottomTextOne;

    public final AppCompatTextView bottomTextTwo;

    public final AppCompatTextView bottomTextThree;

    public final AppCompatImageView bottomIcon;

    /**
     * Takes its 21 views by position, in the same order as the fields. Many neighbouring
     * parameters share a type, so swapping two of them, such as titleText and subtitleText, still
     * compiles and silently mislabels the views. No argument is checked for null here; only bind
     * guarantees non-null values.
     */
    public ComplexPanelBinding(RelativeLayout root, RelativeLayout headerLayout,
            AppCompatTextView titleText, AppCompatTextView subtitleText,
            AppCompatImageView iconOne, AppCompatImageView iconTwo,
            AppCompatTextView labelOne, AppCompatTextView labelTwo,
            RelativeLayout footerLayout, AppCompatTextView footerTextOne,
            AppCompatTextView footerTextTwo, AppCompatImageView footerIcon,
            RelativeLayout sectionLayout, AppCompatTextView sectionTextOne,
            AppCompatTextView sectionTextTwo, AppCompatImageView sectionIcon,
            LinearLayout bottomLayout, AppCompatTextView bottomTextOne,
            AppCompatTextView bottomTextTwo, AppCompatTextView bottomTextThree,
            AppCompatImageView bottomIcon) {
        this.root = root;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.footerLayout = footerLayout;
        this.footerTextOne = footerTextOne;
        this.footerTextTwo = footerTextTwo;
        this.footerIcon = footerIcon;
        this.sectionLayout = sectionLayout;
        this.sectionTextOne = sectionTextOne;
        this.sectionTextTwo = sectionTextTwo;
        this.sectionIcon = sectionIcon;
        this.bottomLayout = bottomLayout;
        this.bottomTextOne = bottomTextOne;
        this.bottomTextTwo = bottomTextTwo;
        this.bottomTextThree = bottomTextThree;
        this.bottomIcon = bottomIcon;
    }

    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * findChildViewById is generic, so each result is cast to the declared type of its local
     * variable at assignment. A view that exists under the right ID but has another class throws
     * ClassCastException there, instead of the missing-view exception below.
     */
    public static ComplexPanelBinding bind(View rootView) {
        // id is reassigned before every lookup and never after a failure. Whichever lookup returns
        // null therefore leaves its own ID in id for the error path.
        int id = EditorUiResourceIds.panelHeaderLayout;
        RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
        if (headerLayout != null) {
            id = EditorUiResourceIds.panelTitleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = EditorUiResourceIds.panelSubtitleText;
                AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                if (subtitleText != null) {
                    id = EditorUiResourceIds.panelIconOne;
                    AppCompatImageView iconOne = ViewBindings.findChildViewById(rootView, id);
                    if (iconOne != null) {
                        id = EditorUiResourceIds.panelIconTwo;
                        AppCompatImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
                        if (iconTwo != null) {
                            id = EditorUiResourceIds.panelLabelOne;
                            AppCompatTextView labelOne = ViewBindings.findChildViewById(rootView, id);
                            if (labelOne != null) {
                                id = EditorUiResourceIds.panelLabelTwo;
                                AppCompatTextView labelTwo = ViewBindings.findChildViewById(rootView, id);
                                if (labelTwo != null) {
                                    id = EditorUiResourceIds.panelFooterLayout;
                                    // The footer group is searched only after the header
                                    // container, both header texts, both icons and both labels
                                    // were found. A missing header view hides any problem further
                                    // down.
                                    RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
                                    if (footerLayout != null) {
                                        id = EditorUiResourceIds.panelFooterTextOne;
                                        AppCompatTextView footerTextOne = ViewBindings.findChildViewById(rootView, id);
                                        if (footerTextOne != null) {
                                            id = EditorUiResourceIds.panelFooterTextTwo;
                                            AppCompatTextView footerTextTwo = ViewBindings.findChildViewById(rootView, id);
                                            if (footerTextTwo != null) {
                                                id = EditorUiResourceIds.panelFooterIcon;
                                                AppCompatImageView footerIcon = ViewBindings.findChildViewById(rootView, id);
                                                if (footerIcon != null) {
                                                    id = EditorUiResourceIds.panelSectionLayout;
                                                    RelativeLayout sectionLayout = ViewBindings.findChildViewById(rootView, id);
                                                    if (sectionLayout != null) {
                                                        id = EditorUiResourceIds.panelSectionTextOne;
                                                        AppCompatTextView sectionTextOne = ViewBindings.findChildViewById(rootView, id);
                                                        if (sectionTextOne != null) {
                                                            id = EditorUiResourceIds.panelSectionTextTwo;
                                                            AppCompatTextView sectionTextTwo = ViewBindings.findChildViewById(rootView, id);
                                                            if (sectionTextTwo != null) {
                                                                id = EditorUiResourceIds.panelSectionIcon;
                                                                AppCompatImageView sectionIcon = ViewBindings.findChildViewById(rootView, id);
                                                                if (sectionIcon != null) {
                                                                    id = EditorUiResourceIds.panelBottomLayout;
                                                                    // Declared as LinearLayout, matching the
                                                                    // bottomLayout field type; the three other
                                                                    // containers are RelativeLayouts.
                                                                    LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
                                                                    if (bottomLayout != null) {
                                                                        id = EditorUiResourceIds.panelBottomTextOne;
                                                                        AppCompatTextView bottomTextOne = ViewBindings.findChildViewById(rootView, id);
                                                                        if (bottomTextOne != null) {
                                                                            id = EditorUiResourceIds.panelBottomTextTwo;
                                                                            AppCompatTextView bottomTextTwo = ViewBindings.findChildViewById(rootView, id);
                                                                            if (bottomTextTwo != null) {
                                                                                id = EditorUiResourceIds.panelBottomTextThree;
                                                                                AppCompatTextView bottomTextThree = ViewBindings.findChildViewById(rootView, id);
                                                                                if (bottomTextThree != null) {
                                                                                    id = EditorUiResourceIds.panelBottomIcon;
                                                                                    AppCompatImageView bottomIcon = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (bottomIcon != null) {
                                                                                        // Reached only when all twenty lookups succeeded.
                                                                                        // The root cast happens here, last, so the root type
                                                                                        // is checked only after every child is known to
                                                                                        // exist.
                                                                                        return new ComplexPanelBinding((RelativeLayout) rootView, headerLayout, titleText, subtitleText, iconOne, iconTwo, labelOne, labelTwo, footerLayout, footerTextOne, footerTextTwo, footerIcon, sectionLayout, sectionTextOne, sectionTextTwo, sectionIcon, bottomLayout, bottomTextOne, bottomTextTwo, bottomTextThree, bottomIcon);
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

        // Example: if the footer icon lookup returns null, the views from headerLayout through
        // footerTextTwo were found but are dropped, and id still equals panelFooterIcon.
        // getResourceName turns it into the package:type/entry form used in the message. Only the
        // first missing view is reported, even if later ones are also absent.
        String missingId = rootView.getResources().getResourceName(id);
        // The method throws rather than returning null, so callers never receive a partially bound
        // panel.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates without attaching and then attaches by hand when asked. The returned binding
     * therefore always wraps the layout's own root rather than parent.
     */
    public static ComplexPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutRes.complexPanel, parent, false);
        // With attachToParent true, a null parent makes addView throw NullPointerException. With
        // false, parent is only used to build layout parameters during inflation and may be null.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
