/*
 * Passes a view click to a Listener along with the source id given at construction, so one
 * listener can serve several views and branch on that id.
 */
package com.ixlavan.x.pos.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    public final Listener mListener;
    public final int mSourceId;
    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public final void onClick(android.view.View callbackArg_0) {
        mListener._internalCallbackOnClick(callbackArg_0, mSourceId);
    }

    public interface Listener {
        void _internalCallbackOnClick(android.view.View callbackArg_0, int sourceId);
    }
}
