package com.ixlavan.shopscript.root.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the bottom navigation view and the container for the tab fragments; both are set once and
 * declared non-null.
 */
public final class FragRootBinding implements ViewBinding {
  @NonNull
  public final View bottomNav;

  @NonNull
  public final FragmentContainerView navTabs;

  public FragRootBinding(@NonNull View bottomNav, @NonNull FragmentContainerView navTabs) {
    this.bottomNav = bottomNav;
    this.navTabs = navTabs;
  }

  @Override
  @NonNull
  public View getRoot() {
    return bottomNav;
  }
}
