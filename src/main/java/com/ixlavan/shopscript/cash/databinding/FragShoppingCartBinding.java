/*
 * Holds typed references to the views of the shopping-cart screen: a Space, a toolbar, two
 * buttons, a HighestRecyclerView list, text views for name, phone and email, an image, three image
 * buttons, a LinearLayout and a SwipeRefreshLayout. All are final, non-null and set once by the
 * constructor. Two bindable variables, the cart fragment and the shopping-cart view model, are
 * exposed through plain getters. Their setters are abstract and left to a concrete subclass. No
 * static inflate or bind factory is declared here.
 */
package com.ixlavan.shopscript.cash.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;
import com.ixlavan.shopscript.cash.ShoppingCartFragment;
import com.ixlavan.shopscript.cash.ShoppingCartViewModel;
import com.ixlavan.shopscript.view.common.HighestRecyclerView;

public abstract class FragShoppingCartBinding extends ViewDataBinding {

    @Bindable
    public ShoppingCartFragment mFragment;

    @Bindable
    public ShoppingCartViewModel mViewModel;

    /**
     * Like every view field below, anchor is assigned once in the constructor and never
     * reassigned.
     */
    @NonNull
    public final Space anchor;

    @NonNull
    public final MaterialToolbar appbar;

    @NonNull
    public final Button btnSelectBuyer;

    @NonNull
    public final Button btnTopay;

    /**
     * cartList uses the same HighestRecyclerView type as the payment binding's lists.
     */
    @NonNull
    public final HighestRecyclerView cartList;

    @NonNull
    public final TextView email;

    @NonNull
    public final ShapeableImageView image;

    @NonNull
    public final ImageButton imageButton1;

    @NonNull
    public final ImageButton imageButton2;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView phone;

    @NonNull
    public final ImageButton selectCustomerBtn;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final TextView textView5;

    @NonNull
    public final TextView textView7;

    public FragShoppingCartBinding(Object _bindingComponent, View _root,
                                   Space anchor, MaterialToolbar appbar, Button btnSelectBuyer,
                                   Button btnTopay, HighestRecyclerView cartList,
                                   TextView email, ShapeableImageView image,
                                   ImageButton imageButton1, ImageButton imageButton2,
                                   LinearLayout linearLayout, TextView name, TextView phone,
                                   ImageButton selectCustomerBtn, SwipeRefreshLayout swipeRefresh,
                                   TextView textView3, TextView textView5, TextView textView7) {
        // Seven observable local fields may be registered by the subclass.
        super(_bindingComponent, _root, 7);
        this.anchor = anchor;
        this.appbar = appbar;
        this.btnSelectBuyer = btnSelectBuyer;
        this.btnTopay = btnTopay;
        this.cartList = cartList;
        this.email = email;
        this.image = image;
        this.imageButton1 = imageButton1;
        this.imageButton2 = imageButton2;
        this.linearLayout = linearLayout;
        this.name = name;
        this.phone = phone;
        this.selectCustomerBtn = selectCustomerBtn;
        this.swipeRefresh = swipeRefresh;
        this.textView3 = textView3;
        this.textView5 = textView5;
        this.textView7 = textView7;
    }

    /**
     * Abstract. Storing the fragment and rebinding are up to the concrete subclass.
     */
    public abstract void setFragment(@Nullable ShoppingCartFragment fragment);

    /**
     * Returns mFragment unchanged, null until assigned.
     */
    @Nullable
    public ShoppingCartFragment getFragment() {
        return mFragment;
    }

    /**
     * Takes the same ShoppingCartViewModel type that the payment binding uses.
     */
    public abstract void setViewModel(@Nullable ShoppingCartViewModel viewModel);

    @Nullable
    public ShoppingCartViewModel getViewModel() {
        // Returns mViewModel as stored, null before assignment.
        return mViewModel;
    }

}
