/*
 * Wraps a loading layout's root view and returns it from getRoot; bind accepts any View, with no
 * type check and no child lookup.
 */
package com.ixlavan.shopscript.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.ixlavan.shopscript.R;

public final class LayoutLoadingBinding implements ViewBinding {
  private final View rootView;

  private LayoutLoadingBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingBinding bind(@NonNull View rootView) {
    return new LayoutLoadingBinding((View) rootView);
  }
}
