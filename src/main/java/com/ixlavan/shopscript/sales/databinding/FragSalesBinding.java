/*
 * Binds a sales layout's tab strip, tab pager and toolbar, found under a given root view. bind
 * checks the children in that order and throws on the first one missing, so every field of a built
 * binding is a non-null view.
 */
package com.ixlavan.shopscript.sales.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.ixlavan.shopscript.sales.R;
import androidx.viewbinding.ViewBindings;

public final class FragSalesBinding implements ViewBinding {
  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager2 tabsPager;

  @NonNull
  public final MaterialToolbar toolbar;

  public FragSalesBinding(@NonNull TabLayout tabs, @NonNull ViewPager2 tabsPager,
      @NonNull MaterialToolbar toolbar) {
    this.tabs = tabs;
    this.tabsPager = tabsPager;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return toolbar;
  }

  @NonNull
  public static FragSalesBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the error after the block names the missing child;
    // e.g. if tabs and tabs_pager are found but toolbar is not, the message reports the toolbar
    // id.
    int id;
    missingId: {
      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }
      id = R.id.tabs_pager;
      ViewPager2 tabsPager = ViewBindings.findChildViewById(rootView, id);
      if (tabsPager == null) {
        break missingId;
      }
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      return new FragSalesBinding(tabs, tabsPager, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
