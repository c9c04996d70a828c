package com.ixlavan.shopscript.order_list.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Search result screen: a toolbar plus a fragment container named orderList. The container, not
 * the toolbar, is reported as the root.
 */
public final class FragOrderSearchResultBinding implements ViewBinding {
  @NonNull
  public final FragmentContainerView orderList;

  @NonNull
  public final MaterialToolbar toolbar;

  public FragOrderSearchResultBinding(@NonNull FragmentContainerView orderList,
      @NonNull MaterialToolbar toolbar) {
    this.orderList = orderList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return (View) orderList;
  }

}
