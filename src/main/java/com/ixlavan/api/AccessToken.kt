package com.ixlavan.api

import com.google.gson.annotations.SerializedName

/**
 * The reply of an installation's `api.php/token-headless`: the access token, or the error that
 * replaced it.
 */
class AccessToken(
    @SerializedName("access_token")
    val token: String,
    @SerializedName("error")
    val error: String? = null
)
