/*
 * Binds a layout that has no variables and no observed fields. The constructor maps three views,
 * passes slot 2 to the base class as the button, clears the root's tag and schedules one bind
 * through invalidateAll. executeBindings has no views to update and only clears the dirty flags,
 * after which hasPendingBindings reports false.
 */
package com.ixlavan.x.installations.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixlavan.x.installations.R;

public class FragNoInstallationsBindingImpl extends FragNoInstallationsBinding  {

    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each entry maps an id to its slot in the 3-entry bindings array. Slot 2 is passed to the
        // base as buttonAddIxlavan, and slot 0 is the root.
        sViewsWithIds.put(R.id.headerTextView, 1);
        sViewsWithIds.put(R.id.buttonAddIxlavan, 2);
    }

    // General
    public long mDirtyFlags = -1L;
    public FragNoInstallationsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the bindings array size: the root plus the two ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private FragNoInstallationsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.Button) bindings[2]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // The only flag in use; it marks the whole layout as needing a bind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // this layout accepts no variables
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so every change notice reports nothing to rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
