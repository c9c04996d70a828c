/*
 * Holds the order id that an order action returns; the field is private and has no getter.
 */
package com.ixlavan.shop

import com.google.gson.annotations.SerializedName

class OrderActionResponse {
    @SerializedName("order_id")
    private var orderId: Int = 0
}
