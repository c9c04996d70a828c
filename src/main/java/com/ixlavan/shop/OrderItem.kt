/*
 * Holds one order line as Gson reads it: SKU, quantity, price and product id. All four fields are
 * private, so the class offers only value equality and a text form.
 */
package com.ixlavan.shop

import com.google.gson.annotations.SerializedName

class OrderItem {
    @SerializedName("sku_id")
    private var skuId = 0
    @SerializedName("quantity")
    private var quantity = 0.0
    @SerializedName("price")
    private var price = 0.0
    @SerializedName("product_id")
    private var productId = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrderItem) return false

        if (skuId != other.skuId) return false
        // Comparing the doubles with compareTo treats NaN as equal to itself and 0.0 as different
        // from -0.0, which matches the Double.hashCode values used below.
        if (quantity.compareTo(other.quantity) != 0) return false
        if (price.compareTo(other.price) != 0) return false
        if (productId != other.productId) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the fields in declaration order; for example, skuId 2 and productId 7 with zero
        // doubles leave the product id as the last term added.
        var result = skuId
        result = 31 * result + quantity.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + productId
        return result
    }

    override fun toString(): String {
        return "OrderItem(skuId=$skuId, quantity=$quantity, price=$price, productId=$productId)"
    }
}
