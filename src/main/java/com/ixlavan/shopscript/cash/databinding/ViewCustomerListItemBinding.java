/*
 * Binds one customer row of the view_customer_list_item layout. It holds text views for name,
 * phone and email, an image and the row's ConstraintLayout, all final and non-null. The customer
 * fragment and the Customer item are bindable variables with plain getters and abstract setters.
 * Rows come from inflate with a parent and an attach flag.
 */
package com.ixlavan.shopscript.cash.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.ixlavan.shopscript.cash.Customer;
import com.ixlavan.shopscript.cash.CustomerFragment;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class ViewCustomerListItemBinding extends ViewDataBinding {

    @Bindable
    public CustomerFragment mFragment;

    /**
     * mItem is the row's Customer and is null until set.
     */
    @Bindable
    public Customer mItem;

    @NonNull
    public final TextView email;

    @NonNull
    public final ShapeableImageView image;

    @NonNull
    public final ConstraintLayout itemLayout;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView phone;

    public ViewCustomerListItemBinding(Object _bindingComponent, View _root,
                                       TextView email, ShapeableImageView image,
                                       ConstraintLayout itemLayout, TextView name,
                                       TextView phone) {
        // Zero observable local fields, so no field listeners are registered for this row.
        super(_bindingComponent, _root, 0);
        this.email = email;
        this.image = image;
        this.itemLayout = itemLayout;
        this.name = name;
        this.phone = phone;
    }

    public abstract void setFragment(@Nullable CustomerFragment fragment);

    @Nullable
    public CustomerFragment getFragment() {
        return mFragment;
    }

    /**
     * Abstract. getItem only reads back mItem.
     */
    public abstract void setItem(@Nullable Customer item);

    @Nullable
    public Customer getItem() {
        return mItem;
    }

    /**
     * Passing the list's parent with attachToRoot false gives the row proper layout params without
     * adding it.
     */
    @NonNull
    public static ViewCustomerListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflateInternal(inflater, com.ixlavan.shopscript.cash.R.layout.view_customer_list_item, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
