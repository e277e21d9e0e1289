/*
 * Gives typed access to a dialog layout that holds a list of drafts, a guideline and a more-drafts
 * button under a constraint-layout root. inflate builds the hierarchy from the layout resource and
 * delegates to bind. bind first takes the root itself as containerLayout, then looks up the
 * recycler view, the guideline and the button by id in that order. The binding is returned only
 * when all three are found; otherwise a NullPointerException carries the name of the first missing
 * id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import videoeditor.effect.videomaker.R;

public final class DraftsDialogBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final RecyclerView draftsRecyclerView;

  @NonNull
  public final Guideline guideLineHorizontal60;

  @NonNull
  public final MaterialButton moreDraftsButton;

  public DraftsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerLayout, @NonNull RecyclerView draftsRecyclerView,
      @NonNull Guideline guideLineHorizontal60, @NonNull MaterialButton moreDraftsButton) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.draftsRecyclerView = draftsRecyclerView;
    this.guideLineHorizontal60 = guideLineHorizontal60;
    this.moreDraftsButton = moreDraftsButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DraftsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without attaching it. Attachment happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_dialog_drafts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DraftsDialogBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a miss can be reported by name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when every child is present.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.drafts_recycler_view;
      RecyclerView draftsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (draftsRecyclerView == null) {
        break missingId;
      }

      id = R.id.guide_line_horizontal_60;
      Guideline guideLineHorizontal60 = ViewBindings.findChildViewById(rootView, id);
      if (guideLineHorizontal60 == null) {
        break missingId;
      }

      id = R.id.more_drafts_button;
      MaterialButton moreDraftsButton = ViewBindings.findChildViewById(rootView, id);
      if (moreDraftsButton == null) {
        break missingId;
      }

      return new DraftsDialogBinding((ConstraintLayout) rootView, containerLayout,
          draftsRecyclerView, guideLineHorizontal60, moreDraftsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
