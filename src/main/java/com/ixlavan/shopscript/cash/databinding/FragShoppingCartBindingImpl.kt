/*
 * Binds the shopping cart screen's views to a ShoppingCartFragment and a ShoppingCartViewModel,
 * pushing StateFlow values into text, visibility, enabled state and click listeners. Each
 * StateFlow change or variable setter ORs a bit into mDirtyFlags and requests a rebind.
 * executeBindings then snapshots and clears those bits under the object lock and refreshes only
 * the views whose masks match. Bits 0x1 to 0x40 track the seven observed flows, 0x80 and 0x100 the
 * fragment and view model variables, and 0x200 a full invalidation; 0x400 to 0x2000 are branch
 * bits computed during a pass. The pay button's text and enabled state combine the fragment's cart
 * and creation flags with the view model's total.
 */
package com.ixlavan.shopscript.cash.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView

import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.ixlavan.shopscript.cash.CouponDialogFragment
import com.ixlavan.shopscript.cash.Customer
import com.ixlavan.shopscript.cash.DiscountDialogFragment
import com.ixlavan.shopscript.cash.ShoppingCartFragment
import com.ixlavan.shopscript.cash.ShoppingCartViewModel
import com.ixlavan.shopscript.view.common.HighestRecyclerView
import com.ixlavan.x.installations.DataBinding

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The private constructor receives the already mapped view array and casts fixed slots into the
 * typed view fields of FragShoppingCartBinding; a slot whose view does not match the cast type
 * fails at construction.
 */
class FragShoppingCartBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : FragShoppingCartBinding(bindingComponent, root, bindings[22] as Space,
        bindings[15] as MaterialToolbar, bindings[1] as Button, bindings[13] as Button,
        bindings[18] as HighestRecyclerView, bindings[7] as TextView, bindings[3] as ShapeableImageView,
        bindings[9] as ImageButton, bindings[11] as ImageButton, bindings[0] as LinearLayout,
        bindings[4] as TextView, bindings[6] as TextView, bindings[5] as ImageButton,
        bindings[16] as SwipeRefreshLayout, bindings[8] as TextView, bindings[10] as TextView,
        bindings[12] as TextView
) {
    /**
     * mapBindings walks the root view into a 23-slot array, using sViewsWithIds to place views
     * that have ids but no binding expressions.
     */
    constructor(
        bindingComponent: DataBindingComponent?, root: View
    ) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23,
        null, sViewsWithIds))

    /**
     * Card toggled by bindGone with the customer-is-null flag, the opposite of the flag used for
     * btnSelectBuyer.
     */
    val mboundView2: MaterialCardView
    /**
     * Progress indicator toggled by bindGone with fragmentNotCreating.
     */
    val mboundView14: CircularProgressIndicator

    /**
     * Listener instances are created on first need and reused across passes; each pass only points
     * their value at the current fragment.
     */
    var mFragmentOnSelectBuyerClickAndroidViewViewOnClickListener: OnClickListenerImpl2? = null

    var mFragmentOnCreateOrderAndPayAndroidViewViewOnClickListener: OnClickListenerImpl1? = null

    var mFragmentOnCouponClickAndroidViewViewOnClickListener: OnClickListenerImpl? = null

    var mFragmentOnDiscountClickAndroidViewViewOnClickListener: OnClickListenerImpl3? = null

    /**
     * Starts with every bit set, but the init block's invalidateAll overwrites it with 0x200
     * before any pass runs.
     */
    var mDirtyFlags: Long = -1L

    init
    {
        btnSelectBuyer.setTag(null)
        btnTopay.setTag(null)
        email.setTag(null)
        image.setTag(null)
        imageButton1.setTag(null)
        imageButton2.setTag(null)
        linearLayout.setTag(null)
        // These two views have no typed field in the superclass, so they are taken from the mapped
        // array here.
        mboundView14 = bindings[14] as CircularProgressIndicator
        mboundView14.setTag(null)
        mboundView2 = bindings[2] as MaterialCardView
        mboundView2.setTag(null)
        name.setTag(null)
        phone.setTag(null)
        selectCustomerBtn.setTag(null)
        textView3.setTag(null)
        textView5.setTag(null)
        textView7.setTag(null)
        // Stores this binding on the root view under a keyed tag, so code holding the root can
        // reach the binding.
        root.setTag(2131296539, this)
        // Schedules the first pass with bit 0x200, which every mask in executeBindings includes.
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: 0x200 alone is enough because every mask tested in
            // executeBindings contains it, so the next pass rebinds every view.
            mDirtyFlags = 0x200
        }
        requestRebind()
    }
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            // True while any bit is set, including right after construction.
            return mDirtyFlags != 0L
        }
    }
    /**
     * localFieldId is the id passed to updateStateFlowRegistration in executeBindings (0 totalStr,
     * 1 subtotalStr, 2 isCartDisabled, 3 creationInProgress, 4 couponStr, 5 discountStr, 6
     * customer); returning true tells the caller a rebind is needed, and unknown ids return false.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeViewModelTotalStr(`object` as StateFlow<String?>?, fieldId)
            }
            1 -> {
                return onChangeViewModelSubtotalStr(`object` as StateFlow<String?>?, fieldId)
            }
            2 -> {
                return onChangeFragmentIsCartDisabled(`object` as StateFlow<Boolean?>?, fieldId)
            }
            3 -> {
                return onChangeFragmentCreationInProgress(`object` as MutableStateFlow<Boolean?>?, fieldId)
            }
            4 -> {
                return onChangeViewModelCouponStr(`object` as StateFlow<String?>?, fieldId)
            }
            5 -> {
                return onChangeViewModelDiscountStr(`object` as StateFlow<String?>?, fieldId)
            }
            6 -> {
                return onChangeViewModelCustomer(`object` as MutableStateFlow<Customer?>?, fieldId)
            }
        }
        return false
    }
    /**
     * Each onChange handler reacts only to fieldId 0 and ORs in its own bit, here 0x1; any other
     * fieldId is ignored and reports no change.
     */
    private fun onChangeViewModelTotalStr(ViewModelTotalStr: StateFlow<String?>?, fieldId: Int): Boolean {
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
    private fun onChangeViewModelSubtotalStr(ViewModelSubtotalStr: StateFlow<String?>?, fieldId: Int): Boolean {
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
    private fun onChangeFragmentIsCartDisabled(fragmentIsCartDisabled: StateFlow<Boolean?>?, fieldId: Int): Boolean {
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
    private fun onChangeFragmentCreationInProgress(fragmentCreationInProgress: MutableStateFlow<Boolean?>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x8L
                }
                return true
            }
        }
        return false
    }
    private fun onChangeViewModelCouponStr(ViewModelCouponStr: StateFlow<String?>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x10L
                }
                return true
            }
        }
        return false
    }
    private fun onChangeViewModelDiscountStr(ViewModelDiscountStr: StateFlow<String?>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x20L
                }
                return true
            }
        }
        return false
    }
    private fun onChangeViewModelCustomer(ViewModelCustomer: MutableStateFlow<Customer?>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x40L
                }
                return true
            }
        }
        return false
    }

    /**
     * Only variable ids 5 and 12 belong to this layout; returning false for any other id tells the
     * caller the variable was not taken.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when (variableId) {
            5 -> setFragment(variable as ShoppingCartFragment?)
            12 -> setViewModel(variable as ShoppingCartViewModel?)
            else -> return false
        }
        return true
    }

    /**
     * Sets 0x80, which falls inside the listener, cart, creation and pay-text masks, so a new
     * fragment rewires the listeners and re-registers its flows on the next pass.
     */
    override fun setFragment(fragment: ShoppingCartFragment?) {
        mFragment = fragment
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x80L
        }
        notifyPropertyChanged(5)
        super.requestRebind()
    }
    /**
     * Sets 0x100, which is in every view model mask and also in 0x389, so the pay button text is
     * recomputed for the new view model.
     */
    override fun setViewModel(viewModel: ShoppingCartViewModel?) {
        mViewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x100L
        }
        notifyPropertyChanged(12)
        super.requestRebind()
    }

    override fun executeBindings() {
        var dirtyFlags: Long = 0
        // Reading and zeroing the flags inside the lock means a flow change arriving mid-pass sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val fragment = mFragment
        val viewModel = mViewModel
        var fragmentOnCouponClickListener: OnClickListenerImpl? = null
        var fragmentOnCreateOrderAndPayListener: OnClickListenerImpl1? = null
        var fragmentOnSelectBuyerClickListener: OnClickListenerImpl2? = null
        var fragmentOnDiscountClickListener: OnClickListenerImpl3? = null
        var fragmentCartEnabled = false
        var fragmentCreationInProgress: MutableStateFlow<*>? = null
        var fragmentCreationInProgressGetValue: Boolean? = null
        var fragmentCreationInProgressGetValueSafe = false
        var fragmentNotCreating = false
        // 0x38d is the union of bits that need the fragment's flows or listeners: both variables,
        // full invalidation, isCartDisabled, creationInProgress and totalStr.
        if ((dirtyFlags and 0x38dL) != 0L) {
            // Listeners are prepared only when a fragment exists; otherwise they stay null and the
            // setOnClickListener calls below remove the previous ones.
            if ((dirtyFlags and 0x280L) != 0L && fragment != null) {
                fragmentOnCouponClickListener = mFragmentOnCouponClickAndroidViewViewOnClickListener
                if (fragmentOnCouponClickListener == null) {
                    fragmentOnCouponClickListener = OnClickListenerImpl()
                    mFragmentOnCouponClickAndroidViewViewOnClickListener = fragmentOnCouponClickListener
                }
                fragmentOnCouponClickListener.value = fragment
                fragmentOnCreateOrderAndPayListener = mFragmentOnCreateOrderAndPayAndroidViewViewOnClickListener
                if (fragmentOnCreateOrderAndPayListener == null) {
                    fragmentOnCreateOrderAndPayListener = OnClickListenerImpl1()
                    mFragmentOnCreateOrderAndPayAndroidViewViewOnClickListener = fragmentOnCreateOrderAndPayListener
                }
                fragmentOnCreateOrderAndPayListener.value = fragment
                fragmentOnSelectBuyerClickListener = mFragmentOnSelectBuyerClickAndroidViewViewOnClickListener
                if (fragmentOnSelectBuyerClickListener == null) {
                    fragmentOnSelectBuyerClickListener = OnClickListenerImpl2()
                    mFragmentOnSelectBuyerClickAndroidViewViewOnClickListener = fragmentOnSelectBuyerClickListener
                }
                fragmentOnSelectBuyerClickListener.value = fragment
                fragmentOnDiscountClickListener = mFragmentOnDiscountClickAndroidViewViewOnClickListener
                if (fragmentOnDiscountClickListener == null) {
                    fragmentOnDiscountClickListener = OnClickListenerImpl3()
                    mFragmentOnDiscountClickAndroidViewViewOnClickListener = fragmentOnDiscountClickListener
                }
                fragmentOnDiscountClickListener.value = fragment
            }
            if ((dirtyFlags and 0x28cL) != 0L) {
                // read fragment.isCartDisabled
                val fragmentIsCartDisabled: StateFlow<*>? = fragment?.isCartDisabled
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, fragmentIsCartDisabled)
                // safeUnbox maps null to false, so a null fragment or null flow value counts as an
                // enabled cart; for example, fragment null gives fragmentCartEnabled true and sets
                // branch bit 0x800.
                fragmentCartEnabled = !ViewDataBinding.safeUnbox(fragmentIsCartDisabled?.value as Boolean?)
                // Branch bits 0x800 (enabled) and 0x400 (disabled) live only in this pass's local
                // copy and steer the second read of creationInProgress below.
                if (fragmentCartEnabled) {
                    dirtyFlags = dirtyFlags or 0x800L
                } else {
                    dirtyFlags = dirtyFlags or 0x400L
                }
            }
            // 0x389 includes totalStr's bit 0x1, so a change of the total also re-reads
            // creationInProgress to decide whether the total may be shown.
            if ((dirtyFlags and 0x389L) != 0L) {
                // read fragment.creationInProgress
                fragmentCreationInProgress = fragment?.creationInProgress
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, fragmentCreationInProgress)
                fragmentCreationInProgressGetValue = fragmentCreationInProgress?.value as Boolean?
                fragmentCreationInProgressGetValueSafe = ViewDataBinding.safeUnbox(fragmentCreationInProgressGetValue)
                // 0x1000 (not creating) gates the totalStr read further down; 0x2000 marks
                // creation in progress.
                if (fragmentCreationInProgressGetValueSafe) {
                    dirtyFlags = dirtyFlags or 0x2000L
                } else {
                    dirtyFlags = dirtyFlags or 0x1000L
                }
                // fragmentNotCreating drives the progress indicator under mask 0x288, which
                // excludes the view model and total bits.
                if ((dirtyFlags and 0x288L) != 0L) {
                    fragmentNotCreating = !fragmentCreationInProgressGetValueSafe
                }
            }
        }
        var customerEmail: String? = null
        var customerPhotoUrl: String? = null
        var customerName: String? = null
        var customerPhone: String? = null
        var viewModelCustomerIsNotNull = false
        var viewModelCustomerIsNull = false
        var viewModelSubtotalStrGetValue: String? = null
        var viewModelDiscountStrGetValue: String? = null
        var viewModelCouponStrGetValue: String? = null
        // 0x372 joins the view model's own flow bits with the variable and invalidation bits; each
        // inner check re-registers and reads only the flow whose bit is set.
        if ((dirtyFlags and 0x372L) != 0L) {
            if ((dirtyFlags and 0x302L) != 0L) {
                // read viewModel.subtotalStr
                val viewModelSubtotalStr: StateFlow<*>? = viewModel?.subtotalStr
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelSubtotalStr)
                viewModelSubtotalStrGetValue = viewModelSubtotalStr?.value as String?
            }
            if ((dirtyFlags and 0x310L) != 0L) {
                // read viewModel.couponStr
                val viewModelCouponStr: StateFlow<*>? = viewModel?.couponStr
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, viewModelCouponStr)
                viewModelCouponStrGetValue = viewModelCouponStr?.value as String?
            }
            if ((dirtyFlags and 0x320L) != 0L) {
                // read viewModel.discountStr
                val viewModelDiscountStr: StateFlow<*>? = viewModel?.discountStr
                ViewDataBindingKtx.updateStateFlowRegistration(this, 5, viewModelDiscountStr)
                viewModelDiscountStrGetValue = viewModelDiscountStr?.value as String?
            }
            if ((dirtyFlags and 0x340L) != 0L) {
                // read viewModel.customer
                val viewModelCustomer: MutableStateFlow<*>? = viewModel?.customer
                ViewDataBindingKtx.updateStateFlowRegistration(this, 6, viewModelCustomer)
                // A null customer leaves name, email, photo and phone null, which clears those
                // views below.
                val customer = viewModelCustomer?.value as Customer?
                viewModelCustomerIsNull = customer == null
                viewModelCustomerIsNotNull = customer != null
                if (customer != null) {
                    customerName = customer.name
                    customerEmail = customer.email
                    customerPhotoUrl = customer.photoUrl
                    customerPhone = customer.phone
                }
            }
        }
        // With the cart enabled, creationInProgress is read and registered again under id 3,
        // falling back to the earlier value when no flow is available, and fragmentNotCreating is
        // recomputed for the enabled state below.
        if ((dirtyFlags and 0x800L) != 0L) {
            // read fragment.creationInProgress again for the enabled state of btnTopay
            if (fragment != null) {
                fragmentCreationInProgress = fragment.creationInProgress
            }
            ViewDataBindingKtx.updateStateFlowRegistration(this, 3, fragmentCreationInProgress)
            fragmentCreationInProgressGetValueSafe = ViewDataBinding.safeUnbox(
                if (fragmentCreationInProgress != null) fragmentCreationInProgress.value as Boolean?
                else fragmentCreationInProgressGetValue)
            if ((dirtyFlags and 0x389L) != 0L) {
                if (fragmentCreationInProgressGetValueSafe) {
                    dirtyFlags = dirtyFlags or 0x2000L
                } else {
                    dirtyFlags = dirtyFlags or 0x1000L
                }
            }
            fragmentNotCreating = !fragmentCreationInProgressGetValueSafe
        }
        // The pay button is enabled only when the cart is not disabled and no creation is in
        // progress; for example, isCartDisabled false with creationInProgress true gives false.
        // Outside mask 0x28c the value is not applied.
        val btnTopayEnabled = if ((dirtyFlags and 0x28cL) != 0L && fragmentCartEnabled) fragmentNotCreating else false
        var btnTopayText: String? = null
        // totalStr is registered and read only when 0x1000 was set this pass, so while creation is
        // in progress the total flow is not re-registered in this pass and no text is formatted.
        if ((dirtyFlags and 0x1000L) != 0L) {
            // read viewModel.totalStr
            val viewModelTotalStr: StateFlow<*>? = viewModel?.totalStr
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelTotalStr)
            // The total value goes into a string resource as its single format argument; a null
            // total is passed as is.
            val viewModelTotalStrGetValue = viewModelTotalStr?.value as String?
            btnTopayText = btnTopay.resources.getString(2131951783, viewModelTotalStrGetValue)
        }
        // Forces the text to null while creation is in progress, or when 0x389 is absent and the
        // text is not applied. Trace: totalStr emits, bit 0x1 matches 0x389, creationInProgress
        // false sets 0x1000, and the formatted total is set on btnTopay.
        if ((dirtyFlags and 0x389L) == 0L || fragmentCreationInProgressGetValueSafe) {
            btnTopayText = null
        }
        // Runs on a new fragment or a full invalidation; btnSelectBuyer and selectCustomerBtn
        // share the same listener instance.
        if ((dirtyFlags and 0x280L) != 0L) {
            btnSelectBuyer.setOnClickListener(fragmentOnSelectBuyerClickListener)
            btnTopay.setOnClickListener(fragmentOnCreateOrderAndPayListener)
            imageButton1.setOnClickListener(fragmentOnCouponClickListener)
            imageButton2.setOnClickListener(fragmentOnDiscountClickListener)
            selectCustomerBtn.setOnClickListener(fragmentOnSelectBuyerClickListener)
        }
        if ((dirtyFlags and 0x340L) != 0L) {
            // btnSelectBuyer gets the customer-present flag and mboundView2 the customer-absent
            // flag, so bindGone toggles them in opposite directions.
            DataBinding.bindGone(btnSelectBuyer, viewModelCustomerIsNotNull)
            TextViewBindingAdapter.setText(email, customerEmail)
            // Image loading goes through com.ixlavan.shopscript.common.DataBinding, a different
            // class from the imported DataBinding used for bindGone on the neighbouring lines.
            com.ixlavan.shopscript.common.DataBinding.loadImage(image, customerPhotoUrl)
            DataBinding.bindGone(mboundView2, viewModelCustomerIsNull)
            TextViewBindingAdapter.setText(name, customerName)
            TextViewBindingAdapter.setText(phone, customerPhone)
        }
        if ((dirtyFlags and 0x28cL) != 0L) {
            btnTopay.setEnabled(btnTopayEnabled)
        }
        if ((dirtyFlags and 0x389L) != 0L) {
            TextViewBindingAdapter.setText(btnTopay, btnTopayText)
        }
        if ((dirtyFlags and 0x288L) != 0L) {
            // Passes fragmentNotCreating, so the indicator's visibility flips with the creation
            // flag.
            com.ixlavan.shopscript.common.DataBinding.bindGone(mboundView14, fragmentNotCreating)
        }
        // Subtotal, coupon and discount texts are each refreshed only by their own bit, by the
        // view model setter or by a full invalidation.
        if ((dirtyFlags and 0x302L) != 0L) {
            TextViewBindingAdapter.setText(textView3, viewModelSubtotalStrGetValue)
        }
        if ((dirtyFlags and 0x310L) != 0L) {
            TextViewBindingAdapter.setText(textView5, viewModelCouponStrGetValue)
        }
        if ((dirtyFlags and 0x320L) != 0L) {
            TextViewBindingAdapter.setText(textView7, viewModelDiscountStrGetValue)
        }
    }
    /**
     * Shows a CouponDialogFragment on the fragment's child fragment manager under the tag Coupon.
     * executeBindings sets value before attaching the listener, and the !! throws if value is
     * still null.
     */
    class OnClickListenerImpl : View.OnClickListener{
        var value: ShoppingCartFragment? = null
        override fun onClick(arg0: View) {
            val fragment: Fragment = value!!
            CouponDialogFragment().show(fragment.childFragmentManager, "Coupon")
        }
    }
    class OnClickListenerImpl1 : View.OnClickListener{
        var value: ShoppingCartFragment? = null
        override fun onClick(arg0: View) {
            // Forwards the clicked view to onCreateOrderAndPay on the current fragment.
            value!!.onCreateOrderAndPay(arg0)
        }
    }
    /**
     * Shared by btnSelectBuyer and selectCustomerBtn.
     */
    class OnClickListenerImpl2 : View.OnClickListener{
        var value: ShoppingCartFragment? = null
        override fun onClick(arg0: View) {
            // The safe call does nothing when cashRegNavigator is null.
            value!!.cashRegNavigator?.toCustomerSelection()
        }
    }
    /**
     * Follows the same flow as the coupon listener but shows a DiscountDialogFragment under the
     * tag Discount.
     */
    class OnClickListenerImpl3 : View.OnClickListener{
        var value: ShoppingCartFragment? = null
        override fun onClick(arg0: View) {
            val fragment: Fragment = value!!
            DiscountDialogFragment().show(fragment.childFragmentManager, "Discount")
        }
    }
    companion object {
        // Binding Constants
        private val sViewsWithIds: SparseIntArray=SparseIntArray().apply {
            put(2131296390, 15)
            put(2131297044, 16)
            put(2131296693, 17)
            put(2131296472, 18)
            put(2131297084, 19)
            put(2131297086, 20)
            put(2131297088, 21)
            put(2131296382, 22)
        }
    
    }
}
