/*
 * Holds typed references to the two children of the fragment_shop_effect_category layout, a
 * RecyclerView and a ViewPager2. Only the three-argument inflate exists, so callers must always
 * state a parent and whether to attach. bind looks up both children in order and throws naming the
 * first missing id.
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

public final class ShopEffectCategoryBinding {
  /**
   * bind casts the view it receives to LinearLayout, so the layout root must be one.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView effectCategoryRecyclerView;

  @NonNull
  public final ViewPager2 effectCategoryViewPager;

  public ShopEffectCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView effectCategoryRecyclerView,
      @NonNull ViewPager2 effectCategoryViewPager) {
    this.rootView = rootView;
    this.effectCategoryRecyclerView = effectCategoryRecyclerView;
    this.effectCategoryViewPager = effectCategoryViewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopEffectCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the layout root that bind needs, not the
    // parent.
    View root = inflater.inflate(R.layout.fragment_shop_effect_category, parent, false);
    // When this flag is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopEffectCategoryBinding bind(@NonNull View rootView) {
    int id;
    // The recycler view is checked before the pager, so if both are missing only the recycler
    // view's id is reported.
    missingId: {
      id = R.id.effect_category_recycler_view;
      RecyclerView effectCategoryRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (effectCategoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.effect_category_view_pager;
      ViewPager2 effectCategoryViewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (effectCategoryViewPager == null) {
        break missingId;
      }

      return new ShopEffectCategoryBinding((LinearLayout) rootView, effectCategoryRecyclerView,
          effectCategoryViewPager);
    }
    // Converts the failed id to its package:id/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
