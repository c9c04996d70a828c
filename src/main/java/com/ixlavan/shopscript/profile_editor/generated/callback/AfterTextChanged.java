/*
 * Adapts the data binding after-text-changed callback to a Listener, passing the fixed source id 1
 * with the edited text so that one listener can tell this callback apart from others.
 */
package com.ixlavan.shopscript.profile_editor.generated.callback;

import android.text.Editable;

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class AfterTextChanged implements TextViewBindingAdapter.AfterTextChanged {

    public final int mSourceId;
    public final Listener mListener;

    public AfterTextChanged(Listener listener) {
        mSourceId = 1;
        mListener = listener;
    }

    @Override
    public final void afterTextChanged(android.text.Editable sourceId) {
            mListener._internalCallbackAfterTextChanged(mSourceId, sourceId);

    }

    public interface Listener {
        void _internalCallbackAfterTextChanged(int sourceId, android.text.Editable callbackArg_0);
    }
}
