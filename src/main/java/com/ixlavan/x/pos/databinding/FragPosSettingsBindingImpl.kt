/*
 * Binds a POS settings screen to PosSettingsViewModel: two switches enable two payment terminals,
 * and text fields hold the cashier name, an e-mail or phone, and a receipt message, plus a
 * tax-mode dropdown. View-model flows reach the views through executeBindings, which runs only the
 * blocks whose dirty bits are set; user edits flow back through the inverse listeners and the
 * click, item and text callbacks. The save click checks the contact field, copies the values into
 * the two Pos objects and leaves the screen. mDirtyFlags is the state shared by the setters,
 * onFieldChange and executeBindings, and it is always read or changed under a lock on this object.
 */
package com.ixlavan.x.pos.databinding

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.databinding.adapters.CompoundButtonBindingAdapter
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ixlavan.x.pos.Pos
import com.ixlavan.x.pos.PosSettings
import com.ixlavan.x.pos.PosSettingsFragment
import com.ixlavan.x.pos.PosSettingsViewModel
import com.ixlavan.x.pos.PosTaxationMode
import com.ixlavan.x.pos.R
import com.ixlavan.x.pos.generated.callback.AfterTextChanged
import com.ixlavan.x.pos.generated.callback.OnClickListener
import com.ixlavan.x.pos.generated.callback.OnItemClickListener
import kotlinx.coroutines.flow.Flow
import kotlin.text.Regex

/**
 * The bindings array holds the views found by mapBindings: slot 0 is the root LinearLayout, slot 8
 * the tax dropdown and slot 13 the toolbar.
 */
class FragPosSettingsBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : FragPosSettingsBinding(
    bindingComponent,
    root,
    bindings[13] as MaterialToolbar,
    bindings[0] as LinearLayout,
    bindings[8] as MaterialAutoCompleteTextView
),
    OnClickListener.Listener, OnItemClickListener.Listener, AfterTextChanged.Listener {

    /**
     * Scans the inflated tree for 14 slots; sViewsWithIds supplies the one view that is found by
     * resource id rather than by tag.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) :
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, sViewsWithIds))

    /**
     * Two-way binding for the first switch: when the user toggles it, the new checked state is
     * written into the view model's flow.
     */
    val mboundView1androidCheckedAttrChanged: InverseBindingListener = object : InverseBindingListener {
        override fun onChange() {
            // Inverse of viewModel.isActiveTinkoffSoftPos
            //         is viewModel.isActiveTinkoffSoftPos = callbackArg_0
            val callbackArg_0 = mboundView1.isChecked()
            // Nothing is written if no view model is bound yet.
            val viewModel = mViewModel
            if (viewModel != null) {
                val viewModelIsActiveTinkoffSoftPos = viewModel.isActiveTinkoffSoftPos
                if (viewModelIsActiveTinkoffSoftPos != null) {
                    viewModelIsActiveTinkoffSoftPos.value = callbackArg_0
                }
            }
        }
    }
    /**
     * Two-way binding for the receipt-message field: each text change is copied into
     * receiptMessage.
     */
    val mboundView10androidTextAttrChanged: InverseBindingListener = object : InverseBindingListener {
        override fun onChange() {
            val callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView10)
            val viewModel = mViewModel
            if (viewModel != null) {
                val viewModelReceiptMessage = viewModel.receiptMessage
                if (viewModelReceiptMessage != null) {
                    viewModelReceiptMessage.value = callbackArg_0
                }
            }
        }
    }
    /**
     * Two-way binding for the second switch; the value written here decides whether the contact
     * check runs on save and whether the extra fields are shown.
     */
    val mboundView2androidCheckedAttrChanged: InverseBindingListener = object : InverseBindingListener {
        override fun onChange() {
            // Inverse of viewModel.isActiveModulkassaPos
            //         is viewModel.isActiveModulkassaPos = callbackArg_0
            val callbackArg_0 = mboundView2.isChecked()
            val viewModel = mViewModel
            if (viewModel != null) {
                val viewModelIsActiveModulkassaPos = viewModel.isActiveModulkassaPos
                if (viewModelIsActiveModulkassaPos != null) {
                    viewModelIsActiveModulkassaPos.value = callbackArg_0
                }
            }
        }
    }
    /**
     * Two-way binding for the cashier-name field.
     */
    val mboundView4androidTextAttrChanged: InverseBindingListener = object : InverseBindingListener {
        override fun onChange() {
            val callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView4)
            val viewModel = mViewModel
            if (viewModel != null) {
                val viewModelCashierName = viewModel.cashierName
                if (viewModelCashierName != null) {
                    viewModelCashierName.value = callbackArg_0
                }
            }
        }
    }
    /**
     * Two-way binding for the e-mail-or-phone field; mCallback1 is attached to the same watcher
     * and clears the error after each edit.
     */
    val mboundView6androidTextAttrChanged: InverseBindingListener = object : InverseBindingListener {
        override fun onChange() {
            val callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView6)
            val viewModel = mViewModel
            if (viewModel != null) {
                val viewModelEmailOrPhone = viewModel.emailOrPhone
                if (viewModelEmailOrPhone != null) {
                    viewModelEmailOrPhone.value = callbackArg_0
                }
            }
        }
    }

    /**
     * One bit per input: 0x1 to 0x20 are the six flows, in the order of their local ids, 0x40 the
     * fragment, 0x80 the view model and 0x100 a full rebind; it starts with every bit set.
     */
    var mDirtyFlags: Long = -1L
    val mboundView1: MaterialSwitch
    val mboundView10: TextInputEditText
    val mboundView11: Button
    val mboundView12: Button
    val mboundView2: MaterialSwitch
    val mboundView3: TextInputLayout
    val mboundView4: TextInputEditText
    val mboundView5: TextInputLayout
    val mboundView6: TextInputEditText
    val mboundView7: TextInputLayout
    val mboundView9: TextInputLayout
    /**
     * Save button callback, source id 3.
     */
    val mCallback4: OnClickListener
    /**
     * Tax dropdown item callback.
     */
    val mCallback2: OnItemClickListener
    val mCallback3: OnClickListener
    /**
     * Text watcher callback for the contact field.
     */
    val mCallback1: AfterTextChanged

    /**
     * Clears the binding tags on the bound views, wires the callbacks with their source ids, then
     * asks for a first full binding pass.
     */
    init {
        layout.setTag(null)
        mboundView1 = bindings[1] as MaterialSwitch
        mboundView1.setTag(null)
        mboundView10 = bindings[10] as TextInputEditText
        mboundView10.setTag(null)
        mboundView11 = bindings[11] as Button
        mboundView11.setTag(null)
        mboundView12 = bindings[12] as Button
        mboundView12.setTag(null)
        mboundView2 = bindings[2] as MaterialSwitch
        mboundView2.setTag(null)
        mboundView3 = bindings[3] as TextInputLayout
        mboundView3.setTag(null)
        mboundView4 = bindings[4] as TextInputEditText
        mboundView4.setTag(null)
        mboundView5 = bindings[5] as TextInputLayout
        mboundView5.setTag(null)
        mboundView6 = bindings[6] as TextInputEditText
        mboundView6.setTag(null)
        mboundView7 = bindings[7] as TextInputLayout
        mboundView7.setTag(null)
        mboundView9 = bindings[9] as TextInputLayout
        mboundView9.setTag(null)
        taxSpinner.setTag(null)
        setRootTag(root)
        mCallback4 = OnClickListener(this, 4)
        mCallback2 = OnItemClickListener(this)
        mCallback3 = OnClickListener(this, 3)
        mCallback1 = AfterTextChanged(this)
        invalidateAll()
    }

    /**
     * Any edit to the contact field clears its error, so a message from a failed save disappears
     * as soon as the user types.
     */
    override fun _internalCallbackAfterTextChanged(sourceId: Int, callbackArg_0: Editable?) {
        val viewModel = mViewModel
        if (viewModel != null) {
            viewModel.emailOrPhoneError.value = null
        }
    }

    /**
     * Source id 3 is the save button and 4 is the help button; any other id does nothing.
     */
    override fun _internalCallbackOnClick(view: View, sourceId: Int) {
        if (sourceId != 3) {
            if (sourceId == 4) {
                // The help button needs the fragment for a context; with no fragment set, the
                // click is ignored.
                val fragment: Fragment? = mFragment
                if (fragment != null) {
                    val context: Context = fragment.requireContext()
                    // Asks the system to open the help page in whatever activity handles
                    // ACTION_VIEW.
                    val intent = Intent("android.intent.action.VIEW")
                    intent.setData(Uri.parse("https://help.pos-vendor.example/softpos-pay-to-phone"))
                    context.startActivity(intent)
                }
            }
        } else {
            val viewModel = mViewModel
            if (viewModel != null) {
                val viewModelIsActiveModulkassaPos = viewModel.isActiveModulkassaPos
                val viewModelEmailOrPhone = viewModel.emailOrPhone
                // An e-mail or a phone number is required only when the Modulkassa terminal is active
                if (viewModelIsActiveModulkassaPos.value == true) {
                    val email = viewModelEmailOrPhone.value
                    if (email == null ||
                        !Regex("^([A-Za-z0-9_-]+\\.)*[A-Za-z0-9_-]+@[A-Za-z0-9_-]+(\\.[A-Za-z0-9_-]+)*\\.[A-Za-z]{2,6}$")
                            .containsMatchIn(email)
                    ) {
                        // Only a value that is not an e-mail is tried against the phone pattern;
                        // when both fail, the error is shown and nothing is saved.
                        val phone = viewModelEmailOrPhone.value
                        if (phone == null || !Regex("^[+(00)][0-9]{6,14}$").containsMatchIn(phone)) {
                            // The error text goes into emailOrPhoneError, which executeBindings
                            // shows on mboundView5.
                            viewModel.emailOrPhoneError.value = viewModel.context.getString(2131952182)
                            return
                        }
                    }
                }
                // From here on, the check has passed, or the second switch is off, in which case
                // the contact field is not checked at all.
                val viewModelTinkoffSoftPos: Pos? = viewModel.tinkoffSoftPos
                if (viewModelTinkoffSoftPos != null) {
                    // A null switch value is stored as inactive.
                    viewModelTinkoffSoftPos.isActive = viewModel.isActiveTinkoffSoftPos.value ?: false
                }
                val viewModelModulkassaPos: Pos? = viewModel.modulkassaPos
                if (viewModelModulkassaPos != null) {
                    viewModelModulkassaPos.isActive = viewModelIsActiveModulkassaPos.value ?: false
                    // The settings object is rebuilt from the current field values on every save,
                    // so a cleared field is saved as null.
                    viewModelModulkassaPos.settings = PosSettings(
                        viewModel.cashierName.value,
                        viewModelEmailOrPhone.value,
                        viewModel.taxMode.value,
                        viewModel.receiptMessage.value
                    )
                }
                // Returns to the previous screen only after both Pos objects have been updated.
                Navigation.findNavController(view).popBackStack()
            }
        }
    }

    /**
     * position must be a valid index into PosTaxationMode.values(), so the dropdown items must be
     * listed in the enum's declaration order.
     */
    override fun _internalCallbackOnItemClick(position: Int) {
        val viewModel = mViewModel
        if (viewModel != null) {
            viewModel.taxMode.value = PosTaxationMode.values()[position]
        }
    }

    /**
     * Copies the dirty bits and clears them under the lock, so a change that arrives during the
     * pass sets a fresh bit and schedules another pass.
     */
    @Suppress("UNCHECKED_CAST")
    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val viewModel = mViewModel
        var viewModelEmailOrPhoneErrorGetValue: String? = null
        var viewModelCashierNameGetValue: String? = null
        var viewModelReceiptMessageGetValue: String? = null
        var viewModelIsActiveModulkassaPosGetValue = false
        var viewModelEmailOrPhoneGetValue: String? = null
        var viewModelTinkoffSoftPosGetDisplayName: String? = null
        var viewModelIsActiveModulkassaPosI = 0
        var viewModelIsActiveTinkoffSoftPosGetValue = false
        var viewModelModulkassaPosGetDisplayName: String? = null
        // 0x1bf is every flow bit together with the view-model and full-rebind bits; a fragment
        // change alone (0x40) reads nothing, because the help click reads mFragment when it runs.
        if ((dirtyFlags and 0x1bfL) != 0L) {
            // Each mask adds 0x180, the view-model and full-rebind bits, to one flow bit; for
            // example, a cashierName change sets 0x2, and 0x2 and 0x182 is nonzero, so only that
            // flow is read here.
            if ((dirtyFlags and 0x180L) != 0L) {
                val viewModelTinkoffSoftPos: Pos? = viewModel?.tinkoffSoftPos
                val viewModelModulkassaPos: Pos? = viewModel?.modulkassaPos
                viewModelTinkoffSoftPosGetDisplayName = viewModelTinkoffSoftPos?.displayName
                viewModelModulkassaPosGetDisplayName = viewModelModulkassaPos?.displayName
            }
            if ((dirtyFlags and 0x181L) != 0L) {
                val viewModelEmailOrPhoneError = viewModel?.emailOrPhoneError
                // Re-subscribes local id 0 to the new flow, so that its later emissions call
                // onFieldChange with the same id.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelEmailOrPhoneError as Flow<Any>?)
                viewModelEmailOrPhoneErrorGetValue = viewModelEmailOrPhoneError?.value
            }
            if ((dirtyFlags and 0x182L) != 0L) {
                val viewModelCashierName = viewModel?.cashierName
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelCashierName as Flow<Any>?)
                viewModelCashierNameGetValue = viewModelCashierName?.value
            }
            if ((dirtyFlags and 0x184L) != 0L) {
                val viewModelReceiptMessage = viewModel?.receiptMessage
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelReceiptMessage as Flow<Any>?)
                viewModelReceiptMessageGetValue = viewModelReceiptMessage?.value
            }
            if ((dirtyFlags and 0x188L) != 0L) {
                val viewModelIsActiveTinkoffSoftPos = viewModel?.isActiveTinkoffSoftPos
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, viewModelIsActiveTinkoffSoftPos as Flow<Any>?)
                viewModelIsActiveTinkoffSoftPosGetValue =
                    ViewDataBinding.safeUnbox(viewModelIsActiveTinkoffSoftPos?.value)
            }
            // Reading this switch also decides visibility: true gives 0 (VISIBLE), false or null
            // gives 8 (GONE).
            if ((dirtyFlags and 0x190L) != 0L) {
                val viewModelIsActiveModulkassaPos = viewModel?.isActiveModulkassaPos
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, viewModelIsActiveModulkassaPos as Flow<Any>?)
                viewModelIsActiveModulkassaPosGetValue =
                    ViewDataBinding.safeUnbox(viewModelIsActiveModulkassaPos?.value)
                // These extra bits are set here, but none of the masks below tests them.
                dirtyFlags = dirtyFlags or if (viewModelIsActiveModulkassaPosGetValue) 512L else 1024L
                // Modulkassa fields are visible only while the terminal is active, otherwise GONE
                viewModelIsActiveModulkassaPosI = if (viewModelIsActiveModulkassaPosGetValue) 0 else 8
            }
            if ((dirtyFlags and 0x1a0L) != 0L) {
                val viewModelEmailOrPhone = viewModel?.emailOrPhone
                ViewDataBindingKtx.updateStateFlowRegistration(this, 5, viewModelEmailOrPhone as Flow<Any>?)
                viewModelEmailOrPhoneGetValue = viewModelEmailOrPhone?.value
            }
        }
        // setChecked is called only when the state differs, so the switch listener is not fired
        // again by a value that came from the view model.
        if ((dirtyFlags and 0x188L) != 0L) {
            if (mboundView1.isChecked() != viewModelIsActiveTinkoffSoftPosGetValue) {
                mboundView1.setChecked(viewModelIsActiveTinkoffSoftPosGetValue)
            }
        }
        if ((dirtyFlags and 0x180L) != 0L) {
            TextViewBindingAdapter.setText(mboundView1, viewModelTinkoffSoftPosGetDisplayName)
            TextViewBindingAdapter.setText(mboundView2, viewModelModulkassaPosGetDisplayName)
        }
        // Listeners are attached only on a full rebind (0x100), which is set at construction and
        // by invalidateAll.
        if ((dirtyFlags and 0x100L) != 0L) {
            CompoundButtonBindingAdapter.setListeners(mboundView1, null,
                mboundView1androidCheckedAttrChanged)
            TextViewBindingAdapter.setTextWatcher(mboundView10, null, null, null,
                mboundView10androidTextAttrChanged)
            mboundView11.setOnClickListener(mCallback3)
            mboundView12.setOnClickListener(mCallback4)
            CompoundButtonBindingAdapter.setListeners(mboundView2, null,
                mboundView2androidCheckedAttrChanged)
            TextViewBindingAdapter.setTextWatcher(mboundView4, null, null, null,
                mboundView4androidTextAttrChanged)
            TextViewBindingAdapter.setTextWatcher(mboundView6, null, null, mCallback1,
                mboundView6androidTextAttrChanged)
            taxSpinner.setOnItemClickListener(mCallback2)
        }
        // TextViewBindingAdapter.setText skips text that is already shown, which stops an edit
        // from being written back into its own field.
        if ((dirtyFlags and 0x184L) != 0L) {
            TextViewBindingAdapter.setText(mboundView10, viewModelReceiptMessageGetValue)
        }
        if ((dirtyFlags and 0x190L) != 0L) {
            if (mboundView2.isChecked() != viewModelIsActiveModulkassaPosGetValue) {
                mboundView2.setChecked(viewModelIsActiveModulkassaPosGetValue)
            }
            // Four field layouts follow the second switch together, so turning it off hides all of
            // them.
            mboundView3.setVisibility(viewModelIsActiveModulkassaPosI)
            mboundView5.setVisibility(viewModelIsActiveModulkassaPosI)
            mboundView7.setVisibility(viewModelIsActiveModulkassaPosI)
            mboundView9.setVisibility(viewModelIsActiveModulkassaPosI)
        }
        if ((dirtyFlags and 0x182L) != 0L) {
            TextViewBindingAdapter.setText(mboundView4, viewModelCashierNameGetValue)
        }
        // A null value clears the error shown on mboundView5.
        if ((dirtyFlags and 0x181L) != 0L) {
            mboundView5.setError(viewModelEmailOrPhoneErrorGetValue)
        }
        if ((dirtyFlags and 0x1a0L) != 0L) {
            TextViewBindingAdapter.setText(mboundView6, viewModelEmailOrPhoneGetValue)
        }
    }

    /**
     * True while any bit is waiting for executeBindings.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * Replaces the bits with the full-rebind bit alone; because 0x100 is part of every mask, the
     * next pass refreshes every view and reattaches the listeners.
     */
    override fun invalidateAll() {
        synchronized(this) {
            // Setting the field rather than OR-ing it drops the other pending bits, since the full
            // rebind covers them.
            mDirtyFlags = 256L
        }
        requestRebind()
    }

    /**
     * Local ids 0 to 5 match the registrations in executeBindings; an unknown id is reported as
     * not handled.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        val flag = when (localFieldId) {
            0 -> 0x1L
            1 -> 0x2L
            2 -> 0x4L
            3 -> 0x8L
            4 -> 0x10L
            5 -> 0x20L
            else -> return false
        }
        // Only fieldId 0 marks the flow dirty; any other field id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or flag
            }
            return true
        }
        return false
    }

    /**
     * Variable ids 5 and 12 are the same ids the setters pass to notifyPropertyChanged; any other
     * id is rejected.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when (variableId) {
            5 -> setFragment(variable as PosSettingsFragment?)
            12 -> setViewModel(variable as PosSettingsViewModel?)
            else -> return false
        }
        return true
    }

    /**
     * Stores the fragment for the help button and requests a rebind, though no block in
     * executeBindings depends on bit 0x40.
     */
    override fun setFragment(fragment: PosSettingsFragment?) {
        mFragment = fragment
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x40L
        }
        notifyPropertyChanged(5)
        super.requestRebind()
    }

    /**
     * Bit 0x80 is part of every mask, so a new view model makes the next pass re-read and
     * re-subscribe all six flows.
     */
    override fun setViewModel(viewModel: PosSettingsViewModel?) {
        mViewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x80L
        }
        notifyPropertyChanged(12)
        super.requestRebind()
    }

    /**
     * Maps views that have an id but no binding tag to their slot in the bindings array.
     */
    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            // Puts the toolbar in slot 13, the slot the constructor casts to MaterialToolbar.
            sViewsWithIds.put(R.id.f_accept_manager, 13)
        }
    }
}
