/*
 * Wraps a layout that is a single Chip. bind casts the view it is given to Chip, throwing
 * ClassCastException otherwise, and getRoot returns that chip.
 */
package com.ixlavan.shopscript.cash.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import android.view.View;
import com.ixlavan.shopscript.cash.R;

public final class ViewChipBinding implements ViewBinding {

    @NonNull
    private final Chip rootView;

    /**
     * Private, leaving bind as the only factory.
     */
    private ViewChipBinding(@NonNull Chip rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public Chip getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewChipBinding bind(@NonNull View rootView) {
        return new ViewChipBinding((Chip) rootView);
    }
}
