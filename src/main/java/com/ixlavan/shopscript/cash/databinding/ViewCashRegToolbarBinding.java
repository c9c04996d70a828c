/*
 * Wraps a layout whose root is a MaterialToolbar and has no child references. bind casts the given
 * view, throwing ClassCastException for other types, and getRoot returns that same toolbar.
 */
package com.ixlavan.shopscript.cash.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import android.view.View;
import com.ixlavan.shopscript.cash.R;

public final class ViewCashRegToolbarBinding implements ViewBinding {

    @NonNull
    private final MaterialToolbar rootView;

    /**
     * Private, so bind is the only way to create one.
     */
    private ViewCashRegToolbarBinding(@NonNull MaterialToolbar rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public MaterialToolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCashRegToolbarBinding bind(@NonNull View rootView) {
        return new ViewCashRegToolbarBinding((MaterialToolbar) rootView);
    }
}
