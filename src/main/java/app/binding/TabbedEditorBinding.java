/*
 * Binds an editor screen whose constraint-layout root holds a custom edit text, two images, a
 * Material tab layout and a ViewPager2. inflate builds the tree from its layout resource and
 * passes it to bind, which resolves the five children by id and fails with a NullPointerException
 * on the first absent one. The root is stored twice, as rootLayout and contentLayout. The binding
 * leaves linking the tabs to the pager, for example through TabLayoutMediator, to the caller.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.fenvaro.video.editor.ui.LayoutRes;
import com.fenvaro.video.editor.ui.EditorUiResourceIds;
import com.fenvaro.video.editor.ui.ui.view.BackPressEditText;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBindings;

public final class TabbedEditorBinding {
    public final ConstraintLayout rootLayout;
    public final BackPressEditText editText;
    public final AppCompatImageView firstImage;
    public final AppCompatImageView secondImage;
    /**
     * Same object as rootLayout; no separate child view is looked up for it.
     */
    public final ConstraintLayout contentLayout;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    public TabbedEditorBinding(ConstraintLayout rootLayout, BackPressEditText editText, AppCompatImageView firstImage, AppCompatImageView secondImage, ConstraintLayout contentLayout, TabLayout tabLayout, ViewPager2 viewPager) {
        this.rootLayout = rootLayout;
        this.editText = editText;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.contentLayout = contentLayout;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static TabbedEditorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // Inflated without attaching so the returned view is the new root; bind would otherwise be
        // handed the parent.
        View view = inflater.inflate(LayoutRes.tabbedEditor, parent, false);
        if (attachToRoot) {
            // Attaching requires a non-null parent when the flag is true.
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Each failed lookup names its id through getResourceName, so the error points at the exact
     * missing view.
     */
    public static TabbedEditorBinding bind(View rootView) {
        int viewId = EditorUiResourceIds.tabbedEditText;
        BackPressEditText editText = ViewBindings.findChildViewById(rootView, viewId);
        if (editText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = EditorUiResourceIds.tabbedFirstImage;
        AppCompatImageView firstImage = ViewBindings.findChildViewById(rootView, viewId);
        if (firstImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = EditorUiResourceIds.tabbedSecondImage;
        AppCompatImageView secondImage = ViewBindings.findChildViewById(rootView, viewId);
        if (secondImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        // The root is cast in the middle of the lookups, so a root that is not a ConstraintLayout
        // throws ClassCastException before the tab layout and pager are checked, while missing
        // earlier children still report first.
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;

        viewId = EditorUiResourceIds.tabbedTabLayout;
        TabLayout tabLayout = ViewBindings.findChildViewById(rootView, viewId);
        if (tabLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = EditorUiResourceIds.tabbedViewPager;
        ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, viewId);
        if (viewPager == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }
        return new TabbedEditorBinding(contentLayout, editText, firstImage, secondImage, contentLayout, tabLayout, viewPager);
    }
}
