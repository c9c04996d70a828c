/*
 * Holds typed references to the views of the new-product form layout and to the two bindable
 * variables, a NewProductViewModel and its NewProductFragment, that expressions in that layout
 * read. The constructor receives views that a concrete subclass has already found and stores each
 * one once. The setters are abstract, so a subclass assigns the variables and refreshes the views.
 * inflate is the entry point: DataBindingUtil inflates frag_new_product and returns the binding
 * matched to that layout.
 */
package com.ixlavan.shopscript.products.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixlavan.shopscript.products.NewProductFragment;
import com.ixlavan.shopscript.products.NewProductViewModel;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class FragNewProductBinding extends ViewDataBinding {
    @NonNull
    public final Button createProduct;

    @NonNull
    public final TextInputLayout currencyLayout;

    @NonNull
    public final MaterialAutoCompleteTextView currencySpinner;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final TextInputEditText price;

    @NonNull
    public final TextInputEditText productName;

    @NonNull
    public final LinearProgressIndicator progressBar;

    @NonNull
    public final Space space;

    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * Bindable variable read by the layout; getViewModel returns it as is, so it is null until
     * something assigns it.
     */
    @Bindable
    public NewProductViewModel mViewModel;

    @Bindable
    public NewProductFragment mFragment;

    /**
     * Every view argument is stored in a final field, so these references are fixed for the life
     * of the binding; none of them is null-checked here.
     */
    public FragNewProductBinding(Object _bindingComponent, View _root,
                                    Button createProduct, TextInputLayout currencyLayout, MaterialAutoCompleteTextView currencySpinner, LinearLayout layout,
                                    TextInputEditText price, TextInputEditText productName, LinearProgressIndicator progressBar, Space space,
                                    MaterialToolbar toolbar) {
        // 5 observed local fields
        super(_bindingComponent, _root, 5);
        this.createProduct = createProduct;
        this.currencyLayout = currencyLayout;
        this.currencySpinner = currencySpinner;
        this.layout = layout;
        this.price = price;
        this.productName = productName;
        this.progressBar = progressBar;
        this.space = space;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable NewProductViewModel viewModel);

    @Nullable
    public NewProductViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setFragment(@Nullable NewProductFragment fragment);

    @Nullable
    public NewProductFragment getFragment() {
        return mFragment;
    }

    /**
     * When attachToRoot is true the inflated layout is added to root; otherwise root, if given,
     * only supplies layout parameters.
     */
    @NonNull
    public static FragNewProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, com.ixlavan.shopscript.products.R.layout.frag_new_product, root, attachToRoot);
    }
}
