/*
 * Holds the LinearLayout root of a service checkbox row with its CheckBox and HighestListView of
 * variants. bind finds both children by id in order and builds the binding only if both exist. A
 * missing child makes bind throw a NullPointerException naming that id's resource; there is no
 * inflate here, so callers inflate the layout themselves.
 */
package com.ixlavan.shopscript.cash.databinding;

import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ixlavan.shopscript.view.common.HighestListView;
import android.view.View;
import com.ixlavan.shopscript.cash.R;
import androidx.viewbinding.ViewBindings;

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

  /**
   * The cast at the end requires the root to be a LinearLayout; otherwise ClassCastException is
   * thrown.
   */
  @NonNull
  public static ViewServiceCheckBoxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }
      id = R.id.variants_list;
      HighestListView variantsList = ViewBindings.findChildViewById(rootView, id);
      if (variantsList == null) {
        break missingId;
      }
      return new ViewServiceCheckBoxBinding((LinearLayout) rootView, checkBox, variantsList);
    }
    // id still holds the id that failed, which the message reports by resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
