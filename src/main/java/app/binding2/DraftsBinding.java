/*
 * Holds typed references to the views of the activity_drafts layout, so callers reach them without
 * repeated lookups. Either inflate overload creates the layout and hands its root to bind. bind
 * finds each required child by id, checks that it exists, and builds the instance through the
 * constructor. bind can also be called directly on a view that was inflated elsewhere. The nested
 * empty-state section is exposed as its own EmptyStateBinding rather than as a raw view, and every
 * field is final and set only once, in the constructor.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

import videoeditor.effect.videomaker.R;
import androidx.viewbinding.ViewBindings;

public final class DraftsBinding {
  /**
   * Root of the layout. bind casts the view it receives to CoordinatorLayout, so a layout with any
   * other root type fails there with ClassCastException.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialButton draftCreationDeleteButton;

  /**
   * Wraps the included empty-state section, whose own views are reached through this nested
   * binding.
   */
  @NonNull
  public final EmptyStateBinding draftsEmptyLayout;

  @NonNull
  public final RecyclerView draftsRecyclerView;

  @NonNull
  public final MaterialCheckBox selectAllCheckBox;

  @NonNull
  public final RelativeLayout selectionLayout;

  @NonNull
  public final Toolbar toolbar;

  public DraftsBinding(@NonNull CoordinatorLayout rootView, @NonNull FrameLayout adLayout,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialButton draftCreationDeleteButton,
      @NonNull EmptyStateBinding draftsEmptyLayout, @NonNull RecyclerView draftsRecyclerView,
      @NonNull MaterialCheckBox selectAllCheckBox, @NonNull RelativeLayout selectionLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.appBarLayout = appBarLayout;
    this.draftCreationDeleteButton = draftCreationDeleteButton;
    this.draftsEmptyLayout = draftsEmptyLayout;
    this.draftsRecyclerView = draftsRecyclerView;
    this.selectAllCheckBox = selectAllCheckBox;
    this.selectionLayout = selectionLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DraftsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DraftsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent, and bind needs that root. A non-null parent still supplies layout params, and
    // attaching is then done by hand.
    View root = inflater.inflate(R.layout.activity_drafts, parent, false);
    // If attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DraftsBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so that after a failed lookup it still names the
    // missing view.
    int id;
    // Each lookup breaks out of this labeled block on the first null, which skips the constructor
    // and falls through to the throw. The checks run in field order, so only the first missing
    // view is reported.
    missingId: {
      id = R.id.ad_layout;
      FrameLayout adLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.draft_creation_delete_button;
      MaterialButton draftCreationDeleteButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (draftCreationDeleteButton == null) {
        break missingId;
      }

      id = R.id.drafts_empty_layout;
      // Kept as a plain View because it is handed to EmptyStateBinding.bind rather than stored
      // directly.
      View draftsEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (draftsEmptyLayout == null) {
        break missingId;
      }
      // This runs before the remaining lookups, so anything it throws surfaces before the recycler
      // view is checked.
      EmptyStateBinding binding_draftsEmptyLayout = EmptyStateBinding.bind(draftsEmptyLayout);

      id = R.id.drafts_recycler_view;
      RecyclerView draftsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (draftsRecyclerView == null) {
        break missingId;
      }

      id = R.id.select_all_check_box;
      MaterialCheckBox selectAllCheckBox = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (selectAllCheckBox == null) {
        break missingId;
      }

      id = R.id.selection_layout;
      RelativeLayout selectionLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectionLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new DraftsBinding((CoordinatorLayout) rootView, adLayout, appBarLayout,
          draftCreationDeleteButton, binding_draftsEmptyLayout, draftsRecyclerView,
          selectAllCheckBox, selectionLayout, toolbar);
    }
    // getResourceName returns the full name in package:type/entry form, so a missing toolbar is
    // reported as something like package:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
