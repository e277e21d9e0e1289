/*
 * Binds a layout whose FrameLayout root holds a single ShapeableImageView. inflate creates the
 * tree from LayoutRes.shapeImage and passes it to bind. bind finds the image by id, casts the root
 * and builds the binding, or throws a NullPointerException naming the id when the image is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.video.editor.ui.LayoutRes;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * View binding for the shape image layout.
 */
public final class ShapeImageBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ShapeableImageView shapeImage;

  public ShapeImageBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeableImageView shapeImage) {
    this.rootView = rootView;
    this.shapeImage = shapeImage;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShapeImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false only borrows its layout params; the view is added
    // afterwards when attachToParent is true, and that needs a non-null parent.
    View root = inflater.inflate(LayoutRes.shapeImage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShapeImageBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, a break out of this block always reports the shapeImage id.
    missingId: {
      id = com.fenvaro.video.editor.ui.EditorUiResourceIds.shapeImage;
      ShapeableImageView shapeImage = ViewBindings.findChildViewById(rootView, id);
      if (shapeImage == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a FrameLayout.
      return new ShapeImageBinding((FrameLayout) rootView, shapeImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
