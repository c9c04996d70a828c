/*
 * Fills the dialog_actions layout, which includes two view_action rows, and routes their clicks to
 * the bound SpaActionsSheetDialogFragment. A full pass gives each row its icon, label and a click
 * callback numbered 1 or 2; _internalCallbackOnClick then turns that number into a messenger link
 * built from the fragment's mPhone. The fragment is read only at click time, so setting it later
 * needs no rebinding of the rows.
 */
package com.ixlavan.shopscript.spa.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixlavan.shopscript.spa.generated.callback.OnClickListener;

public class DialogActionsBindingImpl extends DialogActionsBinding implements OnClickListener.Listener {

  public static final ViewDataBinding.IncludedLayouts sIncludes;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    // Root index 0 holds two included view_action layouts, mapped into binding slots 1 and 2 of
    // the three slots passed to mapBindings.
    sIncludes.setIncludes(0, 
        new String[] {"view_action", "view_action"},
        new int[] {1, 2},
        new int[] {com.ixlavan.shopscript.spa.R.layout.view_action,
            com.ixlavan.shopscript.spa.R.layout.view_action});
  }
  /**
   * Bit 0x1 marks a new fragment and 0x2 a full invalidation; starting with all bits set keeps
   * hasPendingBindings true until the first pass.
   */
  public long mDirtyFlags = 0xffffffffffffffffL;
  // views
  @NonNull
  public final com.ixlavan.shopscript.spa.databinding.ViewActionBinding mboundView0;
  @Nullable
  public final com.ixlavan.shopscript.spa.databinding.ViewActionBinding mboundView01;
  // listeners
  public final com.ixlavan.shopscript.spa.generated.callback.OnClickListener mCallback1;
  public final com.ixlavan.shopscript.spa.generated.callback.OnClickListener mCallback2;

  public DialogActionsBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, null));
  }
  private DialogActionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
      , (LinearLayout) bindings[0]
      );
    this.mboundView0 = (com.ixlavan.shopscript.spa.databinding.ViewActionBinding) bindings[1];
    setContainedBinding(this.mboundView0);
    this.mboundView01 = (com.ixlavan.shopscript.spa.databinding.ViewActionBinding) bindings[2];
    setContainedBinding(this.mboundView01);
    this.parentLayout.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new com.ixlavan.shopscript.spa.generated.callback.OnClickListener(this, 1);
    mCallback2 = new com.ixlavan.shopscript.spa.generated.callback.OnClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    mboundView0.invalidateAll();
    mboundView01.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (mboundView0.hasPendingBindings()) {
        return true;
    }
    if (mboundView01.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 5 is accepted here; any other id returns false so the caller knows this
    // binding does not own it.
    if (5 == variableId) {
      setFragment((com.ixlavan.shopscript.spa.SpaActionsSheetDialogFragment) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setFragment(@Nullable com.ixlavan.shopscript.spa.SpaActionsSheetDialogFragment Fragment) {
    this.mFragment = Fragment;
    synchronized(this) {
      // Only bit 0x1 is set, and executeBindings acts on 0x2 alone, so a new fragment changes no
      // row; clicks read mFragment when they happen.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    mboundView0.setLifecycleOwner(lifecycleOwner);
    mboundView01.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Rows get their fixed icon, label and callback only on a full pass, that is after
    // invalidateAll.
    if ((dirtyFlags & 0x2L) != 0) {
    this.mboundView0.setDrawable(AppCompatResources.getDrawable(getRoot().getContext(), 2131231057));
    this.mboundView0.setClick(mCallback1);
    this.mboundView0.setText("Telegram");
    this.mboundView01.setDrawable(AppCompatResources.getDrawable(getRoot().getContext(), 2131231070));
    this.mboundView01.setClick(mCallback2);
    this.mboundView01.setText("WhatsApp");
    }
    // batch finished
    executeBindingsOn(mboundView0);
    executeBindingsOn(mboundView01);
  }
  // Listener Stub Implementations
  public final void _internalCallbackOnClick(android.view.View callbackArg_0, int sourceId) {
    // localize variables for thread safety
    com.ixlavan.shopscript.spa.SpaActionsSheetDialogFragment fragment = mFragment;
    // null check for fragment
    boolean fragmentJavaLangObjectNull = false;

    // sourceId is the number given to the listener in the constructor: 1 for the first row, 2 for
    // the second.
    switch(sourceId) {
      case 1: {
        // null check for fragment

        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {



          // With mPhone "123" this passes the Telegram link ending in "/+123"; a null fragment
          // means the click is ignored.
          fragment.onActionClick("https://t.me/+" + fragment.mPhone);
        }
        break;
      }
      case 2: {
        // null check for fragment

        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {



          // Same as case 1 but with the WhatsApp prefix.
          fragment.onActionClick("https://wa.me/+" + fragment.mPhone);
        }
        break;
      }
    }
  }
}
