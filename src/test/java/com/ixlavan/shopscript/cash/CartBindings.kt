package com.ixlavan.shopscript.cash

import android.view.View
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.MergedDataBinderMapper
import androidx.databinding.ViewDataBinding
import com.ixlavan.shopscript.cash.databinding.FragCouponBindingImpl
import com.ixlavan.shopscript.cash.databinding.FragDiscountBindingImpl
import com.ixlavan.shopscript.cash.databinding.FragShoppingCartBindingImpl
import com.ixlavan.shopscript.cash.databinding.FragSkuSelectionBindingImpl
import com.ixlavan.shopscript.cash.databinding.ViewCartItemBindingImpl
import com.ixlavan.shopscript.cash.databinding.ViewCartServiceBindingImpl
import com.ixlavan.shopscript.cash.databinding.ViewCustomerListItemBindingImpl
import com.ixlavan.shopscript.cash.databinding.FragPaymentBindingImpl
import com.ixlavan.shopscript.cash.databinding.FragCashInputBindingImpl
import com.ixlavan.shopscript.cash.databinding.ViewPaymentItemBindingImpl
import com.ixlavan.shopscript.cash.databinding.ViewPaymentButtonBindingImpl

/**
 * Until the cash module's own mapper compiles (it names the products module's mapper, which waits
 * for the products bindings), the tests bind the cart's and the payment screen's layouts through
 * this one, the way that mapper does. Once it is in the build this adds nothing.
 */
object CartBindings : DataBinderMapper() {
    private val bindings = mapOf<Int, (DataBindingComponent?, View) -> ViewDataBinding>(
        R.layout.frag_shopping_cart to ::FragShoppingCartBindingImpl,
        R.layout.frag_sku_selection to ::FragSkuSelectionBindingImpl,
        R.layout.frag_coupon to ::FragCouponBindingImpl,
        R.layout.frag_discount to ::FragDiscountBindingImpl,
        R.layout.view_cart_item to ::ViewCartItemBindingImpl,
        R.layout.view_cart_service to ::ViewCartServiceBindingImpl,
        R.layout.view_customer_list_item to ::ViewCustomerListItemBindingImpl,
        R.layout.frag_payment to ::FragPaymentBindingImpl,
        R.layout.frag_cash_input to ::FragCashInputBindingImpl,
        R.layout.view_payment_item to ::ViewPaymentItemBindingImpl,
        R.layout.view_payment_button to ::ViewPaymentButtonBindingImpl,
    )

    override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int) =
        bindings[layoutId]?.invoke(component, view)

    override fun getDataBinder(component: DataBindingComponent?, views: Array<out View>, layoutId: Int): ViewDataBinding? = null

    override fun getLayoutId(tag: String?): Int = 0

    override fun convertBrIdToString(localId: Int): String? = null

    fun register() {
        if (runCatching { Class.forName("com.ixlavan.shopscript.cash.DataBinderMapperImpl") }.isSuccess) return
        val mapper = DataBindingUtil::class.java.getDeclaredField("sMapper").apply { isAccessible = true }
        (mapper.get(null) as MergedDataBinderMapper).addMapper(this)
    }
}
