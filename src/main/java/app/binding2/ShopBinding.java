/*
 * Holds typed references to the views of the activity_shop layout: an ad frame, an app bar, a tab
 * strip, a ViewPager2 and a toolbar. The inflate overloads create the layout and forward its root
 * to bind. bind resolves the five children by id in order, stops at the first one it cannot find
 * and throws with that id's resource name. Any pairing of the tabs with the pager is left to
 * callers; this class only holds the references.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import videoeditor.effect.videomaker.R;
import androidx.viewbinding.ViewBindings;

public final class ShopBinding {
  /**
   * bind casts the view it receives to CoordinatorLayout, so a different root type fails with
   * ClassCastException.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TabLayout categoryTabLayout;

  @NonNull
  public final ViewPager2 shopViewPager;

  @NonNull
  public final Toolbar toolbar;

  public ShopBinding(@NonNull CoordinatorLayout rootView, @NonNull FrameLayout adLayout,
      @NonNull AppBarLayout appBarLayout, @NonNull TabLayout categoryTabLayout,
      @NonNull ViewPager2 shopViewPager, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.appBarLayout = appBarLayout;
    this.categoryTabLayout = categoryTabLayout;
    this.shopViewPager = shopViewPager;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the returned view the layout root rather than the parent, and a given
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_shop, parent, false);
    // A null parent with a true flag fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here with id already set, so the exception names the exact view
    // that is missing.
    missingId: {
      id = R.id.ad_layout;
      FrameLayout adLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.category_tab_layout;
      TabLayout categoryTabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (categoryTabLayout == null) {
        break missingId;
      }

      id = R.id.shop_view_pager;
      ViewPager2 shopViewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (shopViewPager == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Built only after all five lookups returned non-null views.
      return new ShopBinding((CoordinatorLayout) rootView, adLayout, appBarLayout, categoryTabLayout,
          shopViewPager, toolbar);
    }
    // The message carries the full resource name, for example package:id/shop_view_pager when the
    // pager is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
