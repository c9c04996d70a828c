package com.ixlavan.waid

import com.google.gson.annotations.SerializedName

/** The signed-in user's profile; userpic is the picture's URL. */
data class UserInfo(
    val name: String,
    val email: String?,
    val phone: String?,
    val userpic: String,
    @SerializedName("first_name") val firstName: String,
    @SerializedName("last_name") val lastName: String,
    @SerializedName("userpic_uploaded") val usrpicUploaded: Boolean,
)
