/*
 * Wraps the splash layout's root CoordinatorLayout, the only view it exposes through getRoot.
 */
package com.ixlavan.shopscript.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import android.view.View;
import com.ixlavan.shopscript.R;

public final class FragSplashBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  private FragSplashBinding(@NonNull CoordinatorLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragSplashBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the given root is not a CoordinatorLayout; no child views are
    // looked up.
    return new FragSplashBinding((CoordinatorLayout) rootView);
  }
}
