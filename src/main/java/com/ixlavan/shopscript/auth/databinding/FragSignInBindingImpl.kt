/*
 * Binds a sign-in layout to a WelcomeViewModel. It forwards five button clicks to the view model
 * and keeps the phone field in two-way sync with the view model's phone LiveData. It also passes
 * the phone error value to the surrounding input layout. Each input that can change sets a bit in
 * mDirtyFlags: the phone error, the phone, the view model itself, or the first full pass.
 * executeBindings takes and clears those bits under a lock and touches only the views their masks
 * select. LiveData registered during a pass reports back through onFieldChange, which sets the bit
 * for the next pass.
 */
package com.ixlavan.shopscript.auth.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.databinding.library.baseAdapters.BR
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ixlavan.shopscript.auth.R
import com.ixlavan.shopscript.auth.WelcomeViewModel
import com.ixlavan.x.auth.DataBinding

/**
 * The superclass receives slots 0–5, 7, 10 and 13 of the mapped array, and slot 6 is kept here as
 * mboundView6; the casts fail at construction if the layout puts a different view type in a slot.
 */
class FragSignInBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : FragSignInBinding(
    bindingComponent,
    root,
    bindings[3] as Button,
    bindings[4] as MaterialButton,
    bindings[7] as Button,
    bindings[5] as MaterialButton,
    bindings[10] as MaterialAutoCompleteTextView,
    bindings[0] as LinearLayout,
    bindings[2] as TextInputEditText,
    bindings[1] as TextInputLayout,
    bindings[13] as MaterialToolbar
) {
    /**
     * 14 is the length of the bindings array, indices 0 through 13.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(
            bindingComponent,
            root,
            14,
            null,
            sViewsWithIds
        )
    )

    /**
     * Slot 6 has no property in the superclass, so this class holds it itself and assigns it in
     * the init block.
     */
    val mboundView6: Button
    /**
     * The five cached listeners are created on the first pass that has a view model and are reused
     * afterwards; later passes only replace their value.
     */
    var mViewModelOnStartDemoAndroidViewViewOnClickListener: OnClickListenerImpl? = null
    var mViewModelNavigateToQrAndroidViewViewOnClickListener: OnClickListenerImpl1? = null
    var mViewModelOnSubmitAndroidViewViewOnClickListener: OnClickListenerImpl2? = null
    var mViewModelOnBrowserSignInAndroidViewViewOnClickListener: OnClickListenerImpl3? = null
    var mViewModelOnHelpClickedAndroidViewViewOnClickListener: OnClickListenerImpl4? = null
    /**
     * Runs when the user edits phoneInput: it copies the text into the view model's phone
     * LiveData, and nothing is written if the view model or its phone is null.
     */
    val phoneInputandroidTextAttrChanged: InverseBindingListener =
        object : InverseBindingListener {
            override fun onChange() {
                val phoneInputString = TextViewBindingAdapter.getTextString(phoneInput)
                val viewModel = mViewModel
                if (viewModel != null) {
                    val phone = viewModel.phone
                    phone?.value = phoneInputString
                }
            }
        }

    // Bits: 0x1 phone error, 0x2 phone, 0x4 view model, 0x8 initial binding.
    var mDirtyFlags: Long = -1

    /**
     * Masks pick the work: 12 covers view model or first pass, 13 adds phone error, 14 adds phone,
     * and 8 is first pass alone. Example: only the phone changed, so dirtyFlags is 2; 2 and 12 and
     * 2 and 13 are zero, 2 and 14 is 2, so only the text is reread and set.
     */
    override fun executeBindings() {
        var localViewModelPhoneError: Int? = null
        var localViewModelPhone: String? = null
        var viewModelOnStartDemoAndroidViewViewOnClickListener: OnClickListenerImpl? = null
        var viewModelOnHelpClickedAndroidViewViewOnClickListener: OnClickListenerImpl4? = null
        var viewModelOnBrowserSignInAndroidViewViewOnClickListener: OnClickListenerImpl3? = null
        var viewModelOnSubmitAndroidViewViewOnClickListener: OnClickListenerImpl2? = null
        var viewModelNavigateToQrAndroidViewViewOnClickListener: OnClickListenerImpl1? = null
        val dirtyFlags: Long
        // Taking and zeroing the flags under the lock means a change that arrives during this pass
        // sets a fresh bit and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0
        }
        val viewModel = mViewModel
        if (dirtyFlags and 15L != 0L) {
            // With no view model the five locals stay null, so the block further down installs
            // null and clears every click listener.
            if (dirtyFlags and 12L != 0L && viewModel != null) {
                viewModelOnStartDemoAndroidViewViewOnClickListener =
                    mViewModelOnStartDemoAndroidViewViewOnClickListener
                if (viewModelOnStartDemoAndroidViewViewOnClickListener == null) {
                    viewModelOnStartDemoAndroidViewViewOnClickListener = OnClickListenerImpl()
                    mViewModelOnStartDemoAndroidViewViewOnClickListener =
                        viewModelOnStartDemoAndroidViewViewOnClickListener
                }
                // The value is set before the listener is installed on a button, so the value!! in
                // onClick has a model to call.
                viewModelOnStartDemoAndroidViewViewOnClickListener.value = viewModel
                viewModelNavigateToQrAndroidViewViewOnClickListener =
                    mViewModelNavigateToQrAndroidViewViewOnClickListener
                if (viewModelNavigateToQrAndroidViewViewOnClickListener == null) {
                    viewModelNavigateToQrAndroidViewViewOnClickListener = OnClickListenerImpl1()
                    mViewModelNavigateToQrAndroidViewViewOnClickListener =
                        viewModelNavigateToQrAndroidViewViewOnClickListener
                }
                viewModelNavigateToQrAndroidViewViewOnClickListener.value = viewModel
                viewModelOnSubmitAndroidViewViewOnClickListener =
                    mViewModelOnSubmitAndroidViewViewOnClickListener
                if (viewModelOnSubmitAndroidViewViewOnClickListener == null) {
                    viewModelOnSubmitAndroidViewViewOnClickListener = OnClickListenerImpl2()
                    mViewModelOnSubmitAndroidViewViewOnClickListener =
                        viewModelOnSubmitAndroidViewViewOnClickListener
                }
                viewModelOnSubmitAndroidViewViewOnClickListener.value = viewModel
                viewModelOnBrowserSignInAndroidViewViewOnClickListener =
                    mViewModelOnBrowserSignInAndroidViewViewOnClickListener
                if (viewModelOnBrowserSignInAndroidViewViewOnClickListener == null) {
                    viewModelOnBrowserSignInAndroidViewViewOnClickListener = OnClickListenerImpl3()
                    mViewModelOnBrowserSignInAndroidViewViewOnClickListener =
                        viewModelOnBrowserSignInAndroidViewViewOnClickListener
                }
                viewModelOnBrowserSignInAndroidViewViewOnClickListener.value = viewModel
                viewModelOnHelpClickedAndroidViewViewOnClickListener =
                    mViewModelOnHelpClickedAndroidViewViewOnClickListener
                if (viewModelOnHelpClickedAndroidViewViewOnClickListener == null) {
                    viewModelOnHelpClickedAndroidViewViewOnClickListener = OnClickListenerImpl4()
                    mViewModelOnHelpClickedAndroidViewViewOnClickListener =
                        viewModelOnHelpClickedAndroidViewViewOnClickListener
                }
                viewModelOnHelpClickedAndroidViewViewOnClickListener.value = viewModel
            }
            if (dirtyFlags and 13L != 0L) {
                var strieModelPhoneErr0: LiveData<Int?>? = null
                if (viewModel != null) {
                    strieModelPhoneErr0 = viewModel._phoneError
                }
                // Registering under local id 0 routes later changes of this LiveData to
                // onChangeViewModelPhoneError. Passing null when there is no view model drops the
                // earlier registration.
                updateLiveDataRegistration(0, strieModelPhoneErr0)
                if (strieModelPhoneErr0 != null) {
                    localViewModelPhoneError = strieModelPhoneErr0.value
                }
            }
            if (dirtyFlags and 14L != 0L) {
                var strieModelPhone1: MutableLiveData<String?>? = null
                if (viewModel != null) {
                    strieModelPhone1 = viewModel.phone
                }
                // Local id 1 pairs this LiveData with onChangeViewModelPhone, so a new phone value
                // sets bit 0x2.
                updateLiveDataRegistration(1, strieModelPhone1)
                if (strieModelPhone1 != null) {
                    localViewModelPhone = strieModelPhone1.value
                }
            }
        }
        // Five buttons are bound here, and the submit, browser sign-in, demo, QR and help
        // listeners each go to their own view.
        if (dirtyFlags and 12L != 0L) {
            button7.setOnClickListener(viewModelOnSubmitAndroidViewViewOnClickListener)
            button8.setOnClickListener(
                viewModelOnBrowserSignInAndroidViewViewOnClickListener
            )
            button9.setOnClickListener(viewModelOnStartDemoAndroidViewViewOnClickListener)
            buttonQRCode.setOnClickListener(viewModelNavigateToQrAndroidViewViewOnClickListener)
            mboundView6.setOnClickListener(viewModelOnHelpClickedAndroidViewViewOnClickListener)
        }
        if (dirtyFlags and 14L != 0L) {
            TextViewBindingAdapter.setText(phoneInput, localViewModelPhone)
        }
        // The text watcher is attached only on the first full pass; a later view model swap sets
        // bit 4, not 8, and leaves the one watcher in place.
        if (dirtyFlags and 8L != 0L) {
            TextViewBindingAdapter.setTextWatcher(phoneInput, null, null, null, phoneInputandroidTextAttrChanged)
        }
        if (dirtyFlags and 13L != 0L) {
            // The error value may be null, either from an unset LiveData or from a missing view
            // model.
            DataBinding.bindErrorText(textInputLayout3, localViewModelPhoneError)
        }
    }

    /**
     * Reports whether any bit is still set, that is, whether a change has not yet been applied by
     * executeBindings.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (mDirtyFlags != 0L) {
                true
            } else {
                false
            }
        }
    }

    /**
     * It assigns 8 rather than OR-ing it in. Every mask in executeBindings contains 8, so the next
     * pass redoes all bindings.
     */
    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 8 }
        requestRebind()
    }

    /**
     * The local ids match the slots passed to updateLiveDataRegistration; any other id, or a field
     * id other than BR._all, is reported as not handled.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeViewModelPhoneError(`object` as LiveData<Int?>?, fieldId)
            1 -> return onChangeViewModelPhone(`object` as MutableLiveData<String?>?, fieldId)
        }
        return false
    }

    private fun onChangeViewModelPhoneError(`object`: LiveData<Int?>?, fieldId: Int): Boolean {
        if (fieldId != BR._all) {
            return false
        }
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x1L }
        return true
    }

    private fun onChangeViewModelPhone(`object`: MutableLiveData<String?>?, fieldId: Int): Boolean {
        if (fieldId != BR._all) {
            return false
        }
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x2L }
        return true
    }

    /**
     * Only variable id 12 is accepted, the same id setViewModel passes to notifyPropertyChanged;
     * any other id returns false and nothing changes.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when (variableId) {
            12 -> setViewModel(variable as WelcomeViewModel?)
            else -> return false
        }
        return true
    }

    /**
     * Bit 4 selects masks 12, 13 and 14. Example: dirtyFlags of 4 rebinds the listeners and
     * re-registers both LiveData against the new model, while 4 and 8 is zero, so the watcher is
     * left alone.
     */
    override fun setViewModel(viewModel: WelcomeViewModel?) {
        mViewModel = viewModel
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x4L }
        notifyPropertyChanged(12)
        super.requestRebind()
    }

    class OnClickListenerImpl : View.OnClickListener {
        var value: WelcomeViewModel? = null
        override fun onClick(arg0: View) {
            value!!.onStartDemo(arg0)
        }
    }

    class OnClickListenerImpl1 : View.OnClickListener {
        var value: WelcomeViewModel? = null
        override fun onClick(arg0: View) {
            value!!.navigateToQr(arg0)
        }
    }

    class OnClickListenerImpl2 : View.OnClickListener {
        var value: WelcomeViewModel? = null
        override fun onClick(arg0: View) {
            value!!.onSubmit(arg0)
        }
    }

    class OnClickListenerImpl3 : View.OnClickListener {
        var value: WelcomeViewModel? = null
        override fun onClick(arg0: View) {
            value!!.onBrowserSignIn(arg0)
        }
    }

    /**
     * Unlike the other four, this listener calls onHelpClicked on the WelcomeViewModel type, not
     * on value, so the stored model is never read.
     */
    class OnClickListenerImpl4 : View.OnClickListener {
        var value: WelcomeViewModel? = null
        override fun onClick(arg0: View) {
            WelcomeViewModel.onHelpClicked(arg0)
        }
    }

    companion object {
        /**
         * Maps views that have ids but no binding expressions to slots 8–13 of the bindings array.
         * Slots 0–7 are found through their layout tags.
         */
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.guideline, 8)
            sViewsWithIds.put(R.id.outlinedTextField, 9)
            sViewsWithIds.put(R.id.country_codes_drop_down_list, 10)
            sViewsWithIds.put(R.id.titleTextView, 11)
            sViewsWithIds.put(R.id.subtitleTextView, 12)
            sViewsWithIds.put(R.id.toolbar, 13)
        }
    }

    init {
        // mapBindings has already located these views through their layout tags, so the tags are
        // cleared once the views are held.
        button7.setTag(null)
        button8.setTag(null)
        button9.setTag(null)
        buttonQRCode.setTag(null)
        layout.setTag(null)
        mboundView6 = bindings[6] as Button
        mboundView6.setTag(null)
        phoneInput.setTag(null)
        textInputLayout3.setTag(null)
        // Tagging the root with this binding lets the same binding be found again from its root
        // view.
        root.setTag(R.id.dataBinding, this)
        // This runs last, after every view property is set, and it replaces the initial -1 flags
        // with 8 and schedules the first full pass.
        invalidateAll()
    }
}
