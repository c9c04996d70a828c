package com.ixlavan.shopscript.cash.databinding;

import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ixlavan.shopscript.view.common.HighestListView;

/**
 * View lookup for a service checkbox row and its list of variants.
 */
public final class ViewServiceCheckBoxBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final HighestListView variantsList;

  public ViewServiceCheckBoxBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox,
      @NonNull HighestListView variantsList) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.variantsList = variantsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
