/*
 * Wraps a layout rooted in a FrameLayout, keeping only that root because no child views are
 * referenced. bind does no lookups: it casts the view and fails with ClassCastException for any
 * other type.
 */
package com.ixlavan.shopscript.products.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.View;
import com.ixlavan.shopscript.products.R;

public final class ViewProductsToolbarBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private ViewProductsToolbarBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewProductsToolbarBinding bind(@NonNull View rootView) {
        return new ViewProductsToolbarBinding((FrameLayout) rootView);
    }
}
