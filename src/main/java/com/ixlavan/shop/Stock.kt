/*
 * Stock thresholds read with Gson; id is nullable, and both counts are Float.
 */
package com.ixlavan.shop

import com.google.gson.annotations.SerializedName

data class Stock(
    @SerializedName("id") val id: Int?,
    @SerializedName("low_count") val lowCount: Float,
    @SerializedName("critical_count") val criticalCount: Float
)
