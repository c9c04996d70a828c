/*
 * Wraps a layout whose root is a LinearLayout and whose children need no references, so only the
 * root is kept. bind casts the given view directly and throws ClassCastException if it is another
 * type.
 */
package com.ixlavan.shopscript.products.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.View;
import com.ixlavan.shopscript.products.R;

public final class FragProductsPlaceholderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private FragProductsPlaceholderBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragProductsPlaceholderBinding bind(@NonNull View rootView) {
        return new FragProductsPlaceholderBinding((LinearLayout) rootView);
    }
}
