package com.ixlavan.shopscript.view.databinding;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.databinding.ViewDataBinding;

@SuppressLint("UnknownNullness")
public abstract class RowLoadIndicatorBinding extends ViewDataBinding {

  /**
   * Passed to the superclass as the count of observed fields. This layout observes none.
   */
  static final int initialized = 0;

  public RowLoadIndicatorBinding(View view, Object bindingComponent) {
    super(bindingComponent, view, initialized);
  }
}
