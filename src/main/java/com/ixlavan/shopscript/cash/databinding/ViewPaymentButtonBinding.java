package com.ixlavan.shopscript.cash.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ixlavan.shopscript.cash.PaymentFragment;
import com.ixlavan.shopscript.cash.PaymentTypeDTO;

/**
 * Payment button binding with no named child views; only the fragment and the payment type are
 * bindable.
 */
public abstract class ViewPaymentButtonBinding extends ViewDataBinding {

    @Bindable
    public PaymentFragment mFragment;

    @Bindable
    public PaymentTypeDTO mPaymentType;

    public ViewPaymentButtonBinding(View _root, Object _bindingComponent) {
        // Keeps 2 observable slots for change tracking.
        super(_bindingComponent, _root, 2);
    }

    public abstract void setFragment(@Nullable PaymentFragment fragment);

    public abstract void setPaymentType(@Nullable PaymentTypeDTO paymentType);

}
