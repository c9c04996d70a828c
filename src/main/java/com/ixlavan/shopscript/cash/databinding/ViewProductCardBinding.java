/*
 * Holds direct references to the views of the product card layout: a MaterialCardView root and 13
 * required children found by id. inflate builds the layout and passes it to bind; bind looks up
 * each child in turn and builds the binding only if all of them exist. If any id is missing, bind
 * stops at that one and throws a NullPointerException naming its resource, so a layout change that
 * drops a view fails at bind time rather than later on use.
 */
package com.ixlavan.shopscript.cash.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import android.view.View;
import com.ixlavan.shopscript.cash.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

/**
 * A view binding with no variables or observers; callers set text, listeners and visibility on the
 * fields directly.
 */
public final class ViewProductCardBinding implements ViewBinding {
  @NonNull
  public final com.google.android.material.card.MaterialCardView rootView;

  @NonNull
  public final Button buttonAdd;

  @NonNull
  public final Button buttonDecr;

  @NonNull
  public final Button buttonIncr;

  @NonNull
  public final Button buttonNotAvailable;

  @NonNull
  public final com.google.android.material.imageview.ShapeableImageView image;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView price;

  @NonNull
  public final EditText quantity;

  @NonNull
  public final Group quantityGroup;

  @NonNull
  public final TextView stockAmount;

  @NonNull
  public final TextView stockText;

  /**
   * Takes the already found views; no lookup or check is done here, so bind is the usual way in.
   */
  public ViewProductCardBinding(@NonNull com.google.android.material.card.MaterialCardView rootView,
      @NonNull Button buttonAdd, @NonNull Button buttonDecr, @NonNull Button buttonIncr,
      @NonNull Button buttonNotAvailable,
      @NonNull com.google.android.material.imageview.ShapeableImageView image,
      @NonNull ImageView imageView2, @NonNull ConstraintLayout itemLayout, @NonNull TextView name,
      @NonNull TextView price, @NonNull EditText quantity, @NonNull Group quantityGroup,
      @NonNull TextView stockAmount, @NonNull TextView stockText) {
    this.rootView = rootView;
    this.buttonAdd = buttonAdd;
    this.buttonDecr = buttonDecr;
    this.buttonIncr = buttonIncr;
    this.buttonNotAvailable = buttonNotAvailable;
    this.image = image;
    this.imageView2 = imageView2;
    this.itemLayout = itemLayout;
    this.name = name;
    this.price = price;
    this.quantity = quantity;
    this.quantityGroup = quantityGroup;
    this.stockAmount = stockAmount;
    this.stockText = stockText;
  }

  @Override
  @NonNull
  public com.google.android.material.card.MaterialCardView getRoot() {
    // Returns the card itself, which is the view to add to a parent or return from an adapter.
    return rootView;
  }

  @NonNull
  public static ViewProductCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
    boolean attachToParent) {
    // Inflates without attaching so the parent's layout parameters still apply, then adds the view
    // once below if asked; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_product_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws if the inflated layout lacks any required view.
    return bind(root);
  }

  @NonNull
  public static ViewProductCardBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so the error message names the view that was not found.
    int id;
    // Any break out of this labeled block skips the constructor and goes to the error path below.
    missingId: {
      id = R.id.button_add;
      // findChildViewById searches the root's descendants, so nesting inside inner layouts does
      // not matter.
      Button buttonAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
        break missingId;
      }
      id = R.id.button_decr;
      Button buttonDecr = ViewBindings.findChildViewById(rootView, id);
      if (buttonDecr == null) {
        break missingId;
      }
      id = R.id.button_incr;
      Button buttonIncr = ViewBindings.findChildViewById(rootView, id);
      if (buttonIncr == null) {
        break missingId;
      }
      id = R.id.button_not_available;
      Button buttonNotAvailable = ViewBindings.findChildViewById(rootView, id);
      if (buttonNotAvailable == null) {
        break missingId;
      }
      id = R.id.image;
      com.google.android.material.imageview.ShapeableImageView image =
              ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }
      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }
      id = R.id.item_layout;
      ConstraintLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }
      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }
      id = R.id.quantity;
      EditText quantity = ViewBindings.findChildViewById(rootView, id);
      if (quantity == null) {
        break missingId;
      }
      id = R.id.quantity_group;
      Group quantityGroup = ViewBindings.findChildViewById(rootView, id);
      if (quantityGroup == null) {
        break missingId;
      }
      id = R.id.stock_amount;
      TextView stockAmount = ViewBindings.findChildViewById(rootView, id);
      if (stockAmount == null) {
        break missingId;
      }
      id = R.id.stock_text;
      TextView stockText = ViewBindings.findChildViewById(rootView, id);
      if (stockText == null) {
        break missingId;
      }
      // The cast requires the layout's root to be a MaterialCardView; any other root type throws
      // ClassCastException.
      return new ViewProductCardBinding((com.google.android.material.card.MaterialCardView) rootView,
          buttonAdd, buttonDecr, buttonIncr, buttonNotAvailable, image, imageView2, itemLayout, name,
          price, quantity, quantityGroup, stockAmount, stockText);
    }
    // getResourceName gives the full resource name of the missing id, in the form
    // package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
