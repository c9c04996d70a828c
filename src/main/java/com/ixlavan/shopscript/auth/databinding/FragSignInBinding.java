/*
 * Declares the typed view references and the view model slot for the sign-in layout. An
 * implementing subclass fills the views from the inflated layout and supplies setViewModel, while
 * getViewModel reads back mViewModel.
 */
package com.ixlavan.shopscript.auth.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixlavan.shopscript.auth.WelcomeViewModel;

public abstract class FragSignInBinding extends ViewDataBinding {

    @NonNull
    public final Button button7;
    @NonNull
    public final MaterialButton button8;
    @NonNull
    public final Button button9;
    @NonNull
    public final MaterialButton buttonQRCode;
    @NonNull
    public final MaterialAutoCompleteTextView countrySpinner;
    @NonNull
    public final LinearLayout layout;
    @NonNull
    public final TextInputEditText phoneInput;
    @NonNull
    public final TextInputLayout textInputLayout3;
    @NonNull
    public final MaterialToolbar toolbar;
    /**
     * Stays null until a subclass's setViewModel stores a model, and getViewModel returns whatever
     * is held here.
     */
    public WelcomeViewModel mViewModel;

    /**
     * The views arrive already resolved from the layout and are stored as final fields that are
     * never reassigned.
     */
    public FragSignInBinding(Object _bindingComponent, View _root, Button button7, MaterialButton button8, Button button9, MaterialButton buttonQRCode, MaterialAutoCompleteTextView countrySpinner, LinearLayout layout, TextInputEditText phoneInput, TextInputLayout textInputLayout3, MaterialToolbar toolbar) {
        // The third argument is the number of observable fields the binding tracks, here 2, which
        // gives local field ids 0 and 1.
        super(_bindingComponent, _root, 2);
        this.button7 = button7;
        this.button8 = button8;
        this.button9 = button9;
        this.buttonQRCode = buttonQRCode;
        this.countrySpinner = countrySpinner;
        this.layout = layout;
        this.phoneInput = phoneInput;
        this.textInputLayout3 = textInputLayout3;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable WelcomeViewModel viewModel);

    /**
     * Returns null before any view model has been set.
     */
    @Nullable
    public WelcomeViewModel getViewModel() {
        return mViewModel;
    }

}
