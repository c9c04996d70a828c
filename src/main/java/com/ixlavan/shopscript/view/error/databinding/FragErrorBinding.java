/*
 * Binds a layout whose root is a LinearLayout holding an included error section and a toolbar.
 * bind looks up the error view first and wraps it through PartErrorBinding.bind, then the toolbar;
 * the first missing id stops the search and is reported by resource name in a
 * NullPointerException. rootView itself is cast, so it must be a LinearLayout.
 */
package com.ixlavan.shopscript.view.error.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import android.view.View;
import com.ixlavan.shopscript.view.error.R;
import androidx.viewbinding.ViewBindings;

public final class FragErrorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PartErrorBinding error;

  @NonNull
  public final MaterialToolbar toolbar;

  public FragErrorBinding(@NonNull LinearLayout rootView, @NonNull PartErrorBinding error,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.error = error;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.error;
      View error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }
      // A missing view inside the error section throws from PartErrorBinding.bind before the
      // toolbar is looked up.
      PartErrorBinding binding_error = PartErrorBinding.bind(error);
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      return new FragErrorBinding((LinearLayout) rootView, binding_error, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
