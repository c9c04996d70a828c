/*
 * Serializes one Calendar, expireDate, under the JSON name expire_date, formatted by DateAdapter.
 */
package com.ixlavan.waid

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.ixlavan.api.adapter.DateAdapter
import java.util.Calendar

class CloudExtendRequest(
    @JsonAdapter(DateAdapter::class)
    @SerializedName("expire_date") val expireDate: Calendar,
)
