/*
 * Names one service variant chosen for an order line by its service id and variant id. It is
 * written with the JSON key names and compared by value.
 */
package com.ixlavan.shop

import com.google.gson.annotations.SerializedName

class OrderService(
        @field:SerializedName("service_variant_id") val serviceVariantId: Int,
        @field:SerializedName("service_id") val serviceId: Int) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrderService) return false

        if (serviceVariantId != other.serviceVariantId) return false
        if (serviceId != other.serviceId) return false

        return true
    }

    override fun hashCode(): Int {
        // For variant 3 and service 5 the hash is 31*3+5 = 98, while swapping the ids gives 31*5+3
        // = 158, so field order matters.
        var result = serviceVariantId
        result = 31 * result + serviceId
        return result
    }

    override fun toString(): String {
        return "OrderService(serviceVariantId=$serviceVariantId, serviceId=$serviceId)"
    }
}
