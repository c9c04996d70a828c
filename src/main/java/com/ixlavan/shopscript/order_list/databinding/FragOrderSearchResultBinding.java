/*
 * Binds the order search result screen: a fragment container for the order list and a toolbar.
 * bind looks up both ids and throws with the name of the first absent one. getRoot returns the
 * container, not the view passed to bind.
 */
package com.ixlavan.shopscript.order_list.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.ixlavan.shopscript.order_list.R;
import androidx.viewbinding.ViewBindings;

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

  @NonNull
  public static FragOrderSearchResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // FragOrderListBinding uses the same R.id.order_list for a RecyclerView. In this layout the
      // view under that id is assigned to FragmentContainerView, so a view of another type there
      // fails the cast.
      id = R.id.order_list;
      FragmentContainerView orderList = ViewBindings.findChildViewById(rootView, id);
      if (orderList == null) {
        break missingId;
      }
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Reached only when both lookups succeed.
      return new FragOrderSearchResultBinding(orderList, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
