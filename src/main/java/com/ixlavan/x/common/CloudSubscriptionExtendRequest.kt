/*
 * Gson request body whose five private constructor fields map to snake_case JSON keys. The
 * expire_date Calendar is written through DateAdapter instead of Gson's default Calendar form.
 */
package com.ixlavan.x.common

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.ixlavan.api.adapter.DateAdapter
import java.util.Calendar

class CloudSubscriptionExtendRequest(
    @SerializedName("client_id")
    private val clientId: String,
    @JsonAdapter(DateAdapter::class)
    @SerializedName("expire_date")
    private val expireDate: Calendar,
    @SerializedName("package_name")
    private val packageName: String,
    @SerializedName("subscription_id")
    private val subscriptionId: String,
    @SerializedName("token")
    private val token: String
)
