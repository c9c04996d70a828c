/*
 * Concrete binding for the row layout with nothing to bind: construction clears the root view's
 * tag, records the binding on the root and marks itself dirty, and executeBindings only resets
 * that flag. mDirtyFlags is read and written under the object's lock, so hasPendingBindings
 * reports true from construction until the first executeBindings.
 */
package com.ixlavan.shopscript.view.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

public class RowLoadIndicatorBindingImpl extends RowLoadIndicatorBinding {

  public long mDirtyFlags = -1L;

  public RowLoadIndicatorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // Asks mapBindings for one slot, which holds the root layout at index 0.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
  }
  private RowLoadIndicatorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(root, bindingComponent);
      Object obj = bindings[0];
      ((ConstraintLayout) obj).setTag(null);
      setRootTag(root);
      invalidateAll();
  }

  @Override
  public void invalidateAll() {
      synchronized(this) {
          mDirtyFlags = 1;
      }
      requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
      synchronized(this) {
          return mDirtyFlags != 0;
      }
  }
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      boolean variableSet = true;
      return variableSet;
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
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
