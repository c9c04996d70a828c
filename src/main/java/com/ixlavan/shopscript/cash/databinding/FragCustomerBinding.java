package com.ixlavan.shopscript.cash.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * A view binding with no variables or observers; it keeps no separate field for the root view.
 */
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

  public FragCustomerBinding(@NonNull MaterialToolbar appbar,
      @NonNull RecyclerView customerList, @NonNull LinearLayout emptyView,
      @NonNull LinearLayout forbiddenView, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.appbar = appbar;
    this.customerList = customerList;
    this.emptyView = emptyView;
    this.forbiddenView = forbiddenView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public View getRoot() {
    // the toolbar is a direct child of the root layout
    return (View) appbar.getParent();
  }
}
