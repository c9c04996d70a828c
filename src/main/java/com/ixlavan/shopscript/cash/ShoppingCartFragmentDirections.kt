/*
 * Describes the navigation from the cart to payment, passing orderId in a Bundle under the key
 * "orderId", which the destination must read under that key.
 */
package com.ixlavan.shopscript.cash

import android.os.Bundle
import androidx.navigation.NavDirections

class ShoppingCartFragmentDirections {

    data class ActionShoppingCartFragmentToPaymentFragment(val orderId: Int) : NavDirections {

        override val arguments: Bundle
            get() {
            val result = Bundle()
            result.putInt("orderId", this.orderId)
            return result
        }

        override val actionId: Int = R.id.action_shoppingCartFragment_to_paymentFragment
    }

    companion object
}
