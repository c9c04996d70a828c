/*
 * Binds one order row: a ConstraintLayout root holding amount, number, date and status texts, a
 * customer image and name, and payment and pos icons. inflate creates the row from item_order,
 * optionally adds it to the parent, and hands it to bind. bind finds the eight children by id,
 * casts the root to ConstraintLayout, and throws with the name of the first absent id. The root is
 * kept as a field, and getRoot returns it.
 */
package com.ixlavan.shopscript.order_list.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import android.view.View;
import com.ixlavan.shopscript.order_list.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

public final class ItemOrderBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot returns this instance.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final ShapeableImageView customerImage;

  @NonNull
  public final TextView customerName;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView number;

  @NonNull
  public final ImageView paymentIcon;

  @NonNull
  public final ImageView posIcon;

  @NonNull
  public final TextView status;

  /**
   * Several parameters share a type (five TextViews, two ImageViews), so arguments must keep this
   * exact order or views are silently swapped.
   */
  public ItemOrderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView amount,
      @NonNull ShapeableImageView customerImage, @NonNull TextView customerName,
      @NonNull TextView date, @NonNull TextView number, @NonNull ImageView paymentIcon,
      @NonNull ImageView posIcon, @NonNull TextView status) {
    this.rootView = rootView;
    this.amount = amount;
    this.customerImage = customerImage;
    this.customerName = customerName;
    this.date = date;
    this.number = number;
    this.paymentIcon = paymentIcon;
    this.posIcon = posIcon;
    this.status = status;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
    boolean attachToParent) {
    // Inflating with false and attaching by hand means the parent still supplies layout params,
    // while the returned view is always the row root rather than the parent.
    View root = inflater.inflate(R.layout.item_order, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, because the row is added to it
      // directly.
      parent.addView(root);
    }
    // Binding happens after any attach, so a lookup failure throws with the row already added to
    // the parent.
    return bind(root);
  }

  @NonNull
  public static ItemOrderBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the failure message names the first absent view.
    int id;
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }
      id = R.id.customer_image;
      ShapeableImageView customerImage = ViewBindings.findChildViewById(rootView, id);
      if (customerImage == null) {
        break missingId;
      }
      id = R.id.customer_name;
      TextView customerName = ViewBindings.findChildViewById(rootView, id);
      if (customerName == null) {
        break missingId;
      }
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }
      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }
      id = R.id.payment_icon;
      ImageView paymentIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentIcon == null) {
        break missingId;
      }
      id = R.id.pos_icon;
      ImageView posIcon = ViewBindings.findChildViewById(rootView, id);
      if (posIcon == null) {
        break missingId;
      }
      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }
      // The root cast comes only after all eight lookups succeed; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new ItemOrderBinding((ConstraintLayout) rootView, amount, customerImage, customerName,
          date, number, paymentIcon, posIcon, status);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
