/*
 * Keeps the cash-input dialog's views in step with a CashInputViewModel and a
 * CashInputDialogFragment. Each observed StateFlow is registered under a local id, and
 * onFieldChange turns a change on it into a bit in mDirtyFlags; the two variable setters add their
 * own bits. executeBindings takes and clears those bits and refreshes only the views whose masks
 * they hit. The inverse listener pushes typed text back into viewModel.amount, and a pay-button
 * click calls fragment.onMoneyReceived(). The constructor ends with invalidateAll, so the first
 * pass wires the listeners and fills every view.
 */
package com.ixlavan.shopscript.cash.databinding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.databinding.adapters.TextViewBindingAdapter

import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import com.ixlavan.shopscript.cash.CashInputDialogFragment
import com.ixlavan.shopscript.cash.CashInputViewModel
import com.ixlavan.shopscript.cash.generated.callback.OnClickListener
import com.ixlavan.shopscript.common.DataBinding

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

open class FragCashInputBindingImpl : FragCashInputBinding, OnClickListener.Listener {

    // Inverse binding: writes the edited text back to viewModel.amount
    @JvmField
    val amountandroidTextAttrChanged: InverseBindingListener = object : InverseBindingListener {
        override fun onChange() {
            val callbackArg0 = TextViewBindingAdapter.getTextString(amount)
            val viewModel = mViewModel
            val viewModelAmount = viewModel?.amount

            if (viewModelAmount != null) {
                // read viewModel.amount.setValue(callbackArg0)
                viewModelAmount.value = callbackArg0
            }
        }
    }

    /**
     * Bit map of pending work: 0x1 amount, 0x2 actionInProgress, 0x4 isPaymentPossible, 0x8
     * change, 0x10 fragment, 0x20 view model, 0x40 full refresh. The starting value of -1 holds
     * every bit until the constructor's invalidateAll replaces it with 0x40. It is read and
     * written only under synchronized(this).
     */
    @JvmField
    var mDirtyFlags: Long = -1

    /**
     * The progress indicator has no field in the base binding; its visibility follows
     * fragment.actionInProgress.
     */
    @JvmField
    val mboundView4: CircularProgressIndicator

    /**
     * This is the only click callback, built with source id 1 for the pay button; its clicks reach
     * _internalCallbackOnClick.
     */
    @JvmField
    val mCallback5: OnClickListener

