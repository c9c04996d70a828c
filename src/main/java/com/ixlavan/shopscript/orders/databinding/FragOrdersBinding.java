/*
 * Binds the orders screen: a ConstraintLayout root holding tabs with their ViewPager2, an extended
 * floating action button and a circular progress indicator. bind finds four children by id and
 * throws with the name of the first absent one. The root is passed to the constructor both as
 * rootView and as layout.
 */
package com.ixlavan.shopscript.orders.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import android.view.View;
import com.ixlavan.shopscript.orders.R;
import androidx.viewbinding.ViewBindings;

public final class FragOrdersBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton fab;

  /**
   * Refers to the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final CircularProgressIndicator progress;

  /**
   * tabs and tabsPager are bound independently; linking the TabLayout to the pager is left to
   * callers.
   */
  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager2 tabsPager;

  public FragOrdersBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExtendedFloatingActionButton fab, @NonNull ConstraintLayout layout,
      @NonNull CircularProgressIndicator progress, @NonNull TabLayout tabs,
      @NonNull ViewPager2 tabsPager) {
    this.rootView = rootView;
    this.fab = fab;
    this.layout = layout;
    this.progress = progress;
    this.tabs = tabs;
    this.tabsPager = tabsPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragOrdersBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the error message names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.fab;
      ExtendedFloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }
      // layout is the root cast rather than a lookup. The cast runs after fab is found and before
      // progress is looked up, so a root of the wrong type throws ClassCastException here.
      ConstraintLayout layout = (ConstraintLayout) rootView;
      id = R.id.progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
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
      // Repeats the cast made for layout, so rootView and layout hold the same instance.
      return new FragOrdersBinding((ConstraintLayout) rootView, fab, layout, progress, tabs,
          tabsPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
