/*
 * Gives typed access to a card-based item layout that holds a cover image and a title. inflate
 * builds the view from the layout resource and passes it to bind. bind finds the image and the
 * title by id and reuses the card root as containerCard. A missing child ends bind with a
 * NullPointerException naming that id. The image is checked first, so when both children are
 * absent only the image is named.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import videoeditor.effect.videomaker.R;

public final class CreateDialogItemBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final AppCompatImageView coverImageView;

  @NonNull
  public final CardView containerCard;

  @NonNull
  public final AppCompatTextView titleTextView;

  public CreateDialogItemBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView coverImageView, @NonNull CardView containerCard,
      @NonNull AppCompatTextView titleTextView) {
    this.rootView = rootView;
    this.coverImageView = coverImageView;
    this.containerCard = containerCard;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_item_dialog_create, parent, false);
    // When attachToParent is true, parent must be non-null. The view is added here rather than by
    // the inflater, after its layout params were taken from parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateDialogItemBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a miss can be reported by name.
    int id;
    missingId: {
      id = R.id.cover_image_view;
      AppCompatImageView coverImageView = ViewBindings.findChildViewById(rootView, id);
      if (coverImageView == null) {
        break missingId;
      }

      // containerCard is the root itself, so rootView and containerCard are one object. A root
      // that is not a CardView throws ClassCastException.
      CardView containerCard = (CardView) rootView;

      id = R.id.title_text_view;
      AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new CreateDialogItemBinding((CardView) rootView, coverImageView, containerCard,
          titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
