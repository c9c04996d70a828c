/*
 * Binds a sign-in form with a phone field, its error layout and two buttons to the view model held
 * in mViewModel. Setting the view model, or a change in its phone or phone-error LiveData, sets
 * bits in mDirtyFlags and asks for a rebind. executeBindings later takes those bits, clears them
 * and copies the values into the views. Edits flow the other way too:
 * phoneInputandroidTextAttrChanged writes typed text into the phone LiveData, and mCallback1
 * routes each edit to _internalCallbackAfterTextChanged, which clears the phone error. Both
 * buttons get click listeners that forward to the view model.
 */
package com.ixlavan.shopscript.auth.databinding;

import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixlavan.shopscript.auth.WelcomeViewModel;
import com.ixlavan.shopscript.auth.generated.callback.AfterTextChanged;
import com.ixlavan.x.auth.DataBinding;
import com.ixlavan.x.auth.SignInViewModel;

public class FragSignInExpressBindingImpl extends FragSignInExpressBinding  implements AfterTextChanged.Listener {

    /**
     * Maps layout view ids to slots in the 11-slot bindings array built by mapBindings. These are
     * the views found by id rather than by binding tag, in slots 5 through 10, while slots 0
     * through 4 are the views whose tags the constructor clears.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297110, 5);
        sViewsWithIds.put(2131296667, 6);
        sViewsWithIds.put(2131297104, 7);
        sViewsWithIds.put(2131297086, 8);
        sViewsWithIds.put(2131297072, 9);
        sViewsWithIds.put(2131296520, 10);
    }
    // views
    @NonNull
    public final Button mboundView4;
    // variables
    @Nullable
    public final AfterTextChanged mCallback1;
    /**
     * Cached click listener, created on the first bind that has a view model and reused
     * afterwards; executeBindings points its value at the current view model on each pass that
     * touches the model.
     */
    @Nullable
    public OnClickListenerImpl1 mViewModelOnSubmitAndroidViewViewOnClickListener;
    /**
     * Same caching rule as the submit listener, for the help button.
     */
    @Nullable
    public OnClickListenerImpl mViewModelOnHelpClickedAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    public final InverseBindingListener phoneInputandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when phoneInput's text changes, reading the text and storing it in the view model's
        // phone LiveData. Nothing is stored if the view model or its phone field is null, so the
        // typed text then stays only in the view.
        @Override
        public void onChange() {
            // Inverse of viewModel.phone.value
            //         is viewModel.phone.setValue(callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(phoneInput);
            // localize variables for thread safety
            SignInViewModel viewModel = mViewModel;
            // viewModel.phone
            MutableLiveData<String> viewModelPhone = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.phone != null
            boolean viewModelPhoneJavaLangObjectNull = false;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // viewModel.phone
                viewModelPhone = viewModel.phone;

                viewModelPhoneJavaLangObjectNull = (viewModelPhone) != (null);
                if (viewModelPhoneJavaLangObjectNull) {




                    // MutableLiveData.setValue must run on the main thread, which holds here
                    // because text watchers fire there.
                    viewModelPhone.setValue(callbackArg_0);
                }
            }
        }
    };

    /**
     * mapBindings walks the root and fills the slots from binding tags and from sViewsWithIds; the
     * private constructor then casts each slot to the view type the base class expects.
     */
    public FragSignInExpressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    private FragSignInExpressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (Button) bindings[3]
            , (MaterialAutoCompleteTextView) bindings[10]
            , (LinearLayout) bindings[0]
            , (TextInputEditText) bindings[2]
            , (TextInputLayout) bindings[1]
            , (TextView) bindings[7]
            , (MaterialToolbar) bindings[5]
            );
        // The binding tags are only needed while mapping, so they are cleared once the views are
        // captured; setRootTag then records this binding on the root view.
        this.button7.setTag(null);
        this.layout.setTag(null);
        this.mboundView4 = (Button) bindings[4];
        this.mboundView4.setTag(null);
        this.phoneInput.setTag(null);
        this.textInputLayout3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new AfterTextChanged(this);
        // Sets only the full-invalidation bit 0x8, replacing the all-ones initial value, so the
        // first executeBindings runs every section, including the one that attaches the text
        // watcher.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // Assigning instead of OR-ing is enough because 0x8 is part of every mask tested in
        // executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 12 is accepted. The cast throws ClassCastException for an object of the
        // wrong type, and any other id leaves the binding unchanged and returns false.
        boolean variableSet = true;
        // BR.viewModel
        if (12 == variableId) {
            setViewModel((WelcomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable WelcomeViewModel ViewModel) {
        // Bit 0x4 makes the next pass reread both LiveData fields and repoint the click listeners
        // at the new model; observers of id 12 are then notified and a rebind is scheduled.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // BR.viewModel
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot passed to updateLiveDataRegistration in executeBindings: 0
        // is the phone-error LiveData and 1 is the phone LiveData. Any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPhoneError((LiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelPhone((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the whole-value change a LiveData reports, sets bit 0x1; returning true
     * makes the base class schedule a rebind.
     */
    private boolean onChangeViewModelPhoneError(LiveData<Integer> ViewModelPhoneError, int fieldId) {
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
     * Same rule for the phone LiveData, setting bit 0x2.
     */
    private boolean onChangeViewModelPhone(MutableLiveData<String> ViewModelPhone, int fieldId) {
        // BR._all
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
        // Takes and clears the flags under the lock, so a change arriving while views are being
        // updated sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<Integer> viewModelPhoneError = null;
        WelcomeViewModel viewModel = mViewModel;
        OnClickListenerImpl1 viewModelOnSubmitAndroidViewViewOnClickListener = null;
        Integer viewModelPhoneErrorGetValue = null;
        MutableLiveData<String> viewModelPhone = null;
        OnClickListenerImpl viewModelOnHelpClickedAndroidViewViewOnClickListener = null;
        String viewModelPhoneValueGetViewModelPhoneValue = null;
        boolean viewModelJavaLangObjectNull = false;

        // 0xd is 0x8|0x4|0x1, 0xe is 0x8|0x4|0x2 and 0xc is 0x8|0x4. A phone change alone sets
        // 0x2: 0x2 & 0xd is 0, so the error is not reread, while 0x2 & 0xe is 2, so the phone text
        // is refreshed.
        if ((dirtyFlags & 0xfL) != 0) {


                if ((dirtyFlags & 0xdL) != 0) {

                        if (viewModel != null) {
                            // read viewModel._phoneError
                            viewModelPhoneError = viewModel._phoneError;
                        }
                        // Registration runs even with a null LiveData, which removes the observer
                        // from a previous view model's LiveData.
                        updateLiveDataRegistration(0, viewModelPhoneError);


                        if (viewModelPhoneError != null) {
                            // read viewModel._phoneError.getValue()
                            viewModelPhoneErrorGetValue = viewModelPhoneError.getValue();
                        }
                }
                if ((dirtyFlags & 0xeL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.phone
                            viewModelPhone = viewModel.phone;
                        }
                        // Slot 1 follows the same rule for the phone LiveData.
                        updateLiveDataRegistration(1, viewModelPhone);


                        if (viewModelPhone != null) {
                            // read viewModel.phone.getValue()
                            viewModelPhoneValueGetViewModelPhoneValue = viewModelPhone.getValue();
                        }
                }
                if ((dirtyFlags & 0xcL) != 0) {



                    // viewModel != null
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    // With a null view model the local listeners stay null, so the buttons are
                    // given null listeners and lose any earlier ones.
                    if (viewModelJavaLangObjectNull) {


                        // The listener objects are created once and only their value is swapped,
                        // so a new view model reuses them.
                        if (mViewModelOnSubmitAndroidViewViewOnClickListener == null) {
                            mViewModelOnSubmitAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                        }
                        mViewModelOnSubmitAndroidViewViewOnClickListener.value = viewModel;
                        viewModelOnSubmitAndroidViewViewOnClickListener = mViewModelOnSubmitAndroidViewViewOnClickListener;


                        if (mViewModelOnHelpClickedAndroidViewViewOnClickListener == null) {
                            mViewModelOnHelpClickedAndroidViewViewOnClickListener = new OnClickListenerImpl();
                        }
                        mViewModelOnHelpClickedAndroidViewViewOnClickListener.value = viewModel;
                        viewModelOnHelpClickedAndroidViewViewOnClickListener = mViewModelOnHelpClickedAndroidViewViewOnClickListener;
                    }
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.button7.setOnClickListener(viewModelOnSubmitAndroidViewViewOnClickListener);
            this.mboundView4.setOnClickListener(viewModelOnHelpClickedAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The adapter leaves the view alone when the text already matches. This keeps the
            // value written back by the inverse listener from setting the same text again in a
            // loop.
            TextViewBindingAdapter.setText(this.phoneInput, viewModelPhoneValueGetViewModelPhoneValue);
        }
        // Attached only on full invalidation, bit 0x8, because the watcher does not depend on the
        // view model. One watcher carries both mCallback1 and the inverse listener.
        if ((dirtyFlags & 0x8L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.phoneInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)mCallback1, phoneInputandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The error value, null when the view model or its LiveData is missing, is passed to
            // DataBinding.bindErrorText for the error layout.
            DataBinding.bindErrorText(this.textInputLayout3, viewModelPhoneErrorGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId , Editable callbackArg_0) {
        // localize variables for thread safety
        SignInViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // Each edit sets the phone error to null. That change sets bit 0x1, and the next rebind
        // passes null to bindErrorText.
        if (viewModelJavaLangObjectNull) {




            viewModel._phoneError.setValue(null);
        }
    }
    // Listeners
    public static class OnClickListenerImpl1 implements View.OnClickListener{
        /**
         * value must be set before a click arrives; executeBindings assigns it before attaching
         * the listener.
         */
        public WelcomeViewModel value;
        @Override
        public final void onClick(View arg0) {
            this.value.onSubmit(arg0); 
        }
    }
    public static class OnClickListenerImpl implements View.OnClickListener{
        /**
         * Same rule as the submit listener, calling onHelpClicked.
         */
        public WelcomeViewModel value;
        @Override
        public final void onClick(View arg0) {
            this.value.onHelpClicked(arg0); 
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
// flag mapping
//   flag 0 (0x1L): viewModel._phoneError
//   flag 1 (0x2L): viewModel.phone
//   flag 2 (0x4L): viewModel
//   flag 3 (0x8L): null
// end
