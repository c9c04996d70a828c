/*
 * Abstract typed binding base for a sign-in phone layout. It keeps only the phone input field as a
 * typed reference and reserves three local observable slots in the data-binding base class.
 */
package com.ixlavan.x.auth.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;

public abstract class FragSignInPhoneBinding extends ViewDataBinding {
    public final TextInputEditText phoneInput;

    public FragSignInPhoneBinding(Object _bindingComponent, View _root, MaterialAutoCompleteTextView materialAutoCompleteTextView, TextInputEditText textInputEditText, MaterialToolbar materialToolbar) {
        super(_bindingComponent, _root, 3);
        this.phoneInput = textInputEditText;
    }
}
