package com.ixlavan.shopscript.cash.generated.callback;

/**
 * Adapts AdapterView.OnItemClickListener to a Listener that receives only the clicked position.
 */
public final class OnItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    public final Listener mListener;
    /**
     * sourceId is accepted but not stored.
     */
    public OnItemClickListener(Listener listener, int sourceId) {
        mListener = listener;
    }
    @Override
    public final void onItemClick(android.widget.AdapterView callbackArg_0, android.view.View callbackArg_1,
        int callbackArg_2, long callbackArg_3) {
        // Only the position is forwarded; the adapter view, item view and row id are dropped.
        mListener._internalCallbackOnItemClick(callbackArg_2);
    }

    public interface Listener {
        void _internalCallbackOnItemClick(int position);
    }
}
