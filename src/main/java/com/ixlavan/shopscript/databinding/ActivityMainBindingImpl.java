/*
 * Concrete main-layout binding. The constructor maps the layout's views into a five-slot array,
 * hands four of them to the parent's fields, tags the root and marks everything dirty. The layout
 * has no variables and no observed fields, so a rebind only clears the dirty flag.
 */
package com.ixlavan.shopscript.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.navigation.NavigationView;

public class ActivityMainBindingImpl extends ActivityMainBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // Keys are view resource ids and values are their slot indices in the bindings array; the root
    // drawer takes slot 0.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131296794, 1);
    sViewsWithIds.put(2131296804, 2);
    sViewsWithIds.put(2131297136, 3);
    sViewsWithIds.put(2131296685, 4);
  }

  /**
   * Starts at -1, which is nonzero, so bindings count as pending even before the constructor's
   * invalidateAll; every access is under synchronized(this).
   */
  public long mDirtyFlags = -1L;

  public ActivityMainBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5,
    sIncludes, sViewsWithIds));
  }

  private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root,
        (DrawerLayout) bindings[0],
        (FragmentContainerView) bindings[4],
        (FragmentContainerView) bindings[1],
        (NavigationView) bindings[2]);
    // Clears the root drawer's plain view tag; setRootTag then records this binding on the root.
    this.drawerLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Accepts no variables and returns false for every id.
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
