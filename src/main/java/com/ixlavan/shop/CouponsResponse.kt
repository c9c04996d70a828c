/*
 * Maps one page of a coupon list from JSON and hands the coupons out as ApiResponse data; limit
 * and offset stay private.
 */
package com.ixlavan.shop

import com.google.gson.annotations.SerializedName

class CouponsResponse(
    @SerializedName("limit")
    private var limit: Int,
    @SerializedName("offset")
    private var offset: Int,
    @SerializedName("count")
    override var count: Int,
    @SerializedName("coupons")
    private var coupons: List<Coupon>
) :
    ApiResponse<Coupon> {
    override val data: List<Coupon>
        get() = coupons
}
