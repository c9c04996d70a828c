/*
 * Binds WelcomeViewModel's code-entry state to the code layout and feeds typed code back into the
 * model. Each observed LiveData has a local field id and a dirty bit: resendButtonEnabled 0x1,
 * submitting state 0x2, code 0x4, phone 0x8, send time 0x10 and error 0x20, plus 0x40 for a new
 * view model and 0x80 for a full invalidation. Changes and setters only set bits under the
 * instance lock, and a rebind is then scheduled. executeBindings later takes and clears the bits,
 * reads only the LiveData whose mask matches, re-registers observers and writes the results to the
 * views.
 */
package com.ixlavan.shopscript.auth.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.ixlavan.shopscript.auth.WelcomeViewModel;

public class FragSignInCodeBindingImpl extends FragSignInCodeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps views that have no binding expression to their slot in the bindings array, so
     * mapBindings can still find them.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // the toolbar is looked up by its id and stored at index 6
        sViewsWithIds.put(2131297110, 6);
    }

    // views
    @NonNull
    public final TextView mboundView1;
    /**
     * Shows the formatted send time and is visible only while resend is off. mboundView5 is its
     * counterpart: it is visible only while resend is on and runs onSubmit when clicked.
     */
    @NonNull
    public final TextView mboundView4;
    @NonNull
    public final MaterialButton mboundView5;
    /**
     * Created once and reused across rebinds, so binding a new view model only swaps its target.
     */
    @Nullable
    public OnClickListenerImpl mViewModelOnSubmitAndroidViewViewOnClickListener;

    /**
     * Two-way binding for codeInput that copies the field's current text into viewModel.code on
     * each change, keeping the model in step with what was typed.
     */
    @NonNull
    public final androidx.databinding.InverseBindingListener codeInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.code.getValue()
            //         is viewModel.code.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(codeInput);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.code
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCode = null;
            // viewModel.code != null
            boolean viewModelCodeJavaLangObjectNull = false;
            // viewModel
            WelcomeViewModel viewModel = mViewModel;



            // If no view model or no code LiveData is set yet, the typed text is dropped instead
            // of stored.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelCode = viewModel.code;

                viewModelCodeJavaLangObjectNull = (viewModelCode) != (null);
                if (viewModelCodeJavaLangObjectNull) {




                    viewModelCode.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces it with 0x80, which
     * every section mask below includes, so the first pass binds everything.
     */
    public long mDirtyFlags = -1L;

    public FragSignInCodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, indices 0 to 6: the bound views are found by their tags, and slot 6 comes
        // from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragSignInCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (com.google.android.material.textfield.TextInputEditText) bindings[3]
                , (android.widget.LinearLayout) bindings[0]
                , (com.google.android.material.textfield.TextInputLayout) bindings[2]
                , (com.google.android.material.appbar.MaterialToolbar) bindings[6]
        );
        // The tags were only needed by mapBindings to find each view, so they are cleared once the
        // views are captured.
        this.codeInput.setTag(null);
        this.layout.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.google.android.material.button.MaterialButton) bindings[5];
        this.mboundView5.setTag(null);
        this.textInputLayout.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, and until it runs hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the flags, because 0x80 alone already selects every section
            // of executeBindings.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any pending change bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id other than viewModel returns false, telling the caller the variable does not
        // belong to this layout.
        boolean variableSet = true;
        // 12 is the binding id of viewModel
        if (12 == variableId) {
            setViewModel((WelcomeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable WelcomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x40 is part of every section mask, so a new model reruns every read, re-registers
            // each LiveData against it and rebinds every view.
            mDirtyFlags |= 0x40L;
        }
        // Tells observers of this binding that the viewModel property changed, then schedules the
        // rebind.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    // a field id of 0 means the whole observed value changed
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the updateLiveDataRegistration calls in executeBindings; for example, a
        // change to phone, registered as 3, sets bit 0x8.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelResendButtonEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelSubmittingCode((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2:
                return onChangeViewModelCode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3:
                return onChangeViewModelPhone((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4:
                return onChangeViewModelSendCodeTime((androidx.lifecycle.LiveData<java.lang.Long>) object, fieldId);
            case 5:
                return onChangeViewModelError((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        // An unknown id reports no change, so no rebind follows.
        return false;
    }

    private boolean onChangeViewModelError(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelError, int fieldId) {
        // Only whole-value changes count, and returning true lets the base class schedule a
        // rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSubmittingCode(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelSubmittingCode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCode(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPhone(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSendCodeTime(androidx.lifecycle.LiveData<java.lang.Long> ViewModelSendCodeTime, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelResendButtonEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelResendButtonEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the bits in one locked step means a change arriving mid-bind
            // sets fresh bits and gets its own later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelResendButtonEnabled = null;
        int viewModelResendButtonEnabledViewGONEViewVISIBLE = 0;
        int viewModelResendButtonEnabledViewVISIBLEViewGONE = 0;
        boolean viewModelSubmittingCodeGetValueBoolean = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCode = null;
        com.ixlavan.shopscript.auth.WelcomeViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelError = null;
        boolean viewModelResendButtonEnabledValueBoolean = false;
        java.lang.Integer viewModelErrorValue = null;
        android.view.View.OnClickListener viewModelOnSubmitAndroidViewViewOnClickListener = null;
        java.lang.Long viewModelSendCodeTimeGetValue = null;
        java.lang.Boolean viewModelSubmittingCodeGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Long> viewModelSendCodeTime = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelSubmittingCodeGetValue = false;
        java.lang.String viewModelCodeGetValue = null;
        java.lang.Boolean viewModelResendButtonEnabledGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelPhone = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSubmittingCode = null;
        java.lang.String viewModelPhoneGetValue = null;
        java.lang.String sendCodeTimeTextAndroidStringSendCodeTimeTextViewModelSendCodeTimeGetValue = null;

        // 0xff covers every change bit, while the branch bits from 0x100 up to 0x2000 are set only
        // on this local copy.
        if ((dirtyFlags & 0xffL) != 0) {


            // Example: if only resendButtonEnabled changed, dirtyFlags is 0x1, so 0x1 & 0xc1 is
            // nonzero and this block runs while the code, phone and send time blocks are skipped.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.resendButtonEnabled
                        viewModelResendButtonEnabled = viewModel.resendButtonEnabled;
                    }
                    // Registering under id 0 moves the observer onto the current LiveData, or
                    // drops it when that is null, so later changes reach onFieldChange with this
                    // id.
                    updateLiveDataRegistration(0, viewModelResendButtonEnabled);


                    if (viewModelResendButtonEnabled != null) {
                        // read viewModel.resendButtonEnabled.getValue()
                        viewModelResendButtonEnabledGetValue = viewModelResendButtonEnabled.getValue();
                    }

                    // A null or unset value unboxes to false.
                    viewModelResendButtonEnabledValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelResendButtonEnabledGetValue);
                if((dirtyFlags & 0xc1L) != 0) {
                    // Worked case: true makes the resend button VISIBLE and the send time text
                    // GONE, while false or null gives the reverse.
                    if(viewModelResendButtonEnabledValueBoolean) {
                            dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                    }
                }



                    // read viewModel.resendButtonEnabled.getValue() ? View.GONE : View.VISIBLE
                    viewModelResendButtonEnabledViewGONEViewVISIBLE = ((viewModelResendButtonEnabledValueBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read viewModel.resendButtonEnabled.getValue() ? View.VISIBLE : View.GONE
                    viewModelResendButtonEnabledViewVISIBLEViewGONE = ((viewModelResendButtonEnabledValueBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel._submittingCode
                        viewModelSubmittingCode = viewModel._submittingCode;
                    }
                    updateLiveDataRegistration(1, viewModelSubmittingCode);


                    if (viewModelSubmittingCode != null) {
                        // read viewModel._submittingCode.getValue()
                        viewModelSubmittingCodeGetValue = viewModelSubmittingCode.getValue();
                    }

                    // While submitting is true, the negated value disables the code field and its
                    // layout; a null state unboxes to false and leaves both enabled.
                    viewModelSubmittingCodeGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSubmittingCodeGetValue);
                if((dirtyFlags & 0xc2L) != 0) {
                    if(viewModelSubmittingCodeGetValueBoolean) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read !viewModel._submittingCode.getValue()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelSubmittingCodeGetValue = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelSubmittingCodeGetValue);
            }
            // Runs only on a new model or a full invalidation, since the listener depends only on
            // which model is bound.
            if ((dirtyFlags & 0xc0L) != 0) {



                    // read (viewModel) != (null) ? viewModel::onSubmit : null
                    viewModelOnSubmitAndroidViewViewOnClickListener = ((viewModel) != (null) ? (mViewModelOnSubmitAndroidViewViewOnClickListener == null ? (mViewModelOnSubmitAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnSubmitAndroidViewViewOnClickListener).setValue(viewModel) : null);
            }
            // The code read here is pushed into codeInput below, and
            // TextViewBindingAdapter.setText skips text equal to what is already shown, so the
            // two-way loop ends after one round.
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.code
                        viewModelCode = viewModel.code;
                    }
                    updateLiveDataRegistration(2, viewModelCode);


                    if (viewModelCode != null) {
                        // read viewModel.code.getValue()
                        viewModelCodeGetValue = viewModelCode.getValue();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.phone
                        viewModelPhone = viewModel.phone;
                    }
                    updateLiveDataRegistration(3, viewModelPhone);


                    if (viewModelPhone != null) {
                        // read viewModel.phone.getValue()
                        viewModelPhoneGetValue = viewModelPhone.getValue();
                    }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel._codeSendTime
                        viewModelSendCodeTime = viewModel._codeSendTime;
                    }
                    updateLiveDataRegistration(4, viewModelSendCodeTime);


                    if (viewModelSendCodeTime != null) {
                        // read viewModel._codeSendTime.getValue()
                        viewModelSendCodeTimeGetValue = viewModelSendCodeTime.getValue();
                    }


                    // read the send time text formatted with viewModel._codeSendTime.getValue()
                    sendCodeTimeTextAndroidStringSendCodeTimeTextViewModelSendCodeTimeGetValue = mboundView4.getResources().getString(2131952245, viewModelSendCodeTimeGetValue);
            }
            // The error value is handed to bindErrorText below, including when it is null.
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel._codeError
                        viewModelError = viewModel._codeError;
                    }
                    updateLiveDataRegistration(5, viewModelError);


                    if (viewModelError != null) {
                        // read viewModel._codeError.getValue()
                        viewModelErrorValue = viewModelError.getValue();
                    }
            }
        }
        // View writes come after all reads, each guarded by the same mask that computed its value,
        // so a skipped read never overwrites a view with a default.
        if ((dirtyFlags & 0xc2L) != 0) {

            this.codeInput.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelSubmittingCodeGetValue);
            this.textInputLayout.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelSubmittingCodeGetValue);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.codeInput, viewModelCodeGetValue);
        }
        // Only a full invalidation installs the text watcher, so it is attached once per
        // invalidateAll rather than on every model change.
        if ((dirtyFlags & 0x80L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.codeInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)codeInputandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelPhoneGetValue);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, sendCodeTimeTextAndroidStringSendCodeTimeTextViewModelSendCodeTimeGetValue);
        }
        // Both views get opposite visibilities from the same boolean.
        if ((dirtyFlags & 0xc1L) != 0) {

            this.mboundView5.setVisibility(viewModelResendButtonEnabledViewVISIBLEViewGONE);
            this.mboundView4.setVisibility(viewModelResendButtonEnabledViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            // When no model is set the listener is null, which clears any earlier click handler.
            this.mboundView5.setOnClickListener(viewModelOnSubmitAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            com.ixlavan.x.auth.DataBinding.bindErrorText(this.textInputLayout, viewModelErrorValue);
        }
    }

    /**
     * A click adapter tied to one view model at a time, forwarding each click to that model's
     * onSubmit.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        public WelcomeViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            value.onSubmit(arg0); 
        }

        public OnClickListenerImpl setValue(WelcomeViewModel value) {
            this.value = value;
            // Returns null for a null model, so the caller installs no listener.
            return value == null ? null : this;
        }
    }
}
