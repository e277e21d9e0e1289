/*
 * Gives typed access to an item layout for a category: a cover image, a title text and a label
 * text under a linear-layout root. inflate builds the view from the layout resource and calls
 * bind. bind finds the three children by id in that order and returns a binding only when all of
 * them are present. The first missing child ends bind with a NullPointerException that carries its
 * full resource name. No child field reuses the root object.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import videoeditor.effect.videomaker.R;

public final class PopularCategoryItemBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView categoryCoverImageView;

  @NonNull
  public final AppCompatTextView categoryTitleTextView;

  @NonNull
  public final AppCompatTextView proLabelTextView;

  public PopularCategoryItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView categoryCoverImageView,
      @NonNull AppCompatTextView categoryTitleTextView,
      @NonNull AppCompatTextView proLabelTextView) {
    this.rootView = rootView;
    this.categoryCoverImageView = categoryCoverImageView;
    this.categoryTitleTextView = categoryTitleTextView;
    this.proLabelTextView = proLabelTextView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopularCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. The view joins parent through addView below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_item_popular_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopularCategoryItemBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a miss can be reported by name.
    int id;
    missingId: {
      id = R.id.category_cover_image_view;
      AppCompatImageView categoryCoverImageView = ViewBindings.findChildViewById(rootView, id);
      if (categoryCoverImageView == null) {
        break missingId;
      }

      id = R.id.category_title_text_view;
      AppCompatTextView categoryTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitleTextView == null) {
        break missingId;
      }

      id = R.id.pro_label_text_view;
      AppCompatTextView proLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (proLabelTextView == null) {
        break missingId;
      }

      // The LinearLayout cast runs last, so a root of another type throws ClassCastException only
      // once all three children have been found.
      return new PopularCategoryItemBinding((LinearLayout) rootView, categoryCoverImageView,
          categoryTitleTextView, proLabelTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
