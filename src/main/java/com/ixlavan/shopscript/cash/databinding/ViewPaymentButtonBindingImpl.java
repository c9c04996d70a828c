/*
 * Binds a payment button layout made of a root frame, a button that shows a payment type's name
 * and top icon, and a circular progress indicator. The fragment and paymentType variables are set
 * through setVariable or their setters; each setter marks a bit in mDirtyFlags and asks for a
 * rebind. executeBindings takes and clears those bits under the lock, then refreshes only the
 * views whose inputs changed. Each variable's paymentInProgress StateFlow is registered so that
 * its emissions reach onFieldChange and mark their own bits. Button clicks go through a
 * OnClickListener that holds this object and end in _internalCallbackOnClick, which forwards them
 * to the fragment.
 */
package com.ixlavan.shopscript.cash.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements the callback interface so the single click listener created in the constructor can
 * call back into this binding.
 */
public class ViewPaymentButtonBindingImpl extends ViewPaymentButtonBinding implements com.ixlavan.shopscript.cash.generated.callback.OnClickListener.Listener {

    // views
    @NonNull
    public final android.widget.Button mboundView1;
    /**
     * Hidden or shown from paymentType's in-progress state in executeBindings.
     */
    @NonNull
    public final com.google.android.material.progressindicator.CircularProgressIndicator mboundView2;
    // listeners
    @Nullable
    public final com.ixlavan.shopscript.cash.generated.callback.OnClickListener mCallback14;

