/*
 * Forwards a view click to a shared Listener along with a source id. Unlike the text callback, the
 * id is fixed at 2 for every instance, and the view comes first in the call.
 */
package com.ixlavan.shopscript.add_wa.generated.callback;

import android.view.View;

public final class OnClickListener implements View.OnClickListener {
    public final Listener mListener;
    public final int mSourceId;
    public OnClickListener(Listener listener) {
        mListener = listener;
        mSourceId = 2;
    }
    @Override
    public final void onClick(android.view.View arg0) {
        mListener._internalCallbackOnClick(arg0, mSourceId);
    }
    public interface Listener {
        void _internalCallbackOnClick(android.view.View callbackArg_0, int sourceId);
    }
}
