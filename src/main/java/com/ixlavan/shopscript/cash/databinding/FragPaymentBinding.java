/*
 * Holds typed references to the views of the frag_payment layout, including a toolbar, two
 * buttons, two HighestRecyclerView lists, a WelveRioAnimation, a scroll view, a SwipeRefreshLayout
 * and six text views. Every view field is final and non-null and is set once in the constructor.
 * Two bindable variables, the payment fragment and the shopping-cart view model, are read through
 * plain getters. The setters are abstract and left to a concrete subclass. Unlike most bindings in
 * this package, it has no inflate factory. The static bind wraps a view that was already inflated
 * from frag_payment.
 */
package com.ixlavan.shopscript.cash.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.lottiefiles.welverio.core.widget.WelveRioAnimation;
import com.ixlavan.shopscript.cash.PaymentFragment;
import com.ixlavan.shopscript.cash.ShoppingCartViewModel;
import com.ixlavan.shopscript.view.common.HighestRecyclerView;
import androidx.databinding.DataBindingUtil;

public abstract class FragPaymentBinding extends ViewDataBinding {

    @Bindable
    public PaymentFragment mFragment;

    @Bindable
    public ShoppingCartViewModel mViewModel;

    /**
     * The view fields keep the declaration order of the constructor parameters, which are assigned
     * one to one below.
     */
    @NonNull
    public final MaterialToolbar appbar;

    @NonNull
    public final Button btnComplete;

    @NonNull
    public final Button button2;

    /**
     * cartList and paymentTypesList share the HighestRecyclerView type, so only the field name
     * tells them apart.
     */
    @NonNull
    public final HighestRecyclerView cartList;

    @NonNull
    public final ImageView imageFirst;

    @NonNull
    public final ImageView imageLast;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final WelveRioAnimation lottieView;

    @NonNull
    public final HighestRecyclerView paymentTypesList;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final TextView textView11;

    @NonNull
    public final TextView textView12;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final TextView textView5;

    @NonNull
    public final TextView textView7;

    @NonNull
    public final TextView textView9;

    public FragPaymentBinding(Object _bindingComponent, View _root,
                              MaterialToolbar appbar, Button btnComplete, Button button2,
                              HighestRecyclerView cartList, ImageView imageFirst,
                              ImageView imageLast, LinearLayout linearLayout,
                              WelveRioAnimation lottieView, HighestRecyclerView paymentTypesList,
                              ScrollView scrollView, SwipeRefreshLayout swipeRefresh,
                              TextView textView11, TextView textView12, TextView textView3,
                              TextView textView5, TextView textView7, TextView textView9) {
        // Ten observable local fields may be registered by the subclass, more than any other
        // binding here.
        super(_bindingComponent, _root, 10);
        this.appbar = appbar;
        this.btnComplete = btnComplete;
        this.button2 = button2;
        this.cartList = cartList;
        this.imageFirst = imageFirst;
        this.imageLast = imageLast;
        this.linearLayout = linearLayout;
        this.lottieView = lottieView;
        this.paymentTypesList = paymentTypesList;
        this.scrollView = scrollView;
        this.swipeRefresh = swipeRefresh;
        this.textView11 = textView11;
        this.textView12 = textView12;
        this.textView3 = textView3;
        this.textView5 = textView5;
        this.textView7 = textView7;
        this.textView9 = textView9;
    }

    /**
     * Abstract. getFragment returns mFragment as stored, null before any assignment.
     */
    public abstract void setFragment(@Nullable PaymentFragment fragment);

    @Nullable
    public PaymentFragment getFragment() {
        return mFragment;
    }

    /**
     * The view model type is ShoppingCartViewModel, the same type the cart screen binding uses.
     */
    public abstract void setViewModel(@Nullable ShoppingCartViewModel viewModel);

    @Nullable
    public ShoppingCartViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Wraps an existing view instead of inflating one. The default component is used, and the
     * result of the base bind is cast to this type.
     */
    public static FragPaymentBinding bind(@NonNull View view) {
        return (FragPaymentBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.ixlavan.shopscript.cash.R.layout.frag_payment);
    }
}
