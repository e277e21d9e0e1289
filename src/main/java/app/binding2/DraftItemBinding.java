/*
 * Gives typed access to a card layout for one draft entry: a check box, a cover image, a date text
 * and a delete image. inflate builds the hierarchy from the layout resource and hands it to bind.
 * bind resolves the four children by id in the order they are declared, and builds the binding
 * only after all four are found. The first absent child is named in the thrown
 * NullPointerException, and later ids are not checked. For example, if the cover is present but
 * the date text is missing, the date text is named and the delete image is never looked up.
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

import com.google.android.material.checkbox.MaterialCheckBox;

import videoeditor.effect.videomaker.R;

public final class DraftItemBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final MaterialCheckBox draftCheckBox;

  @NonNull
  public final AppCompatImageView draftCoverImageView;

  @NonNull
  public final AppCompatTextView draftDateTextView;

  @NonNull
  public final AppCompatImageView draftDeleteImageView;

  public DraftItemBinding(@NonNull CardView rootView, @NonNull MaterialCheckBox draftCheckBox,
      @NonNull AppCompatImageView draftCoverImageView,
      @NonNull AppCompatTextView draftDateTextView,
      @NonNull AppCompatImageView draftDeleteImageView) {
    this.rootView = rootView;
    this.draftCheckBox = draftCheckBox;
    this.draftCoverImageView = draftCoverImageView;
    this.draftDateTextView = draftDateTextView;
    this.draftDeleteImageView = draftDeleteImageView;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DraftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_item_draft, parent, false);
    // parent.addView runs only when attachToParent is true, and parent may not be null in that
    // case. Otherwise the caller decides where the returned view goes.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DraftItemBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a miss can be reported by name.
    int id;
    missingId: {
      // The id draft_check_bok is spelled this way in the resources, so a failure message shows it
      // with that spelling.
      id = R.id.draft_check_bok;
      MaterialCheckBox draftCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (draftCheckBox == null) {
        break missingId;
      }

      id = R.id.draft_cover_image_view;
      AppCompatImageView draftCoverImageView = ViewBindings.findChildViewById(rootView, id);
      if (draftCoverImageView == null) {
        break missingId;
      }

      id = R.id.draft_date_text_view;
      AppCompatTextView draftDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (draftDateTextView == null) {
        break missingId;
      }

      id = R.id.draft_delete_image_view;
      AppCompatImageView draftDeleteImageView = ViewBindings.findChildViewById(rootView, id);
      if (draftDeleteImageView == null) {
        break missingId;
      }

      // The root is cast to CardView only here, after every lookup has succeeded. A wrong root
      // type therefore surfaces as ClassCastException rather than as a missing-view error.
      return new DraftItemBinding((CardView) rootView, draftCheckBox, draftCoverImageView,
          draftDateTextView, draftDeleteImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
