/*
 * Declares the cash-input layout's views and two bindable variables, the dialog fragment and
 * CashInputViewModel. The setters are abstract, so a subclass performs the binding, while the
 * getters simply return the fields.
 */
package com.ixlavan.shopscript.cash.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.ixlavan.shopscript.cash.CashInputDialogFragment;
import com.ixlavan.shopscript.cash.CashInputViewModel;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;

public abstract class FragCashInputBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText amount;

  @NonNull
  public final Button btnTopay;

  @NonNull
  public final LinearLayout layout;

  /**
   * This field is public, but writing it directly skips whatever the subclass's setFragment does
   * on assignment.
   */
  @Bindable
  public CashInputDialogFragment mFragment;

  @Bindable
  public CashInputViewModel mViewModel;

  @NonNull
  public final TextView textView13;

  public FragCashInputBinding(Object _bindingComponent, View _root,
      TextInputEditText amount, Button btnTopay, LinearLayout layout, TextView textView13) {
    // 4 is the number of observable slots the binding may register for change tracking.
    super(_bindingComponent, _root, 4);
    this.amount = amount;
    this.btnTopay = btnTopay;
    this.layout = layout;
    this.textView13 = textView13;
  }

  public abstract void setFragment(@Nullable CashInputDialogFragment fragment);

  @Nullable
  public CashInputDialogFragment getFragment() {
    return mFragment;
  }

  public abstract void setViewModel(@Nullable CashInputViewModel viewModel);

  @Nullable
  public CashInputViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragCashInputBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null and attach is false, so the returned root belongs to no parent until the
    // caller adds it. The default binding component is used.
    return inflateInternal(inflater, com.ixlavan.shopscript.cash.R.layout.frag_cash_input, null, false,
        DataBindingUtil.getDefaultComponent());
  }
}
