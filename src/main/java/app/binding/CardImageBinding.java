/*
 * Binds the card image layout, whose FrameLayout root holds a Material card and an image view.
 * inflate creates the tree from LayoutRes.cardImage and hands it to bind. bind resolves the card
 * and the image by id and treats the root itself as the content frame. The first id it cannot find
 * is named in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.video.editor.ui.LayoutRes;
import com.google.android.material.card.MaterialCardView;

/**
 * View binding for the card image layout.
 */
public final class CardImageBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MaterialCardView card;

  /**
   * Not a separate child: bind stores the root FrameLayout here as well as in rootView.
   */
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final AppCompatImageView imageView;

  public CardImageBinding(@NonNull FrameLayout rootView, @NonNull MaterialCardView card,
      @NonNull FrameLayout contentFrame, @NonNull AppCompatImageView imageView) {
    this.rootView = rootView;
    this.card = card;
    this.contentFrame = contentFrame;
    this.imageView = imageView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is added to it afterwards only when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(LayoutRes.cardImage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardImageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = com.fenvaro.video.editor.ui.EditorUiResourceIds.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      // Casting the root here throws ClassCastException before the image lookup if the layout root
      // is not a FrameLayout.
      FrameLayout contentFrame = (FrameLayout) rootView;

      id = com.fenvaro.video.editor.ui.EditorUiResourceIds.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new CardImageBinding((FrameLayout) rootView, card, contentFrame, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
