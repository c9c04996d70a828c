/*
 * Holds the POS settings screen's views and the two objects its layout expressions read. The three
 * views are the toolbar, the container layout and the tax field. The objects are the fragment and
 * the view model, declared @Bindable. Their setters are abstract and the getters return the
 * protected fields. inflate builds an instance from the layout without a parent.
 */
package com.ixlavan.x.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.ixlavan.x.pos.PosSettingsFragment;
import com.ixlavan.x.pos.PosSettingsViewModel;
import com.ixlavan.x.pos.R;

public abstract class FragPosSettingsBinding extends ViewDataBinding {
  @NonNull
  public final MaterialToolbar appbar;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final MaterialAutoCompleteTextView taxSpinner;

  @Bindable
  protected PosSettingsFragment mFragment;

  @Bindable
  protected PosSettingsViewModel mViewModel;

  protected FragPosSettingsBinding(Object _bindingComponent, View _root, MaterialToolbar appbar,
      LinearLayout layout, MaterialAutoCompleteTextView taxSpinner) {
    // six observed flows: the e-mail error, cashier, receipt message, both switches, e-mail
    super(_bindingComponent, _root, 6);
    this.appbar = appbar;
    this.layout = layout;
    this.taxSpinner = taxSpinner;
  }

  public abstract void setFragment(@Nullable PosSettingsFragment fragment);

  @Nullable
  public PosSettingsFragment getFragment() {
    // Null until setFragment is given a fragment.
    return mFragment;
  }

  public abstract void setViewModel(@Nullable PosSettingsViewModel viewModel);

  @Nullable
  public PosSettingsViewModel getViewModel() {
    // Null until setViewModel is given a view model, and the layout's expressions then have no
    // view model to read.
    return mViewModel;
  }

  @NonNull
  public static FragPosSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root is not attached; the caller must add
    // binding.getRoot() to its hierarchy. The default binding component is used.
    return inflateInternal(inflater, R.layout.frag_pos_settings, null, false,
        DataBindingUtil.getDefaultComponent());
  }
}
