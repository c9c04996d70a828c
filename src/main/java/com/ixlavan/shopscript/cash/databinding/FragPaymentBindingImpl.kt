/*
 * Keeps the payment screen's views in step with a ShoppingCartViewModel and a PaymentFragment.
 * Changes arrive through setFragment, setViewModel, invalidateAll or onFieldChange, and each one
 * ORs a bit into mDirtyFlags and asks for a rebind. executeBindings later takes and clears those
 * bits under a lock, then updates only the views whose mask overlaps them. Ten state flows are
 * registered under local ids 0 to 9, the same ids onFieldChange dispatches on, so an emission from
 * flow n marks bit 1 shl n. The complete button routes through mCallback15 to
 * _internalCallbackOnClick, while button2 uses a reusable OnClickListenerImpl that opens the
 * current order.
 */
package com.ixlavan.shopscript.cash.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.lottiefiles.welverio.core.widget.WelveRioAnimation
import com.ixlavan.shop.Order
import com.ixlavan.shopscript.cash.BR
import com.ixlavan.shopscript.cash.PaymentFragment
import com.ixlavan.shopscript.cash.PaymentTypeDTO
import com.ixlavan.shopscript.cash.R
import com.ixlavan.shopscript.cash.ShoppingCartViewModel
import com.ixlavan.shopscript.cash.generated.callback.OnClickListener
import com.ixlavan.shopscript.view.common.CashRegNavigator
import com.ixlavan.shopscript.view.common.HighestRecyclerView
import com.ixlavan.x.installations.DataBinding
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The superclass view fields come from fixed slots of the mapBindings array. Slots 18 to 21 are
 * filled by id through sViewsWithIds, and slots 0 to 17 by the views whose tags init clears.
 */
