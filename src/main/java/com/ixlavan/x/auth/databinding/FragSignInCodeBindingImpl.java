/*
 * Connects a SignInViewModel's LiveData to the views of the sign-in code layout and writes the
 * user's edits of the code field back. Each observed LiveData has a local field id from 0 to 5 and
 * a dirty bit (1, 2, 4, 8, 16, 32). Setting the view model marks bit 64, and invalidateAll marks
 * bit 128. Change callbacks only set bits and ask for a rebind. executeBindings later takes and
 * clears the bits under the lock, re-reads just the LiveData whose bits are set, re-registers the
 * observers and updates only the matching views.
 */
package com.ixlavan.x.auth.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.ixlavan.x.auth.DataBinding;
import com.ixlavan.x.auth.R;
import com.ixlavan.x.auth.SignInViewModel;

public class FragSignInCodeBindingImpl extends FragSignInCodeBinding {
    /**
     * Created on first use and then reused. Each rebind with a view model only repoints its value
     * field, so the listener object survives a change of view model.
     */
    public OnClickListenerImpl mViewModelOnSubmitAndroidViewViewOnClickListener;
    public OnClickListenerImpl1 mViewModelOnSubmitCodeAndroidViewViewOnClickListener;
    /**
     * The views in slots 7 and 8 that have binding expressions but no public field in the base
     * class.
     */
    public final MaterialTextView mboundView7;
    public final MaterialButton mboundView8;
    /**
     * Registered as codeInput's text watcher. Each edit copies the text into viewModel.code, which
     * fires onChangeViewModelCode (bit 2), and the next executeBindings pushes the value back into
     * codeInput.
     */
    public final InverseBindingListener codeInputandroidTextAttrChanged;
    /**
     * Bits 1 to 32 match local field ids 0 to 5, 64 is the view model and 128 is a full rebind.
     * Every section of executeBindings tests 128|64 plus its own bit.
     */
    public long mDirtyFlags;
    /**
     * Views that have ids but no expressions, placed by mapBindings into slots 9 to 12, after the
     * nine tagged slots 0 to 8.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.contact_image, 10);
        sViewsWithIds.put(R.id.textView11, 11);
        sViewsWithIds.put(2131297079, 12);
    }

    public FragSignInCodeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 13 is the total slot count, 9 tagged views plus the 4 id-only views listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, (ViewDataBinding.IncludedLayouts) null, sViewsWithIds));
    }

    private FragSignInCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root ConstraintLayout. The slot order here must match the base
        // constructor's parameter order; for example, slot 9 is the toolbar.
        super(bindingComponent, root, (MaterialButton) bindings[5], (TextInputEditText) bindings[3], (TextInputLayout) bindings[2], (TextView) bindings[4], (TextView) bindings[1], (MaterialTextView) bindings[6], (MaterialToolbar) bindings[9]);
        this.codeInputandroidTextAttrChanged = new InverseBindingListener() {
            @Override // androidx.databinding.InverseBindingListener
            public void onChange() {
                MutableLiveData<String> mutableLiveDataCode;
                String text = TextViewBindingAdapter.getTextString(FragSignInCodeBindingImpl.this.codeInput);
                SignInViewModel viewModel = FragSignInCodeBindingImpl.this.mViewModel;
                boolean modelJavaLangObjectNull = false;
                boolean viewModelCodeJavaLangObjectNull = !(viewModel != null);
                if (!viewModelCodeJavaLangObjectNull) {
                    mutableLiveDataCode = viewModel.code;
                } else {
                    mutableLiveDataCode = null;
                }
                // The second operand is always false, so the write happens exactly when a view
                // model exists and its code LiveData is non-null. Otherwise the edit is dropped.
                if (!(mutableLiveDataCode == null ? true : modelJavaLangObjectNull)) {
                    mutableLiveDataCode.setValue(text);
                }
            }
        };
        this.mDirtyFlags = -1;
        // Clears the tags that mapBindings used to find these views, so the views no longer carry
        // them once the binding owns them.
        this.button2.setTag((Object) null);
        this.codeInput.setTag((Object) null);
        ((ConstraintLayout) bindings[0]).setTag((Object) null);
        MaterialTextView materialTextView = (MaterialTextView) bindings[7];
        this.mboundView7 = materialTextView;
        materialTextView.setTag((Object) null);
        MaterialButton materialButton = (MaterialButton) bindings[8];
        this.mboundView8 = materialButton;
        materialButton.setTag((Object) null);
        this.textInputLayout.setTag((Object) null);
        this.textView10.setTag((Object) null);
        this.textView2.setTag((Object) null);
        this.textView3.setTag((Object) null);
        // Stores the binding itself as a keyed tag on the root, where it can later be found from
        // the root view.
        root.setTag(2131296539, this);
        // Schedules the first full bind. Nothing is drawn from the view model until
        // executeBindings runs.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // 128 is part of every mask in executeBindings, so this one bit reruns every section,
            // including the one-time text watcher setup.
            this.mDirtyFlags = 128L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is still set, that is, between a change callback and the next
            // executeBindings.
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // 12 is the viewModel property id, as in BR.viewModel. Any other id is refused with false,
        // and a value that is not a SignInViewModel throws ClassCastException.
        if (12 != variableId) {
            return false;
        }
        setViewModel((SignInViewModel) variable);
        return true;
    }

    @Override // com.ixlavan.x.auth.databinding.FragSignInCodeBinding
    public void setViewModel(SignInViewModel Variable) {
        // The field is written outside the lock, but the dirty bit is set inside it.
        // executeBindings reads the field only after taking the bits, so it sees the new model.
        this.mViewModel = Variable;
        synchronized (this) {
            // Bit 64 is part of every section mask, so a new view model, even null, re-reads and
            // re-registers all six LiveData values.
            this.mDirtyFlags |= 64;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps local field id to dirty bit: 0 to 1, 1 to 2, 2 to 4, 3 to 8, 4 to 16 and 5 to 32.
        // These ids match the updateLiveDataRegistration calls in executeBindings, and an unknown
        // id returns false.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    if (localFieldId != 3) {
                        if (localFieldId != 4) {
                            if (localFieldId != 5) {
                                return false;
                            }
                            return onChangeLiveDataCodeError((LiveData) object, fieldId);
                        }
                        return onChangeLiveDataCodeSendTime((LiveData) object, fieldId);
                    }
                    return onChangeLiveDataSubmitCodeEnabled((LiveData) object, fieldId);
                }
                return onChangeViewModelPhone((MutableLiveData) object, fieldId);
            }
            return onChangeViewModelCode((MutableLiveData) object, fieldId);
        }
        return onChangeLiveDataResendButtonEnabled((LiveData) object, fieldId);
    }

    private boolean onChangeLiveDataResendButtonEnabled(LiveData<Boolean> LiveData, int fieldId) {
        // Only fieldId 0, the whole-value change, marks the bit. Returning true tells the base
        // class to request a rebind; false means no rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModelCode(MutableLiveData<String> MutableLiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeViewModelPhone(MutableLiveData<String> MutableLiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeLiveDataSubmitCodeEnabled(LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeLiveDataCodeSendTime(LiveData<Long> LiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeLiveDataCodeError(LiveData<Integer> LiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes and clears the bits in one locked step, so a change that arrives during
            // binding sets fresh bits for the next pass rather than being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        SignInViewModel viewModel = this.mViewModel;
        int resendButtonVisibility;
        int codeSendTimeVisibility;
        OnClickListenerImpl onClickListenerImpl;
        OnClickListenerImpl1 onClickListenerImpl1;
        String viewModelCodeGetValue;
        String viewModelPhoneGetValue;
        boolean submitCodeEnabledGetValue;
        String string;
        Integer codeErrorGetValue;
        // 255 is all eight bits; when none are set, the else branch leaves every value at its
        // default.
        if ((dirtyFlags & 255) != 0) {
            // 193 is 128|64|1: a new view model, a full rebind or a change to resendButtonEnabled.
            if ((dirtyFlags & 193) != 0) {
                LiveData resendButtonEnabled;
                if (viewModel != null) {
                    resendButtonEnabled = viewModel.resendButtonEnabled;
                } else {
                    resendButtonEnabled = null;
                }
                // Moves the observer of local field 0 to the current LiveData, or removes it when
                // that LiveData is null, so later changes call onFieldChange with id 0.
                updateLiveDataRegistration(0, resendButtonEnabled);
                // safeUnbox maps a null value to false, which hides button2 and textView10 and
                // shows the wait texts.
                boolean resendButtonEnabledGetValue = ViewDataBinding.safeUnbox(resendButtonEnabled != null ? (Boolean) resendButtonEnabled.getValue() : null);
                // These extra bits are set only on the local copy and do not affect the visibility
                // pass below.
                if (resendButtonEnabledGetValue) {
                    dirtyFlags = dirtyFlags | 512 | 2048;
                } else {
                    dirtyFlags = dirtyFlags | 256 | 1024;
                }
                // 4 is View.INVISIBLE, 0 is View.VISIBLE
                if (resendButtonEnabledGetValue) {
                    resendButtonVisibility = 0;
                    codeSendTimeVisibility = 4;
                } else {
                    resendButtonVisibility = 4;
                    codeSendTimeVisibility = 0;
                }
            } else {
                // These defaults are never applied: the step that sets visibility checks the same
                // mask 193.
                resendButtonVisibility = 0;
                codeSendTimeVisibility = 0;
            }
            // With a null view model both listeners become null, which clears the click handlers
            // on button2 and mboundView8.
            if ((dirtyFlags & 192) != 0 && viewModel != null) {
                OnClickListenerImpl onClickListenerImpl2 = this.mViewModelOnSubmitAndroidViewViewOnClickListener;
                if (onClickListenerImpl2 == null) {
                    onClickListenerImpl2 = new OnClickListenerImpl();
                    this.mViewModelOnSubmitAndroidViewViewOnClickListener = onClickListenerImpl2;
                }
                onClickListenerImpl2.value = viewModel;
                onClickListenerImpl = onClickListenerImpl2;
                OnClickListenerImpl1 mViewModelOnSubmitCodeAndroidViewViewOnClickListener2 = this.mViewModelOnSubmitCodeAndroidViewViewOnClickListener;
                if (mViewModelOnSubmitCodeAndroidViewViewOnClickListener2 == null) {
                    mViewModelOnSubmitCodeAndroidViewViewOnClickListener2 = new OnClickListenerImpl1();
                    this.mViewModelOnSubmitCodeAndroidViewViewOnClickListener = mViewModelOnSubmitCodeAndroidViewViewOnClickListener2;
                }
                mViewModelOnSubmitCodeAndroidViewViewOnClickListener2.value = viewModel;
                onClickListenerImpl1 = mViewModelOnSubmitCodeAndroidViewViewOnClickListener2;
            } else {
                onClickListenerImpl = null;
                onClickListenerImpl1 = null;
            }
            // Example: typing sets only bit 2. Since 2 & 194 is non-zero, code is re-read, while 2
            // & 196 is 0, so the phone is left alone.
            if ((dirtyFlags & 194) != 0) {
                LiveData code;
                if (viewModel != null) {
                    code = viewModel.code;
                } else {
                    code = null;
                }
                updateLiveDataRegistration(1, code);
                if (code != null) {
                    viewModelCodeGetValue = (String) code.getValue();
                } else {
                    viewModelCodeGetValue = null;
                }
            } else {
                viewModelCodeGetValue = null;
            }
            if ((dirtyFlags & 196) != 0) {
                LiveData phone;
                if (viewModel != null) {
                    phone = viewModel.phone;
                } else {
                    phone = null;
                }
                updateLiveDataRegistration(2, phone);
                if (phone != null) {
                    viewModelPhoneGetValue = (String) phone.getValue();
                } else {
                    viewModelPhoneGetValue = null;
                }
            } else {
                viewModelPhoneGetValue = null;
            }
            if ((dirtyFlags & 200) != 0) {
                LiveData submitCodeEnabled;
                if (viewModel != null) {
                    submitCodeEnabled = viewModel.submitCodeEnabled;
                } else {
                    submitCodeEnabled = null;
                }
                updateLiveDataRegistration(3, submitCodeEnabled);
                // safeUnbox maps a missing or null value to false, which disables mboundView8.
                submitCodeEnabledGetValue = ViewDataBinding.safeUnbox(submitCodeEnabled != null ? (Boolean) submitCodeEnabled.getValue() : null);
            } else {
                submitCodeEnabledGetValue = false;
            }
            if ((dirtyFlags & 208) != 0) {
                LiveData liveDataCodeSendTime;
                if (viewModel != null) {
                    liveDataCodeSendTime = viewModel._codeSendTime;
                } else {
                    liveDataCodeSendTime = null;
                }
                updateLiveDataRegistration(4, liveDataCodeSendTime);
                Long liveDataCodeSendTimeGetValue = liveDataCodeSendTime != null ? (Long) liveDataCodeSendTime.getValue() : null;
                // The Long, possibly null, is passed as the format argument of the
                // code_was_send_please_wait string.
                string = this.mboundView7.getResources().getString(R.string.code_was_send_please_wait, liveDataCodeSendTimeGetValue);
            } else {
                string = null;
            }
            if ((dirtyFlags & 224) != 0) {
                LiveData codeError;
                if (viewModel != null) {
                    codeError = viewModel._codeError;
                } else {
                    codeError = null;
                }
                // A null codeError LiveData or value reaches bindErrorText as null.
                updateLiveDataRegistration(5, codeError);
                if (codeError != null) {
                    codeErrorGetValue = (Integer) codeError.getValue();
                } else {
                    codeErrorGetValue = null;
                }
            } else {
                codeErrorGetValue = null;
            }
        } else {
            codeErrorGetValue = null;
            resendButtonVisibility = 0;
            onClickListenerImpl = null;
            codeSendTimeVisibility = 0;
            submitCodeEnabledGetValue = false;
            onClickListenerImpl1 = null;
            viewModelCodeGetValue = null;
            viewModelPhoneGetValue = null;
            string = null;
        }
        // The views are written only under the same masks as the values above, so defaults from
        // skipped sections never reach a view.
        if ((dirtyFlags & 192) != 0) {
            this.button2.setOnClickListener(onClickListenerImpl);
            this.mboundView8.setOnClickListener(onClickListenerImpl1);
        }
        if ((dirtyFlags & 193) != 0) {
            this.button2.setVisibility(resendButtonVisibility);
            this.mboundView7.setVisibility(codeSendTimeVisibility);
            this.textView10.setVisibility(resendButtonVisibility);
            this.textView3.setVisibility(codeSendTimeVisibility);
        }
        if ((dirtyFlags & 194) != 0) {
            TextViewBindingAdapter.setText(this.codeInput, viewModelCodeGetValue);
        }
        // Only a full rebind (bit 128) attaches the watcher. Because it is installed once,
        // repeated rebinds do not stack watchers.
        if ((dirtyFlags & 128) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.codeInput, null, null, null, this.codeInputandroidTextAttrChanged);
        }
        if ((dirtyFlags & 208) != 0) {
            TextViewBindingAdapter.setText(this.mboundView7, string);
        }
        if ((dirtyFlags & 200) != 0) {
            this.mboundView8.setEnabled(submitCodeEnabledGetValue);
        }
        if ((dirtyFlags & 224) != 0) {
            // Passes the Integer from codeError, which may be null, to DataBinding.bindErrorText
            // for textInputLayout.
            DataBinding.bindErrorText(this.textInputLayout, codeErrorGetValue);
        }
        if ((dirtyFlags & 196) != 0) {
            TextViewBindingAdapter.setText(this.textView2, viewModelPhoneGetValue);
        }
    }

    /**
     * Listener for button2 that calls onSubmit. value is set in executeBindings right after the
     * listener is created, before it is attached.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        public SignInViewModel value;

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            this.value.onSubmit(view);
        }
    }

    /**
     * Listener for mboundView8 that calls onSubmitCode on the view model set by the last rebind
     * that had one.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        public SignInViewModel value;

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            this.value.onSubmitCode(view);
        }
    }
}
