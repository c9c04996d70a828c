/*
 * Joined query row for a cart item's service: names, currency, prices and quantity.
 */
package com.ixlavan.shopscript.db.entity

import androidx.room.Ignore

data class CartServiceJoint(
        val serviceVariantId: Int,
        val serviceId: Int,
        @JvmField val serviceName: String?,
        @JvmField val serviceVariantName: String?,
        @JvmField val serviceCurrency: String?,
        val servicePrice: Double,
        @JvmField val servicePrimaryPrice: Double,
        @JvmField val serviceQuantity: Double
){
    /**
     * Room skips it when mapping rows, so it stays 0.0 until assigned.
     */
    @Ignore
    @JvmField var cartItemPrice = 0.0
}
