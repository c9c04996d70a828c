/*
 * Wraps a navigation rail header whose root is a LinearLayout; the layout has no child views with
 * ids to bind.
 */
package com.ixlavan.shopscript.root.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.View;
import com.ixlavan.shopscript.root.R;

public final class NavigationRailHeaderBinding implements ViewBinding {
  private final LinearLayout rootView;

  private NavigationRailHeaderBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationRailHeaderBinding bind(@NonNull View rootView) {
    // No lookup is done; a root of any other view type fails here with ClassCastException.
    return new NavigationRailHeaderBinding((LinearLayout) rootView);
  }
}
