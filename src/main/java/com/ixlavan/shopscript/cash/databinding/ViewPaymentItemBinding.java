/*
 * Declares the data-binding base for a payment list row: eight views from view_payment_item and
 * two bindable variables, the cart item and the list adapter. Subclasses supply setItem and
 * setAdapter, which store the variable and update the views; the getters here return whatever was
 * last stored. inflate builds the row from the layout with the default binding component.
 */
package com.ixlavan.shopscript.cash.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Views are final and fixed at construction; only mItem and mAdapter change over the binding's
 * life.
 */
public abstract class ViewPaymentItemBinding extends ViewDataBinding {

    // views
    @NonNull
    public final com.google.android.material.imageview.ShapeableImageView image;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout itemLayout;
    @NonNull
    public final android.widget.TextView price;
    @NonNull
    public final android.widget.TextView product;
    @NonNull
    public final android.widget.TextView quantity;
    @NonNull
    public final com.ixlavan.shopscript.view.common.HighestListView servicesList;
    @NonNull
    public final android.widget.TextView sku;
    @NonNull
    public final android.widget.TextView sum;
    // variables
    @Bindable
    public com.ixlavan.shopscript.db.entity.CartItemJoint mItem;
    @Bindable
    public com.ixlavan.shopscript.cash.PaymentListAdapter mAdapter;

    public ViewPaymentItemBinding(Object _bindingComponent, View _root
        , com.google.android.material.imageview.ShapeableImageView image
        , androidx.constraintlayout.widget.ConstraintLayout itemLayout
        , android.widget.TextView price
        , android.widget.TextView product
        , android.widget.TextView quantity
        , com.ixlavan.shopscript.view.common.HighestListView servicesList
        , android.widget.TextView sku
        , android.widget.TextView sum
    ) {
        // The last argument reserves one slot for observing a changeable field during binding.
        super(_bindingComponent, _root, 1);
        this.image = image;
        this.itemLayout = itemLayout;
        this.price = price;
        this.product = product;
        this.quantity = quantity;
        this.servicesList = servicesList;
        this.sku = sku;
        this.sum = sum;
    }

    /**
     * Implementations are expected to store the value in mItem and refresh the row.
     */
    public abstract void setItem(@Nullable com.ixlavan.shopscript.db.entity.CartItemJoint item);

    @Nullable
    public com.ixlavan.shopscript.db.entity.CartItemJoint getItem() {
        // Returns null until an item has been set.
        return mItem;
    }

    public abstract void setAdapter(@Nullable com.ixlavan.shopscript.cash.PaymentListAdapter adapter);

    @Nullable
    public com.ixlavan.shopscript.cash.PaymentListAdapter getAdapter() {
        return mAdapter;
    }

    @NonNull
    public static ViewPaymentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // inflateInternal inflates the view_payment_item layout and creates the matching binding;
        // attachToRoot decides whether the row is added to root.
        return inflateInternal(inflater, com.ixlavan.shopscript.cash.R.layout.view_payment_item, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
