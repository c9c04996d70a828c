/*
 * Declares the coupon dialog's autocomplete field and root layout, plus two bindable variables:
 * CouponDialogFragment and ShoppingCartViewModel. FragCouponBindingImpl implements the setters so
 * that each assignment also marks the binding for rebinding, while the getters only return the
 * fields.
 */
package com.ixlavan.shopscript.cash.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.ixlavan.shopscript.cash.CouponDialogFragment;
import com.ixlavan.shopscript.cash.ShoppingCartViewModel;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;

public abstract class FragCouponBinding extends ViewDataBinding {
  @NonNull
  public final MaterialAutoCompleteTextView couponAutoComplete;

  @NonNull
  public final LinearLayout layout;

  @Bindable
  public CouponDialogFragment mFragment;

  @Bindable
  public ShoppingCartViewModel mViewModel;

  public FragCouponBinding(Object _bindingComponent, View _root,
      MaterialAutoCompleteTextView couponAutoComplete, LinearLayout layout) {
    // The binding has three observable slots. FragCouponBindingImpl uses slots 0, 1 and 2 for
    // couponAutoCompleteText, couponError and isCouponSelected.
    super(_bindingComponent, _root, 3);
    this.couponAutoComplete = couponAutoComplete;
    this.layout = layout;
  }

  public abstract void setFragment(@Nullable CouponDialogFragment fragment);

  @Nullable
  public CouponDialogFragment getFragment() {
    return mFragment;
  }

  public abstract void setViewModel(@Nullable ShoppingCartViewModel viewModel);

  @Nullable
  public ShoppingCartViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent and not attached, so the caller must place it, for
    // example as a dialog's content.
    return inflateInternal(inflater, com.ixlavan.shopscript.cash.R.layout.frag_coupon, null, false,
        DataBindingUtil.getDefaultComponent());
  }
}
