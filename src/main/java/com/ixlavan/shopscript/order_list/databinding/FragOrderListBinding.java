/*
 * Binds the order-list screen. Its root is a SwipeRefreshLayout that holds a RecyclerView of
 * orders, an empty view with a first-order button, and a forbidden view. bind finds the four
 * children by id and throws with the name of the first absent one. Only after all four are found
 * is the root itself cast to SwipeRefreshLayout, which getRoot then returns.
 */
package com.ixlavan.shopscript.order_list.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.ixlavan.shopscript.order_list.R;
import androidx.viewbinding.ViewBindings;

public final class FragOrderListBinding implements ViewBinding {
  @NonNull
  public final Button buttonGettingFirstOrder;

  /**
   * emptyView and forbiddenView are both required to exist; their visibility is left to callers.
   */
  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final LinearLayout forbiddenView;

  @NonNull
  public final RecyclerView orderList;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  public FragOrderListBinding(@NonNull Button buttonGettingFirstOrder,
      @NonNull LinearLayout emptyView, @NonNull LinearLayout forbiddenView,
      @NonNull RecyclerView orderList, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.buttonGettingFirstOrder = buttonGettingFirstOrder;
    this.emptyView = emptyView;
    this.forbiddenView = forbiddenView;
    this.orderList = orderList;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public View getRoot() {
    return (View) swipeRefresh;
  }

  @NonNull
  public static FragOrderListBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; it is still order_list when the root cast below
    // runs.
    int id;
    missingId: {
      id = R.id.button_getting_first_order;
      Button buttonGettingFirstOrder = ViewBindings.findChildViewById(rootView, id);
      if (buttonGettingFirstOrder == null) {
        break missingId;
      }
      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      id = R.id.forbidden_view;
      LinearLayout forbiddenView = ViewBindings.findChildViewById(rootView, id);
      if (forbiddenView == null) {
        break missingId;
      }
      id = R.id.order_list;
      RecyclerView orderList = ViewBindings.findChildViewById(rootView, id);
      if (orderList == null) {
        break missingId;
      }
      // The root itself is the swipe-refresh container, so no id lookup is made for it. A root of
      // another type throws ClassCastException here instead of the missing-view error.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;
      return new FragOrderListBinding(buttonGettingFirstOrder, emptyView, forbiddenView, orderList,
          swipeRefresh);
    }
    // Only the four child lookups can reach this path, so the message always names one of those
    // ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
