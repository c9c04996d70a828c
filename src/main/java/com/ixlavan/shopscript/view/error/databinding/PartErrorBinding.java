/*
 * Holds the five views of an error section: two buttons, an image button, an error text and an
 * icon. bind searches the given root for each id in turn and throws a NullPointerException naming
 * the first missing one, so no partial binding is ever built. No root reference is kept as a
 * field.
 */
package com.ixlavan.shopscript.view.error.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.ixlavan.shopscript.view.error.R;
import androidx.viewbinding.ViewBindings;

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
   * The parent equals the view passed to bind only when the details button is its direct child; a
   * more deeply nested button makes this return an inner container.
   */
  @Override
  @NonNull
  public View getRoot() {
    // The root view is not stored, so it is taken from the details button's parent.
    return (View) buttonDetails.getParent();
  }

  /**
   * FragErrorBinding calls this on the view it found under the error id, so that view must contain
   * all five ids.
   */
  @NonNull
  public static PartErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonDetails;
      Button buttonDetails = ViewBindings.findChildViewById(rootView, id);
      if (buttonDetails == null) {
        break missingId;
      }
      id = R.id.buttonRefresh;
      ImageButton buttonRefresh = ViewBindings.findChildViewById(rootView, id);
      if (buttonRefresh == null) {
        break missingId;
      }
      id = R.id.buttonSignOut;
      Button buttonSignOut = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignOut == null) {
        break missingId;
      }
      id = R.id.errorTextView;
      TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }
      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }
      return new PartErrorBinding(buttonDetails, buttonRefresh, buttonSignOut, errorTextView,
          iconView);
    }
    // id still holds the id whose lookup failed, e.g. errorTextView when all three buttons were
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
