/*
 * Holds the order number format from the settings JSON and compares instances by it.
 */
package com.ixlavan.shop

import com.google.gson.annotations.SerializedName

class InnerSettings {
    @SerializedName("order_format")
    var orderFormat: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InnerSettings) return false

        if (orderFormat != other.orderFormat) return false

        return true
    }

    override fun hashCode(): Int {
        // A null orderFormat hashes to 0, which matches equals treating two null formats as equal.
        return orderFormat?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "InnerSettings(orderFormat=$orderFormat)"
    }
}
