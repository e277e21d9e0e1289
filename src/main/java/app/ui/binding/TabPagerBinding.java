/*
 * Holds the root, an icon, a TabLayout and a ViewPager2 from the music tab pager layout. Both
 * inflate overloads create that layout without attaching it, add it to a parent only when asked,
 * and then call bind. bind looks up the three children in order and throws a NullPointerException
 * naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import res.R;
import androidx.viewbinding.ViewBindings;

public final class TabPagerBinding {
    public final LinearLayoutCompat root;
    
    public final AppCompatImageView icon;

     public final TabLayout tabLayout;

    public final ViewPager2 pager;

     public TabPagerBinding(LinearLayoutCompat root, AppCompatImageView icon, TabLayout tabLayout, ViewPager2 pager) {
        super();
        this.root = root;
        this.icon = icon;
        this.tabLayout = tabLayout;
        this.pager = pager;
    }
    
    public static TabPagerBinding bind(View view) {
        int id = R.id.tabIcon;

        AppCompatImageView iconButton = (AppCompatImageView) ViewBindings.findChildViewById(view, id);

        if (iconButton != null) {
            id = R.id.tabLayout;

            TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, id);

            if (tabLayout != null) {
                id = R.id.tabPager;

                ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(view, id);

                if (pager != null) {
                    // The view is cast to LinearLayoutCompat, so bind expects the layout's root,
                    // not a child.
                    return new TabPagerBinding((LinearLayoutCompat) view, iconButton, tabLayout, pager);
                }
            }
        }

        // id holds the id of the first view that could not be found
        String missingId = view.getResources().getResourceName(id);
        // For example, with the icon and tab layout found but no pager, id equals R.id.tabPager,
        // and its name is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * No parent is given, so the root gets no layout params from one and is never attached.
     */
    public static TabPagerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * With attach true, root must be non-null, or addView throws.
     */
    public static TabPagerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attach) {
    	View view = inflater.inflate(R.layout.music_tab_pager, root, false);

        if (attach) root.addView(view);

        return bind(view);
    }

    public LinearLayoutCompat getRoot() {
        return root;
    }
}
