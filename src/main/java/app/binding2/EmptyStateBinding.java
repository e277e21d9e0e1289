/*
 * Gives typed access to an already inflated empty-state view: a linear-layout root that holds a
 * button and a text view. bind resolves the button and the text by id. rootView and
 * containerLayout hold the same root object.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import videoeditor.effect.videomaker.R;

public final class EmptyStateBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton emptyButton;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final AppCompatTextView emptyTextView;

  public EmptyStateBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton emptyButton,
      @NonNull LinearLayout containerLayout, @NonNull AppCompatTextView emptyTextView) {
    this.rootView = rootView;
    this.emptyButton = emptyButton;
    this.containerLayout = containerLayout;
    this.emptyTextView = emptyTextView;
  }

  @NonNull
  public static EmptyStateBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a miss can be reported by name.
    int id;
    // The button is looked up first, so when both children are absent the exception names only
    // empty_button.
    missingId: {
      id = R.id.empty_button;
      MaterialButton emptyButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyButton == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException. This happens after
      // the button was found but before the text view is looked up.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.empty_text_view;
      AppCompatTextView emptyTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextView == null) {
        break missingId;
      }

      return new EmptyStateBinding((LinearLayout) rootView, emptyButton, containerLayout,
          emptyTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
