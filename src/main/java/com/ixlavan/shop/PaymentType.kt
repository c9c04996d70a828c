package com.ixlavan.shop

import com.google.gson.annotations.SerializedName

/**
 * Describes one payment method from the payment types list. Outside code can read id and name;
 * description and logo are private and are used only by equals, hashCode and toString.
 */
class PaymentType {
    @SerializedName("id")
    lateinit var id: String
        private set
    @SerializedName("name")
    lateinit var name: String
        private set
    @SerializedName("description")
    private lateinit var description: String
    @SerializedName("logo")
    private lateinit var logo: String

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentType) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (description != other.description) return false
        if (logo != other.logo) return false

        return true
    }

    override fun hashCode(): Int {
        // All four fields are lateinit, so if the JSON lacked any of them, hashing or comparing
        // the object throws instead of treating the value as null.
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + logo.hashCode()
        return result
    }

    override fun toString(): String {
        return "PaymentType(id=$id, name=$name, description=$description, logo=$logo)"
    }
}
