package com.ixlavan.shopscript.db.entity

import androidx.room.Ignore

/**
 * Room does not fill cartItemPrice; it stays 0.0 unless set after loading.
 */
data class CartServiceJoint(
        val serviceVariantId: Int,
        val serviceId: Int,
        val serviceName: String?,
        val serviceVariantName: String?,
        val serviceCurrency: String?,
        val servicePrice: Double,
        val servicePrimaryPrice: Double,
        val serviceQuantity: Double
){
    @Ignore
    var cartItemPrice = 0.0
}
