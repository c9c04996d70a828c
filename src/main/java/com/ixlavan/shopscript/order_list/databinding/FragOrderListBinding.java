package com.ixlavan.shopscript.order_list.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the order list screen: the list, an empty view, a forbidden view and a button for
 * getting the first order.
 */
public final class FragOrderListBinding implements ViewBinding {
  @NonNull
  public final Button buttonGettingFirstOrder;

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

  /**
   * The swipe-refresh container is returned as the root, so it, not the RecyclerView, is what a
   * parent receives.
   */
  @Override
  @NonNull
  public View getRoot() {
    return (View) swipeRefresh;
  }

}
