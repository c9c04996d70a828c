/*
 * Forwards the afterTextChanged event of a data-bound text view to a Listener. Each call carries a
 * source id, so one listener can tell which binding it came from.
 */
package com.ixlavan.x.pos.generated.callback;

import android.text.Editable;

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class AfterTextChanged implements TextViewBindingAdapter.AfterTextChanged {
    public final Listener mListener;
    public final int mSourceId;
    public AfterTextChanged(Listener listener) {
        mListener = listener;
        // Fixed at 1, whereas OnClickListener takes its source id from the caller.
        mSourceId = 1;
    }
    @Override
    public final void afterTextChanged(Editable s) {
        mListener._internalCallbackAfterTextChanged(mSourceId, s);
    }

    public interface Listener {
        void _internalCallbackAfterTextChanged(int sourceId, Editable s);
    }
}
