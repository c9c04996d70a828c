/*
 * Holds the views of an installation list screen as final fields, each set once in the
 * constructor, plus a bindable view model. setViewModel is abstract, while getViewModel only
 * returns mViewModel, which stays null until something assigns it.
 */
package com.ixlavan.x.installations.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.ixlavan.x.installations.InstallationListViewModel;

public abstract class FragInstallationListBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final MaterialButton buttonAbout;

  @NonNull
  public final Button buttonAddIxlavan;

  @NonNull
  public final View errorContainer;

  @NonNull
  public final RecyclerView installationList;

  @NonNull
  public final TextView noAccounts;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView textView;

  /**
   * Read back unchanged by getViewModel.
   */
  @Bindable
  public InstallationListViewModel mViewModel;

  public FragInstallationListBinding(Object _bindingComponent, View _root,
      Button button, MaterialButton buttonAbout, Button buttonAddIxlavan, View errorContainer,
      RecyclerView installationList, TextView noAccounts, SwipeRefreshLayout swipeRefresh,
      TextView textView) {
    // The 2 is the number of observable local fields the base class tracks for this layout.
    super(_bindingComponent, _root, 2);
    this.button = button;
    this.buttonAbout = buttonAbout;
    this.buttonAddIxlavan = buttonAddIxlavan;
    this.errorContainer = errorContainer;
    this.installationList = installationList;
    this.noAccounts = noAccounts;
    this.swipeRefresh = swipeRefresh;
    this.textView = textView;
  }

  /**
   * Abstract, so what happens on a new view model is decided in a subclass; null is accepted.
   */
  public abstract void setViewModel(@Nullable InstallationListViewModel viewModel);

  @Nullable
  public InstallationListViewModel getViewModel() {
    return mViewModel;
  }
}
