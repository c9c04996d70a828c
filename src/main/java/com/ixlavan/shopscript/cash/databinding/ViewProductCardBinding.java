package com.ixlavan.shopscript.cash.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

/**
 * Plain view lookup with no variables and no rebinding. The views are fixed for the life of the
 * binding.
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

  /**
   * A ConstraintLayout Group switches the visibility of all its member views together, so those
   * views' own visibility is overridden.
   */
  @NonNull
  public final Group quantityGroup;

  @NonNull
  public final TextView stockAmount;

  @NonNull
  public final TextView stockText;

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
    // The card is the root that gets attached to the parent.
    return rootView;
  }
}
