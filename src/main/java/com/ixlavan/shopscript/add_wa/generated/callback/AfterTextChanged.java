/*
 * Adapts the data-binding after-text-changed callback to a shared Listener. Each edit is passed on
 * with the source id given at construction, so one listener can tell which bound view changed.
 */
package com.ixlavan.shopscript.add_wa.generated.callback;

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class AfterTextChanged implements TextViewBindingAdapter.AfterTextChanged {
    public final Listener mListener;
    public final int mSourceId;
    public AfterTextChanged(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public final void afterTextChanged(android.text.Editable arg0) {
        mListener._internalCallbackAfterTextChanged(mSourceId, arg0);
    }
    public interface Listener {
        void _internalCallbackAfterTextChanged(int sourceId, android.text.Editable callbackArg_0);
    }
}
