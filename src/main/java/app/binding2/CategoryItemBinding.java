/*
 * Gives typed access to a layout whose root is its only text view. inflate builds the view from
 * the layout resource, attaches it only on request, and hands it to bind. bind casts the root and
 * stores it twice, so rootView and categoryTextView are the same object.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import videoeditor.effect.videomaker.R;

public final class CategoryItemBinding {
  @NonNull
  public final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView categoryTextView;

  public CategoryItemBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView categoryTextView) {
    this.rootView = rootView;
    this.categoryTextView = categoryTextView;
  }

  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_item_category, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it. The
    // inflater gets parent with attachToRoot false, so it uses parent only for layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an AppCompatTextView fails here with ClassCastException.
    AppCompatTextView categoryTextView = (AppCompatTextView) rootView;

    return new CategoryItemBinding((AppCompatTextView) rootView, categoryTextView);
  }
}
