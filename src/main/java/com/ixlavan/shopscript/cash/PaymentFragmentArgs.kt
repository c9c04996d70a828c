/*
 * Carries the order id that the payment screen requires. fromBundle reads it from a navigation
 * Bundle, and instances compare by that id alone.
 */
package com.ixlavan.shopscript.cash

import android.os.Bundle
import androidx.navigation.NavArgs

class PaymentFragmentArgs(
    public val orderId: Int
) : NavArgs {
    public override fun hashCode(): Int {
        // The hash is the id itself, so orderId 42 hashes to 42.
        var result: Int = orderId
        return result
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is PaymentFragmentArgs) return false
        if (orderId != other.orderId) return false
        return true
    }

    public override fun toString(): String = "PaymentFragmentArgs(orderId=" + orderId + ")"

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): PaymentFragmentArgs {
            // Sets this class's loader on the bundle before reading so that any parcelled values
            // resolve app classes.
            bundle.setClassLoader(PaymentFragmentArgs::class.java.getClassLoader())
            val __orderId : Int
            // No default exists, so a missing key throws IllegalArgumentException instead of
            // getInt silently returning 0.
            if (bundle.containsKey("orderId")) {
                __orderId = bundle.getInt("orderId")
            } else {
                throw IllegalArgumentException("Required argument \"orderId\" is missing and does not have an android:defaultValue")
            }
            return PaymentFragmentArgs(__orderId)
        }
    }
}
