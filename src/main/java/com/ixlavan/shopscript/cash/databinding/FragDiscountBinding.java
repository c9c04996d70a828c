/*
 * Holds typed references to the views of the frag_discount layout: a text input for the amount, a
 * LinearLayout and a unit drop-down, all final and non-null. It also holds two bindable variables,
 * the dialog fragment and its view model, whose setters a concrete subclass implements. inflate is
 * the only factory here.
 */
package com.ixlavan.shopscript.cash.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.ixlavan.shopscript.cash.DiscountDialogFragment;
import com.ixlavan.shopscript.cash.DiscountViewModel;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;

public abstract class FragDiscountBinding extends ViewDataBinding {

    @Bindable
    public DiscountDialogFragment mFragment;

    @Bindable
    public DiscountViewModel mViewModel;
    @NonNull
    public final TextInputEditText amount;
    @NonNull
    public final LinearLayout layout;
    @NonNull
    public final MaterialAutoCompleteTextView unitSpinner;

    public FragDiscountBinding(Object _bindingComponent, View _root,
                               TextInputEditText amount, LinearLayout layout,
                               MaterialAutoCompleteTextView unitSpinner) {
        // The last argument is the number of observable local fields the subclass may watch, here
        // three.
        super(_bindingComponent, _root, 3);
        this.amount = amount;
        this.layout = layout;
        this.unitSpinner = unitSpinner;
    }

    /**
     * getFragment only returns mFragment, so it is null until something assigns it.
     */
    public abstract void setFragment(@Nullable DiscountDialogFragment fragment);

    @Nullable
    public DiscountDialogFragment getFragment() {
        return mFragment;
    }

    public abstract void setViewModel(@Nullable DiscountViewModel viewModel);

    @Nullable
    public DiscountViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragDiscountBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and false for attach, so the root comes back detached with no parent layout
        // params.
        return inflateInternal(inflater, com.ixlavan.shopscript.cash.R.layout.frag_discount, null, false,
                DataBindingUtil.getDefaultComponent());
    }
}
