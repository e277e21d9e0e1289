/*
 * Holds typed references to the views of the activity_shop_effect_details layout, among them an
 * image, a button, a Lottie animation view, a label, an ad frame and a toolbar. The inflate
 * overloads create the layout and pass its root to bind. bind finds six children by id in order
 * and uses the root itself as contentLayout, so rootView and contentLayout always refer to one
 * object. The first missing child stops binding with an exception that names its id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.airbnb.lottie.LottieAnimationView;

import videoeditor.effect.videomaker.R;
import androidx.viewbinding.ViewBindings;

public final class ShopEffectDetailsBinding {
  /**
   * Filled from the view passed to bind, which is cast to CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageView categoryDetailsImageView;

  @NonNull
  public final AppCompatButton downloadButton;

  /**
   * Only its reference is held here; starting or stopping the animation is left to callers.
   */
  @NonNull
  public final LottieAnimationView effectLoadingAnimationView;

  @NonNull
  public final AppCompatTextView effectProLabelTextView;

  @NonNull
  public final FrameLayout layoutAds;

  /**
   * Same instance as rootView, so there are two fields for a single view.
   */
  @NonNull
  public final CoordinatorLayout contentLayout;

  @NonNull
  public final Toolbar toolbar;

  public ShopEffectDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageView categoryDetailsImageView,
      @NonNull AppCompatButton downloadButton,
      @NonNull LottieAnimationView effectLoadingAnimationView,
      @NonNull AppCompatTextView effectProLabelTextView, @NonNull FrameLayout layoutAds,
      @NonNull CoordinatorLayout contentLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.categoryDetailsImageView = categoryDetailsImageView;
    this.downloadButton = downloadButton;
    this.effectLoadingAnimationView = effectLoadingAnimationView;
    this.effectProLabelTextView = effectProLabelTextView;
    this.layoutAds = layoutAds;
    this.contentLayout = contentLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopEffectDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopEffectDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root, which is what bind casts, instead
    // of the parent.
    View root = inflater.inflate(R.layout.activity_shop_effect_details, parent, false);
    // Requires a non-null parent whenever the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopEffectDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first null breaks to the throw with id set to that
    // view's id.
    missingId: {
      id = R.id.category_details_image_view;
      AppCompatImageView categoryDetailsImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (categoryDetailsImageView == null) {
        break missingId;
      }

      id = R.id.download_button;
      AppCompatButton downloadButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.effect_loading_animation_view;
      LottieAnimationView effectLoadingAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (effectLoadingAnimationView == null) {
        break missingId;
      }

      id = R.id.effect_pro_label_text_view;
      AppCompatTextView effectProLabelTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (effectProLabelTextView == null) {
        break missingId;
      }

      id = R.id.layout_ads;
      FrameLayout layoutAds = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutAds == null) {
        break missingId;
      }

      // The root is used directly because findChildViewById searches only below the given view. No
      // id is assigned here, so id still holds layout_ads until the toolbar step replaces it.
      CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The root is passed both as rootView and as
      // contentLayout.
      return new ShopEffectDetailsBinding((CoordinatorLayout) rootView, categoryDetailsImageView,
          downloadButton, effectLoadingAnimationView, effectProLabelTextView, layoutAds,
          contentLayout, toolbar);
    }
    // The name in the message has the form package:id/toolbar when the toolbar is the first
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
