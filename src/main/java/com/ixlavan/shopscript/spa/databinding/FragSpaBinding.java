/*
 * Binds a layout whose ConstraintLayout root holds a main layout, a swipe-to-refresh container, a
 * system bar background view, a toolbar with icon and title, and a WebView. bind looks up the
 * seven children by id in a fixed order and either returns a binding holding all of them or throws
 * for the first one absent.
 */
package com.ixlavan.shopscript.spa.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.ixlavan.shopscript.spa.R;
import androidx.viewbinding.ViewBindings;

public final class FragSpaBinding implements ViewBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mainLayout;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final View systemBarBg;

  @NonNull
  public final com.google.android.material.appbar.MaterialToolbar toolbar;

  @NonNull
  public final com.google.android.material.imageview.ShapeableImageView toolbarIcon;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final WebView webview;

  /**
   * Stores the views as given without checks; bind is the path that guarantees none is null.
   */
  public FragSpaBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout mainLayout,
      @NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh,
      @NonNull View systemBarBg, @NonNull com.google.android.material.appbar.MaterialToolbar toolbar,
      @NonNull com.google.android.material.imageview.ShapeableImageView toolbarIcon,
      @NonNull TextView toolbarTitle, @NonNull WebView webview) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.swipeRefresh = swipeRefresh;
    this.systemBarBg = systemBarBg;
    this.toolbar = toolbar;
    this.toolbarIcon = toolbarIcon;
    this.toolbarTitle = toolbarTitle;
    this.webview = webview;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragSpaBinding bind(@NonNull View rootView) {
    // id is overwritten before every lookup, so when a lookup fails the labelled block is left
    // with id still naming that child.
    int id;
    missingId: {
      // Order matters only for the error: with both swipe_refresh and webview absent, the message
      // names swipe_refresh, which is looked up first.
      id = R.id.main_layout;
      androidx.constraintlayout.widget.ConstraintLayout mainLayout =
              ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }
      id = R.id.swipe_refresh;
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh =
              ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }
      id = R.id.system_bar_bg;
      View systemBarBg = ViewBindings.findChildViewById(rootView, id);
      if (systemBarBg == null) {
        break missingId;
      }
      id = R.id.toolbar;
      com.google.android.material.appbar.MaterialToolbar toolbar =
              ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.toolbar_icon;
      com.google.android.material.imageview.ShapeableImageView toolbarIcon =
              ViewBindings.findChildViewById(rootView, id);
      if (toolbarIcon == null) {
        break missingId;
      }
      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }
      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }
      // The cast runs after all lookups succeed, so a root that is not a ConstraintLayout throws
      // ClassCastException rather than the missing-id error.
      return new FragSpaBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
          mainLayout, swipeRefresh, systemBarBg, toolbar, toolbarIcon, toolbarTitle, webview);
    }
    // getResourceName returns the full package:type/entry name, so a missing webview is reported
    // with its id entry "webview" in that form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
