/*
 * Abstract binding for a layout with a web view, a toolbar and text views filled from a
 * ResponseViewFragment. Subclasses receive the already-found views through the constructor and
 * implement setFragment, which stores the variable that getFragment reads back. The static bind
 * passes this layout's id and the default component to the base class and casts the binding it
 * returns.
 */
package com.ixlavan.shopscript.view.error.databinding;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.ixlavan.shopscript.view.error.ResponseViewFragment;
import androidx.databinding.DataBindingUtil;

@SuppressLint("UnknownNullness")
public abstract class FragmentResponseViewBinding extends ViewDataBinding {

  static final int initialized = 0;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final WebView webView;

  /**
   * Starts null; FragmentResponseViewBindingImpl.setFragment assigns it and schedules a rebind.
   */
  @Bindable
  public ResponseViewFragment mFragment;

  public FragmentResponseViewBinding(Object bindingComponent, View view, ConstraintLayout layout,
      TextView textView3, TextView textView8, MaterialToolbar toolbar, WebView webView) {
    super(bindingComponent, view, initialized);
    this.layout = layout;
    this.textView3 = textView3;
    this.textView8 = textView8;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  public abstract void setFragment(@Nullable ResponseViewFragment fragment);

  @Nullable
  public ResponseViewFragment getFragment() {
    return mFragment;
  }

  /**
   * A root view whose tag does not match this layout makes the mapper throw before the cast is
   * reached.
   */
  public static FragmentResponseViewBinding bind(@NonNull View view) {
    return (FragmentResponseViewBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.ixlavan.shopscript.view.error.R.layout.fragment_response_view);
  }
}
