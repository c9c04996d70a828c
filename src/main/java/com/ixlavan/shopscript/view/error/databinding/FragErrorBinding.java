package com.ixlavan.shopscript.view.error.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * The root is a LinearLayout. The error field is a nested binding, not a view.
 */
public final class FragErrorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PartErrorBinding error;

  @NonNull
  public final MaterialToolbar toolbar;

  public FragErrorBinding(@NonNull LinearLayout rootView, @NonNull PartErrorBinding error,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.error = error;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The toolbar and the error part sit inside this view.
    return rootView;
  }
}
