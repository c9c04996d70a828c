/*
 * Holds one coupon as Gson reads it from JSON, with the expiry parsed through DateTimeAdapter, and
 * with equality and hashing over all seven fields.
 */
package com.ixlavan.shop

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.ixlavan.api.adapter.DateTimeAdapter
import java.util.Calendar

class Coupon(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("code")
    var code: String,
    @SerializedName("type")
    var type: String,
    @SerializedName("limit")
    private var limit: Int? = null,
    @SerializedName("used")
    private var used: Int = 0,
    @SerializedName("value")
    var value: Double = 0.0,
    @SerializedName("expire_datetime")
    @JsonAdapter(DateTimeAdapter::class)
    private var expireDatetime: Calendar? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Coupon) return false
        if (id != other.id) return false
        if (code != other.code) return false
        if (type != other.type) return false
        if (limit != other.limit) return false
        if (used != other.used) return false
        // compareTo, unlike ==, counts NaN equal to NaN and 0.0 unequal to -0.0, which matches the
        // Double hashCode used below.
        if (value.compareTo(other.value) != 0) return false
        // Calendar equals compares both the instant and the calendar settings, such as the time
        // zone.
        if (expireDatetime != other.expireDatetime) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + code.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (limit?.hashCode() ?: 0)
        // An Int is its own hash, so used is added directly.
        result = 31 * result + used
        result = 31 * result + value.hashCode()
        result = 31 * result + (expireDatetime?.hashCode() ?: 0)
        return result
    }

    /**
     * Only the code is printed; the other fields are left out.
     */
    override fun toString(): String {
        return code
    }
}
