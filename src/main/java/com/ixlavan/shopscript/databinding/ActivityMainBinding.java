/*
 * Abstract binding for the main layout. It holds a drawer, a navigation view and two fragment
 * containers as public final fields, which the constructor sets once; inflate builds an instance
 * from the layout.
 */
package com.ixlavan.shopscript.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.navigation.NavigationView;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;

/**
 * Binding of the main activity layout: a navigation drawer with the fragment containers for sub-screens.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  public ActivityMainBinding(Object _bindingComponent, View _root, DrawerLayout drawerLayout0,
      FragmentContainerView installations0, FragmentContainerView navRoot0, NavigationView navigation0) {
    // Passes 0 observable fields, so this binding watches none.
    super(_bindingComponent, _root, 0);
    this.navRoot = navRoot0;
    this.installations = installations0;
    this.drawerLayout = drawerLayout0;
    this.navigation = navigation0;
  }

  public final androidx.fragment.app.FragmentContainerView navRoot;

  public final androidx.fragment.app.FragmentContainerView installations;

  public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;

  public final com.google.android.material.navigation.NavigationView navigation;

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false leaves the inflated root unattached to any parent.
    return DataBindingUtil.inflate(inflater, com.ixlavan.shopscript.R.layout.activity_main, null, false);
  }
}
