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

/**
 * Views of the new-order form: a sum field with currency labels on either side, a currency picker,
 * a comment field, add-product and create-order buttons, a linear progress indicator and the
 * toolbar.
 */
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

  @NonNull
  public final TextView currencyLeft;

  @NonNull
  public final TextView currencyRight;

  @NonNull
  public final MaterialAutoCompleteTextView currencySpinner;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final LinearProgressIndicator progresBar;

  @NonNull
  public final EditText sum;

  @NonNull
  public final LinearLayout sumLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Thirteen views are passed in field order and stored without checks. The root LinearLayout is a
   * separate reference from the inner layout field.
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

  /**
   * Typed as LinearLayout so callers get the root without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
