/*
 * Gson request body that sends an installation id as client_id, together with a slug.
 */
package com.ixlavan.x.common

import com.google.gson.annotations.SerializedName

class ForceLicenseRequest(
    @SerializedName("client_id")
    private val installationId: String,
    @SerializedName("slug")
    private val slug: String,
)
