/*
 * Wraps a FrameLayout root that has no child views. bind only casts the view it receives and makes
 * no lookups, so it has no missing-id error path.
 */
package com.ixlavan.shopscript.orders.databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import androidx.annotation.NonNull;
import com.ixlavan.shopscript.orders.R;

public final class FragOrdersPlaceholderBinding implements ViewBinding {
  private final FrameLayout rootView;

  public FragOrdersPlaceholderBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragOrdersPlaceholderBinding bind(@NonNull View rootView) {
    // A root of any type other than FrameLayout fails this cast with ClassCastException.
    return new FragOrdersPlaceholderBinding((FrameLayout) rootView);
  }
}
