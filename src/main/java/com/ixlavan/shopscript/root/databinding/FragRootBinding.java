/*
 * Binds a fragment layout to its two required children, a bottom navigation view and a fragment
 * container, by looking each up under the given root. bind stops at the first absent child and
 * throws, so a constructed binding holds both views.
 */
package com.ixlavan.shopscript.root.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import com.ixlavan.shopscript.root.R;
import androidx.viewbinding.ViewBindings;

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

  @NonNull
  public static FragRootBinding bind(@NonNull View rootView) {
    // id holds the id last searched for, so after a break it names the child that was not found;
    // e.g. with bottomNav present and navTabs absent, the exception names navTabs.
    int id;
    missingId: {
      id = R.id.bottomNav;
      View bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }
      id = R.id.navTabs;
      FragmentContainerView navTabs = ViewBindings.findChildViewById(rootView, id);
      if (navTabs == null) {
        break missingId;
      }
      return new FragRootBinding(bottomNav, navTabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
