/*
 * Click handler whose classId selects the action. 0 leaves the payment screen, completing the sale
 * when a payment time is set, or else resetting the saved order id and going back. 1 hides the
 * clicked view and shows and expands the menu item. Any other value closes the
 * ShoppingCartFragment's pane.
 */
package com.ixlavan.shopscript.cash

import android.view.MenuItem
import android.view.View

class PaymentViewClickListener constructor(private val classId: Int, private val arg: Any) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (classId) {
            0 -> {
                // arg must match the class expected for the classId, or the cast throws.
                val fragment = arg as PaymentFragment
                if(fragment.viewModel.paymentDateTime.value != null) {
                    fragment.onComplete()
                } else {
                    fragment.viewModel.cashPref.value?.setOrderId(-1)
                    fragment.cashRegNavigator?.popBackStack()
                }
            }
            1 -> {
                val item = arg as MenuItem
                v.visibility = View.GONE
                item.setVisible(true)
                item.expandActionView()
            }
            else -> (arg as ShoppingCartFragment).cashRegNavigator?.closePane()
        }
    }
}
