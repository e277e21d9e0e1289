/*
 * Holds typed references to the twenty-two views of the activity_main layout, including a libpag
 * PAGView, a recycler view, toolbar parts and several image and text pairs. The inflate overloads
 * create the layout and pass its root to bind. bind looks up twenty views by id in a fixed order
 * and takes the remaining two fields, rootView and mainLayout, from the root itself. Construction
 * either yields a binding where every field is non-null or throws on the first missing view. The
 * fields are final and public, so callers read them directly after construction.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import org.libpag.PAGView;

import videoeditor.effect.videomaker.R;
import androidx.viewbinding.ViewBindings;

public final class MainBinding {
  /**
   * bind casts the view it receives to RelativeLayout, so the layout's root must be a
   * RelativeLayout or binding fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Animated background view, found by id like the other views; only its reference is held here.
   */
  @NonNull
  public final PAGView backgroundPagView;

  @NonNull
  public final RecyclerView categoryRecyclerView;

  @NonNull
  public final AppCompatImageView collageImageView;

  @NonNull
  public final AppCompatTextView collageTextView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final AppCompatTextView draftSizeTextView;

  @NonNull
  public final AppCompatImageView galleryImageView;

  @NonNull
  public final AppCompatTextView galleryTextView;

  @NonNull
  public final MaterialTextView moreCategoryTextView;

  @NonNull
  public final RelativeLayout newProjectLayout;

  @NonNull
  public final AppCompatTextView newProjectTextView;

  @NonNull
  public final AppCompatImageView photoEditImageView;

  @NonNull
  public final AppCompatTextView photoEditTextView;

  @NonNull
  public final AppCompatTextView popCategoryTextView;

  /**
   * Same object as rootView, because bind fills both from the view it receives, so anything set
   * through either field acts on one view.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final RelativeLayout startCreateLayout;

  @NonNull
  public final MaterialButton startCreateButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout videoToolsLayout;

  public MainBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout adLayout,
      @NonNull AppBarLayout appBarLayout, @NonNull PAGView backgroundPagView,
      @NonNull RecyclerView categoryRecyclerView, @NonNull AppCompatImageView collageImageView,
      @NonNull AppCompatTextView collageTextView, @NonNull RelativeLayout contentLayout,
      @NonNull AppCompatTextView draftSizeTextView, @NonNull AppCompatImageView galleryImageView,
      @NonNull AppCompatTextView galleryTextView, @NonNull MaterialTextView moreCategoryTextView,
      @NonNull RelativeLayout newProjectLayout, @NonNull AppCompatTextView newProjectTextView,
      @NonNull AppCompatImageView photoEditImageView, @NonNull AppCompatTextView photoEditTextView,
      @NonNull AppCompatTextView popCategoryTextView, @NonNull RelativeLayout mainLayout,
      @NonNull RelativeLayout startCreateLayout, @NonNull MaterialButton startCreateButton,
      @NonNull Toolbar toolbar, @NonNull ConstraintLayout videoToolsLayout) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.appBarLayout = appBarLayout;
    this.backgroundPagView = backgroundPagView;
    this.categoryRecyclerView = categoryRecyclerView;
    this.collageImageView = collageImageView;
    this.collageTextView = collageTextView;
    this.contentLayout = contentLayout;
    this.draftSizeTextView = draftSizeTextView;
    this.galleryImageView = galleryImageView;
    this.galleryTextView = galleryTextView;
    this.moreCategoryTextView = moreCategoryTextView;
    this.newProjectLayout = newProjectLayout;
    this.newProjectTextView = newProjectTextView;
    this.photoEditImageView = photoEditImageView;
    this.photoEditTextView = photoEditTextView;
    this.popCategoryTextView = popCategoryTextView;
    this.mainLayout = mainLayout;
    this.startCreateLayout = startCreateLayout;
    this.startCreateButton = startCreateButton;
    this.toolbar = toolbar;
    this.videoToolsLayout = videoToolsLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root rather than
    // the parent, which bind needs. Attaching, if asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // A true flag requires a non-null parent, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // Declared without a value; every path that breaks out of the block has assigned it first, so
    // the throw below always has an id to name.
    int id;
    // The twenty lookups run top to bottom and stop at the first null. For example, if both
    // collage_text_view and toolbar were absent, only collage_text_view would be reported, because
    // it is checked earlier.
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

      id = R.id.background_pag_view;
      // A view of another class under this id makes the cast throw ClassCastException here, not a
      // null break with the missing-view message. The same holds for every cast below.
      PAGView backgroundPagView = (PAGView) ViewBindings.findChildViewById(rootView, id);
      if (backgroundPagView == null) {
        break missingId;
      }

      id = R.id.category_recycler_view;
      RecyclerView categoryRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (categoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.collage_image_view;
      AppCompatImageView collageImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (collageImageView == null) {
        break missingId;
      }

      id = R.id.collage_text_view;
      AppCompatTextView collageTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (collageTextView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.draft_size_text_view;
      AppCompatTextView draftSizeTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (draftSizeTextView == null) {
        break missingId;
      }

      id = R.id.gallery_image_view;
      AppCompatImageView galleryImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (galleryImageView == null) {
        break missingId;
      }

      id = R.id.gallery_text_view;
      AppCompatTextView galleryTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (galleryTextView == null) {
        break missingId;
      }

      id = R.id.more_category_text_view;
      MaterialTextView moreCategoryTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (moreCategoryTextView == null) {
        break missingId;
      }

      id = R.id.new_project_layout;
      RelativeLayout newProjectLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (newProjectLayout == null) {
        break missingId;
      }

      id = R.id.new_project_text_view;
      AppCompatTextView newProjectTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (newProjectTextView == null) {
        break missingId;
      }

      id = R.id.photo_edit_image_view;
      AppCompatImageView photoEditImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (photoEditImageView == null) {
        break missingId;
      }

      id = R.id.photo_edit_text_view;
      AppCompatTextView photoEditTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (photoEditTextView == null) {
        break missingId;
      }

      id = R.id.pop_category_text_view;
      AppCompatTextView popCategoryTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (popCategoryTextView == null) {
        break missingId;
      }

      // This field is taken from the root itself rather than looked up, because findChildViewById
      // searches only beneath the view it is given. No id is set for this step, so id still holds
      // pop_category_text_view, and nothing breaks before the next assignment.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.start_create_layout;
      RelativeLayout startCreateLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (startCreateLayout == null) {
        break missingId;
      }

      // The view is found through R.id.start_crete_button and stored as startCreateButton. Only
      // the id has to match the layout; the field name is free.
      id = R.id.start_crete_button;
      MaterialButton startCreateButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (startCreateButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.video_tools_layout;
      ConstraintLayout videoToolsLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (videoToolsLayout == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. The root is passed twice, once as rootView
      // and once as mainLayout.
      return new MainBinding((RelativeLayout) rootView, adLayout, appBarLayout, backgroundPagView,
          categoryRecyclerView, collageImageView, collageTextView, contentLayout, draftSizeTextView,
          galleryImageView, galleryTextView, moreCategoryTextView, newProjectLayout,
          newProjectTextView, photoEditImageView, photoEditTextView, popCategoryTextView, mainLayout,
          startCreateLayout, startCreateButton, toolbar, videoToolsLayout);
    }
    // The id left over from the failed step is turned into its full resource name, in
    // package:id/entry form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
