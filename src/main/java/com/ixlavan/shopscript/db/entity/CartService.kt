/*
 * Room row for a service variant on a cart item; with cartItemId as key, each item holds one row.
 */
package com.ixlavan.shopscript.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class CartService(
    @PrimaryKey
    val cartItemId: Int,
    val serviceVariantId: Int,
    val installationId : String,
    val quantity: Double
)
