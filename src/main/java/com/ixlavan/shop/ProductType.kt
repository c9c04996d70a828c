/*
 * Holds a product type that Gson fills through reflection; only id can be read from outside, the
 * other fields being private vals. It extends Raw, so its source JSON is kept when read through
 * Raw.TypeAdapterFactory, but its own equals, hashCode and toString replace Raw's text-based ones
 * and look only at the five fields.
 */
package com.ixlavan.shop

import com.google.gson.annotations.SerializedName

class ProductType : Raw() {


    /**
     * Defaults to the string "0", which a missing id key leaves in place.
     */
    @SerializedName("id")
    val id: String = "0"

    @SerializedName("name")
    private val name: String = ""

    @SerializedName("icon")
    private val icon: String = ""

    /**
     * sort and count start at -1 and keep it when their keys are absent.
     */
    @SerializedName("sort")
    private val sort: Int = -1

    @SerializedName("count")
    private val count: Int = -1

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductType) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (icon != other.icon) return false
        if (sort != other.sort) return false
        if (count != other.count) return false

        return true
    }

    override fun hashCode(): Int {
        var n_result = id.hashCode()
        n_result = 31 * n_result + name.hashCode()
        n_result = 31 * n_result + icon.hashCode()
        n_result = 31 * n_result + sort
        n_result = 31 * n_result + count
        return n_result
    }

    override fun toString(): String {
        return "ProductType(id=$id, name=$name, icon=$icon, sort=$sort, count=$count)"
    }
}
