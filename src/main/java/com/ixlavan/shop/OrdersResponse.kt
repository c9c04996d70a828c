/*
 * One page of the order search reply, read by Gson and offered as an ApiResponse of its orders and
 * count.
 */
package com.ixlavan.shop

import com.google.gson.annotations.SerializedName

class OrdersResponse(
    @SerializedName("limit")
    private val limit: Int,
    @SerializedName("offset")
    private val offset: Int,
    @SerializedName("count")
    override val count: Int,
    @SerializedName("orders")
    private val orders: List<Order>
) : ApiResponse<Order> {
    override val data: List<Order>
        get() = orders
}
