/*
 * Binds one cart row of the view_cart_item layout. It holds image buttons, an image, a
 * ConstraintLayout, text views for price, product, quantity, sku and sum, a status button and a
 * HighestListView for services. Three bindable variables are declared: the cart fragment, the
 * CartItemJoint row item and the shopping-cart view model. Each has a plain getter and an abstract
 * setter. Rows are created through inflate with a parent and an attach flag.
 */
package com.ixlavan.shopscript.cash.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.ixlavan.shopscript.cash.ShoppingCartFragment;
import com.ixlavan.shopscript.cash.ShoppingCartViewModel;
import com.ixlavan.shopscript.db.entity.CartItemJoint;
import com.ixlavan.shopscript.view.common.HighestListView;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class ViewCartItemBinding extends ViewDataBinding {

    @Bindable
    public ShoppingCartFragment mFragment;

    /**
     * mItem holds the row's data and is null until set, like the other two variables.
     */
    @Bindable
    public CartItemJoint mItem;

    @Bindable
    public ShoppingCartViewModel mViewModel;

    /**
     * btnAdd, btnRemove and status are all ImageButtons and differ only by name.
     */
    @NonNull
    public final ImageButton btnAdd;

    @NonNull
    public final ImageButton btnRemove;

    @NonNull
    public final ShapeableImageView image;

    @NonNull
    public final ConstraintLayout itemLayout;

    @NonNull
    public final TextView price;

    @NonNull
    public final TextView product;

    @NonNull
    public final TextView quantity;

    /**
     * Each row has its own HighestListView, so one list view is created per inflated row.
     */
    @NonNull
    public final HighestListView servicesList;

    @NonNull
    public final TextView sku;

    @NonNull
    public final ImageButton status;

    @NonNull
    public final TextView sum;

    public ViewCartItemBinding(Object _bindingComponent, View _root,
                               ImageButton btnAdd, ImageButton btnRemove,
                               ShapeableImageView image, ConstraintLayout itemLayout,
                               TextView price, TextView product, TextView quantity,
                               HighestListView servicesList, TextView sku, ImageButton status,
                               TextView sum) {
        // Only one observable local field may be registered here, against seven in the
        // screen-level bindings.
        super(_bindingComponent, _root, 1);
        this.btnAdd = btnAdd;
        this.btnRemove = btnRemove;
        this.image = image;
        this.itemLayout = itemLayout;
        this.price = price;
        this.product = product;
        this.quantity = quantity;
        this.servicesList = servicesList;
        this.sku = sku;
        this.status = status;
        this.sum = sum;
    }

    public abstract void setFragment(@Nullable ShoppingCartFragment fragment);

    @Nullable
    public ShoppingCartFragment getFragment() {
        return mFragment;
    }

    /**
     * Abstract. The concrete subclass decides how a new item triggers a rebind.
     */
    public abstract void setItem(@Nullable CartItemJoint item);

    @Nullable
    public CartItemJoint getItem() {
        return mItem;
    }

    public abstract void setViewModel(@Nullable ShoppingCartViewModel viewModel);

    @Nullable
    public ShoppingCartViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * attachToRoot false with a non-null root gives the row its parent's layout params without
     * adding it.
     */
    @NonNull
    public static ViewCartItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflateInternal(inflater, com.ixlavan.shopscript.cash.R.layout.view_cart_item, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
