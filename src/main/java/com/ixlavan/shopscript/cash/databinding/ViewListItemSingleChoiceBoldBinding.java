package com.ixlavan.shopscript.cash.databinding;

import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.View;
import com.ixlavan.shopscript.cash.R;

/**
 * The checked text view is the whole layout and serves as the root.
 */
public final class ViewListItemSingleChoiceBoldBinding implements ViewBinding {

    @NonNull
    private final CheckedTextView rootView;

    /**
     * Private, so only code in this class can create instances.
     */
    private ViewListItemSingleChoiceBoldBinding(@NonNull CheckedTextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public CheckedTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewListItemSingleChoiceBoldBinding bind(@NonNull View rootView) {
        return new ViewListItemSingleChoiceBoldBinding((CheckedTextView) rootView);
    }
}