class FragPaymentBindingImpl private constructor(component: DataBindingComponent?, view: View, os: Array<Any?>) :
        FragPaymentBinding(
                component,
                view,
                os[18] as MaterialToolbar?,
                os[10] as Button?,
                os[12] as Button?,
                os[21] as HighestRecyclerView?,
                os[1] as ImageView?,
                os[2] as ImageView?,
                os[0] as LinearLayout?,
                os[3] as WelveRioAnimation?,
                os[9] as HighestRecyclerView?,
                os[20] as ScrollView?,
                os[19] as SwipeRefreshLayout?,
                os[17] as TextView?,
                os[11] as TextView?,
                os[13] as TextView?,
                os[14] as TextView?,
                os[15] as TextView?,
                os[16] as TextView?,
        ), OnClickListener.Listener {
    /**
     * Created on the first binding pass that has a fragment, then kept and re-pointed at the
     * current fragment on later passes.
     */
    @JvmField
    var mFragmentOnOpenOrderAndroidViewViewOnClickListener: OnClickListenerImpl? = null
    /**
     * Starts with every bit set, but init overwrites it through invalidateAll before any binding
     * runs.
     */
    @JvmField
    var mDirtyFlags: Long = -1L
    @JvmField
    val mboundView4: TextView
    @JvmField
    val mboundView5: TextView
    @JvmField
    val mboundView6: TextView
    @JvmField
    val mboundView7: FrameLayout
    @JvmField
    val mboundView8: CircularProgressIndicator
    /**
     * Source id 1 is the only callback id, which is why _internalCallbackOnClick never checks
     * sourceId.
     */
    @JvmField
    val mCallback15: OnClickListener

    /**
     * 27 slots are enough for the highest index, 26, registered in sViewsWithIds.
     */
    constructor(
            component: DataBindingComponent?,
            view: View,
    ) : this(component, view,
            ViewDataBinding.mapBindings(component, view, 27,
                    null, sViewsWithIds)) {
    }

    /**
     * Tags are cleared before setRootTag marks the root. invalidateAll runs last, so the first
     * executeBindings is a full pass.
     */
    init {
        btnComplete.tag = null
        button2.tag = null
        imageFirst.tag = null
        imageLast.tag = null
        linearLayout.tag = null
        lottieView.tag = null
        mboundView4 = os[4] as TextView
        mboundView4.setTag(null)
        mboundView5 = os[5] as TextView
        mboundView5.setTag(null)
        mboundView6 = os[6] as TextView
        mboundView6.setTag(null)
        mboundView7 = os[7] as FrameLayout
        mboundView7.tag = null
        mboundView8 = os[8] as CircularProgressIndicator
        mboundView8.tag = null
        paymentTypesList.tag = null
        textView11.tag = null
        textView12.tag = null
        textView3.tag = null
        textView5.tag = null
        textView7.tag = null
        textView9.tag = null
        setRootTag(view)
        mCallback15 = OnClickListener(this, 1)
        invalidateAll()
    }

    /**
     * Any leftover bit, including the derived 0x2000 and 0x4000 bits if they were ever stored,
     * counts as pending.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * Replaces the flags rather than ORing them, because 0x1000 is part of every stored-flag mask
     * in executeBindings and so already forces a full pass.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 4096L
        }
        requestRebind()
    }

    /**
     * The local ids match those passed to updateStateFlowRegistration. An unknown id returns
     * false, which reports that nothing was marked.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeViewModelSelectedPaymentType(`object` as MutableStateFlow<*>?, fieldId)
            1 -> return onChangeViewModelTotalStr(`object` as StateFlow<*>?, fieldId)
            2 -> return onChangeViewModelSubtotalStr(`object` as StateFlow<*>?, fieldId)
            3 -> return onChangeViewModelOrderId(`object` as StateFlow<*>?, fieldId)
            4 -> return onChangeViewModelTaxStr(`object` as StateFlow<*>?, fieldId)
            5 -> return onChangeViewModelGetPaymentsInProgress(`object` as MutableStateFlow<*>?, fieldId)
            6 -> return onChangeViewModelCouponStr(`object` as StateFlow<*>?, fieldId)
            7 -> return onChangeViewModelPaymentDateTime(`object` as MutableStateFlow<*>?, fieldId)
            8 -> return onChangeViewModelDiscountStr(`object` as StateFlow<*>?, fieldId)
            9 -> return onChangeFragmentAnimationState(`object` as MutableStateFlow<*>?, fieldId)
        }
        return false
    }

    /**
     * Only a BR._all notification marks the field. For example, an emission from the selected
     * payment type flow ORs 0x1, and the next pass then runs the 0x1881 block.
     */
    private fun onChangeViewModelSelectedPaymentType(ViewModelSelectedPaymentType: MutableStateFlow<*>?, fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    /**
     * Bit 0x2, checked by the 0x1802 mask, which refreshes both total views.
     */
    private fun onChangeViewModelTotalStr(ViewModelTotalStr: StateFlow<*>?, fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelSubtotalStr(ViewModelSubtotalStr: StateFlow<*>?, fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        }
        return false
    }

    /**
     * Bit 0x8, which causes the order id text to be formatted again.
     */
    private fun onChangeViewModelOrderId(ViewModelOrderId: StateFlow<*>?, fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelTaxStr(ViewModelTaxStr: StateFlow<*>?, fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x10L
            }
            return true
        }
        return false
    }

    /**
     * Bit 0x20, which drives the progress indicator and the payment types list together.
     */
    private fun onChangeViewModelGetPaymentsInProgress(ViewModelGetPaymentsInProgress: MutableStateFlow<*>?, fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x20L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelCouponStr(ViewModelCouponStr: StateFlow<*>?, fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x40L
            }
            return true
        }
        return false
    }

    /**
     * Bit 0x80 belongs to both the visibility mask 0x1880 and the date label mask 0x1881.
     */
    private fun onChangeViewModelPaymentDateTime(ViewModelPaymentDateTime: MutableStateFlow<*>?, fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x80L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelDiscountStr(ViewModelDiscountStr: StateFlow<*>?, fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x100L
            }
            return true
        }
        return false
    }

    /**
     * Bit 0x200 is the only flow read from the fragment rather than the view model, so it sits in
     * the 0x1600 mask next to the fragment bit 0x400.
     */
    private fun onChangeFragmentAnimationState(FragmentAnimationState: MutableStateFlow<*>?, fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x200L
            }
            return true
        }
        return false
    }

    /**
     * Ids 5 and 12 are the same ids passed to notifyPropertyChanged by the setters. Any other id
     * returns false without storing anything.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when (variableId) {
            5 -> setFragment(variable as PaymentFragment?)
            12 -> setViewModel(variable as ShoppingCartViewModel?)
            else -> return false
        }
        return true
    }

    /**
     * Bit 0x400 feeds the 0x1400 and 0x1600 masks, so a new fragment refreshes button2's listener
     * and the animation state views.
     */
    override fun setFragment(Fragment: PaymentFragment?) {
        this.mFragment = Fragment
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x400L
        }
        notifyPropertyChanged(5)
        super.requestRebind()
    }

    /**
     * Bit 0x800 is part of 0x19ff and every per-flow mask, so a new view model re-reads and
     * re-registers all nine of its flows.
     */
    override fun setViewModel(ViewModel: ShoppingCartViewModel?) {
        this.mViewModel = ViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x800L
        }
        notifyPropertyChanged(12)
        super.requestRebind()
    }

    /**
     * The flags are copied and zeroed inside the lock. A change that arrives during the pass sets
     * fresh bits and triggers another pass instead of being lost.
     */
    public override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val fragment = mFragment
        val viewModel = mViewModel
        var fragmentOnOpenOrderListener: OnClickListenerImpl? = null
        var animationStateEq1: Boolean = false
        var animationStateEq0: Boolean = false
        var animationStateEq2: Boolean = false
        // 0x1600 is full rebind, fragment change or animation state change.
        if ((dirtyFlags and 0x1600L) != 0L) {
            // When the fragment is null, the listener stays null and button2 later receives a null
            // click listener.
            if ((dirtyFlags and 0x1400L) != 0L && fragment != null) {
                var listener = mFragmentOnOpenOrderAndroidViewViewOnClickListener
                if (listener == null) {
                    listener = OnClickListenerImpl()
                    mFragmentOnOpenOrderAndroidViewViewOnClickListener = listener
                }
                listener.value = fragment
                fragmentOnOpenOrderListener = listener
            }
            val animationState = fragment?.animationState
            // Registered at id 9 so that later emissions reach onChangeFragmentAnimationState.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 9, animationState)
            val animationStateValue = animationState?.value as Int?
            val state: Int = animationStateValue ?: 0
            // A null fragment or value counts as state 0. Example: state 2 gives false for the Eq2
            // flag and true for the other two flags.
            animationStateEq1 = state != 1
            animationStateEq0 = state != 0
            animationStateEq2 = state != 2
        }
        var selectedPaymentType: PaymentTypeDTO? = null
        var selectedPaymentTypeSet: Boolean = false
        var viewModelTotalStr: String? = null
        var viewModelSubtotalStr: String? = null
        var orderIdText: String? = null
        var viewModelTaxStr: String? = null
        var getPaymentsInProgress: Boolean? = null
        var viewModelGetPaymentsInProgressInverse: Boolean = false
        var viewModelCouponStr: String? = null
        var paymentDateTimeFlow: MutableStateFlow<*>? = null
        var viewModelPaymentDateTime: String? = null
        var viewModelPaymentDateTimeNull: Boolean = false
        var viewModelPaymentDateTimeNotNull: Boolean = false
        var viewModelDiscountStr: String? = null
        // 0x19ff is full rebind, view model change or any of the view model flow bits 0x1 to
        // 0x100.
        if ((dirtyFlags and 0x19ffL) != 0L) {
            if ((dirtyFlags and 0x1881L) != 0L) {
                // Runs when the selected type or the payment date changes, because the date label
                // combines both. The chosen branch is recorded as derived bit 0x4000 or 0x2000 for
                // the formatting step below.
                val selectedPaymentTypeFlow = viewModel?.selectedPaymentType
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, selectedPaymentTypeFlow)
                selectedPaymentType = selectedPaymentTypeFlow?.value as PaymentTypeDTO?
                selectedPaymentTypeSet = selectedPaymentType != null
                // 0x4000: payment date with type name, 0x2000: payment date only
                dirtyFlags = if (selectedPaymentTypeSet) dirtyFlags or 0x4000L else dirtyFlags or 0x2000L
            }
            if ((dirtyFlags and 0x1802L) != 0L) {
                val totalStrFlow = viewModel?.totalStr
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, totalStrFlow)
                viewModelTotalStr = totalStrFlow?.value as String?
            }
            if ((dirtyFlags and 0x1804L) != 0L) {
                val subtotalStrFlow = viewModel?.subtotalStr
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, subtotalStrFlow)
                viewModelSubtotalStr = subtotalStrFlow?.value as String?
            }
            if ((dirtyFlags and 0x1808L) != 0L) {
                // The order id is formatted through a string resource that takes it as its single
                // argument.
                val orderIdFlow = viewModel?.orderId
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, orderIdFlow)
                val viewModelOrderId = orderIdFlow?.value as String?
                orderIdText = textView12.resources.getString(2131951804, viewModelOrderId)
            }
            if ((dirtyFlags and 0x1810L) != 0L) {
                val taxStrFlow = viewModel?.taxStr
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, taxStrFlow)
                viewModelTaxStr = taxStrFlow?.value as String?
            }
            if ((dirtyFlags and 0x1820L) != 0L) {
                val getPaymentsInProgressFlow = viewModel?.getPaymentsInProgress
                ViewDataBindingKtx.updateStateFlowRegistration(this, 5, getPaymentsInProgressFlow)
                getPaymentsInProgress = getPaymentsInProgressFlow?.value as Boolean?
                viewModelGetPaymentsInProgressInverse = !ViewDataBinding.safeUnbox(getPaymentsInProgress)
            }
            if ((dirtyFlags and 0x1840L) != 0L) {
                val couponStrFlow = viewModel?.couponStr
                ViewDataBindingKtx.updateStateFlowRegistration(this, 6, couponStrFlow)
                viewModelCouponStr = couponStrFlow?.value as String?
            }
            if ((dirtyFlags and 0x1880L) != 0L) {
                paymentDateTimeFlow = viewModel?.paymentDateTime
                ViewDataBindingKtx.updateStateFlowRegistration(this, 7, paymentDateTimeFlow)
                // Both flags are computed so that the views shown for a missing date and those
                // shown for a present date can be toggled in one place.
                viewModelPaymentDateTime = paymentDateTimeFlow?.value as String?
                viewModelPaymentDateTimeNull = viewModelPaymentDateTime == null
                viewModelPaymentDateTimeNotNull = viewModelPaymentDateTime != null
            }
            if ((dirtyFlags and 0x1900L) != 0L) {
                val discountStrFlow = viewModel?.discountStr
                ViewDataBindingKtx.updateStateFlowRegistration(this, 8, discountStrFlow)
                viewModelDiscountStr = discountStrFlow?.value as String?
            }
        }
        // Example: the type goes from null to a DTO. Bit 0x4000 was set above, so the type name is
        // taken here and passed to the two-argument resource.
        val paymentTypeDateDirty = dirtyFlags and 0x4000L
        val selectedPaymentTypeName: String? = if (paymentTypeDateDirty != 0L && selectedPaymentType != null) selectedPaymentType.name else null
        var paymentDateText: String? = null
        var paymentDateTypeText: String? = null
        // The flow is fetched and read again because the date is only read above when bit 0x80 or
        // a rebind bit is set. A change to the payment type alone (0x1) would otherwise format
        // with a null date.
        if ((dirtyFlags and 0x6000L) != 0L) {
            if (viewModel != null) {
                paymentDateTimeFlow = viewModel.paymentDateTime
            }
            ViewDataBindingKtx.updateStateFlowRegistration(this, 7, paymentDateTimeFlow)
            if (paymentDateTimeFlow != null) {
                viewModelPaymentDateTime = paymentDateTimeFlow.value as String?
            }
            // A date with no selected type uses the one-argument resource. The two-argument
            // resource below adds the type name.
            if ((dirtyFlags and 0x2000L) != 0L) {
                paymentDateText = mboundView5.resources.getString(2131951807, viewModelPaymentDateTime)
            }
            if (paymentTypeDateDirty != 0L) {
                paymentDateTypeText = mboundView5.resources.getString(2131951806, viewModelPaymentDateTime, selectedPaymentTypeName)
            }
        }
        val paymentDateDirty = dirtyFlags and 0x1881L
        var paymentDateLabel: String? = null
        if (paymentDateDirty != 0L) {
            // Uses the same mask as the block that set selectedPaymentTypeSet, so the flag is
            // always fresh whenever this label is chosen.
            paymentDateLabel = if (selectedPaymentTypeSet) paymentDateTypeText else paymentDateText
        }
        // mCallback15 never changes, so it is attached only on a full rebind.
        if ((dirtyFlags and 0x1000L) != 0L) {
            btnComplete.setOnClickListener(mCallback15)
        }
        // A null date passes true for btnComplete and mboundView5 and false for mboundView4 and
        // mboundView7. A non-null date reverses all four.
        if ((dirtyFlags and 0x1880L) != 0L) {
            DataBinding.bindGone(btnComplete, viewModelPaymentDateTimeNull)
            DataBinding.bindGone(mboundView4, viewModelPaymentDateTimeNotNull)
            DataBinding.bindGone(mboundView5, viewModelPaymentDateTimeNull)
            DataBinding.bindGone(mboundView7, viewModelPaymentDateTimeNotNull)
        }
        if ((dirtyFlags and 0x1400L) != 0L) {
            button2.setOnClickListener(fragmentOnOpenOrderListener)
        }
        // Exactly one of the three flags is false for states 0, 1 and 2. Any other state passes
        // true to both image views and hides the animation.
        if ((dirtyFlags and 0x1600L) != 0L) {
            DataBinding.bindGone(imageFirst, animationStateEq0)
            DataBinding.bindGone(imageLast, animationStateEq2)
            // the animation stays invisible unless the animation state is 1
            lottieView.visibility = if (animationStateEq1) View.INVISIBLE else View.VISIBLE
        }
        if (paymentDateDirty != 0L) {
            TextViewBindingAdapter.setText(mboundView5, paymentDateLabel)
        }
        // The same total string goes to two separate views.
        if ((dirtyFlags and 0x1802L) != 0L) {
            TextViewBindingAdapter.setText(mboundView6, viewModelTotalStr)
            TextViewBindingAdapter.setText(textView11, viewModelTotalStr)
        }
        // A different DataBinding helper from the one used above. The list receives the nullable
        // in-progress value itself, while the indicator receives its inverse.
        if ((dirtyFlags and 0x1820L) != 0L) {
            com.ixlavan.shopscript.common.DataBinding.bindGone(mboundView8, viewModelGetPaymentsInProgressInverse)
            com.ixlavan.shopscript.common.DataBinding.bindGone(paymentTypesList, getPaymentsInProgress)
        }
        if ((dirtyFlags and 0x1808L) != 0L) {
            TextViewBindingAdapter.setText(textView12, orderIdText)
        }
        if ((dirtyFlags and 0x1804L) != 0L) {
            TextViewBindingAdapter.setText(textView3, viewModelSubtotalStr)
        }
        if ((dirtyFlags and 0x1840L) != 0L) {
            TextViewBindingAdapter.setText(textView5, viewModelCouponStr)
        }
        if ((dirtyFlags and 0x1900L) != 0L) {
            TextViewBindingAdapter.setText(textView7, viewModelDiscountStr)
        }
        if ((dirtyFlags and 0x1810L) != 0L) {
            TextViewBindingAdapter.setText(textView9, viewModelTaxStr)
        }
    }

    /**
     * The click is ignored while no fragment is bound.
     */
    override fun _internalCallbackOnClick(callbackArg0: View?, sourceId: Int) {
        val fragment = mFragment
        if (fragment != null) {
            fragment.onComplete()
        }
    }

    /**
     * One instance is shared across rebinds, and executeBindings swaps its value to the current
     * fragment.
     */
    class OnClickListenerImpl : View.OnClickListener {
        @JvmField
        var value: PaymentFragment? = null

        /**
         * Expects value to have been set by executeBindings. A null order, or a null navigator,
         * ends the click without navigating.
         */
        override fun onClick(view: View) {
            val fragment = value!!
            val order: Order? = fragment.viewModel.order.value as Order?
            if (order != null) {
                val cashRegNavigator: CashRegNavigator? = fragment.cashRegNavigator
                cashRegNavigator?.toOrder(order)
            }
        }
    }

    /**
     * Maps layout ids to mapBindings slots. Slots 18 to 21 feed the constructor's views, and 22 to
     * 26 are also registered.
     */
    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.payment_types__endOfStrokeDash, 18)
            sViewsWithIds.put(R.id.swipeToRefresh, 19)
            sViewsWithIds.put(R.id.payment_scrollView, 20)
            sViewsWithIds.put(R.id.paymentTypes, 21)
            sViewsWithIds.put(R.id.textView3, 22)
            sViewsWithIds.put(R.id.textView5, 23)
            sViewsWithIds.put(R.id.textView7, 24)
            sViewsWithIds.put(R.id.textView9, 25)
            sViewsWithIds.put(R.id.textView11, 26)
        }
    }
}
