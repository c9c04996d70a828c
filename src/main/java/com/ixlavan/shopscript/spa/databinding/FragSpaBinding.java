package com.ixlavan.shopscript.spa.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the SPA screen views: the root and main ConstraintLayouts, the swipe-to-refresh container,
 * the system bar background, the toolbar with its icon and title, and the WebView. All are fixed
 * at construction and declared non-null.
 */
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

  /**
   * Returns rootView, the outer layout, not mainLayout.
   */
  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }
}
