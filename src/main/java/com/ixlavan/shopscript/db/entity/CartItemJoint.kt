/*
 * Result row of a joined query that pairs a cart item with its sku, product prices, image, stock
 * unit and ordering limits; it is not a table itself.
 */
package com.ixlavan.shopscript.db.entity

import androidx.room.Ignore

data class CartItemJoint(
        val id: Long,
        val skuId: Int,
        val installationId: String,
        val productId: Int,
        val quantity: Double,
        val skuName: String,
        val price: Double,
        val primaryPrice: Double,
        val name: String,
        val imageUrl: String?,
        val currency: String,
        var viewType: Int,
        val count: Double?,
        val stockUnitId: Int,
        val stockUnitName: String?,
        val orderCountMin: Double,
        val adjustmentStep: Double
) {
        /**
         * Room skips this field when mapping query rows, so it stays empty until services are
         * attached afterwards.
         */
        @Ignore
        var services: List<CartServiceJoint> = emptyList()

        companion object
}
