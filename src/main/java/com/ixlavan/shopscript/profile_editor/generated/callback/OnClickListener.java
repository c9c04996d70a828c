/*
 * Forwards each click to a Listener with the fixed source id 2; the view comes first and the id
 * second, the reverse of the order AfterTextChanged uses.
 */
package com.ixlavan.shopscript.profile_editor.generated.callback;

import android.view.View;

public final class OnClickListener implements View.OnClickListener {

    public final int mSourceId;
    public final Listener mListener;

    public OnClickListener(Listener listener) {
        mSourceId = 2;
        mListener = listener;
    }

    @Override
    public final void onClick(android.view.View sourceId) {
            mListener._internalCallbackOnClick(sourceId, mSourceId);

    }

    public interface Listener {
        public void _internalCallbackOnClick(android.view.View fragment, int sourceId);
    }
}
