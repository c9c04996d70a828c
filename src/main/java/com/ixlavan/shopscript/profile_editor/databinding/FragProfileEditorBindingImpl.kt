/*
 * Keeps a profile editor form in sync with a ProfileEditorViewModel in both directions. Changes
 * from the view model arrive through setViewModel or through the eight StateFlow fields registered
 * in executeBindings. Each change ORs a bit into mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits, recomputes only the values whose bits are set
 * and writes them into the views. In the other direction, text watchers copy edited text back into
 * the view model's MutableStateFlow fields, and click and after-text callbacks call into the view
 * model.
 */
package com.ixlavan.shopscript.profile_editor.databinding

import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Space

import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.databinding.adapters.ListenerUtil
import androidx.databinding.adapters.TextViewBindingAdapter

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ixlavan.shopscript.common.CustomPhoneNumberFormattingTextWatcher
import com.ixlavan.shopscript.common.DataBinding
import com.ixlavan.shopscript.profile_editor.ProfileEditorViewModel
import com.ixlavan.shopscript.profile_editor.generated.callback.AfterTextChanged
import com.ixlavan.shopscript.profile_editor.generated.callback.OnClickListener

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Takes the views that mapBindings placed in the array and hands eight of them to the base binding
 * by fixed index. Each index must match the slot mapBindings filled, so a cast fails at
 * construction if the layout and the indexes disagree. The class also implements the two callback
 * listener interfaces, so mCallback1 and mCallback2 can route their events back into the
 * _internalCallback methods below.
 */
