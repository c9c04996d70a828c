package com.ixlavan.shopscript.spa.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ixlavan.shopscript.spa.SpaActionsSheetDialogFragment;

/**
 * Binds a list of action rows to a SpaActionsSheetDialogFragment; row clicks do nothing while the
 * fragment is null.
 */
public abstract class DialogActionsBinding extends ViewDataBinding {
  @Bindable
  public SpaActionsSheetDialogFragment mFragment;

  @NonNull
  public final LinearLayout parentLayout;

  public DialogActionsBinding(Object _bindingComponent, View _root, LinearLayout parentLayout) {
    super(_bindingComponent, _root, 0);
    this.parentLayout = parentLayout;
  }

  public abstract void setFragment(@Nullable SpaActionsSheetDialogFragment fragment);
}
