package com.ixlavan.shopscript.orders.databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Exposes only its root FrameLayout; no child views are bound here.
 */
public final class FragOrdersPlaceholderBinding implements ViewBinding {
  private final FrameLayout rootView;

  public FragOrdersPlaceholderBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

}