class FragProfileEditorBindingImpl private constructor(bindingComponent: DataBindingComponent?, root: View, os: Array<Any?>)
    : FragProfileEditorBinding(bindingComponent, root,
        (os[16] as android.widget.Space),
        (os[11] as com.google.android.material.textfield.TextInputEditText),
        (os[7] as com.google.android.material.textfield.TextInputEditText),
        (os[9] as com.google.android.material.textfield.TextInputEditText),
        (os[0] as android.widget.LinearLayout),
        (os[13] as com.google.android.material.textfield.TextInputEditText),
        (os[1] as com.google.android.material.appbar.MaterialToolbar),
        (os[2] as com.google.android.material.imageview.ShapeableImageView)
), OnClickListener.Listener, AfterTextChanged.Listener {

    /**
     * Asks mapBindings for 17 slots (indexes 0 to 16). sViewsWithIds supplies the mapping for
     * index 16, which the primary constructor reads as the Space.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View)
            : this(
            bindingComponent, root,
        mapBindings(bindingComponent, root, 17, null, sViewsWithIds)
    )

    // Listeners
    @JvmField
    var mViewModelOnDeleteUserPicAndroidViewViewOnClickListener: OnClickListenerImpl? = null
    /**
     * These three cached click listener objects are created lazily in executeBindings and reused
     * after that. Only their value field is swapped when the view model changes, so a new view
     * model does not allocate new listeners.
     */
    @JvmField
    var mViewModelOnSaveAndroidViewViewOnClickListener: OnClickListenerImpl2? = null
    @JvmField
    var mViewModelOnSetUserPicAndroidViewViewOnClickListener: OnClickListenerImpl1? = null

    // Inverse Binding Event Handlers
    @JvmField
    val emailandroidTextAttrChanged = object : InverseBindingListener {
        // Reads the current email text and writes it into viewModel.email. Nothing is written when
        // no view model is bound. Together with the setText call in executeBindings, this makes
        // the field two-way.
        override fun onChange() {
            val androidTextString = TextViewBindingAdapter.getTextString(this@FragProfileEditorBindingImpl.email)
            // Inverse of viewModel.email.value
            val viewModelEmail = mViewModel
            if (viewModelEmail != null) {
                val viewModelEmailValue = viewModelEmail.email
                if (viewModelEmailValue != null) {
                    viewModelEmailValue.value = androidTextString
                }
            }
        }
    }
    /**
     * Same two-way pattern as the email listener, but it targets firstName.
     */
    @JvmField
    val firstnameandroidTextAttrChanged = object : InverseBindingListener {
        override fun onChange() {
            val androidTextString = TextViewBindingAdapter.getTextString(this@FragProfileEditorBindingImpl.firstname)
            // Inverse of viewModel.firstName.value
            val viewModelFirstName = mViewModel
            if (viewModelFirstName != null) {
                val viewModelFirstNameValue = viewModelFirstName.firstName
                if (viewModelFirstNameValue != null) {
                    viewModelFirstNameValue.value = androidTextString
                }
            }
        }
    }
    @JvmField
    val lastnameandroidTextAttrChanged = object : InverseBindingListener {
        // Copies the last name text into viewModel.lastName. The write only happens while a view
        // model is bound.
        override fun onChange() {
            val androidTextString = TextViewBindingAdapter.getTextString(this@FragProfileEditorBindingImpl.lastname)
            // Inverse of viewModel.lastName.value
            val viewModelLastName = mViewModel
            if (viewModelLastName != null) {
                val viewModelLastNameValue = viewModelLastName.lastName
                if (viewModelLastNameValue != null) {
                    viewModelLastNameValue.value = androidTextString
                }
            }
        }
    }
    @JvmField
    val phoneandroidTextAttrChanged = object : InverseBindingListener {
        // Copies the phone text into viewModel.phone. The text written back is whatever the phone
        // field holds at that moment, including any changes made by the formatting watcher
        // attached in executeBindings.
        override fun onChange() {
            val androidTextString = TextViewBindingAdapter.getTextString(this@FragProfileEditorBindingImpl.phone)
            // Inverse of viewModel.phone.value
            val viewModelPhone = mViewModel
            if (viewModelPhone != null) {
                val viewModelPhoneValue = viewModelPhone.phone
                if (viewModelPhoneValue != null) {
                    viewModelPhoneValue.value = androidTextString
                }
            }
        }
    }

    // dirty flag
    @JvmField
    var mDirtyFlags: Long = -1L

    // Views
    @JvmField
    val mboundView10: TextInputLayout = os[10] as TextInputLayout
    @JvmField
    val mboundView12: TextInputLayout = os[12] as TextInputLayout
    @JvmField
    val mboundView14: Button = os[14] as Button
    @JvmField
    val mboundView15: Button = os[15] as Button
    @JvmField
    val mboundView3: ProgressBar = os[3] as ProgressBar
    @JvmField
    val mboundView4: Button = os[4] as Button
    @JvmField
    val mboundView5: Button = os[5] as Button
    @JvmField
    val mboundView6: TextInputLayout = os[6] as TextInputLayout
    @JvmField
    val mboundView8: TextInputLayout = os[8] as TextInputLayout
    /**
     * Click callback attached only to mboundView15. It routes to _internalCallbackOnClick.
     */
    @JvmField
    val mCallback2: OnClickListener
    /**
     * After-text-changed callback attached only to the email field. It routes to
     * _internalCallbackAfterTextChanged.
     */
    @JvmField
    val mCallback1: AfterTextChanged

    /**
     * Both callbacks must be assigned before any bindings run, because the full-rebind branch of
     * executeBindings passes them to the views. invalidateAll is called last for that reason.
     */
    init {
        email.tag = null
        firstname.tag = null
        lastname.tag = null
        layout.tag = null
        mboundView10.tag = null
        mboundView12.tag = null
        mboundView14.tag = null
        mboundView15.tag = null
        mboundView3.tag = null
        mboundView4.tag = null
        mboundView5.tag = null
        mboundView6.tag = null
        mboundView8.tag = null
        phone.tag = null
        toolbar.tag = null
        userpicView.tag = null
        // Stores this binding on the root view under a resource id key, so the binding can later
        // be found from the root view.
        root.setTag(2131296539, this)
        mCallback2 = OnClickListener(this)
        mCallback1 = AfterTextChanged(this)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigns 0x200 outright instead of ORing it in. This drops any pending field bits,
            // which is harmless because each mask tested in executeBindings includes 0x200, so a
            // full pass recomputes everything anyway.
            mDirtyFlags = 0x200
        }
        requestRebind()
    }

    /**
     * mDirtyFlags starts at -1 (all bits set), so this reports true even before invalidateAll
     * first runs. Any nonzero bit means a rebind is still pending.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * localFieldId is the slot index that executeBindings passed to updateStateFlowRegistration.
     * Dirty bits follow that slot: slot 0 is 0x1 (emailError), 1 is 0x2 (email), 2 is 0x4 (phone),
     * 3 is 0x8 (userpicSet), 4 is 0x10 (lastName), 5 is 0x20 (updatingProfile), 6 is 0x40
     * (firstName) and 7 is 0x80 (updatingUserpic). Bit 0x100 marks a new view model and 0x200
     * marks a full rebind.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeViewModelEmailError(
                    `object` as MutableStateFlow<*>?,
                    fieldId
                )
            }

            1 -> {
                return onChangeViewModelEmail(
                    `object` as MutableStateFlow<*>?,
                    fieldId
                )
            }

            2 -> {
                return onChangeViewModelPhone(
                    `object` as MutableStateFlow<*>?,
                    fieldId
                )
            }

            3 -> {
                return onChangeViewModelUserpicSet(
                    `object` as StateFlow<*>?,
                    fieldId
                )
            }

            4 -> {
                return onChangeViewModelLastName(
                    `object` as MutableStateFlow<*>?,
                    fieldId
                )
            }

            5 -> {
                return onChangeViewModelUpdatingProfile(
                    `object` as StateFlow<*>?,
                    fieldId
                )
            }

            6 -> {
                return onChangeViewModelFirstName(
                    `object` as MutableStateFlow<*>?,
                    fieldId
                )
            }

            7 -> {
                return onChangeViewModelUpdatingUserpic(
                    `object` as StateFlow<*>?,
                    fieldId
                )
            }
        }
        // An unknown slot returns false and sets no bit, so no rebind follows.
        return false
    }

    private fun onChangeViewModelEmailError(ViewModelEmailError: MutableStateFlow<*>?, fieldId: Int): Boolean {
        // Only fieldId 0 marks the slot dirty. Any other id returns false and leaves the flags
        // unchanged. The same rule holds for all eight handlers below.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelEmail(ViewModelEmail: MutableStateFlow<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelPhone(ViewModelPhone: MutableStateFlow<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelUserpicSet(ViewModelUserpicSet: StateFlow<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelLastName(ViewModelLastName: MutableStateFlow<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x10
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelUpdatingProfile(ViewModelUpdatingProfile: StateFlow<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x20
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelFirstName(ViewModelFirstName: MutableStateFlow<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x40
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelUpdatingUserpic(ViewModelUpdatingUserpic: StateFlow<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x80
            }
            return true
        }
        return false
    }

    /**
     * Only variable id 12 is accepted. Any other id returns false, so the caller can tell that
     * this binding has no such variable.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when (variableId) {
            12 -> setViewModel(variable as ProfileEditorViewModel?)
            else -> return false
        }
        return true
    }

    /**
     * Setting 0x100 alone re-runs every block except the one-time watcher setup. That setup is
     * guarded by 0x200 only, so swapping view models keeps the watchers already attached.
     */
    override fun setViewModel(viewModel: ProfileEditorViewModel?) {
        this.mViewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x100
        }
        // Reports the change under the same id that setVariable accepts.
        notifyPropertyChanged(12)
        requestRebind()
    }

    /**
     * The method runs in two passes: it first computes every value whose bits are set, then
     * applies them to the views. Bits 0x400 and above are ORed into the local copy only. They
     * never reach mDirtyFlags and are never tested, since every later mask stays within 0x3ff.
     */
    public override fun executeBindings() {
        var viewModelEmailErrorGetValue: Int? = null
        var viewModelEmailGetValue: String? = null
        var viewModelPhoneGetValue: String? = null
        var viewModelUserpicSetButtonText: String? = null
        var viewModelUserpicNotSet = false
        var viewModelLastNameGetValue: String? = null
        var viewModelUpdatingProfileGetValueNotViewDataBindingSafeUnboxViewModelUpdatingProfileGetValue = false
        var viewModelFirstNameGetValue: String? = null
        var viewModelUpdatingUserpicGetValue: Boolean? = null
        var viewModelNotUpdatingUserpic = false
        var viewModelNotUpdatingUserpicSafeUnbox = false
        var viewModelEmptyUserViewVISIBLEGONE = 0
        var viewModelEmptyUserViewGONEVISIBLE = 0
        var viewModelEmptyUserNavigationIcon: Drawable? = null
        var mViewModelOnDeleteUserPicAndroidViewViewOnClickListener: OnClickListenerImpl? = null
        var mViewModelOnSaveAndroidViewViewOnClickListener: OnClickListenerImpl2? = null
        var mViewModelOnSetUserPicAndroidViewViewOnClickListener: OnClickListenerImpl1? = null
        var dirtyFlags: Long = 0L
        // The flags are read and cleared in one locked step. A flow change that arrives while
        // views are being updated therefore sets fresh bits and schedules another pass instead of
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        // The view model is read once, so every value in this pass comes from the same instance
        // even if setViewModel runs concurrently.
        val viewModel: ProfileEditorViewModel? = mViewModel
        // 0x3ff covers all ten tracked bits, so a pass with no bits set skips straight to the
        // apply stage, where every check also fails.
        if ((dirtyFlags and 0x3ffL) != 0L) {
            // 0x300 means a new view model or a full rebind. Only then are the empty-user state
            // and the click listeners recomputed. When the view model is null, the local listener
            // variables stay null, and the views below get their click listeners cleared.
            if ((dirtyFlags and 0x300L) != 0L) {
                var viewModelIsEmptyUser = false
                if (viewModel != null) {
                    viewModelIsEmptyUser = viewModel.isEmptyUser
                    // The field cache is reused when it already exists, and its value is pointed
                    // at the current view model. The local variable then carries the listener to
                    // the apply stage.
                    var deleteUserPicListener = this.mViewModelOnDeleteUserPicAndroidViewViewOnClickListener
                    if (deleteUserPicListener == null) {
                        deleteUserPicListener = OnClickListenerImpl()
                        this.mViewModelOnDeleteUserPicAndroidViewViewOnClickListener = deleteUserPicListener
                    }
                    deleteUserPicListener.value = viewModel
                    mViewModelOnDeleteUserPicAndroidViewViewOnClickListener = deleteUserPicListener
                    var setUserPicListener = this.mViewModelOnSetUserPicAndroidViewViewOnClickListener
                    if (setUserPicListener == null) {
                        setUserPicListener = OnClickListenerImpl1()
                        this.mViewModelOnSetUserPicAndroidViewViewOnClickListener = setUserPicListener
                    }
                    setUserPicListener.value = viewModel
                    mViewModelOnSetUserPicAndroidViewViewOnClickListener = setUserPicListener
                    var saveListener = this.mViewModelOnSaveAndroidViewViewOnClickListener
                    if (saveListener == null) {
                        saveListener = OnClickListenerImpl2()
                        this.mViewModelOnSaveAndroidViewViewOnClickListener = saveListener
                    }
                    saveListener.value = viewModel
                    mViewModelOnSaveAndroidViewViewOnClickListener = saveListener
                }
                // When no view model is bound, isEmptyUser stays false, so the form is laid out as
                // a non-empty user.
                dirtyFlags = dirtyFlags or (if (viewModelIsEmptyUser) 0x8000L else 0x4000L)
                viewModelEmptyUserViewVISIBLEGONE = if (viewModelIsEmptyUser) View.VISIBLE else View.GONE
                val viewModelNotEmptyUser = !viewModelIsEmptyUser
                // For example, if isEmptyUser is true, then mboundView15 becomes VISIBLE,
                // mboundView10 and mboundView12 become GONE and the toolbar navigation icon is
                // null. If it is false, the reverse applies and a drawable icon is set.
                dirtyFlags = if (viewModelNotEmptyUser) {
                    dirtyFlags or 0x800L or 0x20000L
                } else {
                    dirtyFlags or 0x400L or 0x10000L
                }
                viewModelEmptyUserNavigationIcon = if (viewModelNotEmptyUser) {
                    AppCompatResources.getDrawable(toolbar.context, 2131230942)
                } else null
                viewModelEmptyUserViewGONEVISIBLE = if (viewModelNotEmptyUser) View.VISIBLE else View.GONE
            }
            // Each flow block is guarded by its own bit plus 0x300, so a new view model
            // re-registers every slot. For example, 0x301 runs the block for a full rebind, a new
            // view model or an emailError change. Passing null to updateStateFlowRegistration
            // unregisters the slot when the view model is null.
            if ((dirtyFlags and 0x301L) != 0L) {
                val viewModelEmailErrorValue = viewModel?.emailError
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelEmailErrorValue as Flow<Any>?)
                viewModelEmailErrorGetValue = viewModelEmailErrorValue?.value
            }
            if ((dirtyFlags and 0x302L) != 0L) {
                val viewModelEmailValue = viewModel?.email
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelEmailValue)
                viewModelEmailGetValue = viewModelEmailValue?.value
            }
            if ((dirtyFlags and 0x304L) != 0L) {
                val viewModelPhoneValue = viewModel?.phone
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelPhoneValue)
                viewModelPhoneGetValue = viewModelPhoneValue?.value
            }
            if ((dirtyFlags and 0x308L) != 0L) {
                val viewModelUserpicSetValue = viewModel?.userpicSet
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, viewModelUserpicSetValue)
                // safeUnbox turns a null value into false, so a missing view model or a null value
                // counts as no userpic. That selects the second string resource and marks the
                // userpic as not set.
                val viewModelUserpicSet = ViewDataBinding.safeUnbox(viewModelUserpicSetValue?.value)
                dirtyFlags = dirtyFlags or (if (viewModelUserpicSet) 0x2000L else 0x1000L)
                viewModelUserpicSetButtonText = mboundView4.resources.getString(if (viewModelUserpicSet) 2131952201 else 2131952204)
                viewModelUserpicNotSet = !viewModelUserpicSet
            }
            if ((dirtyFlags and 0x310L) != 0L) {
                val viewModelLastNameValue = viewModel?.lastName
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, viewModelLastNameValue)
                viewModelLastNameGetValue = viewModelLastNameValue?.value
            }
            if ((dirtyFlags and 0x320L) != 0L) {
                val viewModelUpdatingProfileValue = viewModel?._updatingProfile
                ViewDataBindingKtx.updateStateFlowRegistration(this, 5, viewModelUpdatingProfileValue)
                // Fields are enabled only while no profile update is in progress. If the flow is
                // null or its value is null, the result is false, negated to true, so the fields
                // are enabled. A value of true disables them.
                viewModelUpdatingProfileGetValueNotViewDataBindingSafeUnboxViewModelUpdatingProfileGetValue = !if (viewModelUpdatingProfileValue != null) {
                    ViewDataBinding.safeUnbox(viewModelUpdatingProfileValue.value)
                } else false
            }
            if ((dirtyFlags and 0x340L) != 0L) {
                val viewModelFirstNameValue = viewModel?.firstName
                ViewDataBindingKtx.updateStateFlowRegistration(this, 6, viewModelFirstNameValue)
                viewModelFirstNameGetValue = viewModelFirstNameValue?.value
            }
            if ((dirtyFlags and 0x380L) != 0L) {
                val viewModelUpdatingUserpicValue = viewModel?._updatingUserpic
                ViewDataBindingKtx.updateStateFlowRegistration(this, 7, viewModelUpdatingUserpicValue)
                viewModelUpdatingUserpicGetValue = viewModelUpdatingUserpicValue?.value
                // A null updatingUserpic value unboxes to false, which makes the userpic buttons
                // enabled. The raw Boolean, which may be null, is kept separately for userpicView.
                viewModelNotUpdatingUserpic = !ViewDataBinding.safeUnbox(viewModelUpdatingUserpicGetValue)
                viewModelNotUpdatingUserpicSafeUnbox = ViewDataBinding.safeUnbox(viewModelNotUpdatingUserpic)
            }
        }
        // The apply stage uses the same masks as the compute stage, so each view is written only
        // when the value it depends on was recomputed in this pass.
        if ((dirtyFlags and 0x302L) != 0L) {
            TextViewBindingAdapter.setText(this.email, viewModelEmailGetValue)
        }
        // Only a full rebind reaches this block. The watchers and the mboundView15 click callback
        // are therefore attached once per invalidateAll, not on every flow change. The email field
        // gets mCallback1 as its after-text hook, which clears emailError on each edit.
        if ((dirtyFlags and 0x200L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.email, null, null, mCallback1, emailandroidTextAttrChanged)
            TextViewBindingAdapter.setTextWatcher(this.firstname, null, null, null, firstnameandroidTextAttrChanged)
            TextViewBindingAdapter.setTextWatcher(this.lastname, null, null, null, lastnameandroidTextAttrChanged)
            mboundView15.setOnClickListener(mCallback2)
            // Swap in a fresh phone formatter, dropping the one attached earlier
            val phone = this.phone
            // A new formatter is created on each full rebind. trackListener records it on the
            // phone view under a resource id key and returns the one recorded before, so removing
            // that old one keeps formatters from stacking on the field.
            val watcher = CustomPhoneNumberFormattingTextWatcher()
            val oldWatcher: TextWatcher? = ListenerUtil.trackListener<TextWatcher>(phone, watcher, 2131296717)
            if (oldWatcher != null) {
                phone.removeTextChangedListener(oldWatcher)
            }
            phone.addTextChangedListener(watcher)
            // The inverse listener is attached after the formatter.
            TextViewBindingAdapter.setTextWatcher(this.phone, null, null, null, phoneandroidTextAttrChanged)
        }
        if ((dirtyFlags and 0x340L) != 0L) {
            TextViewBindingAdapter.setText(this.firstname, viewModelFirstNameGetValue)
        }
        if ((dirtyFlags and 0x310L) != 0L) {
            TextViewBindingAdapter.setText(this.lastname, viewModelLastNameGetValue)
        }
        if ((dirtyFlags and 0x301L) != 0L) {
            // Receives the possibly null Int from emailError. A null value results from an unbound
            // view model or from the after-text callback clearing the error.
            com.ixlavan.x.auth.DataBinding.bindErrorText(this.mboundView10, viewModelEmailErrorGetValue)
        }
        // The email, phone and first name layouts and the save button share one enabled state. The
        // last name layout is not included here.
        if ((dirtyFlags and 0x320L) != 0L) {
            this.mboundView10.isEnabled = viewModelUpdatingProfileGetValueNotViewDataBindingSafeUnboxViewModelUpdatingProfileGetValue
            this.mboundView12.isEnabled = viewModelUpdatingProfileGetValueNotViewDataBindingSafeUnboxViewModelUpdatingProfileGetValue
            this.mboundView14.isEnabled = viewModelUpdatingProfileGetValueNotViewDataBindingSafeUnboxViewModelUpdatingProfileGetValue
            this.mboundView6.isEnabled = viewModelUpdatingProfileGetValueNotViewDataBindingSafeUnboxViewModelUpdatingProfileGetValue
            this.mboundView8.isEnabled = viewModelUpdatingProfileGetValueNotViewDataBindingSafeUnboxViewModelUpdatingProfileGetValue
        }
        if ((dirtyFlags and 0x300L) != 0L) {
            this.mboundView10.visibility = viewModelEmptyUserViewGONEVISIBLE
            this.mboundView12.visibility = viewModelEmptyUserViewGONEVISIBLE
            // These listeners may be null when no view model is bound, which clears the click
            // handling on the save and userpic buttons.
            this.mboundView14.setOnClickListener(mViewModelOnSaveAndroidViewViewOnClickListener)
            this.mboundView15.visibility = viewModelEmptyUserViewVISIBLEGONE
            this.mboundView4.setOnClickListener(mViewModelOnSetUserPicAndroidViewViewOnClickListener)
            this.mboundView5.setOnClickListener(mViewModelOnDeleteUserPicAndroidViewViewOnClickListener)
            this.toolbar.setNavigationIcon(viewModelEmptyUserNavigationIcon)
        }
        // While the userpic is updating, both userpic buttons are disabled. mboundView3 receives
        // the negated flag and userpicView receives the raw, possibly null value, so each passes
        // the opposite state to bindGone.
        if ((dirtyFlags and 0x380L) != 0L) {
            DataBinding.bindGone(this.mboundView3, viewModelNotUpdatingUserpic)
            this.mboundView4.isEnabled = viewModelNotUpdatingUserpicSafeUnbox
            this.mboundView5.isEnabled = viewModelNotUpdatingUserpicSafeUnbox
            DataBinding.bindGone(this.userpicView, viewModelUpdatingUserpicGetValue)
        }
        // The userpic button label and the state passed to bindGone for mboundView5 both come from
        // userpicSet.
        if ((dirtyFlags and 0x308L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView4, viewModelUserpicSetButtonText)
            DataBinding.bindGone(this.mboundView5, viewModelUserpicNotSet)
        }
        // The phone text is set last, after the formatting watcher is in place, so the text
        // written here passes through the watchers attached earlier in this pass.
        if ((dirtyFlags and 0x304L) != 0L) {
            TextViewBindingAdapter.setText(this.phone, viewModelPhoneGetValue)
        }
    }

    // callback impls
    override fun _internalCallbackOnClick(callbackArg_0: View?, sourceId: Int) {
        // sourceId is ignored because only mCallback2 reaches this method. With no view model or
        // no profileEditor, the click does nothing.
        val viewModel: ProfileEditorViewModel? = mViewModel
        if (viewModel != null) {
            viewModel.profileEditor?.popBack()
        }
    }

    /**
     * Only the email field uses mCallback1, so each email edit resets emailError to null. That
     * sets bit 0x1 through the registered flow and clears the error on the next pass.
     */
    override fun _internalCallbackAfterTextChanged(sourceId: Int, callbackArg_0: Editable?) {
        val viewModel: ProfileEditorViewModel? = mViewModel
        if (viewModel != null) {
            viewModel.emailError.value = null
        }
    }

    // Listener Stub Implementations
    class OnClickListenerImpl : View.OnClickListener {
        /**
         * Holds the view model set by executeBindings. The listener is only attached to a view
         * after value has been assigned.
         */
        @JvmField
        var value: ProfileEditorViewModel? = null

        /**
         * Forwards the delete-userpic click, along with the clicked view, to the view model.
         */
        override fun onClick(arg0: View) {
            this.value!!.onDeleteUserPic(arg0)
        }
    }

    /**
     * Forwards the set-userpic click through profileEditor. The click is dropped when
     * profileEditor is null.
     */
    class OnClickListenerImpl1 : View.OnClickListener {
        @JvmField
        var value: ProfileEditorViewModel? = null

        override fun onClick(arg0: View) {
            this.value!!.profileEditor?.onSetUserpic(arg0)
        }
    }

    /**
     * Forwards the save click to onSave on the view model that was current at the last rebind.
     */
    class OnClickListenerImpl2 : View.OnClickListener {
        @JvmField
        var value: ProfileEditorViewModel? = null

        override fun onClick(arg0: View) {
            this.value!!.onSave(arg0)
        }
    }

    /**
     * Shared by every instance. The table only holds views that carry an id but no binding
     * expression.
     */
    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()
        /**
         * Maps one view id to slot 16, the Space passed to the base binding constructor.
         */
        init {
            sViewsWithIds.put(2131296382, 16)
        }
    }

}
