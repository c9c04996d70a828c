/*
 * Binds the product list screen, whose root is a SlidingPaneLayout, to typed fields for its list,
 * swipe-to-refresh container, floating button, toolbar frame, and the empty and forbidden state
 * views. bind builds it from an inflated view: it looks up each child by id, stops at the first
 * one that is absent, and throws an exception naming that id. The root itself fills both rootView
 * and slidingPaneLayout. Callers then reach the views through the public final fields and getRoot.
 */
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
import android.view.View;
import com.ixlavan.shopscript.products.R;
import androidx.viewbinding.ViewBindings;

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
     * Takes every view already resolved; when bind builds the instance, rootView and
     * slidingPaneLayout are the same object.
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

    @Override
    @NonNull
    public SlidingPaneLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups run in a fixed order and id always holds the id of the lookup in progress, so
     * breaking out of the missingId block leaves the id of the first missing view. For example, if
     * product_list is absent, id is R.id.product_list when the block exits, and the message ends
     * with that id's resource name.
     */
    @NonNull
    public static FragProductsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.empty_view;
            LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            id = R.id.fab;
            ExtendedFloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
            if (fab == null) {
                break missingId;
            }
            id = R.id.forbidden_view;
            LinearLayout forbiddenView = ViewBindings.findChildViewById(rootView, id);
            if (forbiddenView == null) {
                break missingId;
            }
            id = R.id.product_list;
            RecyclerView productList = ViewBindings.findChildViewById(rootView, id);
            if (productList == null) {
                break missingId;
            }
            // The root is cast rather than looked up, so a root that is not a SlidingPaneLayout
            // fails here with ClassCastException instead of the missing-view exception.
            SlidingPaneLayout slidingPaneLayout = (SlidingPaneLayout) rootView;
            id = R.id.space;
            Space space = ViewBindings.findChildViewById(rootView, id);
            if (space == null) {
                break missingId;
            }
            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }
            id = R.id.toolbar;
            FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            return new FragProductsBinding((SlidingPaneLayout) rootView, emptyView, fab, forbiddenView,
                productList, slidingPaneLayout, space, swipeRefresh, toolbar);
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
