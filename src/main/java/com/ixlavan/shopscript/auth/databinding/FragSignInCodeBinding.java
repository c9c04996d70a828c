/*
 * Base binding for the code-entry layout. It holds the code field, its input layout, the root
 * layout and the toolbar, plus the WelcomeViewModel slot that FragSignInCodeBindingImpl writes in
 * setViewModel.
 */
package com.ixlavan.shopscript.auth.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixlavan.shopscript.auth.WelcomeViewModel;

public abstract class FragSignInCodeBinding extends ViewDataBinding {

    @NonNull
    public final TextInputEditText codeInput;
    @NonNull
    public final LinearLayout layout;
    @NonNull
    public final TextInputLayout textInputLayout;
    @NonNull
    public final MaterialToolbar toolbar;
    public WelcomeViewModel mViewModel;

    public FragSignInCodeBinding(Object _bindingComponent, View _root, TextInputEditText codeInput, LinearLayout layout, TextInputLayout textInputLayout, MaterialToolbar toolbar) {
        // Six observable fields are tracked, matching local field ids 0 through 5 in the
        // implementation's onFieldChange.
        super(_bindingComponent, _root, 6);
        this.codeInput = codeInput;
        this.layout = layout;
        this.textInputLayout = textInputLayout;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable WelcomeViewModel viewModel);

    /**
     * Stays null until setViewModel has stored a model.
     */
    @Nullable
    public WelcomeViewModel getViewModel() {
        return mViewModel;
    }

}
