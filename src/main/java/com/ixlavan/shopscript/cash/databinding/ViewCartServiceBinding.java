/*
 * Binds one service line of the view_cart_service layout, with four text views: price, quantity,
 * service and sum. Its two bindable variables are the CartServicesAdapter and the CartServiceJoint
 * row. Their setters are abstract and are implemented by ViewCartServiceBindingImpl. Rows come
 * from inflate with a parent and an attach flag.
 */
package com.ixlavan.shopscript.cash.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ixlavan.shopscript.cash.CartServicesAdapter;
import com.ixlavan.shopscript.db.entity.CartServiceJoint;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class ViewCartServiceBinding extends ViewDataBinding {

    @Bindable
    public CartServicesAdapter mAdapter;

    @Bindable
    public CartServiceJoint mItem;

    @NonNull
    public final TextView price;

    @NonNull
    public final TextView quantity;

    @NonNull
    public final TextView service;

    @NonNull
    public final TextView sum;

    public ViewCartServiceBinding(Object _bindingComponent, View _root,
                                  TextView price, TextView quantity, TextView service, TextView sum) {
        // One observable local field. The implementation uses slot 0 for the adapter's
        // selected-currency flow.
        super(_bindingComponent, _root, 1);
        this.price = price;
        this.quantity = quantity;
        this.service = service;
        this.sum = sum;
    }

    public abstract void setAdapter(@Nullable CartServicesAdapter adapter);

    @Nullable
    public CartServicesAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * The implementation stores the item, marks it dirty and requests a rebind.
     */
    public abstract void setItem(@Nullable CartServiceJoint item);

    @Nullable
    public CartServiceJoint getItem() {
        return mItem;
    }

    /**
     * The default component is passed, so any binding adapters come from that component.
     */
    @NonNull
    public static ViewCartServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflateInternal(inflater, com.ixlavan.shopscript.cash.R.layout.view_cart_service, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
