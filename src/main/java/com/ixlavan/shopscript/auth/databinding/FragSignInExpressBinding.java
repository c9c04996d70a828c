/*
 * Declares the typed views and the WelcomeViewModel slot for the express sign-in layout: title,
 * toolbar, root layout, an auto-complete field, a phone field with its input layout, and one
 * button. An implementing subclass wires the views and provides setViewModel.
 */
package com.ixlavan.shopscript.auth.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixlavan.shopscript.auth.WelcomeViewModel;

public abstract class FragSignInExpressBinding extends ViewDataBinding {

    @NonNull
    public final Button button7;
    @NonNull
    public final MaterialAutoCompleteTextView countrySpinner;
    @NonNull
    public final LinearLayout layout;
    @NonNull
    public final TextInputEditText phoneInput;
    @NonNull
    public final TextInputLayout textInputLayout3;
    @NonNull
    public final TextView title;
    @NonNull
    public final MaterialToolbar toolbar;
    /**
     * Written by the subclass's setViewModel and read back by getViewModel.
     */
    public WelcomeViewModel mViewModel;

    /**
     * The views come in already resolved and are kept as final fields.
     */
    public FragSignInExpressBinding(Object _bindingComponent, View _root, Button button7, MaterialAutoCompleteTextView countrySpinner, LinearLayout layout, TextInputEditText phoneInput, TextInputLayout textInputLayout3, TextView title, MaterialToolbar toolbar) {
        // Like the plain sign-in binding, it tracks two observable fields, giving local field ids
        // 0 and 1.
        super(_bindingComponent, _root, 2);
        this.button7 = button7;
        this.countrySpinner = countrySpinner;
        this.layout = layout;
        this.phoneInput = phoneInput;
        this.textInputLayout3 = textInputLayout3;
        this.title = title;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable WelcomeViewModel viewModel);

    /**
     * Stays null until a model is set.
     */
    @Nullable
    public WelcomeViewModel getViewModel() {
        return mViewModel;
    }

}
