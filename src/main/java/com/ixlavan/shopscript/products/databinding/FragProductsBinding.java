package com.ixlavan.shopscript.products.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/**
 * Plain view binding. It holds direct view references and has no bindable variables, so nothing is
 * re-evaluated when data changes.
 */
public final class FragProductsBinding implements ViewBinding {
    @NonNull
    public final SlidingPaneLayout rootView;

    @NonNull
    public final LinearLayout emptyView;

    @NonNull
    public final ExtendedFloatingActionButton fab;

    @NonNull
    public final LinearLayout forbiddenView;

    @NonNull
    public final RecyclerView productList;

    @NonNull
    public final SlidingPaneLayout slidingPaneLayout;

    @NonNull
    public final Space space;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final FrameLayout toolbar;

    /**
     * Arguments are stored without checks; callers must pass the views in this exact order.
     */
    public FragProductsBinding(@NonNull SlidingPaneLayout rootView, @NonNull LinearLayout emptyView,
                                @NonNull ExtendedFloatingActionButton fab, @NonNull LinearLayout forbiddenView,
                                @NonNull RecyclerView productList, @NonNull SlidingPaneLayout slidingPaneLayout,
                                @NonNull Space space, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull FrameLayout toolbar) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.fab = fab;
        this.forbiddenView = forbiddenView;
        this.productList = productList;
        this.slidingPaneLayout = slidingPaneLayout;
        this.space = space;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
    }

    /**
     * Returns rootView. It is a separate field from slidingPaneLayout, although both have the same
     * type.
     */
    @Override
    @NonNull
    public SlidingPaneLayout getRoot() {
        return rootView;
    }
}
