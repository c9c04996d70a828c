/*
 * Carries an order line to send out, built through its constructor and written by Gson with the
 * chosen services attached. Equality and hashing cover all five values.
 */
package com.ixlavan.shop

import com.google.gson.annotations.SerializedName

class OrderItemToSave(
        @field:SerializedName("sku_id") val skuId: Int,
        @field:SerializedName("quantity") val quantity: Double,
        @field:SerializedName("price") val price: Double,
        @field:SerializedName("product_id") val productId: Int,
        @field:SerializedName("services") val services: List<OrderService>) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrderItemToSave) return false

        if (skuId != other.skuId) return false
        if (quantity.compareTo(other.quantity) != 0) return false
        if (price.compareTo(other.price) != 0) return false
        if (productId != other.productId) return false
        // List equality checks element order as well as each OrderService's equals, so the same
        // services in a different order make two items unequal.
        if (services != other.services) return false

        return true
    }

    override fun hashCode(): Int {
        var result = skuId
        result = 31 * result + quantity.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + productId
        result = 31 * result + services.hashCode()
        return result
    }

    override fun toString(): String {
        return "OrderItemToSave(skuId=$skuId, quantity=$quantity, price=$price, productId=$productId, services=$services)"
    }
}
