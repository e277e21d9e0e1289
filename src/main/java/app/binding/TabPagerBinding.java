/*
 * Gives typed access to a divider view, a TabLayout and a ViewPager2 inside a LinearLayout root.
 * inflate builds the layout and passes its root to bind, which finds the three children by ID and
 * throws with the first missing ID. Nothing here links the tabs to the pager.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.fenvaro.video.editor.ui.LayoutRes;
import com.fenvaro.video.editor.ui.EditorUiResourceIds;
import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding {
    public final LinearLayout root;

    /**
     * Typed as plain View, so any view class under the divider ID is accepted without a class
     * check.
     */
    public final View divider;

    public final TabLayout tabLayout;

    public final ViewPager2 viewPager;

    public TabPagerBinding(LinearLayout root, View divider, TabLayout tabLayout,
            ViewPager2 viewPager) {
        this.root = root;
        this.divider = divider;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Lookup order is divider, tabs, pager, so a layout missing both the tabs and the pager
     * reports the tabs ID. The LinearLayout root cast runs last.
     */
    public static TabPagerBinding bind(View rootView) {
        int id = EditorUiResourceIds.tabPagerDivider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider != null) {
            id = EditorUiResourceIds.tabPagerTabs;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout != null) {
                id = EditorUiResourceIds.tabPagerPager;
                ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
                if (viewPager != null) {
                    return new TabPagerBinding((LinearLayout) rootView, divider, tabLayout, viewPager);
                }
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates unattached so bind gets the layout root; parent must be non-null when
     * attachToParent is true.
     */
    public static TabPagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutRes.tabPager, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
