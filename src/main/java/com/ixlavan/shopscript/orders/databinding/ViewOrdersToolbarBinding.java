package com.ixlavan.shopscript.orders.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Holds just the root view; no child views are bound.
 */
public final class ViewOrdersToolbarBinding implements ViewBinding {
  private final View rootView;

  public ViewOrdersToolbarBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}
