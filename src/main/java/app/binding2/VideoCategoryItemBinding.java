/*
 * Gives typed access to an item layout for a video category: a card, an image, a MarqueeTextView
 * and a label text under a linear-layout root. inflate builds the view from the layout resource
 * and passes it to bind. bind resolves the four children by id in a fixed order. All four must be
 * found before the binding is built; the first absent id is named in a NullPointerException and
 * the remaining ids are skipped.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.covideoeditor.common.util.view.MarqueeTextView;

import videoeditor.effect.videomaker.R;

public final class VideoCategoryItemBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CardView categoryImageLayout;

  @NonNull
  public final AppCompatImageView categoryImageView;

  @NonNull
  public final MarqueeTextView categoryTextView;

  @NonNull
  public final AppCompatTextView effectProLabelTextView;

  public VideoCategoryItemBinding(@NonNull LinearLayout rootView,
      @NonNull CardView categoryImageLayout, @NonNull AppCompatImageView categoryImageView,
      @NonNull MarqueeTextView categoryTextView,
      @NonNull AppCompatTextView effectProLabelTextView) {
    this.rootView = rootView;
    this.categoryImageLayout = categoryImageLayout;
    this.categoryImageView = categoryImageView;
    this.categoryTextView = categoryTextView;
    this.effectProLabelTextView = effectProLabelTextView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly. The inflater itself never attaches the view, since attachToRoot is false.
    View root = inflater.inflate(R.layout.layout_item_video_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCategoryItemBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a miss can be reported by name.
    int id;
    missingId: {
      id = R.id.category_image_layout;
      CardView categoryImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoryImageLayout == null) {
        break missingId;
      }

      id = R.id.category_image_view;
      AppCompatImageView categoryImageView = ViewBindings.findChildViewById(rootView, id);
      if (categoryImageView == null) {
        break missingId;
      }

      id = R.id.category_text_view;
      // The lookup result takes the type of the receiving variable. A view with this id that is
      // not a MarqueeTextView therefore fails with ClassCastException rather than returning null.
      MarqueeTextView categoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (categoryTextView == null) {
        break missingId;
      }

      id = R.id.effect_pro_label_text_view;
      AppCompatTextView effectProLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (effectProLabelTextView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every lookup has passed. A wrong root type
      // therefore surfaces as ClassCastException, not as a missing-view message.
      return new VideoCategoryItemBinding((LinearLayout) rootView, categoryImageLayout,
          categoryImageView, categoryTextView, effectProLabelTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
