/*
 * Holds typed references to the two children of the fragment_shop_photo_category layout, a
 * RecyclerView and a ViewPager2. No single-argument inflate is provided, so callers always pass a
 * parent and an attach flag. bind looks up both children and throws naming the first missing id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import videoeditor.effect.videomaker.R;
import androidx.viewbinding.ViewBindings;

public final class ShopPhotoCategoryBinding {
  /**
   * bind casts the view it receives to LinearLayout, so another root type fails with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView photoCategoryRecyclerView;

  @NonNull
  public final ViewPager2 photoCategoryViewPager;

  public ShopPhotoCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView photoCategoryRecyclerView,
      @NonNull ViewPager2 photoCategoryViewPager) {
    this.rootView = rootView;
    this.photoCategoryRecyclerView = photoCategoryRecyclerView;
    this.photoCategoryViewPager = photoCategoryViewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopPhotoCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself, and the parent, if given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_shop_photo_category, parent, false);
    // When this is true, a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopPhotoCategoryBinding bind(@NonNull View rootView) {
    int id;
    // If photo_category_recycler_view is missing, the pager is never looked up and the recycler
    // view's id is the one reported.
    missingId: {
      id = R.id.photo_category_recycler_view;
      RecyclerView photoCategoryRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (photoCategoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.photo_category_view_pager;
      ViewPager2 photoCategoryViewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (photoCategoryViewPager == null) {
        break missingId;
      }

      return new ShopPhotoCategoryBinding((LinearLayout) rootView, photoCategoryRecyclerView,
          photoCategoryViewPager);
    }
    // getResourceName turns the failed id into its package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
