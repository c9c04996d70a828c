/*
 * Finds and holds the five views of the customer screen. bind searches rootView for each id in a
 * fixed order. It either builds the binding with all five views or throws, naming the first id it
 * could not find. getRoot returns the toolbar's parent rather than a stored root.
 */
package com.ixlavan.shopscript.cash.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.ixlavan.shopscript.cash.R;
import androidx.viewbinding.ViewBindings;

public final class FragCustomerBinding implements ViewBinding {
  @NonNull
  public final MaterialToolbar appbar;

  @NonNull
  public final RecyclerView customerList;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final LinearLayout forbiddenView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * The constructor stores its arguments as given and checks none of them.
   */
  public FragCustomerBinding(@NonNull MaterialToolbar appbar,
      @NonNull RecyclerView customerList, @NonNull LinearLayout emptyView,
      @NonNull LinearLayout forbiddenView, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.appbar = appbar;
    this.customerList = customerList;
    this.emptyView = emptyView;
    this.forbiddenView = forbiddenView;
    this.swipeRefresh = swipeRefresh;
  }

  /**
   * No field holds the root; it is derived on every call from appbar.getParent(). The result is
   * null when the toolbar has no parent.
   */
  @Override
  @NonNull
  public View getRoot() {
    // the toolbar is a direct child of the root layout
    return (View) appbar.getParent();
  }

  @NonNull
  public static FragCustomerBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the id that failed.
    int id;
    // Breaking out of the labeled block skips the return and leads to the error path. The return
    // inside is reached only when all five views are found.
    missingId: {
      id = R.id.appbar;
      MaterialToolbar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      id = R.id.customer_list;
      RecyclerView customerList = ViewBindings.findChildViewById(rootView, id);
      if (customerList == null) {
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
      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }
      return new FragCustomerBinding(appbar, customerList, emptyView, forbiddenView, swipeRefresh);
    }
    // For example, if swipe_refresh is absent, getResourceName gives its full resource name ending
    // in id/swipe_refresh, and that name goes into the exception message. The method throws
    // NullPointerException instead of returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
