/*
 * Holds one service variant read by Gson, plus two fields meant for the caller: a link to its
 * Service and a display label. equals and hashCode look only at the four serialized fields, so
 * setting service or displayName never changes equality or the hash.
 */
package com.ixlavan.shop

import com.google.gson.annotations.SerializedName

class ServiceVariant {

    @SerializedName("id")
    var id: Int = 0
        private set

    @SerializedName("name")
    var name: String = ""
        private set

    @SerializedName("price")
    var price: Double = 0.0
        private set

    @SerializedName("primary_price")
    var primaryPrice: Double = 0.0
        private set

    @JvmField
    var service: Service? = null
    @JvmField
    var displayName = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServiceVariant) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (price.compareTo(other.price) != 0) return false
        if (primaryPrice.compareTo(other.primaryPrice) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var n_result = id
        n_result = 31 * n_result + name.hashCode()
        n_result = 31 * n_result + price.hashCode()
        n_result = 31 * n_result + primaryPrice.hashCode()
        return n_result
    }

    /**
     * Returns only displayName, not the JSON name, so it shows whatever label the caller assigned.
     */
    override fun toString(): String {
        return displayName
    }


}
