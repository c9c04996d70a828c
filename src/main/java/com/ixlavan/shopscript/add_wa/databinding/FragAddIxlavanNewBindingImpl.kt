/*
 * Connects the add-screen layout to an AddIxlavanViewModel and an AddIxlavanFragment through
 * Android data binding. Setters and LiveData change callbacks set bits in mDirtyFlags and request
 * a rebind. executeBindings then takes and clears those bits, re-reads only the affected LiveData,
 * re-registers its observers and pushes the values into the views. User edits flow the other way:
 * inverse listeners write typed text into code and companyName, and the text-changed and click
 * callbacks forward events to view model methods. Listener wrappers are cached in fields and
 * pointed at the current fragment or view model on each rebind.
 */
package com.ixlavan.shopscript.add_wa.databinding

import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ixlavan.shopscript.add_wa.AddIxlavanFragment
import com.ixlavan.shopscript.add_wa.AddIxlavanViewModel
import com.ixlavan.shopscript.add_wa.transliterateRussianToLatin
import com.ixlavan.shopscript.add_wa.generated.callback.AfterTextChanged
import com.ixlavan.shopscript.add_wa.generated.callback.OnClickListener
import com.ixlavan.shopscript.common.DataBinding

import nl.dionsegijn.konfetti.xml.KonfettiView

/**
 * Receives the views that mapBindings collected into a 32-slot array and passes selected slots to
 * the base class in its parameter order. Slot numbers do not follow argument order; for example,
 * slot 31 is the second argument.
 */
