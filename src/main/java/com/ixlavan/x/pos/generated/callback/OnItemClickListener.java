/*
 * Hands an AdapterView item click to a Listener with only the position; the adapter view, the row
 * view and the row id are dropped.
 */
package com.ixlavan.x.pos.generated.callback;

public final class OnItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    public final Listener mListener;
    public OnItemClickListener(Listener listener) {
        mListener = listener;
    }
    @Override
    public final void onItemClick(android.widget.AdapterView callbackArg_0, android.view.View callbackArg_1,
        int callbackArg_2, long callbackArg_3) {
        // No source id is passed, so one listener cannot tell apart two lists wired through this
        // class.
        mListener._internalCallbackOnItemClick(callbackArg_2);
    }

    public interface Listener {
        void _internalCallbackOnItemClick(int position);
    }
}
