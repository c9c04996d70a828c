/*
 * A stock-keeping unit record read with Gson, where JSON keys map to Kotlin names; for example,
 * price_float becomes price.
 */
package com.ixlavan.shop

import com.google.gson.annotations.SerializedName

data class Sku(
        @SerializedName("id"             ) val id: Int,
        @SerializedName("product_id"     ) val productId: Int,
        @SerializedName("sku"            ) val sku: String,
        @SerializedName("sort"           ) val sort: Int,
        @SerializedName("status"         ) val status: Int,
        @SerializedName("name"           ) val name: String,
        @SerializedName("price_float"    ) val price: Double,
        @SerializedName("primary_price_float" ) val primaryPrice: Double,
        @SerializedName("count"          ) val count: Double?,
        @SerializedName("image_id"       ) val imageId: Int,
        @SerializedName("stock"          ) val stock: Map<Int, Float>?
) {

    /**
     * Declared in the body, so data-class equals, hashCode, copy and toString ignore it; it starts
     * at 0.
     */
    var countStatus: Int = 0

}