    /**
     * mapBindings finds the five tagged views of the layout, and their array positions are fixed:
     * 0 layout, 1 amount, 2 textView13, 3 btnTopay, 4 progress indicator.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        mapBindings(bindingComponent, root, 5, null, null)
    ) {
    }

    private constructor(
        bindingComponent: DataBindingComponent?,
        root: View,
        bindings: Array<Any?>
    ) : super(
        bindingComponent,
        root,
        bindings[1] as TextInputEditText,
        bindings[3] as Button,
        bindings[0] as LinearLayout,
        bindings[2] as TextView
    ) {
        // The view tags are cleared once the views have been mapped into fields.
        this.amount.tag = null
        this.btnTopay.tag = null
        this.layout.tag = null
        this.mboundView4 = bindings[4] as CircularProgressIndicator
        this.mboundView4.tag = null
        this.textView13.tag = null
        // Stores this binding on the root view under a fixed resource key, so the binding can be
        // looked up from the view.
        root.setTag(2131296539, this)
        // listeners
        mCallback5 = OnClickListener(this, 1)
        // This call comes last because it queues the first executeBindings, which attaches
        // mCallback5 and so needs it already set.
        invalidateAll()
    }

    final override fun invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs the flags. 0x40 is part of every mask in executeBindings, so
            // one pass refreshes all views and attaches the listeners, whatever bits were set
            // before.
            mDirtyFlags = 0x40L
        }
        requestRebind()
    }

    /**
     * Any set bit, including the 0x40 full-refresh bit, means a pass is still owed.
     */
    final override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * localFieldId is the id each flow was registered under in executeBindings: 0 amount, 1
     * actionInProgress, 2 isPaymentPossible, 3 change. Unknown ids return false, which reports
     * that nothing needs rebinding.
     */
    final override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeViewModelAmount(observable as MutableStateFlow<*>?, fieldId)
            }
            1 -> {
                return onChangeFragmentActionInProgress(
                    observable as MutableStateFlow<*>?,
                    fieldId
                )
            }
            2 -> {
                return onChangeViewModelIsPaymentPossible(
                    observable as MutableStateFlow<*>?,
                    fieldId
                )
            }
            3 -> {
                return onChangeViewModelChange(observable as StateFlow<*>?, fieldId)
            }
        }
        return false
    }

    /**
     * fieldId 0 stands for a change of the whole value, and any other id is ignored. The three
     * handlers below follow the same pattern with bits 0x2, 0x4 and 0x8.
     */
    private fun onChangeViewModelAmount(ViewModelAmount: MutableStateFlow<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }
    private fun onChangeFragmentActionInProgress(FragmentActionInProgress: MutableStateFlow<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }
    private fun onChangeViewModelIsPaymentPossible(ViewModelIsPaymentPossible: MutableStateFlow<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        }
        return false
    }
    private fun onChangeViewModelChange(ViewModelChange: StateFlow<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8L
            }
            return true
        }
        return false
    }

    /**
     * Copying and zeroing the flags under the lock means that changes arriving while views are
     * being set mark new bits and lead to another pass, so they are not lost.
     */
    final override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        var androidxDatabindingViewDataBindingSafeUnboxFragmentActionInProgress = false
        var fragmentActionInProgressNot = false
        var viewModelAmountGet: String? = null
        var viewModelChangeGet: String? = null
        var androidxDatabindingViewDataBindingSafeUnboxViewModelIsPaymentPossible = false
        var textViewAndroidStringCashInputFormatViewModelChanges: String? = null
        var textViewAndroidStringCashChangeFormatViewModelChange: String? = null
        var viewModel: CashInputViewModel? = mViewModel
        val fragment: CashInputDialogFragment? = mFragment

        // 0x76 covers full refresh, view model, fragment, isPaymentPossible and actionInProgress.
        // For example, a change of actionInProgress alone gives 0x2, which hits this mask, so the
        // fragment flow is read again and re-registered under id 1.
        if ((dirtyFlags and 0x76L) != 0L) {
            // read fragment.actionInProgress
            val fragmentActionInProgress = fragment?.actionInProgress
            ViewDataBindingKtx.updateStateFlowRegistration(this, 1, fragmentActionInProgress)

            // safeUnbox turns a null flow or a null value into false, so a missing fragment reads
            // as no action in progress.
            androidxDatabindingViewDataBindingSafeUnboxFragmentActionInProgress = ViewDataBinding.safeUnbox(fragmentActionInProgress?.value as Boolean?)
            if ((dirtyFlags and 0x52L) != 0L) {
                if (androidxDatabindingViewDataBindingSafeUnboxFragmentActionInProgress) {
                        // Bits 0x80/0x100 and 0x200/0x400 are not change sources; they record
                        // which branch was taken so that later steps can test them.
                        dirtyFlags = dirtyFlags or 0x100L
                } else {
                        dirtyFlags = dirtyFlags or 0x80L
                }
            }

                // read !fragment.actionInProgress
                fragmentActionInProgressNot = !androidxDatabindingViewDataBindingSafeUnboxFragmentActionInProgress
            if ((dirtyFlags and 0x76L) != 0L) {
                if (fragmentActionInProgressNot) {
                        dirtyFlags = dirtyFlags or 0x400L
                } else {
                        dirtyFlags = dirtyFlags or 0x200L
                }
            }
        }
        if ((dirtyFlags and 0x61L) != 0L) {
            // read viewModel.amount
            val viewModelAmount = viewModel?.amount
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelAmount)

                if (viewModelAmount != null) {
                    // read viewModel.amount.value
                    viewModelAmountGet = viewModelAmount.value as String?
                }
        }
        if ((dirtyFlags and 0x68L) != 0L) {
            // read viewModel.change
            val viewModelChange = viewModel?.change
            ViewDataBindingKtx.updateStateFlowRegistration(this, 3, viewModelChange)

                if (viewModelChange != null) {
                    // read viewModel.change.value
                    viewModelChangeGet = viewModelChange.value as String?
                }

                // getString formats the resource with viewModelChangeGet as its single argument;
                // the result is parsed as HTML before textView13 shows it.
                textViewAndroidStringCashChangeFormatViewModelChange = this.textView13.resources.getString(2131951791, viewModelChangeGet)
        }
        // 0x400 is set only when no action is in progress, so isPaymentPossible is read and
        // observed only then. While an action runs, the local stays false and the pay button is
        // disabled. For example, actionInProgress true sets 0x200, this block is skipped, and
        // setEnabled(false) follows.
        if ((dirtyFlags and 0x400L) != 0L) {
            // read viewModel.isPaymentPossible
            val viewModelIsPaymentPossible = viewModel?.isPaymentPossible
            ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelIsPaymentPossible)

            androidxDatabindingViewDataBindingSafeUnboxViewModelIsPaymentPossible = ViewDataBinding.safeUnbox(viewModelIsPaymentPossible?.value as Boolean?)
        }

        if ((dirtyFlags and 0x76L) != 0L) {
            // the button shows its label only while no action is in progress
            textViewAndroidStringCashInputFormatViewModelChanges = if ((dirtyFlags and 0x52L) != 0L && !androidxDatabindingViewDataBindingSafeUnboxFragmentActionInProgress) {
                    this.btnTopay.resources.getString(2131951774)
            } else {
                null
            }
        }
        // 0x61 covers full refresh, a view model change and an amount change.
        if ((dirtyFlags and 0x61L) != 0L) {
            TextViewBindingAdapter.setText(this.amount, viewModelAmountGet)
        }
        // Listeners are attached only on a full refresh. They read mViewModel and mFragment when
        // they fire, so later variable changes need no new attachment.
        if ((dirtyFlags and 0x40L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.amount, null, null, null, amountandroidTextAttrChanged)
            this.btnTopay.setOnClickListener(mCallback5)
        }
        if ((dirtyFlags and 0x52L) != 0L) {
            TextViewBindingAdapter.setText(this.btnTopay, textViewAndroidStringCashInputFormatViewModelChanges)
            // This runs under the same 0x52 mask as the button label, so the indicator and the
            // label both change with actionInProgress or with a new fragment.
            DataBinding.bindGone(this.mboundView4, fragmentActionInProgressNot);
        }
        if ((dirtyFlags and 0x76L) != 0L) {
            this.btnTopay.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelIsPaymentPossible);
        }
        // 0x68 covers full refresh, a view model change and a change of viewModel.change. The text
        // is parsed in legacy HTML mode, and a null string leaves textView13 with null text.
        if ((dirtyFlags and 0x68L) != 0L) {
            textView13.text = textViewAndroidStringCashChangeFormatViewModelChange?.let {
                HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
            }
        }
    }

    /**
     * The when maps id 12 to the view model and id 5 to the fragment. Any other id returns false,
     * so the caller knows this layout does not have that variable.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when (variableId) {
            12 -> setViewModel(variable as CashInputViewModel?)
            5 -> setFragment(variable as CashInputDialogFragment?)
            else -> return false
        }
        return true
    }

    /**
     * Bit 0x20 is in the masks for amount, change and the button state, so every view driven by
     * the view model is refreshed on the pass that requestRebind schedules.
     */
    final override fun setViewModel(ViewModel: CashInputViewModel?) {
        this.mViewModel = ViewModel
        synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x20L
        }
        notifyPropertyChanged(12)
        super.requestRebind()
    }

    /**
     * Bit 0x10 reaches only the masks that read fragment.actionInProgress, not the amount or
     * change blocks.
     */
    final override fun setFragment(Fragment: CashInputDialogFragment?) {
        this.mFragment = Fragment
        synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x10L
        }
        notifyPropertyChanged(5)
        super.requestRebind()
    }

    //callback impl
    final override fun _internalCallbackOnClick(callbackArg_0: View?, sourceId: Int) {
        // sourceId is not checked because mCallback5 is the only click callback. With no fragment
        // set, the click does nothing.
        val viewModelFragmentOnMoneyReceived: CashInputDialogFragment? = mFragment
        if (viewModelFragmentOnMoneyReceived != null) {
            // read fragment.onMoneyReceived()
            viewModelFragmentOnMoneyReceived.onMoneyReceived()
        }
    }
}
