/*
 * Binds the coupon dialog to ShoppingCartViewModel in both directions. Three state flows of the
 * view model drive the field's text, the error on the text input layout, and a flag passed to
 * bindGone for the second button. Typing, picking a suggestion and the two buttons write back into
 * the view model or act through the fragment. Every change only sets bits in mDirtyFlags under a
 * lock and requests a rebind. executeBindings later takes and clears those bits in one step and
 * touches only the views whose bits were set.
 */
package com.ixlavan.shopscript.cash.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implementing the three listener interfaces lets the callback objects created in the constructor
 * send events back to the _internalCallback methods below.
 */
public class FragCouponBindingImpl extends FragCouponBinding implements com.ixlavan.shopscript.cash.generated.callback.OnClickListener.Listener, com.ixlavan.shopscript.cash.generated.callback.AfterTextChanged.Listener, com.ixlavan.shopscript.cash.generated.callback.OnItemClickListener.Listener {

    // views
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout mboundView1;
    /**
     * mboundView3 and mboundView4 carry click source ids 3 and 4, which choose the branch in
     * _internalCallbackOnClick.
     */
    @NonNull
    public final android.widget.Button mboundView3;
    @NonNull
    public final android.widget.Button mboundView4;
    // variables
    @Nullable
    public final com.ixlavan.shopscript.cash.generated.callback.OnClickListener mCallback12;
    @Nullable
    public final com.ixlavan.shopscript.cash.generated.callback.OnClickListener mCallback13;
    /**
     * The text callback has no source id because it is the only one. The item callback uses id 2,
     * and _internalCallbackOnItemClick ignores its id.
     */
    @Nullable
    public final com.ixlavan.shopscript.cash.generated.callback.AfterTextChanged mCallback10;
    @Nullable
    public final com.ixlavan.shopscript.cash.generated.callback.OnItemClickListener mCallback11;
    // dirty flags
    public long mDirtyFlags = -1L;
    // Inverse Binding Event Handlers
    public final androidx.databinding.InverseBindingListener couponAutoCompleteandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs after each text change of the autocomplete field, once setTextWatcher has installed
        // it. It copies the text into viewModel.couponAutoCompleteText, and drops the text when
        // the view model or the flow is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.couponAutoCompleteText
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(couponAutoComplete);
            // localize variables for thread safety
            // viewModel.couponAutoCompleteText != null
            boolean viewModelCouponAutoCompleteTextJavaLangObjectNull = false;
            // viewModel
            com.ixlavan.shopscript.cash.ShoppingCartViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.couponAutoCompleteText
            kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> viewModelCouponAutoCompleteText = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelCouponAutoCompleteText = viewModel.couponAutoCompleteText;

