/*
 * Query projection pairing a cart item's id with its primary price and quantity.
 */
package com.ixlavan.shopscript.db.entity

data class CartTotal(
    val primaryPrice: Double,
    val quantity: Double,
    val id: Long
)
