/*
 * Holds direct references to the ten views of the cash register screen, with no bindable variables
 * and no change tracking. The class has no lookup method, so whoever builds it must find every
 * view and pass all of them to the constructor. Callers then read views from the public fields and
 * the root from getRoot.
 */
package com.ixlavan.shopscript.cash.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.search.SearchBar;

public final class FragCashRegisterBinding implements ViewBinding {
  @NonNull
  public final Space anchor;

  @NonNull
  public final MaterialToolbar appbar;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final MaterialButton fab;

  @NonNull
  public final LinearLayout forbiddenView;

  @NonNull
  public final RecyclerView productList;

  @NonNull
  public final SearchBar searchBar;

  @NonNull
  public final SlidingPaneLayout slidingPaneLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  public FragCashRegisterBinding(@NonNull Space anchor, @NonNull MaterialToolbar appbar,
      @NonNull ChipGroup chipGroup, @NonNull LinearLayout emptyView,
      @NonNull MaterialButton fab, @NonNull LinearLayout forbiddenView,
      @NonNull RecyclerView productList, @NonNull SearchBar searchBar,
      @NonNull SlidingPaneLayout slidingPaneLayout, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.anchor = anchor;
    this.appbar = appbar;
    this.chipGroup = chipGroup;
    this.emptyView = emptyView;
    this.fab = fab;
    this.forbiddenView = forbiddenView;
    this.productList = productList;
    this.searchBar = searchBar;
    this.slidingPaneLayout = slidingPaneLayout;
    this.swipeRefresh = swipeRefresh;
  }

  /**
   * getRoot returns a stored field, so it never searches the hierarchy and always yields the
   * instance passed to the constructor.
   */
  @Override
  @NonNull
  public View getRoot() {
    // the sliding pane layout is the root of this layout
    return slidingPaneLayout;
  }
}
