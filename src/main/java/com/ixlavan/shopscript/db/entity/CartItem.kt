/*
 * Room row for one cart line: a sku quantity within an installation.
 */
package com.ixlavan.shopscript.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class CartItem(
        @PrimaryKey(autoGenerate = true)
        val id: Long,
        val skuId: Int,
        val installationId: String,
        val quantity: Double
) {
    /**
     * Passes id 0, which Room treats as unset for an autoGenerate key, so each insert gets a fresh
     * id.
     */
    constructor(skuId: Int, installationId: String, quantity: Double)
            : this(0, skuId, installationId, quantity)
}
