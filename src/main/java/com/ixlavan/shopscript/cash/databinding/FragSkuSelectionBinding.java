/*
 * Holds typed references to the views of the frag_sku_selection layout. These are text views for
 * name, prices, ratio and stock, an image, a quantity EditText, increment and decrement buttons,
 * an add-to-cart MaterialButton, a ConstraintLayout for the buttons, a ConstraintLayout Group and
 * two HighestListView lists. All are final and non-null, fixed by the constructor. The SKU
 * selection dialog fragment and its view model are the two bindable variables, read by plain
 * getters and set through abstract setters. inflate takes a parent and an attach flag, so callers
 * decide whether the view joins a container.
 */
package com.ixlavan.shopscript.cash.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.ixlavan.shopscript.cash.SkuSelectionDialogFragment;
import com.ixlavan.shopscript.cash.SkuSelectionViewModel;
import com.ixlavan.shopscript.view.common.HighestListView;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class FragSkuSelectionBinding extends ViewDataBinding {

    @Bindable
    public SkuSelectionDialogFragment mFragment;

    @Bindable
    public SkuSelectionViewModel mViewModel;

    @NonNull
    public final TextView additionally;

    @NonNull
    public final TextView basePrice;

    @NonNull
    public final MaterialButton buttonAddToCart;

    /**
     * buttonDecr and buttonIncr are plain Buttons, while buttonAddToCart is a MaterialButton.
     */
    @NonNull
    public final Button buttonDecr;

    @NonNull
    public final Button buttonIncr;

    @NonNull
    public final ConstraintLayout buttonsLayout;

    /**
     * featuresList and servicesList share the HighestListView type.
     */
    @NonNull
    public final HighestListView featuresList;

    @NonNull
    public final ShapeableImageView image;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final TextView name;

    /**
     * A ConstraintLayout Group applies visibility and elevation changes to all of its referenced
     * views together.
     */
    @NonNull
    public final Group priceGroup;

    /**
     * quantity is an editable field, unlike the read-only TextViews around it.
     */
    @NonNull
    public final EditText quantity;

    @NonNull
    public final TextView ratio;

    @NonNull
    public final HighestListView servicesList;

    @NonNull
    public final TextView stockAmount;

    @NonNull
    public final TextView stockPrice;

    @NonNull
    public final TextView stockText;

    public FragSkuSelectionBinding(Object _bindingComponent, View _root,
                                   TextView additionally, TextView basePrice,
                                   MaterialButton buttonAddToCart, Button buttonDecr,
                                   Button buttonIncr, ConstraintLayout buttonsLayout,
                                   HighestListView featuresList, ShapeableImageView image,
                                   ImageView imageView2, TextView name, Group priceGroup,
                                   EditText quantity, TextView ratio, HighestListView servicesList,
                                   TextView stockAmount, TextView stockPrice, TextView stockText) {
        // Seven observable local fields may be registered by the subclass.
        super(_bindingComponent, _root, 7);
        this.additionally = additionally;
        this.basePrice = basePrice;
        this.buttonAddToCart = buttonAddToCart;
        this.buttonDecr = buttonDecr;
        this.buttonIncr = buttonIncr;
        this.buttonsLayout = buttonsLayout;
        this.featuresList = featuresList;
        this.image = image;
        this.imageView2 = imageView2;
        this.name = name;
        this.priceGroup = priceGroup;
        this.quantity = quantity;
        this.ratio = ratio;
        this.servicesList = servicesList;
        this.stockAmount = stockAmount;
        this.stockPrice = stockPrice;
        this.stockText = stockText;
    }

    /**
     * Abstract. getFragment only reads back mFragment, null until assigned.
     */
    public abstract void setFragment(@Nullable SkuSelectionDialogFragment fragment);

    @Nullable
    public SkuSelectionDialogFragment getFragment() {
        return mFragment;
    }

    /**
     * The view model setter is also abstract. getViewModel returns mViewModel as stored.
     */
    public abstract void setViewModel(@Nullable SkuSelectionViewModel viewModel);

    @Nullable
    public SkuSelectionViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * With attachToRoot true the view is added to root. With false, root only supplies layout
     * params. With a null root neither happens.
     */
    @NonNull
    public static FragSkuSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflateInternal(inflater, com.ixlavan.shopscript.cash.R.layout.frag_sku_selection, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