                viewModelCouponAutoCompleteTextJavaLangObjectNull = (viewModelCouponAutoCompleteText) != (null);
                if (viewModelCouponAutoCompleteTextJavaLangObjectNull) {




                    // This emission marks slot 0 dirty and leads back to setText with the same
                    // text. TextViewBindingAdapter.setText leaves the view unchanged when the text
                    // is equal, so the round trip does not repeat.
                    viewModelCouponAutoCompleteText.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public FragCouponBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the 5 tagged views by binding index: [0] the root layout, [1] the
        // text input layout, [2] the autocomplete field, and [3] and [4] the buttons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }
    private FragCouponBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.google.android.material.textfield.MaterialAutoCompleteTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            );
        // The tags were needed only to locate the views, so they are cleared. setRootTag then
        // associates this binding with the root.
        this.couponAutoComplete.setTag(null);
        this.layout.setTag(null);
        this.mboundView1 = (com.google.android.material.textfield.TextInputLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback12 = new com.ixlavan.shopscript.cash.generated.callback.OnClickListener(this, 3);
        mCallback13 = new com.ixlavan.shopscript.cash.generated.callback.OnClickListener(this, 4);
        mCallback10 = new com.ixlavan.shopscript.cash.generated.callback.AfterTextChanged(this);
        mCallback11 = new com.ixlavan.shopscript.cash.generated.callback.OnItemClickListener(this, 2);
        // Sets only bit 0x20, but every mask in executeBindings includes 0x20, so the first pass
        // binds every view and listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops other pending bits without loss, because 0x20 alone
                // triggers every update.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The result stays true while any bit waits for the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.fragment
        if (5 == variableId) {
            setFragment((com.ixlavan.shopscript.cash.CouponDialogFragment) variable);
        }
        // BR.viewModel
        else if (12 == variableId) {
            setViewModel((com.ixlavan.shopscript.cash.ShoppingCartViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setFragment(@Nullable com.ixlavan.shopscript.cash.CouponDialogFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Bit 0x8 appears in no mask of executeBindings, so a new fragment changes no view. It
            // is read only when a button is clicked.
            mDirtyFlags |= 0x8L;
        }
        // BR.fragment
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.ixlavan.shopscript.cash.ShoppingCartViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is in all three masks, so a new view model rereads all three flows and
            // re-registers their observers.
            mDirtyFlags |= 0x10L;
        }
        // BR.viewModel
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateStateFlowRegistration calls in executeBindings. Any other
        // slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCouponAutoCompleteText((kotlinx.coroutines.flow.MutableStateFlow<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelCouponError((kotlinx.coroutines.flow.MutableStateFlow<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelIsCouponSelected((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * A StateFlow emission arrives with fieldId 0 and sets bit 0x1. Any other fieldId is ignored
     * and returns false.
     */
    private boolean onChangeViewModelCouponAutoCompleteText(kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> ViewModelCouponAutoCompleteText, int fieldId) {
        // BR._all
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for couponError: fieldId 0 sets bit 0x2.
     */
    private boolean onChangeViewModelCouponError(kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> ViewModelCouponError, int fieldId) {
        // BR._all
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for isCouponSelected: fieldId 0 sets bit 0x4.
     */
    private boolean onChangeViewModelIsCouponSelected(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> ViewModelIsCouponSelected, int fieldId) {
        // BR._all
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a change made during this pass sets
        // fresh bits and is handled by the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.couponError
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> viewModelCouponError = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // !safeUnbox(viewModel.isCouponSelected.getValue())
        boolean notViewModelIsCouponSelected = false;
        // viewModel.couponAutoCompleteText
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> viewModelCouponAutoCompleteText = null;
        // viewModel.isCouponSelected != null
        boolean viewModelIsCouponSelectedJavaLangObjectNull = false;
        // safeUnbox(viewModel.isCouponSelected.getValue())
        boolean viewModelIsCouponSelectedGetValueBoxingSafeUnbox = false;
        // viewModel
        com.ixlavan.shopscript.cash.ShoppingCartViewModel viewModel = mViewModel;
        // viewModel.couponError.getValue()
        java.lang.String viewModelCouponErrorGetValue = null;
        // viewModel.isCouponSelected
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelIsCouponSelected = null;
        // viewModel.couponAutoCompleteText.getValue()
        java.lang.String viewModelCouponAutoCompleteTextGetValue = null;

        // 0x37 covers the three flow bits, the view model bit and the initial bit 0x20. The
        // fragment bit 0x8 is left out on purpose.
        if ((dirtyFlags & 0x37L) != 0) {


            // Example: a couponError emission sets only 0x2, so only this block and setError below
            // run.
            if ((dirtyFlags & 0x32L) != 0) {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelCouponError = viewModel.couponError;
                }


                // Points slot 1 at the current flow, or at null when there is no view model, so
                // later emissions reach onFieldChange case 0 x1 through slot 1.
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelCouponError);
                if (viewModelCouponError != null) {
                    // read viewModel.couponError.getValue()
                    viewModelCouponErrorGetValue = viewModelCouponError.getValue();
                }
            }


            // 0x34 means isCouponSelected, the view model or the initial pass changed.
            if ((dirtyFlags & 0x34L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.isCouponSelected
                        viewModelIsCouponSelected = viewModel.isCouponSelected;
                    }
                if ((dirtyFlags & 0x34L) != 0) {
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelIsCouponSelected);


                    viewModelIsCouponSelectedJavaLangObjectNull = (viewModelIsCouponSelected) != (null);


                    // A null flow or a null value unboxes to false. For example, value TRUE gives
                    // false for notViewModelIsCouponSelected, and a null view model gives true.
                    viewModelIsCouponSelectedGetValueBoxingSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsCouponSelectedJavaLangObjectNull ? viewModelIsCouponSelected.getValue() : null);


                    notViewModelIsCouponSelected = !viewModelIsCouponSelectedGetValueBoxingSafeUnbox;
                }
            }
            // 0x31 covers couponAutoCompleteText, the view model and the initial pass. Slot 0 is
            // re-registered here.
            if ((dirtyFlags & 0x31L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.couponAutoCompleteText
                        viewModelCouponAutoCompleteText = viewModel.couponAutoCompleteText;
                    }
                if ((dirtyFlags & 0x31L) != 0) {
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelCouponAutoCompleteText);


                    boolean viewModelCouponAutoCompleteTextJavaLangObjectNull = (viewModelCouponAutoCompleteText) != (null);
                    if (viewModelCouponAutoCompleteTextJavaLangObjectNull) {


                        viewModelCouponAutoCompleteTextGetValue = viewModelCouponAutoCompleteText.getValue();
                    }
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x31L) != 0) {

            // With no view model this passes null text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.couponAutoComplete, viewModelCouponAutoCompleteTextGetValue);
        }
        // Only the pass after invalidateAll has bit 0x20, so listeners are attached once.
        // setTextWatcher installs mCallback10 and the inverse listener as the after-change
        // handlers.
        if ((dirtyFlags & 0x20L) != 0) {

            this.couponAutoComplete.setOnItemClickListener(mCallback11);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.couponAutoComplete, null, null, mCallback10, couponAutoCompleteandroidTextAttrChanged);
            this.mboundView3.setOnClickListener(mCallback12);
            this.mboundView4.setOnClickListener(mCallback13);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // bindGone receives true unless isCouponSelected currently holds true.
            com.ixlavan.shopscript.common.DataBinding.bindGone(this.mboundView4, notViewModelIsCouponSelected);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // A null value, as set after every edit, removes the shown error.
            this.mboundView1.setError(viewModelCouponErrorGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(android.view.View callbackArg_0, int sourceId) {
        // Source 3 applies the coupon and source 4 clears the selection.
        switch(sourceId) {
            case 3: {
                // localize variables for thread safety
                // fragment
                com.ixlavan.shopscript.cash.CouponDialogFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = (fragment) != (null);
                // With no fragment the click does nothing. The view model comes from
                // fragment.getCartViewModel(), not from mViewModel.
                if (fragmentJavaLangObjectNull) {


                    // fragment.cartViewModel
                    com.ixlavan.shopscript.cash.ShoppingCartViewModel viewModel = (com.ixlavan.shopscript.cash.ShoppingCartViewModel) fragment.getCartViewModel();
                    // viewModel.setCoupon()
                    boolean viewModelSetCoupon = viewModel.setCoupon();




                    // On success the dialog is dismissed if present. On failure the no_such_coupon
                    // text goes into couponError, and through slot 1 it appears on mboundView1.
                    if(viewModelSetCoupon) {


                        android.app.Dialog dialog = fragment.getDialog();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                    else {





                        // The same getter is read again, and the same ShoppingCartViewModel cast
                        // is applied.
                        viewModel = (com.ixlavan.shopscript.cash.ShoppingCartViewModel) fragment.getCartViewModel();

                        // fragment.getString(R.string.no_such_coupon)
                        java.lang.String fragmentGetStringRNoSuchCoupon = fragment.getString(com.ixlavan.shopscript.cash.R.string.no_such_coupon);



                        viewModel.couponError.setValue(fragmentGetStringRNoSuchCoupon);
                    }
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel
                com.ixlavan.shopscript.cash.ShoppingCartViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull1 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull1) {


                    // These emissions set bits 0x4 and 0x1, which pass true to bindGone and empty
                    // the field. If the text actually changes, setText fires the field's watcher,
                    // which clears couponError too.
                    viewModel.isCouponSelected.setValue(java.lang.Boolean.FALSE);
                    viewModel.couponAutoCompleteText.setValue("");
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackOnItemClick(int sourceId) {
        // localize variables for thread safety
        // viewModel.isCouponSelected != null
        boolean viewModelIsCouponSelectedJavaLangObjectNull = false;
        // viewModel
        com.ixlavan.shopscript.cash.ShoppingCartViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.isCouponSelected
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelIsCouponSelected = null;



        // Picking any suggestion sets isCouponSelected to true. A null view model or flow makes
        // the pick do nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModelIsCouponSelected = viewModel.isCouponSelected;

            viewModelIsCouponSelectedJavaLangObjectNull = (viewModelIsCouponSelected) != (null);
            if (viewModelIsCouponSelectedJavaLangObjectNull) {


                viewModelIsCouponSelected.setValue(((boolean) (true)));
            }
        }
    }
    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId, android.text.Editable callbackArg_0) {
        // localize variables for thread safety
        // viewModel.couponError != null
        boolean viewModelCouponErrorJavaLangObjectNull = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.couponError
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> viewModelCouponError = null;
        // viewModel
        com.ixlavan.shopscript.cash.ShoppingCartViewModel viewModel = mViewModel;

        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // Each edit clears couponError, so the no_such_coupon message lasts only until the user
        // next types.
        if (viewModelJavaLangObjectNull) {


            viewModelCouponError = viewModel.couponError;

            viewModelCouponErrorJavaLangObjectNull = (viewModelCouponError) != (null);
            if (viewModelCouponErrorJavaLangObjectNull) {


                viewModelCouponError.setValue(((java.lang.String) (null)));
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.couponAutoCompleteText
        flag 1 (0x2L): viewModel.couponError
        flag 2 (0x4L): viewModel.isCouponSelected
        flag 3 (0x8L): fragment
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
