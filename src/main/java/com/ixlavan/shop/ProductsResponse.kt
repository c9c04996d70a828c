/*
 * One page of the product search reply, read by Gson and offered as an ApiResponse of its products
 * and count.
 */
package com.ixlavan.shop

import com.google.gson.annotations.SerializedName

class ProductsResponse(
    @SerializedName("limit")
    private val limit: Int,
    @SerializedName("offset")
    private val offset: Int,
    @SerializedName("count")
    override val count: Int,
    @SerializedName("products")
    private val products: List<Product>
) : ApiResponse<Product> {
    override val data: List<Product>
        get() = products
}
