/*
 * A stock unit read with Gson, with a name and a separate storefront name.
 */
package com.ixlavan.shop

import com.google.gson.annotations.SerializedName

data class StockUnit(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("storefront_name") val storefrontName: String
)
