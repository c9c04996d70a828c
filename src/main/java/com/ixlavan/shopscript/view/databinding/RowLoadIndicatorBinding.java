/*
 * Abstract base binding for a row layout that declares no variables and no child view fields.
 * inflate hands the layout id to inflateInternal with the default binding component, and the
 * constructor passes initialized to the base class.
 */
package com.ixlavan.shopscript.view.databinding;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

@SuppressLint("UnknownNullness")
public abstract class RowLoadIndicatorBinding extends ViewDataBinding {

  /**
   * Zero: no observable fields are tracked.
   */
  static final int initialized = 0;

  public RowLoadIndicatorBinding(View view, Object bindingComponent) {
    super(bindingComponent, view, initialized);
  }

  @NonNull
  public static RowLoadIndicatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflateInternal(inflater, com.ixlavan.shopscript.view.R.layout.row_load_indicator, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}
