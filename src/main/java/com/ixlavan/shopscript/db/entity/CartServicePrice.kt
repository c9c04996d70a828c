/*
 * Query projection of a service variant's price, quantity and optional currency.
 */
package com.ixlavan.shopscript.db.entity

data class CartServicePrice(
    val serviceVariantPrice: Double,
    val servicesVariantQuantity: Double,
    val servicesCurrency: String?
)
