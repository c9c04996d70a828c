/*
 * Adapts the data-binding adapter's after-text-changed callback to a Listener, forwarding each
 * edited text with a fixed source id.
 */
package com.ixlavan.shopscript.auth.generated.callback;

import android.text.Editable;

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class AfterTextChanged implements TextViewBindingAdapter.AfterTextChanged {
    public final Listener mListener;
    public final int mSourceId;
    public AfterTextChanged(Listener listener) {
        mListener = listener;
        // The id is always 1, so it cannot tell apart several instances sharing one listener.
        mSourceId = 1;
    }

    @Override
    public void afterTextChanged(Editable arg0) {
        mListener._internalCallbackAfterTextChanged(
            mSourceId,
            arg0);
    }
    public interface Listener {
        void _internalCallbackAfterTextChanged(int sourceId, Editable callbackArg_0);
    }
}