class FragAddIxlavanNewBindingImpl private constructor(
    bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>
) : FragAddIxlavanNewBinding(bindingComponent,
    root,
    bindings[6] as Button?,
    bindings[31] as View?,
    bindings[10] as Button?,
    bindings[5] as MaterialButton?,
    bindings[4] as MaterialButton?,
    bindings[7] as Button?,
    bindings[2] as TextInputEditText?,
    bindings[8] as TextInputEditText?,
    bindings[0] as FrameLayout?,
    bindings[19] as Group?,
    bindings[20] as Group?,
    bindings[18] as KonfettiView?,
    bindings[13] as ProgressBar?,
    bindings[3] as ProgressBar?,
    bindings[23] as TextView?,
    bindings[1] as TextInputLayout?,
    bindings[9] as TextView?,
    bindings[11] as TextView?,
    bindings[15] as MaterialButtonToggleGroup?,
    bindings[14] as MaterialToolbar?,
    bindings[12] as TextView?
), OnClickListener.Listener, AfterTextChanged.Listener {
    /**
     * Public entry point. mapBindings walks the root hierarchy and fills 32 slots, using
     * sViewsWithIds for the views it finds by resource id (slots 14 to 31).
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent, root, mapBindings(
            bindingComponent, root, 32, null, sViewsWithIds
        )
    )

    /**
     * Created in executeBindings the first time a fragment is present, then reused; later rebinds
     * only replace its value.
     */
    var mFragmentNavigateToQrAndroidViewViewOnClickListener: OnClickListenerImpl2? = null
    /**
     * Cached like the other wrappers and pointed at the current view model whenever bit 0x80 or
     * 0x100 is set.
     */
    var mViewModelAboutIxlavanClickedAndroidViewViewOnClickListener: OnClickListenerImpl1? = null
    /**
     * Reused across rebinds, so button2 keeps one listener instance and only its value changes.
     */
    var mViewModelOnAddIxlavanAndroidViewViewOnClickListener: OnClickListenerImpl? = null
    /**
     * Same caching. If the view model becomes null, the local copy in executeBindings stays null
     * and buttonSignout gets a null listener.
     */
    var mViewModelOnSignOutAndroidViewViewOnClickListener: OnClickListenerImpl3? = null

    // writes the edited text back to viewModel.code
    val codeInputandroidTextAttrChanged = InverseBindingListener {
        // Runs after the user edits codeInput. If either the view model or its code LiveData is
        // null, the edited text is not stored.
        val textString = TextViewBindingAdapter.getTextString(codeInput)
        // viewModel
        val viewModel = mViewModel
        if (viewModel != null) {
            val viewModelCode = viewModel.code
            if (viewModelCode != null) {
                // Setting the value notifies the observer registered in slot 0, which sets bit 0x1
                // and schedules a rebind that writes the text back into codeInput.
                viewModelCode.value = textString
            }
        }
    }

    // writes the edited text back to viewModel.companyName
    val companyNameandroidTextAttrChanged = InverseBindingListener {
        // Same write-back as for codeInput, but into companyName, which is observed in slot 3.
        val textString = TextViewBindingAdapter.getTextString(companyName)
        // viewModel
        val viewModel = mViewModel
        if (viewModel != null) {
            val viewModelCompanyName = viewModel.companyName
            if (viewModelCompanyName != null) {
                // Triggers onFieldChange for slot 3, which sets bit 0x8.
                viewModelCompanyName.value = textString
            }
        }
    }

    /**
     * Bit layout: 0x1 code, 0x2 addInProgress, 0x4 codeError, 0x8 companyName, 0x10
     * codeInProgress, 0x20 inProgress, 0x40 fragment, 0x80 viewModel, 0x100 full rebind. Starts as
     * -1, every bit set, until init calls invalidateAll, which replaces it with 0x100.
     */
    var mDirtyFlags: Long = -1
    /**
     * Assigned in init, attached to button8, and routed to _internalCallbackOnClick.
     */
    val mCallback2: OnClickListener
    /**
     * Source id 1, attached to codeInput; the id selects the branch in
     * _internalCallbackAfterTextChanged.
     */
    val mCallback1: AfterTextChanged
    /**
     * Source id 3, attached to companyName.
     */
    val mCallback3: AfterTextChanged
    override fun invalidateAll() {
        synchronized(this) {
            // Overwrites instead of ORing. 0x100 alone matches every mask checked in
            // executeBindings, so all views refresh, and the text watchers and the initial
            // textView3 text are set.
            mDirtyFlags = 256
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            // Any pending bit counts, including bits from LiveData changes that executeBindings
            // has not yet handled.
            return if (mDirtyFlags != 0L) {
                true
            } else false
        }
    }

    /**
     * Ids 5 and 12 are the fragment and viewModel variables. Any other id returns false, so the
     * caller knows this layout has no such variable.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (5 == variableId) {
            setFragment(variable as AddIxlavanFragment?)
        } else if (12 == variableId) {
            setViewModel(variable as AddIxlavanViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * The field is assigned outside the lock; only the dirty-bit update is synchronized. Bit 0x40
     * makes the next executeBindings point the QR button listener at the new fragment.
     */
    override fun setFragment(Fragment: AddIxlavanFragment?) {
        mFragment = Fragment
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x40
        }
        notifyPropertyChanged(5)
        super.requestRebind()
    }

    /**
     * Bit 0x80 is part of every view-model mask. A new view model therefore forces every LiveData
     * to be re-read and re-registered and the click listeners to be reassigned.
     */
    override fun setViewModel(ViewModel: AddIxlavanViewModel?) {
        mViewModel = ViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x80
        }
        notifyPropertyChanged(12)
        super.requestRebind()
    }

    /**
     * localFieldId is the slot passed to updateLiveDataRegistration in executeBindings, so each
     * cast here must match the LiveData type registered in that slot. Returning true tells the
     * framework a rebind is needed; unknown slots return false.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeViewModelCode(`object` as MutableLiveData<String>, fieldId)
            1 -> return onChangeViewModelAddInProgress(`object` as LiveData<Boolean>, fieldId)
            2 -> return onChangeViewModelCodeError(`object` as LiveData<Int>, fieldId)
            3 -> return onChangeViewModelCompanyName(`object` as MutableLiveData<String>, fieldId)
            4 -> return onChangeViewModelCodeInProgress(`object` as LiveData<Boolean>, fieldId)
            5 -> return onChangeViewModelInProgress(`object` as LiveData<Boolean>, fieldId)
        }
        return false
    }

    private fun onChangeViewModelCode(
        ViewModelCode: MutableLiveData<String>?,
        fieldId: Int
    ): Boolean {
        // fieldId 0 means the LiveData value as a whole changed. Any other id is ignored and
        // returns false.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1
            }
            return true
        }
        return false
    }

    /**
     * Slot 1. Bit 0x2 drives the visibility of button2, textView4, wait and progressBar.
     */
    private fun onChangeViewModelAddInProgress(
        ViewModelAddInProgress: LiveData<Boolean>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2
            }
            return true
        }
        return false
    }

    /**
     * Slot 2. Bit 0x4 refreshes only the error text on textInputLayout.
     */
    private fun onChangeViewModelCodeError(
        ViewModelCodeError: LiveData<Int>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4
            }
            return true
        }
        return false
    }

    /**
     * Slot 3. Bit 0x8 rewrites companyName's text.
     */
    private fun onChangeViewModelCompanyName(
        ViewModelCompanyName: MutableLiveData<String>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8
            }
            return true
        }
        return false
    }

    /**
     * Slot 4. Bit 0x10 toggles progressBarForCode.
     */
    private fun onChangeViewModelCodeInProgress(
        ViewModelCodeInProgress: LiveData<Boolean>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x10
            }
            return true
        }
        return false
    }

    /**
     * Slot 5. Bit 0x20 re-evaluates the enabled state of button2, button8, buttonQRCode and
     * codeInput.
     */
    private fun onChangeViewModelInProgress(
        ViewModelInProgress: LiveData<Boolean>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x20
            }
            return true
        }
        return false
    }

    /**
     * Takes a snapshot of the dirty bits and clears the field under the lock. Changes that arrive
     * while views are being updated then set fresh bits and cause another pass instead of being
     * lost. Each block runs only if its mask shares a bit with the snapshot. Example: a change to
     * code alone gives 0x1. Masks 0x1bf and 0x181 match, so only code is re-read and codeInput
     * updated, while the listener block (mask 0x180) is skipped.
     */
    override fun executeBindings() {
        var mDirtyFlags: Long
        synchronized(this) {
            mDirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0
        }
        var fragmentNavigateToQrAndroidViewViewOnClickListener: OnClickListenerImpl2? = null
        val fragment = mFragment
        var viewModelAddInProgressGetValue = false
        var viewModelAddInProgressViewVISIBLEViewINVISIBLE = 0
        var viewModelAddInProgressViewINVISIBLEViewVISIBLE = 0
        var viewModelCodeInProgressGetValue = false
        val viewModel = mViewModel
        var viewModelInProgressGetValue = false
        var viewModelInProgress: LiveData<Boolean>? = null
        var viewModelOnAddIxlavanAndroidViewViewOnClickListener: OnClickListenerImpl? = null
        var viewModelCode: MutableLiveData<String?>? = null
        var viewModelAboutIxlavanClickedAndroidViewViewOnClickListener: OnClickListenerImpl1? = null
        var viewModelCodeInProgress: LiveData<Boolean>? = null
        var viewModelOnSignOutAndroidViewViewOnClickListener: OnClickListenerImpl3? = null
        var viewModelCodeError: LiveData<Int>? = null
        var viewModelCodeErrorGetValue: Int? = null
        var viewModelAddInProgress: LiveData<Boolean>? = null
        var viewModelCodeGetValue: String? = null
        var viewModelCompanyName: MutableLiveData<String?>? = null
        var viewModelCompanyNameGetValue: String? = null
        // 0x140 means the fragment changed or a full rebind is pending. When the fragment is null,
        // the local listener stays null and buttonQRCode's listener is cleared further down.
        if (mDirtyFlags and 0x140L != 0L) {
            if (fragment != null) {
                val fragmentNavigateToQrAndroidViewViewOnClickListenerTmp =
                    mFragmentNavigateToQrAndroidViewViewOnClickListener
                fragmentNavigateToQrAndroidViewViewOnClickListener =
                    if (fragmentNavigateToQrAndroidViewViewOnClickListenerTmp == null) {
                        OnClickListenerImpl2().also {
                            mFragmentNavigateToQrAndroidViewViewOnClickListener =
                                it
                        }
                    } else {
                        fragmentNavigateToQrAndroidViewViewOnClickListenerTmp
                    }
                fragmentNavigateToQrAndroidViewViewOnClickListener.value = fragment
            }
        }
        // 0x1bf covers every bit except 0x40, because a fragment change alone does not affect any
        // view-model value.
        if (mDirtyFlags and 0x1bfL != 0L) {
            if (mDirtyFlags and 0x180L != 0L) {
                // With a null view model, all three locals stay null, and the 0x180 block below
                // sets null listeners on button2, aboutIxlavan and buttonSignout.
                if (viewModel != null) {
                    // read viewModel::onAddIxlavan
                    val viewModelOnAddIxlavanAndroidViewViewOnClickListenerTmp =
                        mViewModelOnAddIxlavanAndroidViewViewOnClickListener
                    viewModelOnAddIxlavanAndroidViewViewOnClickListener =
                        if (viewModelOnAddIxlavanAndroidViewViewOnClickListenerTmp == null) {
                            OnClickListenerImpl().also {
                                mViewModelOnAddIxlavanAndroidViewViewOnClickListener =
                                    it
                            }
                        } else {
                            viewModelOnAddIxlavanAndroidViewViewOnClickListenerTmp
                        }
                    viewModelOnAddIxlavanAndroidViewViewOnClickListener.value = viewModel

                    // read viewModel::aboutIxlavanClicked
                    val viewModelAboutIxlavanClickedAndroidViewViewOnClickListenerTmp =
                        mViewModelAboutIxlavanClickedAndroidViewViewOnClickListener
                    viewModelAboutIxlavanClickedAndroidViewViewOnClickListener =
                        if (viewModelAboutIxlavanClickedAndroidViewViewOnClickListenerTmp == null) {
                            OnClickListenerImpl1().also {
                                mViewModelAboutIxlavanClickedAndroidViewViewOnClickListener =
                                    it
                            }
                        } else {
                            viewModelAboutIxlavanClickedAndroidViewViewOnClickListenerTmp
                        }
                    viewModelAboutIxlavanClickedAndroidViewViewOnClickListener.value = viewModel

                    // read viewModel::onSignOut
                    val viewModelOnSignOutAndroidViewViewOnClickListenerTmp =
                        mViewModelOnSignOutAndroidViewViewOnClickListener
                    viewModelOnSignOutAndroidViewViewOnClickListener =
                        if (viewModelOnSignOutAndroidViewViewOnClickListenerTmp == null) {
                            OnClickListenerImpl3().also {
                                mViewModelOnSignOutAndroidViewViewOnClickListener =
                                    it
                            }
                        } else {
                            viewModelOnSignOutAndroidViewViewOnClickListenerTmp
                        }
                    viewModelOnSignOutAndroidViewViewOnClickListener.value = viewModel
                }
            }
            if (mDirtyFlags and 0x181L != 0L) {
                viewModelCode = if (viewModel != null) {
                    viewModel.code
                } else {
                    null
                }
                // Replaces whatever LiveData slot 0 observed before. A null argument removes the
                // observation, so a replaced view model stops driving this binding.
                updateLiveDataRegistration(0, viewModelCode)
                if (viewModelCode != null) {
                    viewModelCodeGetValue = viewModelCode.value
                }
            }
            if (mDirtyFlags and 0x182L != 0L) {
                viewModelAddInProgress = if (viewModel != null) {
                    viewModel.addInProgress
                } else {
                    null
                }
                updateLiveDataRegistration(1, viewModelAddInProgress)
                // safeUnbox maps a null Boolean to false, so a missing LiveData or an unset value
                // counts as not in progress.
                viewModelAddInProgressGetValue = ViewDataBinding.safeUnbox(
                    if (viewModelAddInProgress != null) {
                        viewModelAddInProgress.value
                    } else {
                        null
                    }
                )
                if (mDirtyFlags and 0x182L != 0L) {
                    mDirtyFlags = if (viewModelAddInProgressGetValue) {
                        mDirtyFlags or 0x400L or 0x1000L
                    } else {
                        mDirtyFlags or 0x200L or 0x800L
                    }
                }
                // Example: addInProgress true makes button2 and textView4 INVISIBLE and wait
                // VISIBLE; false gives the reverse. INVISIBLE keeps the views' space in the
                // layout.
                viewModelAddInProgressViewINVISIBLEViewVISIBLE =
                    if (viewModelAddInProgressGetValue) View.INVISIBLE else View.VISIBLE
                viewModelAddInProgressViewVISIBLEViewINVISIBLE =
                    if (viewModelAddInProgressGetValue) View.VISIBLE else View.INVISIBLE
            }
            if (mDirtyFlags and 0x184L != 0L) {
                viewModelCodeError = if (viewModel != null) {
                    viewModel.codeError
                } else {
                    null
                }
                updateLiveDataRegistration(2, viewModelCodeError)
                if (viewModelCodeError != null) {
                    // Stays null when the LiveData is null or has no value, and bindErrorText then
                    // receives that null.
                    viewModelCodeErrorGetValue = viewModelCodeError.value
                }
            }
            if (mDirtyFlags and 0x188L != 0L) {
                viewModelCompanyName = if (viewModel != null) {
                    viewModel.companyName
                } else {
                    null
                }
                updateLiveDataRegistration(3, viewModelCompanyName)
                if (viewModelCompanyName != null) {
                    viewModelCompanyNameGetValue = viewModelCompanyName.value
                }
            }
            if (mDirtyFlags and 0x190L != 0L) {
                viewModelCodeInProgress = if (viewModel != null) {
                    viewModel.codeInProgress
                } else {
                    null
                }
                updateLiveDataRegistration(4, viewModelCodeInProgress)
                viewModelCodeInProgressGetValue = ViewDataBinding.safeUnbox(
                    if (viewModelCodeInProgress != null) {
                        viewModelCodeInProgress.value
                    } else {
                        null
                    }
                )
            }
            if (mDirtyFlags and 0x1a0L != 0L) {
                viewModelInProgress = if (viewModel != null) {
                    viewModel.inProgress
                } else {
                    null
                }
                updateLiveDataRegistration(5, viewModelInProgress)
                // Holds the negation of inProgress, so it means "enabled". inProgress true
                // disables the inputs; false or null enables them.
                viewModelInProgressGetValue = ViewDataBinding.safeUnbox(
                    !ViewDataBinding.safeUnbox(
                        if (viewModelInProgress != null) {
                            viewModelInProgress.value
                        } else {
                            null
                        }
                    )
                )
            }
        }
        // Runs when the view model was set or everything was invalidated. It attaches the cached
        // wrappers, or null when no view model is present.
        if (mDirtyFlags and 0x180L != 0L) {
            this.button2.setOnClickListener(viewModelOnAddIxlavanAndroidViewViewOnClickListener)
            this.aboutIxlavan.setOnClickListener(
                viewModelAboutIxlavanClickedAndroidViewViewOnClickListener
            )
            this.buttonSignout.setOnClickListener(viewModelOnSignOutAndroidViewViewOnClickListener)
        }
        // Runs only on a full rebind. These callbacks do not depend on any variable, so they are
        // attached once. Each text watcher gets both the after-change callback and the inverse
        // listener that writes back to LiveData.
        if (mDirtyFlags and 0x100L != 0L) {
            this.button8.setOnClickListener(mCallback2)
            TextViewBindingAdapter.setTextWatcher(codeInput, null, null, mCallback1, codeInputandroidTextAttrChanged)
            // Formats the string resource with an empty argument as the initial text. The
            // companyName watcher later replaces it with a colored version built from the
            // transliterated name.
            TextViewBindingAdapter.setText(this.textView3, this.textView3.getResources().getString(2131951654, ""))
            TextViewBindingAdapter.setTextWatcher(companyName, null, null, mCallback3, companyNameandroidTextAttrChanged)
        }
        if (mDirtyFlags and 0x140L != 0L) {
            this.buttonQRCode.setOnClickListener(fragmentNavigateToQrAndroidViewViewOnClickListener)
        }
        if (mDirtyFlags and 0x182L != 0L) {
            this.button2.setVisibility(viewModelAddInProgressViewINVISIBLEViewVISIBLE)
            // Passes the negated flag, so bindGone receives false while adding is in progress.
            DataBinding.bindGone(this.progressBar, !viewModelAddInProgressGetValue)
            this.textView4.setVisibility(viewModelAddInProgressViewINVISIBLEViewVISIBLE)
            this.wait.setVisibility(viewModelAddInProgressViewVISIBLEViewINVISIBLE)
        }
        if (mDirtyFlags and 0x181L != 0L) {
            TextViewBindingAdapter.setText(this.codeInput, viewModelCodeGetValue)
        }
        if (mDirtyFlags and 0x184L != 0L) {
            // Uses the bindErrorText helper from a different package, not the DataBinding object
            // imported at the top.
            com.ixlavan.x.auth.DataBinding.bindErrorText(this.textInputLayout, viewModelCodeErrorGetValue)
        }
        if (mDirtyFlags and 0x1a0L != 0L) {
            this.button2.setEnabled(viewModelInProgressGetValue)
            this.button8.setEnabled(viewModelInProgressGetValue)
            this.buttonQRCode.setEnabled(viewModelInProgressGetValue)
            this.codeInput.setEnabled(viewModelInProgressGetValue)
        }
        if (mDirtyFlags and 0x190L != 0L) {
            DataBinding.bindGone(this.progressBarForCode, !viewModelCodeInProgressGetValue)
        }
        if (mDirtyFlags and 0x188L != 0L) {
            TextViewBindingAdapter.setText(this.companyName, viewModelCompanyNameGetValue)
        }
    }

    /**
     * Forwards clicks to the fragment held in value. executeBindings assigns value before
     * attaching the wrapper, so the !! holds for clicks that arrive through this binding.
     */
    class OnClickListenerImpl2 : View.OnClickListener {
        var value: AddIxlavanFragment? = null
        override fun onClick(arg0: View) {
            value!!.navigateToQr(arg0)
        }
    }

    /**
     * Forwards to onAddIxlavan on the view model and is attached to button2.
     */
    class OnClickListenerImpl : View.OnClickListener {
        var value: AddIxlavanViewModel? = null
        override fun onClick(View: View) {
            value!!.onAddIxlavan(View)
        }
    }

    /**
     * Forwards to aboutIxlavanClicked and is attached to aboutIxlavan.
     */
    class OnClickListenerImpl1 : View.OnClickListener {
        var value: AddIxlavanViewModel? = null
        override fun onClick(arg0: View) {
            value!!.aboutIxlavanClicked(arg0)
        }
    }

    /**
     * Forwards to onSignOut and is attached to buttonSignout.
     */
    class OnClickListenerImpl3 : View.OnClickListener {
        var value: AddIxlavanViewModel? = null
        override fun onClick(arg0: View) {
            value!!.onSignOut(arg0)
        }
    }

    /**
     * sourceId is not examined because mCallback2 on button8 is the only click callback. The click
     * is dropped when no view model is set, and the view passed on is bottom, not the clicked
     * view.
     */
    override fun _internalCallbackOnClick(callbackArg_0: View?, sourceId: Int) {
        // viewModel
        val ViewModel = mViewModel
        // viewModel != null
        val viewModelJavaLangObjectNull = ViewModel != null
        if (viewModelJavaLangObjectNull) {
            ViewModel!!.onJoinAccountClicked(bottom)
        }
    }

    /**
     * Dispatches on the source id given to AfterTextChanged in init: 1 for codeInput, 3 for
     * companyName. Any other id does nothing.
     */
    override fun _internalCallbackAfterTextChanged(sourceId: Int, callbackArg_0: Editable?) {
        when (sourceId) {
            1 -> {
                // viewModel
                val ViewModel = mViewModel
                // viewModel != null
                val viewModelJavaLangObjectNull = ViewModel != null
                if (viewModelJavaLangObjectNull) {
                    // Receives the edited text and the codeInput view. Nothing is stored here; the
                    // inverse listener separately writes the text into code.
                    ViewModel!!.onInstallationConnectByCode(callbackArg_0, codeInput)
                }
            }
            3 -> {
                // viewModel
                val ViewModel = mViewModel
                // viewModel != null
                val viewModelJavaLangObjectNull = ViewModel != null
                if (viewModelJavaLangObjectNull) {
                    val companyName = ViewModel!!.companyName
                    // Reads companyName from the view model, treating a null value as an empty
                    // string, transliterates it, and formats it into the string resource.
                    val stringTextView3AndroidStringWaDomainHintgetCompa = textView3.resources.getString(2131951654, transliterateRussianToLatin(companyName.value ?: ""))
                    val ss = SpannableStringBuilder(stringTextView3AndroidStringWaDomainHintgetCompa)
                    // Only the text before the first dot is colored. Example: a formatted result
                    // "shop.site" gives dotIndex 4, so characters 0 to 3 are colored. With no dot,
                    // textView3 is not updated and keeps its previous text.
                    val dotIndex = stringTextView3AndroidStringWaDomainHintgetCompa.indexOf(".")
                    if (dotIndex > -1) {
                        ss.setSpan(ForegroundColorSpan(textView3.resources.getColor(2131100509, null)), 0, dotIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                        textView3.setText(ss, TextView.BufferType.SPANNABLE)
                    }
                }
            }
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        /**
         * Maps view resource ids to bindings-array slots 14 to 31, for views that mapBindings
         * locates by id. mapBindings reads this map in the secondary constructor.
         */
        init {
            sViewsWithIds.put(2131297110, 14)
            sViewsWithIds.put(2131297109, 15)
            sViewsWithIds.put(2131296462, 16)
            sViewsWithIds.put(2131296463, 17)
            sViewsWithIds.put(2131296698, 18)
            sViewsWithIds.put(2131296636, 19)
            sViewsWithIds.put(2131296637, 20)
            sViewsWithIds.put(2131296937, 21)
            sViewsWithIds.put(2131297081, 22)
            sViewsWithIds.put(2131297069, 23)
            sViewsWithIds.put(2131296913, 24)
            sViewsWithIds.put(2131297083, 25)
            sViewsWithIds.put(2131296938, 26)
            sViewsWithIds.put(2131297092, 27)
            sViewsWithIds.put(2131297084, 28)
            sViewsWithIds.put(2131297072, 29)
            sViewsWithIds.put(2131296415, 30)
            sViewsWithIds.put(2131296423, 31)
        }
    }

    /**
     * Runs after the property initializers above. It clears the tags that mapBindings used to find
     * the bound views and stores this binding on the root under a tag id. The callbacks are
     * created before invalidateAll because the first executeBindings attaches them.
     */
    init {
        this.aboutIxlavan.setTag(null)
        this.button2.setTag(null)
        this.button8.setTag(null)
        this.buttonQRCode.setTag(null)
        this.buttonSignout.setTag(null)
        this.codeInput.setTag(null)
        this.companyName.setTag(null)
        this.frame.setTag(null)
        this.progressBar.setTag(null)
        this.progressBarForCode.setTag(null)
        this.textInputLayout.setTag(null)
        this.textView3.setTag(null)
        this.textView4.setTag(null)
        this.wait.setTag(null)
        root.setTag(2131296539, this)
        mCallback2 = OnClickListener(this)
        mCallback1 = AfterTextChanged(this, 1)
        mCallback3 = AfterTextChanged(this, 3)
        invalidateAll()
    }
}
