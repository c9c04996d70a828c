/*
 * Keeps the new-product form's views in step with a NewProductViewModel and a NewProductFragment,
 * in both directions. Setters and observable-field callbacks only OR bits into mDirtyFlags under a
 * lock and request a rebind; executeBindings later takes and clears those bits in one step, reads
 * just the view-model fields the bits call for, and pushes the results to the views. Three inverse
 * listeners carry edits from the name, price and publish switch back into the view model's fields,
 * which then report changes here. Bits 0x1 to 0x80 name sources; bits from 0x100 up exist only
 * inside executeBindings and record which branch a derived value took.
 */
package com.ixlavan.shopscript.products.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Space
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.CompoundButtonBindingAdapter
import androidx.databinding.adapters.TextViewBindingAdapter
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ixlavan.shopscript.common.CurrencyTextWatcher
import com.ixlavan.shopscript.common.DataBinding
import com.ixlavan.shopscript.products.NewProductFragment
import com.ixlavan.shopscript.products.NewProductViewModel

/**
 * Each slot of the array is cast and passed to a fixed superclass parameter, so the slot indices
 * and the parameter order must agree.
 */
class FragNewProductBindingImpl private constructor(
    bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>,
) : FragNewProductBinding(
    bindingComponent,
    root,
    bindings[6] as Button?,
    bindings[8] as TextInputLayout?,
    bindings[4] as MaterialAutoCompleteTextView?,
    bindings[0] as LinearLayout?,
    bindings[3] as TextInputEditText?,
    bindings[2] as TextInputEditText?,
    bindings[1] as LinearProgressIndicator?,
    bindings[9] as Space?,
    bindings[7] as MaterialToolbar?
) {
    /**
     * Fills ten view slots from the root's hierarchy; sViewsWithIds decides which slot each of the
     * three id-matched views lands in.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds)
    )

    /**
     * Created on the first bind that has a fragment and afterwards only re-pointed, so the button
     * keeps one listener object across rebinds.
     */
    var mFragmentOnCreateProductAndroidViewViewOnClickListener: OnClickListenerImpl? = null

    // Inverse Binding Event Handlers
    val mboundView5androidCheckedAttrChanged: InverseBindingListener =
        object : InverseBindingListener {
            override fun onChange() {
                val checked = mboundView5.isChecked
                val viewModel = mViewModel
                if (viewModel != null) {
                    val viewModelPublish = viewModel.mPublish
                    if (viewModelPublish != null) {
                        viewModelPublish.set(checked)
                    }
                }
            }
        }
    /**
     * Writes the price text into mPrice as a String, which in turn reports a change on local field
     * 3.
     */
    val priceandroidTextAttrChanged: InverseBindingListener = object : InverseBindingListener {
        override fun onChange() {
            val editableText = TextViewBindingAdapter.getTextString(price)
            val viewModel = mViewModel
            if (viewModel != null) {
                val viewModelPrice = viewModel.mPrice
                if (viewModelPrice != null) {
                    viewModelPrice.set(editableText)
                }
            }
        }
    }
    /**
     * Writes the name text into mName, which reports a change on local field 2 and so also
     * re-evaluates whether the create button is enabled.
     */
    val productNameandroidTextAttrChanged: InverseBindingListener =
        object : InverseBindingListener {
            override fun onChange() {
                val editableText = TextViewBindingAdapter.getTextString(productName)
                val viewModel = mViewModel
                if (viewModel != null) {
                    val viewModelName = viewModel.mName
                    if (viewModelName != null) {
                        viewModelName.set(editableText)
                    }
                }
            }
        }

    /**
     * Starts with every bit set; init then replaces this with 0x80 through invalidateAll.
     */
    var mDirtyFlags: Long = -1
    val mboundView5: MaterialSwitch

    init {
        createProduct.setTag(null)
        currencySpinner.setTag(null)
        layout.setTag(null)
        // The publish switch is kept only here, taken from slot 5, since the superclass receives
        // no reference to it.
        mboundView5 = bindings[5] as MaterialSwitch
        mboundView5.setTag(null)
        price.setTag(null)
        productName.setTag(null)
        progressBar.setTag(null)
        // Attaches this binding to the root view as a keyed tag.
        root.setTag(2131296539, this)
        invalidateAll()
    }

    /**
     * Overwrites rather than ORs. 0x80 belongs to every source mask tested in executeBindings
     * (0xa0, 0xc0, 0xdf and the rest), so this one bit makes every branch run and is the only way
     * the inverse listeners get attached.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x80L
        }
        requestRebind()
    }

    /**
     * True while any setter or field callback has marked work that executeBindings has not yet
     * taken.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (mDirtyFlags != 0L) {
                true
            } else false
        }
    }

    /**
     * Variable id 5 selects the fragment and 12 the view model; any other id returns false so the
     * caller knows it was not handled here.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (5 == variableId) {
            setFragment(variable as NewProductFragment?)
        } else if (12 == variableId) {
            setViewModel(variable as NewProductViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * Bit 0x20 appears only in the 0xa0 mask, so a new fragment re-attaches the click listener and
     * touches no other view.
     */
    override fun setFragment(fragment: NewProductFragment?) {
        this.mFragment = fragment
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x20L
        }
        notifyPropertyChanged(5)
        super.requestRebind()
    }

    /**
     * Bit 0x40 is in every source mask except 0xa0, so a new view model re-reads and re-registers
     * all five fields but leaves the click listener alone.
     */
    override fun setViewModel(viewModel: NewProductViewModel?) {
        this.mViewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x40L
        }
        notifyPropertyChanged(12)
        super.requestRebind()
    }

    /**
     * The local field ids match the updateRegistration slots used in executeBindings: 0 form
     * enabled, 1 in process, 2 name, 3 price, 4 publish. Unknown ids return false.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeViewModelFormEnabled(`object` as ObservableField<*>?, fieldId)
            1 -> return onChangeViewModelInProcess(`object` as ObservableField<*>?, fieldId)
            2 -> return onChangeViewModelName(`object` as ObservableField<*>?, fieldId)
            3 -> return onChangeViewModelPrice(`object` as ObservableField<*>?, fieldId)
            4 -> return onChangeViewModelPublish(`object` as ObservableField<*>?, fieldId)
        }
        return false
    }

    /**
     * ObservableField.set reports property id 0, so only a whole-value change marks work; other
     * ids return false.
     */
    private fun onChangeViewModelFormEnabled(viewModelFormEnabled: ObservableField<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelInProcess(viewModelInProcess: ObservableField<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelName(viewModelName: ObservableField<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelPrice(viewModelPrice: ObservableField<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelPublish(viewModelPublish: ObservableField<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x10L
            }
            return true
        }
        return false
    }

    /**
     * Taking and clearing the flags under one lock means changes that arrive during this pass set
     * fresh bits and get a pass of their own.
     */
    override fun executeBindings() {
        var dirtyFlags: Long = synchronized(this) {
            val pending = mDirtyFlags
            mDirtyFlags = 0
            pending
        }
        val fragment = mFragment
        val viewModel = mViewModel
        var fragmentOnCreateProductAndroidViewViewOnClickListener: OnClickListenerImpl? = null
        // 0xa0 is fragment or full refresh. The listener is only built when a fragment exists;
        // otherwise the local stays null and the button receives a null listener.
        if (dirtyFlags and 0xa0L != 0L && fragment != null) {
            var listener = this.mFragmentOnCreateProductAndroidViewViewOnClickListener
            if (listener == null) {
                listener = OnClickListenerImpl()
                this.mFragmentOnCreateProductAndroidViewViewOnClickListener = listener
            }
            listener.value = fragment
            fragmentOnCreateProductAndroidViewViewOnClickListener = listener
        }
        var viewModelCurrencyTextWatcher: CurrencyTextWatcher? = null
        var viewModelNotInProcess = false
        var viewModelMName: ObservableField<String>? = null
        var viewModelMNameGetValue: String? = null
        var viewModelMPriceGetValue: String? = null
        var viewModelMPublish = false
        var progressBarVisibility = 0
        // 0xdf covers every source bit except the fragment's 0x20.
        if (dirtyFlags and 0xdfL != 0L) {
            if (dirtyFlags and 0xc0L != 0L && viewModel != null) {
                viewModelCurrencyTextWatcher = viewModel.currencyTextWatcher
            }
            if (dirtyFlags and 0xc7L != 0L) {
                val viewModelMInProcessField = viewModel?.mInProcess
                updateRegistration(1, viewModelMInProcessField)
                // safeUnbox turns a missing field or a null value into false.
                val viewModelMInProcess = ViewDataBinding.safeUnbox(viewModelMInProcessField?.get())
                if (dirtyFlags and 0xc2L != 0L) {
                    dirtyFlags = dirtyFlags or if (viewModelMInProcess) 0x200L else 0x100L
                }
                // Example: in process true gives VISIBLE; in process false, with 0xc2 dirty, gives
                // GONE.
                progressBarVisibility =
                    if (dirtyFlags and 0xc2L != 0L && !viewModelMInProcess) View.GONE else View.VISIBLE
                viewModelNotInProcess = !viewModelMInProcess
                // 0x800 is set only when nothing is in process, and it alone gates reading
                // mFormEnabled below, so while busy that flag is neither read nor observed.
                if (dirtyFlags and 0xc3L != 0L) {
                    if (viewModelNotInProcess) {
                        dirtyFlags = dirtyFlags or 0x800L
                    } else {
                        dirtyFlags = dirtyFlags or 0x400L
                    }
                }
                // 0x8000 likewise gates the name-emptiness check, so a busy form never looks at
                // the name for the button.
                if (dirtyFlags and 0xc7L != 0L) {
                    if (viewModelNotInProcess) {
                        dirtyFlags = dirtyFlags or 0x8000L
                    } else {
                        dirtyFlags = dirtyFlags or 0x4000L
                    }
                }
            }
            if (dirtyFlags and 0xc4L != 0L) {
                viewModelMName = viewModel?.mName
                updateRegistration(2, viewModelMName)
                viewModelMNameGetValue = viewModelMName?.get()
            }
            if (dirtyFlags and 0xc8L != 0L) {
                val viewModelMPrice = viewModel?.mPrice
                updateRegistration(3, viewModelMPrice)
                viewModelMPriceGetValue = viewModelMPrice?.get()
            }
            if (dirtyFlags and 0xd0L != 0L) {
                val viewModelMPublishField = viewModel?.mPublish
                updateRegistration(4, viewModelMPublishField)
                viewModelMPublish = ViewDataBinding.safeUnbox(viewModelMPublishField?.get())
            }
        }
        var viewModelMFormEnabledField: ObservableField<Boolean>? = null
        var viewModelMFormEnabledGetValue: Boolean? = null
        var viewModelMFormEnabled = false
        if (dirtyFlags and 0x800L != 0L) {
            viewModelMFormEnabledField = viewModel?.mFormEnabled
            updateRegistration(0, viewModelMFormEnabledField)
            viewModelMFormEnabledGetValue = viewModelMFormEnabledField?.get()
            viewModelMFormEnabled = ViewDataBinding.safeUnbox(viewModelMFormEnabledGetValue)
        }
        var viewModelMNameIsNotEmpty = false
        // Fetches mName itself because this path can run when the 0xc4 branch did not, for example
        // when only in process changed (0x2).
        if (dirtyFlags and 0x8000L != 0L) {
            if (viewModel != null) {
                viewModelMName = viewModel.mName
            }
            updateRegistration(2, viewModelMName)
            val nameValue: CharSequence? = viewModelMName?.get()
            viewModelMNameIsNotEmpty = !nameValue.isNullOrEmpty()
        }
        // the form inputs are enabled only while nothing is in process
        val formInputsEnabled =
            if (dirtyFlags and 0xc3L != 0L && viewModelNotInProcess) viewModelMFormEnabled else false
        // A busy form forces the name test to false, and the chosen branch is recorded as 0x2000
        // or 0x1000.
        if (dirtyFlags and 0xc7L != 0L) {
            if (!viewModelNotInProcess) {
                viewModelMNameIsNotEmpty = false
            }
            if (viewModelMNameIsNotEmpty) {
                dirtyFlags = dirtyFlags or 0x2000L
            } else {
                dirtyFlags = dirtyFlags or 0x1000L
            }
        } else {
            viewModelMNameIsNotEmpty = false
        }
        var createProductEnabled = false
        // 0x2000 means not busy and a non-empty name; mFormEnabled is read again here, falling
        // back to the value fetched under 0x800 when the field is null.
        if (dirtyFlags and 0x2000L != 0L) {
            if (viewModel != null) {
                viewModelMFormEnabledField = viewModel.mFormEnabled
            }
            updateRegistration(0, viewModelMFormEnabledField)
            viewModelMFormEnabled = ViewDataBinding.safeUnbox(
                if (viewModelMFormEnabledField != null) viewModelMFormEnabledField.get() else viewModelMFormEnabledGetValue
            )
        }
        // Example: not busy, name "Tea", form enabled true gives an enabled button; name "" or in
        // process true gives a disabled one.
        if (dirtyFlags and 0xc7L != 0L && viewModelMNameIsNotEmpty) {
            createProductEnabled = viewModelMFormEnabled
        }
        if (dirtyFlags and 0xc7L != 0L) {
            this.createProduct.isEnabled = createProductEnabled
        }
        if (dirtyFlags and 0xa0L != 0L) {
            this.createProduct.setOnClickListener(fragmentOnCreateProductAndroidViewViewOnClickListener)
        }
        // The four inputs share one flag: enabled only when not busy and mFormEnabled is true.
        if (dirtyFlags and 0xc3L != 0L) {
            this.currencySpinner.setEnabled(formInputsEnabled)
            this.mboundView5.setEnabled(formInputsEnabled)
            this.price.setEnabled(formInputsEnabled)
            this.productName.setEnabled(formInputsEnabled)
        }
        if (dirtyFlags and 0xd0L != 0L) {
            // Comparing first avoids setting the same state again, because setting it fires the
            // inverse listener, which writes mPublish and requests another pass.
            if (mboundView5.isChecked != viewModelMPublish) {
                mboundView5.isChecked = viewModelMPublish
            }
        }
        // Runs only on a full refresh (0x80), so each inverse listener is attached once rather
        // than on every field change.
        if (dirtyFlags and 0x80L != 0L) {
            CompoundButtonBindingAdapter.setListeners(
                mboundView5,
                null,
                mboundView5androidCheckedAttrChanged
            )
            TextViewBindingAdapter.setTextWatcher(
                price,
                null,
                null,
                null,
                priceandroidTextAttrChanged
            )
            TextViewBindingAdapter.setTextWatcher(
                productName,
                null,
                null,
                null,
                productNameandroidTextAttrChanged
            )
        }
        // 0xc0 is a new view model or a full refresh; the watcher comes from the view model and is
        // null when there is none.
        if (dirtyFlags and 0xc0L != 0L) {
            DataBinding.setCurrencyTextWatcher(
                price,
                viewModelCurrencyTextWatcher
            )
        }
        // Price text follows mPrice under 0xc8, so an edit pushed back by
        // priceandroidTextAttrChanged also returns here.
        if (dirtyFlags and 0xc8L != 0L) {
            TextViewBindingAdapter.setText(price, viewModelMPriceGetValue)
        }
        // Name text follows mName under 0xc4; a null view model or field clears it to null.
        if (dirtyFlags and 0xc4L != 0L) {
            TextViewBindingAdapter.setText(productName, viewModelMNameGetValue)
        }
        if (dirtyFlags and 0xc2L != 0L) {
            this.progressBar.setVisibility(progressBarVisibility)
        }
    }

    // callback implementations
    class OnClickListenerImpl : View.OnClickListener {
        /**
         * Must be non-null when a click arrives, since onClick dereferences it with !!.
         */
        var value: NewProductFragment? = null

        override fun onClick(view: View) {
            value!!.onCreateProduct(view)
        }
    }

    companion object {
        /**
         * Maps three view ids to slots 7, 8 and 9, which the constructor casts to the toolbar, the
         * text input layout and the space.
         */
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray().apply {
            put(2131297110, 7)
            put(2131296526, 8)
            put(2131297009, 9)
        }
    }
}
