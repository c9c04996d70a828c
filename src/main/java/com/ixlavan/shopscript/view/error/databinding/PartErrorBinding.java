package com.ixlavan.shopscript.view.error.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * There is no stored root view, so the layout shape decides what getRoot returns.
 */
public final class PartErrorBinding implements ViewBinding {
  @NonNull
  public final Button buttonDetails;

  @NonNull
  public final ImageButton buttonRefresh;

  @NonNull
  public final Button buttonSignOut;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final ImageView iconView;

  /**
   * The arguments are stored in the same order as the fields are declared.
   */
  public PartErrorBinding(@NonNull Button buttonDetails, @NonNull ImageButton buttonRefresh,
      @NonNull Button buttonSignOut, @NonNull TextView errorTextView,
      @NonNull ImageView iconView) {
    this.buttonDetails = buttonDetails;
    this.buttonRefresh = buttonRefresh;
    this.buttonSignOut = buttonSignOut;
    this.errorTextView = errorTextView;
    this.iconView = iconView;
  }

  /**
   * This relies on buttonDetails being a direct child of the root. Nesting it in another group
   * would change the returned view.
   */
  @Override
  @NonNull
  public View getRoot() {
    // The root view is not stored, so it is taken from the details button's parent.
    return (View) buttonDetails.getParent();
  }
}
