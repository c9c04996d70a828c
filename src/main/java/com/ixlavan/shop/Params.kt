/*
 * Holds an order's sales channel as read from JSON and compares instances by it alone.
 */
package com.ixlavan.shop

import com.google.gson.annotations.SerializedName

class Params {
    @SerializedName("sales_channel")
    var salesChannel: String? = null
        private set

    companion object {
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Params) return false

        if (salesChannel != other.salesChannel) return false

        return true
    }

    override fun hashCode(): Int {
        // A null channel hashes to 0, consistent with equals treating two null channels as equal.
        return salesChannel?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "Params(salesChannel=$salesChannel)"
    }
}
