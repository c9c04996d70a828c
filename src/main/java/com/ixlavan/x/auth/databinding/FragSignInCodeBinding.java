/*
 * Abstract typed binding for the sign-in code layout. It exposes seven views and the
 * SignInViewModel variable. FragSignInCodeBindingImpl supplies setViewModel and all of the binding
 * logic, and inflate creates that class through the data-binding runtime.
 */
package com.ixlavan.x.auth.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.ixlavan.x.auth.SignInViewModel;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

public abstract class FragSignInCodeBinding extends ViewDataBinding {
    public final MaterialButton button2;
    public final TextInputEditText codeInput;
    public final TextInputLayout textInputLayout;
    public final TextView textView10;
    public final TextView textView2;
    public final MaterialTextView textView3;
    public final MaterialToolbar toolbar;
    /**
     * Written by FragSignInCodeBindingImpl.setViewModel before it requests a rebind. It is read by
     * executeBindings and by the code field's write-back listener, and it may be null.
     */
    public SignInViewModel mViewModel;

    public abstract void setViewModel(SignInViewModel signInViewModel);

    @Nullable
    public SignInViewModel getViewModel() {
        return mViewModel;
    }

    public FragSignInCodeBinding(Object _bindingComponent, View _root, MaterialButton button2, TextInputEditText codeInput, TextInputLayout textInputLayout, TextView textView10, TextView textView2, MaterialTextView textView3, MaterialToolbar toolbar) {
        // The 6 is the number of local observable slots. It matches the local field ids 0 to 5
        // that FragSignInCodeBindingImpl.onFieldChange handles, one per observed LiveData.
        super(_bindingComponent, _root, 6);
        this.button2 = button2;
        this.codeInput = codeInput;
        this.textInputLayout = textInputLayout;
        this.textView10 = textView10;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.toolbar = toolbar;
    }

    @NonNull
    public static FragSignInCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // The inflated root must carry the layout/frag_sign_in_code_0 tag, or DataBinderMapperImpl
        // throws IllegalArgumentException.
        return inflateInternal(inflater, com.ixlavan.x.auth.R.layout.frag_sign_in_code, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
