/*
 * Binds a payment button layout that exposes no view fields. It carries two bindable variables,
 * the payment fragment and a PaymentTypeDTO, with plain getters and abstract setters. Buttons come
 * from inflate with a parent and an attach flag.
 */
package com.ixlavan.shopscript.cash.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ixlavan.shopscript.cash.PaymentFragment;
import com.ixlavan.shopscript.cash.PaymentTypeDTO;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class ViewPaymentButtonBinding extends ViewDataBinding {

    @Bindable
    public PaymentFragment mFragment;

    @Bindable
    public PaymentTypeDTO mPaymentType;

    /**
     * The parameter order is root first and then component, while super receives them in the
     * opposite order.
     */
    public ViewPaymentButtonBinding(View _root, Object _bindingComponent) {
        // Two observable local fields may be registered by the subclass.
        super(_bindingComponent, _root, 2);
    }

    public abstract void setFragment(@Nullable PaymentFragment fragment);

    @Nullable
    public PaymentFragment getFragment() {
        return mFragment;
    }

    /**
     * Abstract. getPaymentType returns mPaymentType, null until assigned.
     */
    public abstract void setPaymentType(@Nullable PaymentTypeDTO paymentType);

    @Nullable
    public PaymentTypeDTO getPaymentType() {
        return mPaymentType;
    }

    @NonNull
    public static ViewPaymentButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflateInternal(inflater, com.ixlavan.shopscript.cash.R.layout.view_payment_button, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
