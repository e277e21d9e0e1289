/*
 * Binds the web page layout, a CoordinatorLayout root holding an app bar, a WebView and a toolbar.
 * Both inflate overloads end in bind. bind resolves those three children by id, in that order, and
 * returns the binding, or throws a NullPointerException naming the first id not found. The
 * one-argument inflate builds a tree with no parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.video.editor.ui.LayoutRes;
import com.google.android.material.appbar.AppBarLayout;

/**
 * View binding for the web page layout.
 */
public final class WebPageBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final WebView webView;

  @NonNull
  public final Toolbar toolbar;

  public WebPageBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull WebView webView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.webView = webView;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the null parent is never dereferenced and the root gets
    // no layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With a parent, attachToRoot false still borrows its layout params; the view is attached by
    // addView only when requested.
    View root = inflater.inflate(LayoutRes.webPage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebPageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // A break leaves id at the child just tried, so when several are missing the appBar id is
    // reported first, then webView, then toolbar.
    missingId: {
      id = com.fenvaro.video.editor.ui.EditorUiResourceIds.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = com.fenvaro.video.editor.ui.EditorUiResourceIds.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = com.fenvaro.video.editor.ui.EditorUiResourceIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a CoordinatorLayout.
      return new WebPageBinding((CoordinatorLayout) rootView, appBar, webView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
