/*
 * Holds a phone number with its extension, status and formatted form. Only formatted is public;
 * the raw parts are used only by equality and toString.
 */
package com.ixlavan.shop

import com.google.gson.annotations.SerializedName

class Phone {
    @SerializedName("value")
    private lateinit var value: String
    @SerializedName("ext")
    private lateinit var ext: String
    /**
     * status is the only nullable field, so it may be absent; a missing value, ext or formatted
     * leaves a lateinit field unset, and equals, hashCode and toString then throw.
     */
    @SerializedName("status")
    private var status: String? = null
    @SerializedName("formatted")
    lateinit var formatted: String
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Phone) return false

        if (value != other.value) return false
        if (ext != other.ext) return false
        if (status != other.status) return false
        if (formatted != other.formatted) return false

        return true
    }

    override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + ext.hashCode()
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + formatted.hashCode()
        return result
    }

    override fun toString(): String {
        return "Phone(value=$value, ext=$ext, status=$status, formatted=$formatted)"
    }
}
