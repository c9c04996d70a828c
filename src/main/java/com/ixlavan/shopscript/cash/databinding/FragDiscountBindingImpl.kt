/*
 * Keeps the discount dialog's views in step with a DiscountViewModel: the discount text, the unit
 * chosen in the dropdown, the input filter that fits that unit, and the error on the text layout.
 * Changes on the three observed StateFlows and on the two variables set bits in mDirtyFlags;
 * executeBindings clears those bits and updates only the affected views. Typing writes back into
 * viewModel.discount and clears viewModel.error, picking a unit resets the discount, and the
 * button calls fragment.onConfirm(). The callbacks are created in the constructor before its
 * closing invalidateAll, because the first pass attaches them.
 */
package com.ixlavan.shopscript.cash.databinding

import android.text.Editable
import android.text.InputFilter
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBindingKtx
import androidx.databinding.adapters.TextViewBindingAdapter

import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ixlavan.shopscript.cash.DiscountDialogFragment
import com.ixlavan.shopscript.cash.DiscountViewModel
import com.ixlavan.shopscript.cash.generated.callback.AfterTextChanged
import com.ixlavan.shopscript.cash.generated.callback.OnClickListener
import com.ixlavan.shopscript.cash.generated.callback.OnItemClickListener
import com.ixlavan.shopscript.common.DataBinding
import com.ixlavan.shopscript.common.NumericalInputFilter
import com.ixlavan.shopscript.common.PercentInputFilter

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

open class FragDiscountBindingImpl : FragDiscountBinding, AfterTextChanged.Listener , OnItemClickListener.Listener , OnClickListener.Listener  {

    /**
     * Bits: 0x1 discount, 0x2 error, 0x4 selectedUnit, 0x8 fragment, 0x10 view model, 0x20 full
     * refresh. The starting value of -1 holds every bit until invalidateAll sets 0x20. The field
     * is guarded by synchronized(this).
     */
    @JvmField
    var mDirtyFlags: Long = -1

    /**
     * This text layout shows viewModel.error.
     */
    @JvmField
    val mboundView1: TextInputLayout

    /**
     * This is the confirm button; its click runs fragment.onConfirm().
     */
    @JvmField
    val mboundView4: Button

