/*
 * Wraps a screen whose root is a SlidingPaneLayout. bind makes no id lookups and only casts the
 * given root, so a view of any other type fails with ClassCastException.
 */
package com.ixlavan.shopscript.orders.databinding;

import androidx.annotation.NonNull;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;
import androidx.viewbinding.ViewBinding;
import android.view.View;
import com.ixlavan.shopscript.orders.R;

public final class FragOrdersAdaptiveBinding implements ViewBinding {
  @NonNull
  public final SlidingPaneLayout slidingPaneLayout;

  public FragOrdersAdaptiveBinding(@NonNull SlidingPaneLayout slidingPaneLayout) {
    this.slidingPaneLayout = slidingPaneLayout;
  }

  @Override
  @NonNull
  public SlidingPaneLayout getRoot() {
    // Returns the same instance as the public slidingPaneLayout field.
    return slidingPaneLayout;
  }

  @NonNull
  public static FragOrdersAdaptiveBinding bind(@NonNull View rootView) {
    SlidingPaneLayout slidingPaneLayout = (SlidingPaneLayout) rootView;
    return new FragOrdersAdaptiveBinding(slidingPaneLayout);
  }
}
