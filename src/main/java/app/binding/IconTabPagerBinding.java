/*
 * Gives typed access to an icon, a TabLayout and a ViewPager2 inside a layout whose root is a
 * LinearLayoutCompat. inflate builds the layout and hands its root to bind. bind finds the three
 * children by ID and throws, naming the first missing one, if any is absent. Nothing here links
 * the tabs to the pager.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.fenvaro.video.editor.ui.LayoutRes;
import com.fenvaro.video.editor.ui.EditorUiResourceIds;
import com.google.android.material.tabs.TabLayout;

public final class IconTabPagerBinding {
    public final LinearLayoutCompat root;

    public final AppCompatImageView icon;

    public final TabLayout tabLayout;

    public final ViewPager2 viewPager;

    public IconTabPagerBinding(LinearLayoutCompat root, AppCompatImageView icon,
            TabLayout tabLayout, ViewPager2 viewPager) {
        this.root = root;
        this.icon = icon;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public LinearLayoutCompat getRoot() {
        return root;
    }

    /**
     * Lookups run icon, tabs, pager, and the pager is searched only after the tabs are found. A
     * layout missing both the tabs and the pager therefore reports the tabs ID.
     */
    public static IconTabPagerBinding bind(View rootView) {
        int id = EditorUiResourceIds.iconTabPagerIcon;
        AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = EditorUiResourceIds.iconTabPagerTabs;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout != null) {
                id = EditorUiResourceIds.iconTabPagerPager;
                ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
                if (viewPager != null) {
                    // The root is cast to LinearLayoutCompat only after all three children are
                    // found.
                    return new IconTabPagerBinding((LinearLayoutCompat) rootView, icon, tabLayout, viewPager);
                }
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates unattached so bind receives the layout root, then adds it to parent only when
     * attachToParent is true.
     */
    public static IconTabPagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutRes.iconTabPager, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
