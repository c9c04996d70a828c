package com.ixlavan.shopscript.products.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.daimajia.swipe.SwipeLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.ixlavan.shopscript.view.FlatButton;

/**
 * Binding for a single product row whose root is a SwipeLayout.
 */
public final class ItemProductBinding implements ViewBinding {
    @NonNull
    public final SwipeLayout rootView;

    @NonNull
    public final TextView currency;

    @NonNull
    public final FlatButton deleteButton;

    @NonNull
    public final ShapeableImageView image;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final ConstraintLayout itemLayout;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView price;

    @NonNull
    public final ImageView status;

    @NonNull
    public final TextView stockAmount;

    @NonNull
    public final TextView stockText;

    /**
     * Separate field from rootView, although both are SwipeLayouts.
     */
    @NonNull
    public final SwipeLayout swipeLayout;

    /**
     * Twelve views in field order. Swapping two arguments of the same type, such as the TextViews
     * currency, name and price, still compiles but binds the wrong view.
     */
    public ItemProductBinding(@NonNull SwipeLayout rootView, @NonNull TextView currency,
                               @NonNull FlatButton deleteButton, @NonNull ShapeableImageView image,
                               @NonNull ImageView imageView2, @NonNull ConstraintLayout itemLayout, @NonNull TextView name,
                               @NonNull TextView price, @NonNull ImageView status, @NonNull TextView stockAmount,
                               @NonNull TextView stockText, @NonNull SwipeLayout swipeLayout) {
        this.rootView = rootView;
        this.currency = currency;
        this.deleteButton = deleteButton;
        this.image = image;
        this.imageView2 = imageView2;
        this.itemLayout = itemLayout;
        this.name = name;
        this.price = price;
        this.status = status;
        this.stockAmount = stockAmount;
        this.stockText = stockText;
        this.swipeLayout = swipeLayout;
    }

    /**
     * Returns rootView, not swipeLayout.
     */
    @Override
    @NonNull
    public SwipeLayout getRoot() {
        return rootView;
    }
}
