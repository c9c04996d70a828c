/*
 * Declares the binding for the dialog_actions layout: a SpaActionsSheetDialogFragment variable and
 * the parentLayout root, with setFragment left to the generated subclass. inflate builds it from
 * the layout using the default binding component.
 */
package com.ixlavan.shopscript.spa.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ixlavan.shopscript.spa.SpaActionsSheetDialogFragment;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class DialogActionsBinding extends ViewDataBinding {
  @Bindable
  public SpaActionsSheetDialogFragment mFragment;

  @NonNull
  public final LinearLayout parentLayout;

  public DialogActionsBinding(Object _bindingComponent, View _root, LinearLayout parentLayout) {
    // The 0 is the count of observable fields this binding watches, so no field-change tracking is
    // set up.
    super(_bindingComponent, _root, 0);
    this.parentLayout = parentLayout;
  }

  public abstract void setFragment(@Nullable SpaActionsSheetDialogFragment fragment);

  @Nullable
  public SpaActionsSheetDialogFragment getFragment() {
    return mFragment;
  }

  /**
   * When attachToRoot is true the inflated layout is added to root.
   */
  @NonNull
  public static DialogActionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflateInternal(inflater, com.ixlavan.shopscript.spa.R.layout.dialog_actions, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}
