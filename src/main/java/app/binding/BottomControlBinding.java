/*
 * Wraps the bottom-control layout and holds direct references to its root, its bottom control
 * view, its fragment container and a content layout. Inflation ends in bind, which looks up each
 * required child by id, casts the root to ConstraintLayout and builds the binding. A missing child
 * ends in a NullPointerException naming that id. The fields are final, so a binding stays tied to
 * the one view tree it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.video.editor.ui.LayoutRes;
import com.fenvaro.video.editor.ui.ui.view.BottomControlView;

/**
 * View binding for the bottom control layout.
 */
public final class BottomControlBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BottomControlView bottomControl;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * This is the same object as rootView, because bind assigns the root to both fields.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  public BottomControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomControlView bottomControl, @NonNull FragmentContainerView fragmentContainer,
      @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.bottomControl = bottomControl;
    this.fragmentContainer = fragmentContainer;
    this.contentLayout = contentLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false still lets it supply layout params, and the view
    // is attached by addView afterwards; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutRes.bottomControl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomControlBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Any break leaves this block with id still set to the child that was not found.
    missingId: {
      id = com.fenvaro.video.editor.ui.EditorUiResourceIds.bottomControl;
      BottomControlView bottomControl = ViewBindings.findChildViewById(rootView, id);
      if (bottomControl == null) {
        break missingId;
      }

      id = com.fenvaro.video.editor.ui.EditorUiResourceIds.fragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // Not looked up by id: the root is cast and reused, so a root that is not a ConstraintLayout
      // throws ClassCastException here.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      return new BottomControlBinding((ConstraintLayout) rootView, bottomControl, fragmentContainer,
          contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
