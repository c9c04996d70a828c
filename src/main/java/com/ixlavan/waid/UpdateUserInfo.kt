package com.ixlavan.waid

import com.google.gson.annotations.SerializedName

/** A profile edit; fields left null stay as they are. */
class UpdateUserInfo(
    @SerializedName("first_name") val firstName: String?,
    @SerializedName("last_name") val lastName: String?,
    val email: String?,
    val phone: String?,
)
