/*
 * Fills the response view layout from the arguments of a bound ResponseViewFragment: URL and code
 * text plus request and response headers. setFragment stores the fragment, sets dirty bit 0x1 and
 * requests a rebind; executeBindings then copies and clears mDirtyFlags under the lock and, when
 * bit 0x1 or 0x2 was set, reads four argument strings and writes them into two edit fields and two
 * text views. invalidateAll sets the flags to 0x2 so the first pass runs even before any fragment
 * is set.
 */
package com.ixlavan.shopscript.view.error.databinding;

import android.os.BaseBundle;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.ixlavan.shopscript.view.error.R;
import com.ixlavan.shopscript.view.error.ResponseViewFragment;

public class FragmentResponseViewBindingImpl extends FragmentResponseViewBinding {

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Each id here fixes the slot where mapBindings puts that view, e.g. the web view in slot 13
    // and the toolbar in 14, matching the casts in the private constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.textView5, 5);
    sViewsWithIds.put(R.id.textInputLayout2, 6);
    sViewsWithIds.put(R.id.editTextTextMultiLine, 7);
    sViewsWithIds.put(R.id.textInputLayout, 8);
    sViewsWithIds.put(R.id.editTextTextMultiLine2, 9);
    sViewsWithIds.put(R.id.textInputLayout3, 10);
    sViewsWithIds.put(R.id.editTextTextMultiLine3, 11);
    sViewsWithIds.put(R.id.progressBar, 12);
    sViewsWithIds.put(R.id.webView, 13);
    sViewsWithIds.put(R.id.toolbar, 14);
  }
  // views
  @NonNull
  public final TextInputEditText mboundView2;
  @NonNull
  public final TextInputEditText mboundView3;

  public long mDirtyFlags = -1L;

  public FragmentResponseViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // The array has 15 slots, indexed 0 to 14, and the highest used id slot is 14.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
  }
  /**
   * Slot 0 is the root layout, slots 1 and 4 the two text views and 2 and 3 the edit fields; their
   * tags are cleared once they are found.
   */
  private FragmentResponseViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root
      , (ConstraintLayout) bindings[0]
      , (TextView) bindings[1]
      , (TextView) bindings[4]
      , (MaterialToolbar) bindings[14]
      , (WebView) bindings[13]
      );
      this.layout.setTag(null);
      this.mboundView2 = (TextInputEditText) bindings[2];
      this.mboundView2.setTag(null);
      this.mboundView3 = (TextInputEditText) bindings[3];
      this.mboundView3.setTag(null);
      this.textView3.setTag(null);
      this.textView8.setTag(null);
      setRootTag(root);
      invalidateAll();
  }

  @Override
  public void invalidateAll() {
      synchronized(this) {
          // Replaces the flags instead of ORing; 0x2 alone still passes the 0x3 test in
          // executeBindings, so everything is rewritten.
          mDirtyFlags = 2;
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
    // 5 is the binding id of the fragment variable
    if (5 == variableId) {
      setFragment((ResponseViewFragment) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Views change only on the next executeBindings, not inside this call.
   */
  public void setFragment(@Nullable ResponseViewFragment Fragment) {
    this.mFragment = Fragment;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Taking and clearing the flags in one locked step means a setFragment during this pass sets a
    // fresh bit and triggers another pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Read once into a local so all four strings come from the same fragment.
    ResponseViewFragment fragment = mFragment;
    java.lang.String fragmentMUrlFragmentUrl = null;
    java.lang.String fragmentMRequestHeadersFragmentRequestHeaders = null;
    java.lang.String fragmentMResponseHeadersFragmentResponseHeaders = null;
    java.lang.String fragmentMCodeFragmentCode = null;

    if ((dirtyFlags & 0x3L) != 0) {
      // Without a fragment the four strings stay null and the views are given null text.
      if (fragment != null) {
        // missing arguments are shown as empty text
        BaseBundle arguments = fragment.getArguments();
        fragmentMUrlFragmentUrl = arguments != null ? arguments.getString("arg_url") : null;
        if (fragmentMUrlFragmentUrl == null) {
          fragmentMUrlFragmentUrl = "";
        }
        fragmentMRequestHeadersFragmentRequestHeaders = arguments != null ? arguments.getString("arg_request_headers") : null;
        if (fragmentMRequestHeadersFragmentRequestHeaders == null) {
          fragmentMRequestHeadersFragmentRequestHeaders = "";
        }
        fragmentMResponseHeadersFragmentResponseHeaders = arguments != null ? arguments.getString("arg_response_headers") : null;
        if (fragmentMResponseHeadersFragmentResponseHeaders == null) {
          fragmentMResponseHeadersFragmentResponseHeaders = "";
        }
        fragmentMCodeFragmentCode = arguments != null ? arguments.getString("arg_code") : null;
        if (fragmentMCodeFragmentCode == null) {
          fragmentMCodeFragmentCode = "";
        }
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // Request headers go to the first edit field, response headers to the second.
      TextViewBindingAdapter.setText(this.mboundView2, fragmentMRequestHeadersFragmentRequestHeaders);
      TextViewBindingAdapter.setText(this.mboundView3, fragmentMResponseHeadersFragmentResponseHeaders);
      TextViewBindingAdapter.setText(this.textView3, fragmentMUrlFragmentUrl);
      TextViewBindingAdapter.setText(this.textView8, fragmentMCodeFragmentCode);
    }
  }
  /* flag mapping
      flag 0 (0x1L): fragment
      flag 1 (0x2L): null
    flag mapping end*/
}
