/*
 * Wraps a layout whose root is a ChipGroup. bind casts the view once and passes it twice, so
 * rootView and chipGroup always refer to the same object. The public constructor, however, accepts
 * two different groups.
 */
package com.ixlavan.shopscript.cash.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.ChipGroup;
import android.view.View;
import com.ixlavan.shopscript.cash.R;

public final class ViewChipGroupBinding implements ViewBinding {
    @NonNull
    public final ChipGroup chipGroup;

    /**
     * Public here, unlike the private root field in the other single-view bindings.
     */
    @NonNull
    public final ChipGroup rootView;

    public ViewChipGroupBinding(@NonNull ChipGroup rootView, @NonNull ChipGroup chipGroup) {
        this.rootView = rootView;
        this.chipGroup = chipGroup;
    }

    @Override
    @NonNull
    public ChipGroup getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewChipGroupBinding bind(@NonNull View rootView) {
        // Both constructor arguments come from this one cast, which throws ClassCastException if
        // the view is not a ChipGroup.
        ChipGroup chipGroup = (ChipGroup) rootView;
        return new ViewChipGroupBinding((ChipGroup) rootView, chipGroup);
    }
}
