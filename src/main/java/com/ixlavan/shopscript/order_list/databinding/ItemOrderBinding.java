package com.ixlavan.shopscript.order_list.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Views for one row of the order list: amount, customer image and name, date, number, status, and
 * the payment and POS icons.
 */
public final class ItemOrderBinding implements ViewBinding {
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

  /**
   * Typed as ConstraintLayout so callers can use the row root without a cast. It is the same
   * instance passed to the constructor.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
