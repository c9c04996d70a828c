/*
 * Stores the cash register's coupon, discount and order id in an app-private SharedPreferences
 * file kept separately for each installation id; each setter applies its own single-key edit.
 */
package com.ixlavan.shopscript.cash

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.ixlavan.api.Installation

class CashRegPreferences(context: Context, installation: Installation) {

    internal val sharedPref: SharedPreferences = context
        .getSharedPreferences(
            "${PREF_NAME}_${installation.id}",
            Context.MODE_PRIVATE
        )

    fun setCoupon(coupon: String?) {
        sharedPref.edit {
            // A null coupon removes the key.
            putString(KEY_COUPON, coupon)
        }
    }

    fun setDiscount(discount: Double) {
        sharedPref.edit {
            // Saved as a Float, so any Double precision beyond what a Float holds is lost.
            putFloat(KEY_DISCOUNT, discount.toFloat())
        }
    }

    fun setOrderId(orderId: Int) {
        sharedPref.edit {
            putInt(KEY_ORDER_ID, orderId)
        }
    }

    companion object {
        private const val PREF_NAME = "cash_reg_pref"

        private const val KEY_COUPON = "coupon_str"
        private const val KEY_DISCOUNT = "discount"
        private const val KEY_ORDER_ID = "order_id"
    }
}