    /**
     * Array positions from mapBindings: 0 layout, 1 text layout, 2 amount, 3 unitSpinner, 4
     * confirm button.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null))
    {
    }

    private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : super(
        bindingComponent,
        root,
        bindings[2] as TextInputEditText,
        bindings[0] as LinearLayout,
        bindings[3] as MaterialAutoCompleteTextView
    ) {
        this.amount.tag = null
        this.layout.tag = null
        this.mboundView1 = bindings[1] as TextInputLayout
        this.mboundView1.tag = null
        this.mboundView4 = bindings[4] as Button
        this.mboundView4.tag = null
        this.unitSpinner.tag = null
        root.setTag(2131296539, this)
        // listeners
        mCallback16 = AfterTextChanged(this)
        mCallback17 = OnItemClickListener(this, 2)
        mCallback18 = OnClickListener(this, 3)
        invalidateAll()
    }

    final override fun invalidateAll() {
        synchronized(this) {
            // Assigns 0x20, a bit present in every mask, so the first pass sets the text, the
            // filter and the error and attaches all three listeners.
            mDirtyFlags = 0x20L
        }
        requestRebind()
    }

    final override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * localFieldId matches the registration ids: 0 discount, 1 error, 2 selectedUnit. Only fieldId
     * 0, a whole-value change, marks a bit; other ids return false.
     */
    final override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeViewModelDiscount(observable as MutableStateFlow<*>?, fieldId)
            }
            1 -> {
                return onChangeViewModelError(observable as MutableStateFlow<*>?, fieldId)
            }
            2 -> {
                return onChangeViewModelSelectedUnit(observable as MutableStateFlow<*>?, fieldId)
            }
        }
        return false
    }

    private fun onChangeViewModelDiscount(ViewModelDiscount: MutableStateFlow<*>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x1L
                }
                return true
            }
        }
        return false
    }
    private fun onChangeViewModelError(ViewModelError: MutableStateFlow<*>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x2L
                }
                return true
            }
        }
        return false
    }
    private fun onChangeViewModelSelectedUnit(ViewModelSelectedUnit: MutableStateFlow<*>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x4L
                }
                return true
            }
        }
        return false
    }

    /**
     * The unchecked cast is the error flow, which is passed to updateStateFlowRegistration as
     * Flow<Any>?.
     */
    @Suppress("UNCHECKED_CAST")
    final override fun executeBindings() {
        // The flags are snapshotted and zeroed under the lock, so changes that arrive during the
        // pass set fresh bits and cause another pass.
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        var viewModelDiscountGet: String? = null
        var viewModelErrorGet: String? = null
        var viewModelSelectedUnitInputFilter: InputFilter? = null
        var viewModel: DiscountViewModel? = mViewModel

        // 0x37 is every bit except the fragment's 0x8. Nothing here reads the fragment, so
        // setFragment alone updates no view, and the click handler reads mFragment at click time.
        if ((dirtyFlags and 0x37L) != 0L) {

                if ((dirtyFlags and 0x34L) != 0L) {
                    // read viewModel.selectedUnit
                    val viewModelSelectedUnit = viewModel?.selectedUnit
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelSelectedUnit)

                    // read viewModel.selectedUnit.value
                    val viewModelSelectedUnitGet = viewModelSelectedUnit?.value as String?

                    // the unit is compared by reference with the "%" literal
                    val viewModelSelectedUnitEqua = viewModelSelectedUnitGet === "%"
                    // The 0x40/0x80 bits only record which filter branch was taken; no later step
                    // reads them.
                    if ((dirtyFlags and 0x34L) != 0L) {
                        if (viewModelSelectedUnitEqua) {
                                dirtyFlags = dirtyFlags or 0x80L
                        } else {
                                dirtyFlags = dirtyFlags or 0x40L
                        }
                    }

                    // read (viewModel.selectedUnit.value == "%") ? new PercentInputFilter() : new NumericalInputFilter()
                    viewModelSelectedUnitInputFilter = if (viewModelSelectedUnitEqua)
                        // A new filter is built each time the unit or the view model changes. For
                        // example, a unit value that is that same "%" literal object gives
                        // PercentInputFilter; any other string, or null, gives
                        // NumericalInputFilter.
                        PercentInputFilter()
                    else
                        NumericalInputFilter()
                }

                // 0x31 covers full refresh, a view model change and a discount change.
                if ((dirtyFlags and 0x31L) != 0L) {
                    // read viewModel.discount
                    val viewModelDiscount = viewModel?.discount
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelDiscount)

                    if (viewModelDiscount != null) {
                        // read viewModel.discount.value
                        viewModelDiscountGet = viewModelDiscount.value as String?
                    }
                }

                // 0x32 covers full refresh, a view model change and an error change. With a null
                // view model, viewModelErrorGet stays null and the error is cleared.
                if ((dirtyFlags and 0x32L) != 0L) {
                    // read viewModel.error
                    val viewModelError = viewModel?.error
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelError as Flow<Any>?)

                    if (viewModelError != null) {
                        // read viewModel.error.value
                        viewModelErrorGet = viewModelError.value as String?
                    }
                }
        }
        if ((dirtyFlags and 0x31L) != 0L) {
            TextViewBindingAdapter.setText(this.amount, viewModelDiscountGet)
        }
        if ((dirtyFlags and 0x34L) != 0L) {
            // This runs with the selectedUnit mask, so the filter on amount changes together with
            // the unit.
            DataBinding.setNumericalInputFilter(this.amount, viewModelSelectedUnitInputFilter);
        }
        if ((dirtyFlags and 0x20L) != 0L) {
            // Runs on full refresh only. mCallback16 runs after each edit and
            // amountandroidTextAttrChanged writes the text back, both on the same amount field.
            TextViewBindingAdapter.setTextWatcher(this.amount, null, null, mCallback16, amountandroidTextAttrChanged)
            this.mboundView4.setOnClickListener(mCallback18)
            this.unitSpinner.setOnItemClickListener(mCallback17)
        }
        if ((dirtyFlags and 0x32L) != 0L) {
            this.mboundView1.setError(viewModelErrorGet)
        }
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when (variableId) {
            12 -> setViewModel(variable as DiscountViewModel?)
            5 -> setFragment(variable as DiscountDialogFragment?)
            else -> return false
        }
        return true
    }

    final override fun setViewModel(ViewModel: DiscountViewModel?) {
        this.mViewModel = ViewModel
        synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x10L
        }
        notifyPropertyChanged(12)
        super.requestRebind()
    }

    final override fun setFragment(Fragment: DiscountDialogFragment?) {
        this.mFragment = Fragment
        synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8L
        }
        notifyPropertyChanged(5)
        super.requestRebind()
    }

    /**
     * Clearing error here leads, through onFieldChange bit 0x2, to setError(null) on the next
     * pass, so the message disappears once the user edits the field.
     */
    final override fun _internalCallbackAfterTextChanged(sourceId: Int, callbackArg_0: Editable?) {
            val _internalCallbackAfterTextChangedViewModel = mViewModel

            if (_internalCallbackAfterTextChangedViewModel != null) {
                // read viewModel.error.setValue(null)
                _internalCallbackAfterTextChangedViewModel.error.value = null
        }
    }
    //callback impl
    final override fun _internalCallbackOnItemClick(callbackArg_0: Int) {
        // callbackArg_0 is the clicked position and indexes viewModel.items directly. For example,
        // picking position 1 stores items[1] in selectedUnit and "0.0" in discount; the two flow
        // changes set 0x4 and 0x1, so the next pass swaps the filter and shows 0.0 in amount. With
        // no view model, the pick is dropped.
        val viewModel = mViewModel

        if (viewModel != null) {
            // viewModel.selectedUnit.setValue(viewModel.items.get(callbackArg_0))
            viewModel.selectedUnit.value = viewModel.items[callbackArg_0]
            // viewModel.discount.setValue("0.0")
            viewModel.discount.value = "0.0"
        }
    }

    @JvmField
    val mCallback18: OnClickListener

    //callback impl
    final override fun _internalCallbackOnClick(callbackArg_0: View?, sourceId: Int) {
        // mFragment is read when the click happens, so the fragment may be set after the listener
        // was attached; with none set, the click does nothing.
        val FragmentOnConfirmFragmentJavaLangObjectNull = mFragment

        if (FragmentOnConfirmFragmentJavaLangObjectNull != null) {
            // read fragment.onConfirm()
            FragmentOnConfirmFragmentJavaLangObjectNull.onConfirm()
        }
    }
// Inverse Binding Event Handlers
    @JvmField
    val amountandroidTextAttrChanged: InverseBindingListener = object : InverseBindingListener {
        // Fires on each text change of amount; with no view model, the text is not stored. The
        // write comes back as bit 0x1 and sets amount's text again on the next pass.
        override fun onChange() {
            val callbackArg0 = TextViewBindingAdapter.getTextString(amount)
            val viewModel = mViewModel
            // viewModel != null ? viewModel.discount : null
            val viewModelDiscount = viewModel?.discount

            if (viewModelDiscount != null) {
                // read viewModel.discount.setValue(callbackArg0)
                viewModelDiscount.value = callbackArg0
            }
        }
    }
    /**
     * This dropdown item callback is attached to unitSpinner on full refresh.
     */
    @JvmField
    val mCallback17: OnItemClickListener
    /**
     * This after-text-changed callback clears viewModel.error on each edit.
     */
    @JvmField
    val mCallback16: AfterTextChanged

}
