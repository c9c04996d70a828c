/*
 * Maps one page of a customer list from JSON and hands the contacts out as ApiResponse data; limit
 * and offset stay private.
 */
package com.ixlavan.shop

import com.google.gson.annotations.SerializedName

class CustomersResponse(
    @SerializedName("limit")
    private val limit: Int,
    @SerializedName("offset")
    private val offset: Int,
    @SerializedName("count")
    override val count: Int,
    @SerializedName("customers")
    private val customers: List<Contact>
) : ApiResponse<Contact> {
    override val data: List<Contact>
        get() = customers
}
