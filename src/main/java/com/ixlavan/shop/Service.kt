/*
 * Holds one service read by Gson: ids, name, price, currency and an optional list of variants.
 * equals and hashCode cover all seven fields, and the variants list compares through
 * ServiceVariant.equals. ServiceVariant's equals, hashCode and toString ignore its service
 * back-reference, so hashing or printing a Service does not loop even when its variants point back
 * to it.
 */
package com.ixlavan.shop

import com.google.gson.annotations.SerializedName

class Service {

    @SerializedName("id")
    var id: Int = 0
        private set

    @SerializedName("variant_id")
    var variantId: Int = 0
        private set

    /**
     * Private with no accessor, so outside this class it only shows through equals, hashCode and
     * toString.
     */
    @SerializedName("product_id")
    private var productId: Int = 0

    @SerializedName("name")
    var name: String = ""
        private set

    @SerializedName("price")
    var price: Double = 0.0
        private set

    @SerializedName("currency")
    var currency: String = ""
        private set

    /**
     * Null when the key is missing, and equals and hashCode treat null as its own value.
     */
    @SerializedName("variants")
    var variants: List<ServiceVariant>? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Service) return false

        if (id != other.id) return false
        if (variantId != other.variantId) return false
        if (productId != other.productId) return false
        if (name != other.name) return false
        // compareTo makes NaN prices equal and separates 0.0 from -0.0, as Double.hashCode does.
        if (price.compareTo(other.price) != 0) return false
        if (currency != other.currency) return false
        if (variants != other.variants) return false

        return true
    }

    override fun hashCode(): Int {
        var n_result = id
        n_result = 31 * n_result + variantId
        n_result = 31 * n_result + productId
        n_result = 31 * n_result + name.hashCode()
        n_result = 31 * n_result + price.hashCode()
        n_result = 31 * n_result + currency.hashCode()
        n_result = 31 * n_result + (variants?.hashCode() ?: 0)
        return n_result
    }

    override fun toString(): String {
        return "Service(id=$id, variantId=$variantId, productId=$productId, name=$name, price=$price, currency=$currency, variants=$variants)"
    }


}
