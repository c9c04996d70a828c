/*
 * Binds a phone sign-in layout's views using a bit set of dirty flags. The constructor maps six
 * views, passes slots 2, 4 and 5 to the base class, and calls invalidateAll, which sets flag 0x10
 * and requests a rebind. Observed LiveData changes reach onFieldChange, which ORs in 0x1, 0x2 or
 * 0x4 according to registration index. executeBindings then takes and clears the flags under the
 * same lock and updates only the views whose masks overlap them. An inverse listener on the phone
 * input is attached only on a full invalidate.
 */
package com.ixlavan.x.auth.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixlavan.x.auth.DataBinding;
import com.ixlavan.x.auth.R;

public class FragSignInPhoneBindingImpl extends FragSignInPhoneBinding  {

    /**
     * Maps the two ids to slots 4 and 5 of the six-entry bindings array, which the private
     * constructor passes to super; slots 0 to 3 hold the root and three other views.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.signInTitle, 4);
        sViewsWithIds.put(R.id.countryCodeInput, 5);
    }
    // views
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout mboundView1;
    @NonNull
    public final com.google.android.material.button.MaterialButton mboundView3;
    // Inverse Binding Event Handlers
    public final androidx.databinding.InverseBindingListener phoneInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public final void onChange() {
            // the entered text is read but not written back anywhere
            androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phoneInput);
        }
    };
    // General
    public long mDirtyFlags = -1L;
    public FragSignInPhoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array is built first because the private constructor needs the views before
        // it can call super.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private FragSignInPhoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.google.android.material.textfield.MaterialAutoCompleteTextView) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[4]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        // Mapped views have their tags cleared; slot 1 later receives the error text and slot 3
        // the enabled state.
        this.mboundView1 = (com.google.android.material.textfield.TextInputLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (com.google.android.material.button.MaterialButton) bindings[3];
        this.mboundView3.setTag(null);
        this.phoneInput.setTag(null);
        setRootTag(root);
        // Must follow the field assignments, since the bind it schedules reads mboundView1,
        // mboundView3 and phoneInput.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any earlier bits, including the initial -1, are
                // replaced by the single full-refresh bit 0x10.
                mDirtyFlags = 0x10L;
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
        // Ids 0, 1 and 2 match the registration indexes used in executeBindings; any other id
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeSignInEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeErrorText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangePhoneText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    // fieldId 0 stands for BR._all
    private boolean onChangeSignInEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> signInEnabled, int fieldId) {
        // A true result tells the base class that a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeErrorText(androidx.lifecycle.LiveData<java.lang.String> errorText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePhoneText(androidx.lifecycle.MutableLiveData<java.lang.String> phoneText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step means changes that arrive mid-bind set fresh
            // bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean signInEnabled = false;

        // Each inner mask joins one field bit with 0x8 and 0x10, e.g. 0x19 = 0x10 | 0x8 | 0x1, so
        // a full invalidate also refreshes every field.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                // With null, the registration at index 0 is dropped, and safeUnbox turns the null
                // Boolean into false.
                updateLiveDataRegistration(0, null);
                signInEnabled = ViewDataBinding.safeUnbox((java.lang.Boolean) null);
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                updateLiveDataRegistration(1, null);
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                updateLiveDataRegistration(2, null);
            }
        }

        if ((dirtyFlags & 0x1aL) != 0) {
            DataBinding.bindErrorText(this.mboundView1, null);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.mboundView3.setEnabled(signInEnabled);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.mboundView3.setOnClickListener(null);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneInput, null);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Only the 0x10 bit reaches here, so the inverse listener is attached on full
            // invalidates, not on each field change.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneInputandroidTextAttrChanged);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        @Override
        public final void onClick(android.view.View arg0) {
            throw null;
        }
    }
}
