/*
 * Wraps any view as it is: bind and the constructor keep the given view without narrowing its type
 * or looking up children, and getRoot returns that same view.
 */
package com.ixlavan.shopscript.orders.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.annotation.NonNull;
import com.ixlavan.shopscript.orders.R;

public final class ViewOrdersToolbarBinding implements ViewBinding {
  private final View rootView;

  public ViewOrdersToolbarBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrdersToolbarBinding bind(@NonNull View rootView) {
    return new ViewOrdersToolbarBinding((View) rootView);
  }
}
