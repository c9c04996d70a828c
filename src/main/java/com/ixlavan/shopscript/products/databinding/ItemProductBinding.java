/*
 * Gives typed access to the views of one product list row: a SwipeLayout holding an item area,
 * name, price, currency and stock texts, images, a status icon and a delete button. inflate builds
 * the row from item_product and passes it to bind, which resolves every child by id and never
 * returns a partial binding. The fields are final, so one binding always points at the same row
 * views.
 */
package com.ixlavan.shopscript.products.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.daimajia.swipe.SwipeLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.ixlavan.shopscript.view.FlatButton;
import android.view.View;
import com.ixlavan.shopscript.products.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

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

    @NonNull
    public final SwipeLayout swipeLayout;

    /**
     * Stores each resolved view; when bind creates the instance, rootView and swipeLayout are the
     * same SwipeLayout.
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

    @Override
    @NonNull
    public SwipeLayout getRoot() {
        return rootView;
    }

    /**
     * The row is always inflated unattached, with parent supplying layout parameters, and is then
     * added by hand if attachToParent is true. This way the view passed to bind is the row root
     * rather than the parent. parent must be non-null in that case, because addView is called on
     * it.
     */
    @NonNull
    public static ItemProductBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_product, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind then checks every child, so an item_product layout missing any listed id fails here
        // rather than later.
        return bind(root);
    }

    /**
     * Each lookup sets id first, so when a view is missing the block exits with that view's id.
     * For instance, a row without stock_amount throws with the resource name of R.id.stock_amount,
     * and the views found earlier are discarded.
     */
    @NonNull
    public static ItemProductBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.currency;
            TextView currency = ViewBindings.findChildViewById(rootView, id);
            if (currency == null) {
                break missingId;
            }
            id = R.id.delete_button;
            FlatButton deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }
            id = R.id.image;
            ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            id = R.id.image_view2;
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
            id = R.id.status;
            ImageView status = ViewBindings.findChildViewById(rootView, id);
            if (status == null) {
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
            // The root is cast, not searched for, and only after all children are found; a root of
            // another type throws ClassCastException at this point.
            SwipeLayout swipeLayout = (SwipeLayout) rootView;
            return new ItemProductBinding((SwipeLayout) rootView, currency, deleteButton, image,
                imageView2, itemLayout, name, price, status, stockAmount, stockText, swipeLayout);
        }
        // Reached only through break missingId; the NullPointerException message carries the
        // resource name from getResourceName.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
