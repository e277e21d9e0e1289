/*
 * Gives typed access to a dialog layout that holds four buttons and a guideline inside a
 * constraint-layout root. inflate creates the hierarchy from the layout resource and delegates to
 * bind. bind looks up each child by id in a fixed order and builds the binding only when every
 * lookup succeeds. The first missing view stops the lookups and is reported by its resource name
 * in a NullPointerException. containerLayout and rootView refer to the same root object.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import videoeditor.effect.videomaker.R;

public final class CollageSelectionDialogBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton collageButton;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final AppCompatButton filmStripButton;

  @NonNull
  public final AppCompatButton freeButton;

  @NonNull
  public final Guideline guideLineHorizontal60;

  @NonNull
  public final AppCompatButton posterButton;

  public CollageSelectionDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton collageButton, @NonNull ConstraintLayout containerLayout,
      @NonNull AppCompatButton filmStripButton, @NonNull AppCompatButton freeButton,
      @NonNull Guideline guideLineHorizontal60, @NonNull AppCompatButton posterButton) {
    this.rootView = rootView;
    this.collageButton = collageButton;
    this.containerLayout = containerLayout;
    this.filmStripButton = filmStripButton;
    this.freeButton = freeButton;
    this.guideLineHorizontal60 = guideLineHorizontal60;
    this.posterButton = posterButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollageSelectionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false even when it is to be attached, so parent
    // supplies only layout parameters. The view is then added explicitly, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_dialog_collage_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollageSelectionDialogBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a miss can be reported by name.
    int id;
    // Each break jumps past the return to the throw below, so a failed lookup never yields a
    // partly built binding.
    missingId: {
      id = R.id.collage_button;
      AppCompatButton collageButton = ViewBindings.findChildViewById(rootView, id);
      if (collageButton == null) {
        break missingId;
      }

      // containerLayout is not looked up by id; it is the root cast to ConstraintLayout. A root of
      // any other type fails with ClassCastException.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.film_strip_button;
      AppCompatButton filmStripButton = ViewBindings.findChildViewById(rootView, id);
      if (filmStripButton == null) {
        break missingId;
      }

      id = R.id.free_button;
      AppCompatButton freeButton = ViewBindings.findChildViewById(rootView, id);
      if (freeButton == null) {
        break missingId;
      }

      id = R.id.guide_line_horizontal_60;
      Guideline guideLineHorizontal60 = ViewBindings.findChildViewById(rootView, id);
      if (guideLineHorizontal60 == null) {
        break missingId;
      }

      id = R.id.poster_button;
      AppCompatButton posterButton = ViewBindings.findChildViewById(rootView, id);
      if (posterButton == null) {
        break missingId;
      }

      return new CollageSelectionDialogBinding((ConstraintLayout) rootView, collageButton,
          containerLayout, filmStripButton, freeButton, guideLineHorizontal60, posterButton);
    }
    // getResourceName gives the full name in package:type/entry form. For example, a missing
    // poster button is reported with a name ending in id/poster_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