    public ViewPaymentButtonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for 3 views, so the array holds the root frame at 0, the button at
        // 1 and the progress indicator at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }
    private ViewPaymentButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(root, bindingComponent);
        this.mDirtyFlags = -1L;
        android.widget.FrameLayout _oldValue = (android.widget.FrameLayout) bindings[0];
        // Clears the layout tags on all three views; setRootTag then stores this binding on the
        // root so the view can be mapped back to it.
        _oldValue.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback14 = new com.ixlavan.shopscript.cash.generated.callback.OnClickListener(this, 1);
        // invalidateAll overwrites the -1 set above with only 0x10, which lies in both the 0x15
        // and 0x1a masks, so the first pass reads both variables and also attaches the click
        // listener.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: 0x10 already selects every block in executeBindings,
                // so other pending bits add nothing.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the full-rebind bit, counts as a pending change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 and 9 are the same property ids the setters pass to notifyPropertyChanged; the cast in
        // each branch throws ClassCastException if the value has the wrong type.
        if (5 == variableId) {
            setFragment((com.ixlavan.shopscript.cash.PaymentFragment) variable);
        }
        else if (9 == variableId) {
            setPaymentType((com.ixlavan.shopscript.cash.PaymentTypeDTO) variable);
        }
        else {
            // Unknown ids change nothing and report false so the caller can tell the variable does
            // not belong to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    public final void setFragment(@Nullable com.ixlavan.shopscript.cash.PaymentFragment Fragment) {
        // The field is stored before the bit is set, so a rebind triggered by the bit sees the new
        // fragment; its flow is re-registered on that rebind, not here.
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public final void setPaymentType(@Nullable com.ixlavan.shopscript.cash.PaymentTypeDTO paymentType) {
        this.mPaymentType = paymentType;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local ids 0 and 1 are the ones passed to updateStateFlowRegistration for the
        // fragment flow and the payment type flow.
        switch (localFieldId) {
            case 0 :
                return onChangeFragmentPaymentInProgress(((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean>) object), fieldId);
            case 1 :
                return onChangePaymentTypePaymentInProgress(((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean>) object), fieldId);
        }
        return false;
    }
    private boolean onChangeFragmentPaymentInProgress(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> FragmentPaymentInProgress, int fieldId) {
        // Only field id 0 is treated as a change; the bit 0x1 makes the next pass rerun the
        // fragment block, and true reports the change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePaymentTypePaymentInProgress(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> PaymentTypePaymentInProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are cleared while still locked, so a change that arrives during this pass sets
            // fresh bits for a later pass instead of being lost.
            mDirtyFlags = 0;
        }
        com.ixlavan.shopscript.cash.PaymentFragment fragment = mFragment;
        com.ixlavan.shopscript.cash.PaymentTypeDTO paymentType = mPaymentType;
        java.lang.String paymentTypeName = null;
        kotlinx.coroutines.flow.MutableStateFlow fragmentPaymentInProgress = null;
        kotlinx.coroutines.flow.MutableStateFlow paymentTypePaymentInProgress = null;
        android.graphics.drawable.Drawable paymentTypeIcon = null;
        // The Boolean defaults of false mean a null variable or null flow is treated as not in
        // progress.
        boolean javaLangBooleanTrueJavaLangObjectNull = false;
        java.lang.Boolean javaLangBooleanFragmentPaymentInProgressFalse = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxFragmentPaymentInProgressFalse = false;
        java.lang.Boolean javaLangBooleanPaymentTypePaymentInProgressFalse = false;

        // 0x15 is fragment flow change, fragment change or full rebind; for example, after only
        // setPaymentType the snapshot is 0x8, 0x8 & 0x15 is 0, and this block is skipped.
        if ((dirtyFlags & 0x15L) != 0) {


                if (fragment != null) {
                    // read fragment.paymentInProgress
                    fragmentPaymentInProgress = fragment.paymentInProgress;
                }
                // Registration is redone on each pass so the flow of a newly set fragment is the
                // one observed under id 0.
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, fragmentPaymentInProgress);


                if (fragmentPaymentInProgress != null) {
                    // read fragment.paymentInProgress.getValue()
                    javaLangBooleanFragmentPaymentInProgressFalse = (java.lang.Boolean) fragmentPaymentInProgress.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(fragment.paymentInProgress.getValue())
                androidxDatabindingViewDataBindingSafeUnboxFragmentPaymentInProgressFalse = androidx.databinding.ViewDataBinding.safeUnbox(javaLangBooleanFragmentPaymentInProgressFalse);
            // read !androidx.databinding.ViewDataBinding.safeUnbox(fragment.paymentInProgress.getValue())
            javaLangBooleanFragmentPaymentInProgressFalse = !androidxDatabindingViewDataBindingSafeUnboxFragmentPaymentInProgressFalse;
        }
        // 0x1a is payment type flow change, paymentType change or full rebind.
        if ((dirtyFlags & 0x1aL) != 0) {


                if (paymentType != null) {
                    // read paymentType.paymentInProgress
                    paymentTypePaymentInProgress = paymentType.paymentInProgress;
                }
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 1, paymentTypePaymentInProgress);


                if (paymentTypePaymentInProgress != null) {
                    // read paymentType.paymentInProgress.getValue()
                    javaLangBooleanPaymentTypePaymentInProgressFalse = (java.lang.Boolean) paymentTypePaymentInProgress.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(paymentType.paymentInProgress.getValue())
                javaLangBooleanTrueJavaLangObjectNull = androidx.databinding.ViewDataBinding.safeUnbox(javaLangBooleanPaymentTypePaymentInProgressFalse);
            // The branch bits go only into the local snapshot; they decide below whether the name
            // (0x20) and icon (0x80) are read.
            if((dirtyFlags & 0x1aL) != 0) {
                if(javaLangBooleanTrueJavaLangObjectNull) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
            }


            // read !androidx.databinding.ViewDataBinding.safeUnbox(paymentType.paymentInProgress.getValue())
            javaLangBooleanPaymentTypePaymentInProgressFalse = !javaLangBooleanTrueJavaLangObjectNull;
        }

        // Reached only when the payment type is not in progress; when it is, for example with a
        // true flow value, 0x40 and 0x100 are set instead and name and icon stay null.
        if ((dirtyFlags & 0x20L) != 0) {

                if (paymentType != null) {
                    // read paymentType.name
                    paymentTypeName = paymentType.name;
                }
        }
        if ((dirtyFlags & 0x80L) != 0) {

                if (paymentType != null) {
                    // read paymentType.icon
                    paymentTypeIcon = paymentType.icon;
                }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

                // When a payment is in progress the button gets no text and no top icon.
                if (javaLangBooleanTrueJavaLangObjectNull) {
                    paymentTypeName = null;
                }
                if (javaLangBooleanTrueJavaLangObjectNull) {
                    paymentTypeIcon = null;
                }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, paymentTypeName);

            android.widget.TextView view = this.mboundView1;

            if (paymentTypeIcon != null) {
                // setCompoundDrawables uses the drawable's current bounds, so they are set to its
                // intrinsic size first; a 48 by 48 icon gets bounds 0, 0, 48, 48.
                paymentTypeIcon.setBounds(0, 0, paymentTypeIcon.getIntrinsicWidth(), paymentTypeIcon.getIntrinsicHeight());
            }
            // keep the other compound drawables, replace only the top one
            android.graphics.drawable.Drawable[] drawableArray = view.getCompoundDrawables();
            view.setCompoundDrawables(drawableArray[0], paymentTypeIcon, drawableArray[2], drawableArray[3]);

            // The value passed is the negated payment type flag: true when that payment type is
            // not in progress.
            com.ixlavan.shopscript.common.DataBinding.bindGone(this.mboundView2, javaLangBooleanPaymentTypePaymentInProgressFalse);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // The button is enabled unless the fragment's paymentInProgress is true; a null
            // fragment or flow leaves it enabled.
            boolean androidxDatabindingViewDataBindingSafeUnboxFragmentPaymentInProgressTrue = androidx.databinding.ViewDataBinding.safeUnbox(javaLangBooleanFragmentPaymentInProgressFalse);
            this.mboundView1.setEnabled(androidxDatabindingViewDataBindingSafeUnboxFragmentPaymentInProgressTrue);
        }
        // Only the full-rebind bit attaches the listener, because mCallback14 is created once and
        // never changes.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView1.setOnClickListener(mCallback14);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(android.view.View callbackArg_0, int sourceId) {
        // fragment
        com.ixlavan.shopscript.cash.PaymentFragment fragment = mFragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;
        // paymentType
        com.ixlavan.shopscript.cash.PaymentTypeDTO paymentType = mPaymentType;



        // A click with no fragment set does nothing; sourceId is not read because this layout has
        // a single click callback.
        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {




            // paymentType is passed as currently stored and may be null.
            fragment.onPayment(callbackArg_0, paymentType);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: fragment.paymentInProgress
        0x2L: paymentType.paymentInProgress
        0x4L: fragment
        0x8L: paymentType
        0x10L: full rebind
        0x20L, 0x80L: paymentType not in progress (name, icon shown)
        0x40L, 0x100L: paymentType in progress
    */
}
