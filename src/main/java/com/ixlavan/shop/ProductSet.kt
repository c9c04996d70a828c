/*
 * Holds an id and a name read by Gson from the keys of the same names, with value equality over
 * both. Unlike Product it does not extend Raw, so no source JSON is kept.
 */
package com.ixlavan.shop

import com.google.gson.annotations.SerializedName

class ProductSet {

    @SerializedName("id")
    var id: String = ""
        private set

    @SerializedName("name")
    var name: String = ""
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductSet) return false

        if (id != other.id) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        var n_result = id.hashCode()
        n_result = 31 * n_result + name.hashCode()
        return n_result
    }

    override fun toString(): String {
        return "ProductSet(id=$id, name=$name)"
    }


}
