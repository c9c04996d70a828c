/*
 * Binds the new-order form inside a LinearLayout root. The form holds a toolbar, a sum entry with
 * currency labels on either side, a currency picker, a comment field, add-product and create-order
 * buttons, and a linear progress indicator. bind resolves eleven child ids in a fixed order,
 * throwing with the name of the first absent one. It then builds the holder with the root it was
 * given, which is stored twice, as rootView and as layout.
 */
package com.ixlavan.shopscript.orders.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import android.view.View;
import com.ixlavan.shopscript.orders.R;
import androidx.viewbinding.ViewBindings;

public final class FragNewOrderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button addProduct;

  @NonNull
  public final TextInputEditText comment;

  @NonNull
  public final Button createOrder;

  @NonNull
  public final TextInputLayout currencyLayout;

  /**
   * currencyLeft and currencyRight are both required; bind does not choose which one is shown.
   */
  @NonNull
  public final TextView currencyLeft;

  @NonNull
  public final TextView currencyRight;

  @NonNull
  public final MaterialAutoCompleteTextView currencySpinner;

  /**
   * Refers to the same object as rootView, not to a separate child layout.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final LinearProgressIndicator progresBar;

  /**
   * sum is typed as a plain EditText, while comment is a TextInputEditText.
   */
  @NonNull
  public final EditText sum;

  @NonNull
  public final LinearLayout sumLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Thirteen parameters, several of the same type (three LinearLayouts, two Buttons), so arguments
   * must match this order exactly or fields end up holding the wrong views.
   */
  public FragNewOrderBinding(@NonNull LinearLayout rootView, @NonNull Button addProduct,
      @NonNull TextInputEditText comment, @NonNull Button createOrder,
      @NonNull TextInputLayout currencyLayout, @NonNull TextView currencyLeft,
      @NonNull TextView currencyRight, @NonNull MaterialAutoCompleteTextView currencySpinner,
      @NonNull LinearLayout layout, @NonNull LinearProgressIndicator progresBar,
      @NonNull EditText sum, @NonNull LinearLayout sumLayout, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.addProduct = addProduct;
    this.comment = comment;
    this.createOrder = createOrder;
    this.currencyLayout = currencyLayout;
    this.currencyLeft = currencyLeft;
    this.currencyRight = currencyRight;
    this.currencySpinner = currencySpinner;
    this.layout = layout;
    this.progresBar = progresBar;
    this.sum = sum;
    this.sumLayout = sumLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragNewOrderBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress for the error message.
    int id;
    missingId: {
      id = R.id.add_product;
      Button addProduct = ViewBindings.findChildViewById(rootView, id);
      if (addProduct == null) {
        break missingId;
      }
      id = R.id.comment;
      TextInputEditText comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }
      id = R.id.create_order;
      Button createOrder = ViewBindings.findChildViewById(rootView, id);
      if (createOrder == null) {
        break missingId;
      }
      id = R.id.currency_layout;
      TextInputLayout currencyLayout = ViewBindings.findChildViewById(rootView, id);
      if (currencyLayout == null) {
        break missingId;
      }
      id = R.id.currency_left;
      TextView currencyLeft = ViewBindings.findChildViewById(rootView, id);
      if (currencyLeft == null) {
        break missingId;
      }
      id = R.id.currency_right;
      TextView currencyRight = ViewBindings.findChildViewById(rootView, id);
      if (currencyRight == null) {
        break missingId;
      }
      id = R.id.currency_spinner;
      MaterialAutoCompleteTextView currencySpinner = ViewBindings.findChildViewById(rootView, id);
      if (currencySpinner == null) {
        break missingId;
      }
      // layout is the root itself cast, not a looked-up child. The cast runs between the
      // currency_spinner and progres_bar lookups, so a root of the wrong type throws
      // ClassCastException here, before the later ids are checked.
      LinearLayout layout = (LinearLayout) rootView;
      id = R.id.progres_bar;
      LinearProgressIndicator progresBar = ViewBindings.findChildViewById(rootView, id);
      if (progresBar == null) {
        break missingId;
      }
      id = R.id.sum;
      EditText sum = ViewBindings.findChildViewById(rootView, id);
      if (sum == null) {
        break missingId;
      }
      id = R.id.sum_layout;
      LinearLayout sumLayout = ViewBindings.findChildViewById(rootView, id);
      if (sumLayout == null) {
        break missingId;
      }
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // rootView and layout receive the same LinearLayout instance, so a change made through one
      // field is visible through the other.
      return new FragNewOrderBinding((LinearLayout) rootView, addProduct, comment, createOrder,
          currencyLayout, currencyLeft, currencyRight, currencySpinner, layout, progresBar, sum,
          sumLayout, toolbar);
    }
    // Reached from any of the eleven lookups; e.g. a form lacking toolbar fails here only after
    // the first ten lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
